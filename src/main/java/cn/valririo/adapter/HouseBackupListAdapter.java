/*
 * Shows saved house backups as list rows, each with the village and building number and a dated
 * creation line. getView inflates a row once and caches its text views in a holder kept on the
 * row's tag. On each bind it copies the house id and bean into that holder, so the holder carries
 * the data of the row it currently shows.
 */
package cn.valririo.adapter;

import air.com.csj.homedraw.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valririo.bean.MJHouseBean;
import cn.valririo.common.UnMixable;
import cn.valririo.common.ViewUtils;
import cn.valririo.toolkit.BaseActivity;
import cn.valririo.util.EmptyUtils;

import java.util.List;

public class HouseBackupListAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<MJHouseBean> mList;
    private BaseActivity activity;

    public HouseBackupListAdapter(BaseActivity activity, List<MJHouseBean> mList) {
        this.activity = activity;
        this.mList = mList;
        mInflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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

        ViewHolder holder;
        if (convertView == null) {
            // Inflating against the parent with attachToRoot false keeps the layout's own params
            // without attaching the row here.
            convertView = mInflater.inflate(R.layout.jia_housebackup_item, parent, false);
            holder = new ViewHolder();
            ViewUtils.getInstance().viewInject(activity, holder);
            holder.housebackup_name = (TextView) convertView.findViewById(R.id.housebackup_name);
            holder.housebackup_time = (TextView) convertView.findViewById(R.id.housebackup_time);
            holder.housebackup_restore = (TextView) convertView.findViewById(R.id.housebackup_restore);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        // Skips binding when the list is empty; getCount is then zero anyway.
        if(!EmptyUtils.isEmpty(mList)){
            MJHouseBean mHouseBean = mList.get(position);
            holder.id = mHouseBean.getHouseId();
            // Village and building number are joined by one space, e.g. "A" and "3" give "A 3".
            holder.housebackup_name.setText(String.format("%s %s", mHouseBean.getVillage(),mHouseBean.getBuildingNo()));
            holder.housebackup_time.setText(String.format("日期：%s", mHouseBean.getCreatedAt()));
            // Overwritten on every rebind, so a recycled view's holder never keeps a previous
            // row's bean.
            holder.mHouseBean = mHouseBean;
        }

        return convertView;
    }

    class ViewHolder implements UnMixable {
        String id;
        LinearLayout housebackup_item;
        TextView housebackup_name;
        TextView housebackup_time;
        TextView housebackup_restore;
        MJHouseBean mHouseBean;


    }


}
