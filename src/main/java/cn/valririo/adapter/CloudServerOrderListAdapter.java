/*
 * Lists cloud-server orders in jia_cloud_server_order_list rows. setList swaps the data under a
 * static write lock and invalidates the list; getView then binds each order's thumbnail, village,
 * building and room type, and shows either a waiting label with a countdown from end_date or a
 * complete label with a go button. The go button's click looks up its order in map, keyed by the
 * button view, and opens JiaCloudServerOrderInfoActivity with that order's house id, id, village
 * and building number.
 */
package cn.valririo.adapter;

import air.com.csj.homedraw.R;
import air.com.csj.homedraw.activity.ailf.JiaCloudServerOrderInfoActivity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.valririo.common.UnMixable;
import cn.valririo.common.ViewUtils;
import cn.valririo.model.CloudServerOrderListModel;
import cn.valririo.toolkit.BaseActivity;
import cn.valririo.toolkit.BaseTitleActivity;
import cn.valririo.util.EmptyUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class CloudServerOrderListAdapter extends BaseAdapter {

    /**
     * Null until setList is called; getCount treats null as empty, but getItem and getView index
     * it directly.
     */
    public List<CloudServerOrderListModel> mList;

    private BaseActivity activity;

    private LayoutInflater mInflater;

    /**
     * Maps each row's go button to the order it currently shows; entries are replaced whenever a
     * row is rebound, so the map holds one entry per inflated row.
     */
    private Map<ImageView, CloudServerOrderListModel> map;

    private int mSelected = -1;
    /**
     * Static, so every instance of this adapter shares one lock.
     */
    private static final ReadWriteLock rwl = new ReentrantReadWriteLock();
    private static final Lock writeLock = rwl.writeLock();

    public CloudServerOrderListAdapter(BaseTitleActivity activity) {
        this.activity = activity;
        mInflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        map = new HashMap<ImageView, CloudServerOrderListModel>();
    }

    /**
     * 设置列表数据
     *
     * @param list list
     */
    public void setList(List<CloudServerOrderListModel> list) {
        // Resetting the selection and swapping the list happen together under the lock, so a
        // caller holding getLock never sees one without the other.
        writeLock.lock();
        this.mSelected = -1;
        this.mList = list;
        // Tells observers the old data is no longer valid, so the list rebuilds its rows from the
        // new list.
        notifyDataSetInvalidated();
        writeLock.unlock();
    }

    /**
     * Hands out the same static write lock so callers can keep setList from running while they
     * read or change mList.
     */
    public Lock getLock() {
        return writeLock;
    }

    @Override
    public int getCount() {
        if(mList == null) {
            return 0;
        }else {
            return mList.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder implements UnMixable {
        ImageView img_thumb;
        ImageView order_go;
        TextView order_waiting;
        TextView order_complete;
        TextView order_village;
        TextView order_building;
        TextView order_living;
        TextView order_timer_counter;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.jia_cloud_server_order_list, parent, false);
            viewHolder = new ViewHolder();
            ViewUtils.getInstance().viewInject(activity, viewHolder);
            viewHolder.img_thumb = (ImageView) convertView.findViewById(R.id.img_thumb);
            viewHolder.order_go = (ImageView) convertView.findViewById(R.id.order_go);
            viewHolder.order_waiting = (TextView) convertView.findViewById(R.id.order_waiting);
            viewHolder.order_complete = (TextView) convertView.findViewById(R.id.order_complete);
            viewHolder.order_village = (TextView) convertView.findViewById(R.id.order_village);
            viewHolder.order_building = (TextView) convertView.findViewById(R.id.order_building);
            viewHolder.order_living = (TextView) convertView.findViewById(R.id.order_living);
            viewHolder.order_timer_counter = (TextView) convertView.findViewById(R.id.order_timer_counter);
            // The complete label starts hidden; the state branch below sets it again on every
            // bind.
            viewHolder.order_complete.setVisibility(View.GONE);
            convertView.setTag(viewHolder);
            CloudServerOrderListModel objectModel = mList.get(position);
            map.put(viewHolder.order_go, objectModel);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (!EmptyUtils.isEmpty(mList)) {
            CloudServerOrderListModel objectModel = mList.get(position);
            // recycled rows must point the button at the current model
            map.put(viewHolder.order_go, objectModel);
            String imgUrl = objectModel.thumbUrl;
            if(imgUrl != null && !imgUrl.isEmpty()) {
                // URLs shorter than five characters are left as they are; otherwise index 4
                // gets an 's', turning "http:" into "https:".
                if(imgUrl.length() >= 5 && !(imgUrl.substring(0, 5).equals("https"))) {
                    StringBuilder modelUrl = new StringBuilder(imgUrl);
                    modelUrl.insert(4, 's');
                    imgUrl = modelUrl.toString();
                }
                // The fixed suffix is appended to the URL unchanged; both branches pass
                // jia_hosue_deflaut alongside the image source.
                ViewUtils.getInstance().setContent(viewHolder.img_thumb, imgUrl + "164/128/185386/F5F5F5", R.drawable.jia_hosue_deflaut);
            }else {
                ViewUtils.getInstance().setContent(viewHolder.img_thumb, null, R.drawable.jia_hosue_deflaut);
            }
            viewHolder.order_village.setText(String.format("小区：%s", objectModel.village));
            viewHolder.order_building.setText(String.format("楼栋号：%s", objectModel.buildingNo));
            viewHolder.order_living.setText(String.format("居室：%s", objectModel.doorModel));
            // State 3 shows the complete label and the go button; any other state hides the button
            // and shows the waiting label and a countdown built from end_date. Each branch sets
            // all four views, as recycled rows can hold the other state.
            if(objectModel.state != 3) {
                viewHolder.order_complete.setVisibility(View.GONE);
                viewHolder.order_waiting.setVisibility(View.VISIBLE);
                viewHolder.order_go.setVisibility(View.GONE);
                viewHolder.order_timer_counter.setVisibility(View.VISIBLE);
                viewHolder.order_timer_counter.setText(change((int)objectModel.end_date));
            }else {
                viewHolder.order_waiting.setVisibility(View.GONE);
                viewHolder.order_complete.setVisibility(View.VISIBLE);
                viewHolder.order_go.setVisibility(View.VISIBLE);
                viewHolder.order_timer_counter.setVisibility(View.GONE);
            }
            // A new listener is set on each bind, but it reads the order from map by the clicked
            // view, so the entry put above decides which order opens.
            viewHolder.order_go.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CloudServerOrderListModel linkModel = map.get(view);
                    Intent intent = new Intent(activity, JiaCloudServerOrderInfoActivity.class);
                    intent.putExtra("string_extra", linkModel.houseId);
                    intent.putExtra("string_extra2", linkModel.id);
                    intent.putExtra("string_extra3", linkModel.village);
                    intent.putExtra("string_extra4", linkModel.buildingNo);
                    activity.startActivity(intent);
                }
            });
        }
        return convertView;
    }

    /**
     * Formats a second count as "0" + hours + ":" + minutes + ":" + seconds with no zero-padding:
     * 3725 gives hour 1, remainder 125, minute 2, second 5, so "01:2:5"; 125 takes the lower
     * branch and gives "00:2:5".
     */
    public String change(int time) {
        int hour = 0;
        int minute = 0;
        int second = 0;
        int mob = time % 3600;
        if (time > 3600) {
            hour = time / 3600;
            if (mob != 0) {
                if (mob > 60) {
                    minute = mob / 60;
                    second = mob % 60;
                    if (second == 0) {
                        second = 0;
                    }
                } else {
                    second = mob;
                }
            } else {
                minute = 0;
                second = 0;
            }
        } else {
            minute = time / 60;
            second = time % 60;
            if (second == 0) {
                second = 0;
            }
        }
        return "0" + hour + ":" + minute + ":" + second;
    }
}
