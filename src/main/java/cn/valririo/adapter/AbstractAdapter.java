/*
 * Base list adapter that builds each row from a layout and a view holder supplied by the subclass.
 * getView inflates a new row only when the recycled view is missing or was built for a different
 * layout. It then injects the holder's views by field name and lets the holder set fixed content
 * once, and on every call it binds the current item through setData.
 */
package cn.valririo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.valririo.common.ViewUtils;
import cn.valririo.widget.BaseAdapterViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类：子类给出每行的布局和持有者，持有者的控件按字段名注入后 setData 填充。
 */
public abstract class AbstractAdapter<T> extends BaseAdapter {
    protected Context context;
    protected List<T> list;

    public AbstractAdapter(Context context) {
        this(context, null);
    }

    public AbstractAdapter(Context context, List<T> list) {
        this.context = context;
        // A null list becomes an empty one, so getCount and getItem never see null.
        this.list = list != null ? list : new ArrayList<T>();
    }

    /**
     * Called only when a new row is inflated, with the position that caused it.
     */
    protected abstract BaseAdapterViewHolder<T> getItemViewHolder(int position);

    /**
     * Called on every getView; the reuse check allows different layouts for different positions.
     */
    protected abstract int getItemViewLayout(int position);

    @Override
    public int getCount() {
        return list.size();
    }

    /** 越界时返回 null */
    @Override
    public T getItem(int position) {
        return position >= 0 && position < list.size() ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int layout = getItemViewLayout(position);
        // A view that carries no RowTag was not built here and is treated as missing.
        RowTag tag = convertView != null && convertView.getTag() instanceof RowTag ? (RowTag) convertView.getTag() : null;
        // The layout check keeps a row of one type from being reused for another: a recycled row
        // built for layout A is discarded when this position wants layout B.
        if (tag == null || tag.layout != layout) {
            convertView = LayoutInflater.from(context).inflate(layout, parent, false);
            tag = new RowTag(layout, getItemViewHolder(position));
            ViewUtils.getInstance().viewInject(convertView, tag.holder);
            // Runs once for each inflated row, before its first setData.
            tag.holder.setFixedData();
            convertView.setTag(tag);
        }
        // Runs on every call, including reuse, so setData must overwrite everything the previous
        // item set.
        tag.holder.setData(getItem(position), position);
        return convertView;
    }

    /**
     * Tag kept on each row so reuse can compare layouts and reach the row's holder.
     */
    private static class RowTag<T> {
        final int layout;
        final BaseAdapterViewHolder<T> holder;

        RowTag(int layout, BaseAdapterViewHolder<T> holder) {
            this.layout = layout;
            this.holder = holder;
        }
    }
}
