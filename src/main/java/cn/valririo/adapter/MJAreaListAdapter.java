/*
 * Lists room measurements, one row per JiaAreaBean, cutting each numeric string to two decimals
 * through getFloatString before adding an m or m² unit. A row shows the name, area, ceillingRound,
 * floorRound, wallface, windoor and beam values. The three height values appear on every row
 * except the last, whose height block is hidden. The holder caches the row's views on its tag, so
 * recycled rows only rebind.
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

import cn.valririo.bean.JiaAreaBean;
import cn.valririo.common.UnMixable;
import cn.valririo.common.ViewUtils;
import cn.valririo.toolkit.BaseActivity;

import com.jalreza.utils.EmptyUtils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MJAreaListAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<JiaAreaBean> mList;
    private BaseActivity activity;

    public MJAreaListAdapter(
            BaseActivity activity, List<JiaAreaBean> mList){
        this.activity = activity;
        this.mList = mList;
        mInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
            convertView = mInflater.inflate(R.layout.jia_item_area, parent, false);
            holder = new ViewHolder();
            ViewUtils.getInstance().viewInject(activity, holder);
            holder.tv_1 = (TextView) convertView.findViewById(R.id.tv_1);
            holder.tv_2 = (TextView) convertView.findViewById(R.id.tv_2);
            holder.tv_3 = (TextView) convertView.findViewById(R.id.tv_3);
            holder.tv_4 = (TextView) convertView.findViewById(R.id.tv_4);
            holder.tv_5 = (TextView) convertView.findViewById(R.id.tv_5);
            holder.tv_6 = (TextView) convertView.findViewById(R.id.tv_6);
            holder.tv_7 = (TextView) convertView.findViewById(R.id.tv_7);
            holder.tv_8 = (TextView) convertView.findViewById(R.id.tv_8);
            holder.tv_9 = (TextView) convertView.findViewById(R.id.tv_9);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.last_3items = (LinearLayout) convertView.findViewById(R.id.last_3items);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        // Skips binding when the list is empty, a case in which getCount is already zero.
        if (!EmptyUtils.isEmpty(mList)) {
            JiaAreaBean mRoomBean = mList.get(position);
            holder.tv_name.setText(mRoomBean.name);
            String str_area = getFloatString(mRoomBean.area);
            holder.tv_1.setText(str_area + " m\u00B2");
            String str_ceillingRound = getFloatString(mRoomBean.ceillingRound);
            holder.tv_2.setText(str_ceillingRound  + " m");
            String str_floorRound = getFloatString(mRoomBean.floorRound);
            holder.tv_3.setText(str_floorRound + " m");
            String str_wallfaceArea = getFloatString(mRoomBean.wallfaceArea);
            holder.tv_4.setText(str_wallfaceArea + " m\u00B2");
            String str_windoorArea = getFloatString(mRoomBean.windoorArea);
            holder.tv_5.setText(str_windoorArea + " m\u00B2");
            String str_beamArea = getFloatString(mRoomBean.beamArea);
            holder.tv_6.setText(str_beamArea + " m\u00B2");
            // the last row has no height values
            if(position<(mList.size()-1)) {
                // Reset to visible because a recycled view may last have shown the final row and
                // been hidden.
                holder.last_3items.setVisibility(View.VISIBLE);
                String str_ceillingHeight = getFloatString(mRoomBean.ceillingHeight);
                holder.tv_7.setText(str_ceillingHeight + " m");
                String str_floorHeight = getFloatString(mRoomBean.floorHeight);
                holder.tv_8.setText(str_floorHeight + " m");
                String str_skirtingHeight = getFloatString(mRoomBean.skirtingHeight);
                holder.tv_9.setText(str_skirtingHeight + " m");
            }
            else {
                // With 4 rooms, position 3 hides the height block while positions 0 to 2 show it.
                holder.last_3items.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    // Cuts the number to two decimal places, if it has them
    public static String getFloatString(String value) {
        // Null, an empty string and the literal text "null" are returned unchanged.
        if(value == null || value.isEmpty() || value.equals("null")){
            return value;
        }
        // Keeps the first run of digits, a dot and exactly two digits, truncating rather than
        // rounding: "3.14159" becomes "3.14" and "2.999" becomes "2.99". "3.1" and "12" have no
        // match and stay as they are.
        String pattern = "[0-9]*\\.[0-9]{2}";
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(value);
        // Only the first match is used; the break makes the loop act as a single if.
        while (m.find()) {
            value = m.group();
            break;
        }
        return value;
    }

    class ViewHolder implements UnMixable {
        TextView tv_1;
        TextView tv_2;
        TextView tv_3;
        TextView tv_4;
        TextView tv_5;
        TextView tv_6;
        TextView tv_7;
        TextView tv_8;
        TextView tv_9;
        TextView tv_name;
        TextView tv_distance;
        LinearLayout last_3items;
    }
}
