/*
 * Binds a list of JiaAreaBean rows into jia_item_area views, one row per bean. getView reuses each
 * row's ViewHolder through the view tag, writes the name and six measurements with metre or
 * square-metre units, and adds three height values on every row except the last. Each measurement
 * string first goes through getFloatString, which cuts it to the first number with exactly two
 * decimals.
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
import cn.valririo.util.EmptyUtils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AreaListAdapter extends BaseAdapter {
    /**
     * Kept by reference as given; getCount and getView read it directly, so it has to be non-null
     * before the list asks for rows.
     */
    private List<JiaAreaBean> mList;

    private BaseActivity activity;
    private LayoutInflater mInflater;

    public AreaListAdapter(BaseActivity activity, List<JiaAreaBean> mList) {
        this.activity = activity;
        this.mList = mList;
        // The inflater comes from the activity, so rows inflate with its context.
        mInflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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

    /**
     * Caches a row's child views; it lives in the row's tag so a recycled row skips findViewById.
     */
    class ViewHolder implements UnMixable {
        TextView tv_name;
        TextView tv_1;
        TextView tv_2;
        TextView tv_3;
        TextView tv_4;
        TextView tv_5;
        TextView tv_6;
        TextView tv_7;
        TextView tv_8;
        TextView tv_9;
        TextView tv_distance;
        LinearLayout last_3items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            // Inflating with attachToRoot false lets the ListView add the row itself while still
            // applying the parent's layout params.
            convertView = mInflater.inflate(R.layout.jia_item_area, parent, false);
            viewHolder = new ViewHolder();
            ViewUtils.getInstance().viewInject(activity, viewHolder);
            viewHolder.tv_1 = (TextView) convertView.findViewById(R.id.tv_1);
            viewHolder.tv_2 = (TextView) convertView.findViewById(R.id.tv_2);
            viewHolder.tv_3 = (TextView) convertView.findViewById(R.id.tv_3);
            viewHolder.tv_4 = (TextView) convertView.findViewById(R.id.tv_4);
            viewHolder.tv_5 = (TextView) convertView.findViewById(R.id.tv_5);
            viewHolder.tv_6 = (TextView) convertView.findViewById(R.id.tv_6);
            viewHolder.tv_7 = (TextView) convertView.findViewById(R.id.tv_7);
            viewHolder.tv_8 = (TextView) convertView.findViewById(R.id.tv_8);
            viewHolder.tv_9 = (TextView) convertView.findViewById(R.id.tv_9);
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.last_3items = (LinearLayout) convertView.findViewById(R.id.last_3items);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row already carries its holder from the branch above.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (!EmptyUtils.isEmpty(mList)) {
            JiaAreaBean objectModel = mList.get(position);
            viewHolder.tv_name.setText(objectModel.name);
            String area = getFloatString(objectModel.area);
            viewHolder.tv_1.setText(area + " m\u00B2");
            String ceillingRound = getFloatString(objectModel.ceillingRound);
            viewHolder.tv_2.setText(ceillingRound + " m");
            String floorRound = getFloatString(objectModel.floorRound);
            viewHolder.tv_3.setText(floorRound + " m");
            String wallfaceArea = getFloatString(objectModel.wallfaceArea);
            viewHolder.tv_4.setText(wallfaceArea + " m\u00B2");
            String windoorArea = getFloatString(objectModel.windoorArea);
            viewHolder.tv_5.setText(windoorArea + " m\u00B2");
            String beamArea = getFloatString(objectModel.beamArea);
            viewHolder.tv_6.setText(beamArea + " m\u00B2");
            // Only the last position hides the height block; with four rows, positions 0 to 2 show
            // it and 3 does not. Both branches set visibility because a recycled row may carry
            // either state.
            if (position < mList.size() - 1) {
                viewHolder.last_3items.setVisibility(View.VISIBLE);
                String ceillingHeight = getFloatString(objectModel.ceillingHeight);
                viewHolder.tv_7.setText(ceillingHeight + " m");
                String floorHeight = getFloatString(objectModel.floorHeight);
                viewHolder.tv_8.setText(floorHeight + " m");
                String skirtingHeight = getFloatString(objectModel.skirtingHeight);
                viewHolder.tv_9.setText(skirtingHeight + " m");
            } else {
                viewHolder.last_3items.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * Returns null, an empty string or the text "null" unchanged; otherwise returns the first run
     * of digits, a dot and exactly two digits, or the input itself when there is none.
     */
    public static String getFloatString(String areaString) {
        if (areaString == null || areaString.isEmpty() || areaString.equals("null")) {
            return areaString;
        }
        // The match truncates rather than rounds: "12.3456" gives "12.34", while "12.3" and "12"
        // have no match and come back as they are.
        Pattern p = Pattern.compile("[0-9]*\\.[0-9]{2}");
        Matcher m = p.matcher(areaString);
        if (m.find()) {
            areaString = m.group();
        }
        return areaString;
    }
}
