/*
 * Shows house-type entries in a RecyclerView, each row with a name, a floor-plan thumbnail, a room
 * image and a selected/unselected icon. selectedRoom holds the ids of picked rows. The row click
 * handler keeps it to at most one entry and then redraws every row. getSelectedRoom exposes that
 * same list, and rows appear only after setData supplies a list.
 */
package cn.valririo.adapter;

import air.com.csj.homedraw.MyApplication;
import air.com.csj.homedraw.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.valririo.bean.JiaHouseTypeBean;
import cn.valririo.listener.MyOSSCompletedCallback;
import cn.valririo.util.GlideUtil;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;

import java.util.ArrayList;
import java.util.List;

public class MeasurtRoomHouseTypeDiscernmentAdapter extends RecyclerView.Adapter<MeasurtRoomHouseTypeDiscernmentAdapter.MyViewHolder>{

    Context context;
    List<JiaHouseTypeBean> list;
    List<String> selectedRoom;

    public MeasurtRoomHouseTypeDiscernmentAdapter(Context context) {
        this.context = context;
        selectedRoom = new ArrayList<>();
    }

    /**
     * Returns the live list rather than a copy, so outside changes affect which rows show as
     * selected.
     */
    public List<String> getSelectedRoom() {
        return selectedRoom;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent; MyViewHolder then binds the row's views through
        // ButterKnife.
        View view = LayoutInflater.from(context).inflate(R.layout.item_measurt_room_hosue_type_discernment, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        JiaHouseTypeBean bean = list.get(position);
        holder.txtName.setText(bean.roomName);

        GlideUtil.getInstance(context).displayImage(bean.thumbUrl + "164/128/185386/F5F5F5", holder.imgFloorPlan);
        GlideUtil.getInstance(context).displayImage(bean.imageUrl, holder.imgRoom);

        // Selection is matched by bean id, and setData does not clear it, so a chosen id stays
        // selected across new data.
        if (!selectedRoom.contains(bean.id)) {
            holder.imgSelected.setImageResource(R.mipmap.task_ic_unselected);
        } else {
            holder.imgSelected.setImageResource(R.mipmap.task_ic_selected);
        }

        // The tag is reset on every bind, so the click handler reads the id of the bean now shown
        // in this row.
        holder.layoutItem.setTag(bean.id);
        // single selection: picking a room replaces the previous one, picking it again clears it
        holder.layoutItem.setOnClickListener(view -> {

            String id = (String) view.getTag();
            // With [A] selected, tapping B clears the list and adds B, giving [B]; tapping B again
            // removes it, giving [].
            if (!selectedRoom.contains(id)) {

                if (selectedRoom.size() > 0) {
                    selectedRoom.clear();
                }

                selectedRoom.add(id); } else selectedRoom.remove(id);

            // Rebinding all rows is what switches the previously chosen row's icon back to
            // unselected.
            notifyDataSetChanged();
        });
    }

    /**
     * Requests object filePath from the "pano1" bucket, logs download progress, and passes the
     * result together with the target ImageView to MyOSSCompletedCallback.
     */
    private void downloadOSSImage(ImageView imageView, String filePath) {

        GetObjectRequest get = new GetObjectRequest("pano1", filePath);
        get.setProgressListener(new OSSProgressCallback<GetObjectRequest>() {
            @Override
            public void onProgress(GetObjectRequest request, long currentSize, long totalSize) {
                OSSLog.logDebug("getobj_progress: " + currentSize + "  total_size: " + totalSize, false);
            }
        });

        MyApplication.getInstance().oss.asyncGetObject(get, new MyOSSCompletedCallback(context, imageView));
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public void setData(List<JiaHouseTypeBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_selected)
        ImageView imgSelected;
        @BindView(R.id.txt_name)
        TextView txtName;
        @BindView(R.id.img_floor_plan)
        ImageView imgFloorPlan;
        @BindView(R.id.img_room)
        ImageView imgRoom;
        @BindView(R.id.layout_item)
        RelativeLayout layoutItem;

        public MyViewHolder(View view) {
            super(view);
            // Fills the @BindView fields from this row's view.
            ButterKnife.bind(this, view);
        }
    }
}
