/*
 * List adapter for restorable entries that uses the video row layout. Each row shows the entry
 * name and a line giving its size and time. Rows are inflated once, and their text views are
 * cached in a ViewHolder stored as the tag.
 */
package cn.valririo.adapter;

import air.com.csj.homedraw.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.valririo.bean.VedioBean;

import java.util.List;

/**
 * 可恢复的数据列表，行布局与视频列表相同（名称、大小与时间）。
 */
public class RestoreListAdapter extends BaseAdapter {
    private final LayoutInflater mInflater;
    private final List<VedioBean> mList;

    public RestoreListAdapter(Context context, List<VedioBean> list) {
        mInflater = LayoutInflater.from(context);
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows.
        return mList == null ? 0 : mList.size();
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
            // Uses the video item layout, so that layout must contain tv_name and tv_size.
            convertView = mInflater.inflate(R.layout.jia_item_video, parent, false);
            holder = new ViewHolder();
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_size = (TextView) convertView.findViewById(R.id.tv_size);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        VedioBean bean = mList.get(position);
        holder.tv_name.setText(bean.getName());
        // A missing size or time shows as empty: size "2MB" with a null time gives "大小:2MB  时间:".
        holder.tv_size.setText(String.format("大小:%s  时间:%s", text(bean.getSize()), text(bean.getTime())));
        return convertView;
    }

    /**
     * Maps null to an empty string so the format never prints "null"; any other value goes through
     * toString.
     */
    private static String text(Object value) {
        return value == null ? "" : value.toString();
    }

    class ViewHolder {
        TextView tv_name;
        TextView tv_size;
    }
}
