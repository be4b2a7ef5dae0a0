/*
 * Shows houses in a grid, each cell with a thumbnail, a name made from village and building
 * number, an update time, an edit button, and a delete button visible only on the selected cell. A
 * static write lock shared by all instances guards the list swap in setList and each getView, and
 * getLock hands it to callers. Tapping edit opens a name dialog whose "village,buildingNo" result
 * is sent to MJSdk as a rename request. When the reply's errorCode is 0, the bean is updated and
 * the grid redrawn.
 */
package cn.valririo.adapter;

import air.com.csj.homedraw.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jalreza.lib.MJSdk;
import cn.valririo.bean.MJHouseBean;
import cn.valririo.bean.MJSdkReqBean;
import cn.valririo.common.CallBack;
import cn.valririo.common.UnMixable;
import cn.valririo.common.ViewUtils;
import cn.valririo.dialog.MJEditHouseNameDialog;
import cn.valririo.toolkit.BaseActivity;

import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONException;
import org.json.JSONObject;

public class MJHouseGridAdapter extends BaseAdapter implements View.OnClickListener {

    private BaseActivity activity;

    private LayoutInflater mInflater;
    private List<MJHouseBean> mList;

    /**
     * -1 means no cell is selected; setList resets to it because old positions do not match a new
     * list.
     */
    private int mSelected = -1;
    private int width;

    /**
     * Static, so every adapter instance shares one lock; the write lock is reentrant, so a thread
     * already holding it can lock it again.
     */
    private static final ReadWriteLock rwl = new ReentrantReadWriteLock();
    private static final Lock writeLock = rwl.writeLock();

    public MJHouseGridAdapter(BaseActivity activity, List<MJHouseBean> mList) {
        this.activity = activity;
        this.mList = mList;
        mInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        WindowManager windowManager = (WindowManager)activity.getSystemService(Context.WINDOW_SERVICE);
        // Half the screen width minus a dimension resource: a 1080 px screen and a 40 px dimension
        // give 500.
        width = windowManager.getDefaultDisplay().getWidth()/2-activity.getResources().getDimensionPixelSize(R.dimen.mjsdk_base_blank_40);
    }
    public void setList(List<MJHouseBean> mList) {
        // The list and the selection reset change together under the lock, so getView and holders
        // of getLock see both or neither.
        writeLock.lock();
        this.mSelected = -1;
        this.mList = mList;
        notifyDataSetChanged();
        writeLock.unlock();
    }

    /**
     * Callers that take this lock to hold off rebinding must unlock it on the same thread, because
     * the reentrant write lock is owned by the thread that locked it.
     */
    public Lock getLock() {
    	return writeLock;
    }

    public void setSelected(int position) {
        this.mSelected = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each exit below unlocks explicitly, so any new early return must unlock too.
        writeLock.lock();
        // A position at or past the list size returns no view and binds nothing.
        if(position>=mList.size()){
            writeLock.unlock();
            return null;
        }
        HouseViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.mj_house_grid_item, parent, false);
            holder = new HouseViewHolder();
            ViewUtils.getInstance().viewInject(activity, holder);
            holder.image = (ImageView) convertView.findViewById(com.shehuan.niv.R.id.image);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.house_del = (ImageView) convertView.findViewById(R.id.house_del);
            holder.tv_edithouse = (ImageView) convertView.findViewById(R.id.tv_edithouse);
            convertView.setTag(holder);
        } else {
            holder = (HouseViewHolder)convertView.getTag();
        }

        // The position rides on the edit button's tag so the shared onClick can find the bean.
        holder.tv_edithouse.setTag(position);

        MJHouseBean mHouseBean = mList.get(position);
        // Village and building number are joined with no separator, e.g. "Park" and "5" give
        // "Park5"; when village is null the text is left as it was.
        if(null!=mHouseBean.village&&null!=holder.tv_name) {
            String str = String.format("%s%s", mHouseBean.village,mHouseBean.buildingNo);
            holder.tv_name.setText(str);
        }
        if(null!=mHouseBean.updatedAt&&null!=holder.tv_time)
            holder.tv_time.setText(mHouseBean.updatedAt);

        // Only the selected cell shows delete; the else branch hides it again in recycled views.
        if(position==mSelected){
            holder.house_del.setVisibility(View.VISIBLE);
            holder.house_del.setOnClickListener(this);
        }
        else{
            holder.house_del.setVisibility(View.GONE);
        }
        holder.tv_edithouse.setOnClickListener(this);

        // The known example keys map to bundled images; a null, empty or unrecognised key falls
        // back to the default picture.
        if (mHouseBean.getExampleHouse() == null || mHouseBean.getExampleHouse().isEmpty()) {
            holder.image.setImageResource(R.drawable.default_paper);
        } else {
            int imageSource = 0;
            if (mHouseBean.exampleHouse.equals("oneHouse")) {
                imageSource = R.drawable.mj_example_01;
            } else if (mHouseBean.exampleHouse.equals("twoHouse")) {
                imageSource = R.drawable.mj_example_02;
            } else if (mHouseBean.exampleHouse.equals("threeHouse")) {
                imageSource = R.drawable.mj_example_03;
            }
            if (imageSource != 0) {
                holder.image.setImageResource(imageSource);
            } else {
                holder.image.setImageResource(R.drawable.default_paper);
            }
        }
        writeLock.unlock();
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Acts only on clicks from the edit button, identified by its id, whose tag gives the row
        // position.
        if(v.getId()==R.id.tv_edithouse) {
            int position = (Integer) v.getTag();
            editHouseName(mList.get(position));
        }
    }

    private void editHouseName(final MJHouseBean bean) {
        MJEditHouseNameDialog dialog = new MJEditHouseNameDialog(new CallBack<String>() {
            @Override
            public void execute(String s) {
                super.execute(s);
                // the dialog returns "village,buildingNo"
                String[] ret = s.split(",");
                // toEditHouseName reads both parts by index, so the result needs a comma between
                // village and building number.
                toEditHouseName(bean,ret);
            }
        },bean);
        dialog.createAndShowDialog(activity);
    }

    private void toEditHouseName(MJHouseBean bean, String[] ret) {
        MJSdkReqBean.SdkModeifHouseName req = new MJSdkReqBean.SdkModeifHouseName();
        req.id = bean.getId();
        req.village = ret[0];
        req.buildingNo = ret[1];
        String sdkParam = req.getString();
        // The request goes out as a string, and the returned string is parsed as JSON.
        String sdkRet = MJSdk.getInstance().Execute(sdkParam);
        try {
            JSONObject object = new JSONObject(sdkRet);
            // optInt returns 0 when errorCode is absent, and that case counts as success here.
            int errorCode = object.optInt("errorCode");
            if(errorCode==0) {
                // The local bean changes only after success, so a failed rename leaves the grid as
                // it was.
                bean.setVillage(ret[0]);
                bean.setBuildingNo(ret[1]);
                this.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Cell views cached on the row's tag so recycled cells only rebind.
     */
    class HouseViewHolder implements UnMixable {
        ImageView image;
        TextView tv_name;
        TextView tv_time;
        TextView house_iseasy;
        ImageView house_del;
        ImageView tv_edithouse;
    }
}
