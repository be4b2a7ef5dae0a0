/*
 * Lists sample orders like the order-list adapter but with one shared 30-minute countdown instead
 * of a per-order end date. The constructor starts a CountDownTimer that stores the remaining
 * seconds in timerNum each second and invalidates the list while endTime is false; getView shows
 * that same countdown on every row whose state is not 3 and updates endTime from the rows it
 * binds. Go buttons share one click listener, which looks the order up in map by the clicked view
 * and opens JiaCloudServerOrderInfoActivity.
 */
package cn.valririo.adapter;

import air.com.csj.homedraw.R;
import air.com.csj.homedraw.activity.ailf.JiaCloudServerOrderInfoActivity;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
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

public class CloudServerSampleOrderListAdapter extends BaseAdapter {

    /**
     * Null until setList; getCount reports 0 then, which keeps timer-driven invalidations before
     * any data from binding rows.
     */
    private List<CloudServerOrderListModel> mList;

    private BaseActivity activity;

    private LayoutInflater mInflater;

    /**
     * Keyed by each row's go button and overwritten on every bind, so mClickListener can find the
     * order a button currently shows.
     */
    private Map<ImageView, CloudServerOrderListModel> map;

    /**
     * Remaining seconds of the shared countdown, written by onTick; it is 0 until the first tick.
     */
    private long timerNum = 0;

    /**
     * Set from getView; when true the timer's ticks stop invalidating the list.
     */
    private boolean endTime = false;

    private int mSelected = -1;
    /**
     * Static, so all instances of this adapter share one lock, separate from the other order
     * adapter's.
     */
    private static final ReadWriteLock rwl = new ReentrantReadWriteLock();
    private static final Lock writeLock = rwl.writeLock();

    public CloudServerSampleOrderListAdapter(BaseTitleActivity activity) {
        this.activity = activity;
        mInflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 1800000 ms is 30 minutes; the timer starts with the adapter, before any list is set.
        startTime(1800000);
        map = new HashMap<ImageView, CloudServerOrderListModel>();
    }

    /**
     * 设置列表数据
     *
     * @param list list
     */
    public void setList(List<CloudServerOrderListModel> list) {
        // Resetting the selection and swapping the list sit under the lock together, so holders of
        // getLock do not interleave with the swap.
        writeLock.lock();
        this.mSelected = -1;
        this.mList = list;
        notifyDataSetInvalidated();
        writeLock.unlock();
    }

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
        ImageView sample_thumb;
        ImageView sample_go;
        TextView sample_waiting;
        TextView sample_complete;
        TextView sample_village;
        TextView sample_building;
        TextView sample_living;
        TextView sample_timer_counter;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.jia_cloud_server_sample_order_list, parent, false);
            viewHolder = new ViewHolder();
            ViewUtils.getInstance().viewInject(activity, viewHolder);
            viewHolder.sample_thumb = (ImageView) convertView.findViewById(R.id.sample_thumb);
            viewHolder.sample_go = (ImageView) convertView.findViewById(R.id.sample_go);
            viewHolder.sample_waiting = (TextView) convertView.findViewById(R.id.sample_waiting);
            viewHolder.sample_complete = (TextView) convertView.findViewById(R.id.sample_complete);
            viewHolder.sample_village = (TextView) convertView.findViewById(R.id.sample_village);
            viewHolder.sample_building = (TextView) convertView.findViewById(R.id.sample_building);
            viewHolder.sample_living = (TextView) convertView.findViewById(R.id.sample_living);
            viewHolder.sample_timer_counter = (TextView) convertView.findViewById(R.id.sample_timer_counter);
            // Starts hidden; the state branch below sets it again on every bind.
            viewHolder.sample_complete.setVisibility(View.GONE);
            convertView.setTag(viewHolder);
            CloudServerOrderListModel objectModel = mList.get(position);
            map.put(viewHolder.sample_go, objectModel);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (!EmptyUtils.isEmpty(mList)) {
            CloudServerOrderListModel objectModel = mList.get(position);
            // recycled rows must point the button at the current model
            map.put(viewHolder.sample_go, objectModel);
            String imgUrl = objectModel.thumbUrl;
            if(imgUrl != null && !imgUrl.isEmpty()) {
                // URLs shorter than five characters are left as they are; otherwise 's' is
                // inserted at index 4.
                if (imgUrl.length() >= 5 && !(imgUrl.substring(0, 5).equals("https"))) {
                    StringBuilder modelUrl = new StringBuilder(imgUrl);
                    modelUrl.insert(4, 's');
                    imgUrl = modelUrl.toString();
                }
                // The fixed suffix is appended to the URL unchanged; both branches pass
                // jia_hosue_deflaut with the image source.
                ViewUtils.getInstance().setContent(viewHolder.sample_thumb, imgUrl + "164/128/185386/F5F5F5", R.drawable.jia_hosue_deflaut);
            }else {
                ViewUtils.getInstance().setContent(viewHolder.sample_thumb, null, R.drawable.jia_hosue_deflaut);
            }
            viewHolder.sample_village.setText(String.format("小区：%s", objectModel.village));
            viewHolder.sample_building.setText(String.format("楼栋号：%s", objectModel.buildingNo));
            viewHolder.sample_living.setText(String.format("居室：%s", objectModel.doorModel));
            if(objectModel.state != 3) {
                // endTime is true only when no row in the list is pending, which decides whether
                // the timer keeps refreshing the list.
                endTime = false;
                viewHolder.sample_complete.setVisibility(View.GONE);
                viewHolder.sample_waiting.setVisibility(View.VISIBLE);
                viewHolder.sample_go.setVisibility(View.GONE);
                viewHolder.sample_timer_counter.setVisibility(View.VISIBLE);
                // Every pending row shows the same shared countdown; dividing by 1 leaves the
                // seconds as they are. With 1799 seconds left, change gives "00:29:59".
                viewHolder.sample_timer_counter.setText(change((int)timerNum / 1));
            }else {
                // A completed row sets endTime only if hasPending finds no pending row in the
                // whole list, so a completed row bound after a pending one cannot stop the
                // refresh.
                endTime = !hasPending();
                viewHolder.sample_waiting.setVisibility(View.GONE);
                viewHolder.sample_complete.setVisibility(View.VISIBLE);
                viewHolder.sample_go.setVisibility(View.VISIBLE);
                viewHolder.sample_timer_counter.setVisibility(View.GONE);
            }
            // The shared listener replaces any earlier one, so rebinding never stacks listeners.
            viewHolder.sample_go.setOnClickListener(mClickListener);
        }
        return convertView;
    }

    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Only the go button's id is handled; clicks on other views with this listener do
            // nothing.
            switch (view.getId()) {
                case R.id.sample_go: {
                    CloudServerOrderListModel linkModel = map.get(view);
                    Intent intent = new Intent(activity, JiaCloudServerOrderInfoActivity.class);
                    intent.putExtra("string_extra", linkModel.houseId);
                    intent.putExtra("string_extra2", linkModel.id);
                    intent.putExtra("string_extra3", linkModel.village);
                    intent.putExtra("string_extra4", linkModel.buildingNo);
                    activity.startActivity(intent);
                    break;
                }
            }
        }
    };

    /**
     * Returns true as soon as one model has a state other than 3; it walks the full mList, so it
     * is called only after getView's non-empty check.
     */
    private boolean hasPending() {
        for (CloudServerOrderListModel model : mList) {
            if (model.state != 3) {
                return true;
            }
        }
        return false;
    }

    private void startTime(long time) {
        CountDownTimer timer = new CountDownTimer(time, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the remainder: 1799400 ms left stores 1799.
                timerNum = millisUntilFinished / 1000;
                if(!endTime){
                    // Rebinds every visible row once a second while any row is still pending.
                    notifyDataSetInvalidated();
                }
            }

            // Nothing runs when the 30 minutes end, so timerNum keeps its last tick value and the
            // list stops being refreshed by the timer.
            @Override
            public void onFinish() {

            }
        };
        timer.start();
    }

    /**
     * Same formatting as the order-list adapter: 1799 seconds is under 3600, so minute 29 and
     * second 59 give "00:29:59"; 3725 gives "01:2:5".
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
