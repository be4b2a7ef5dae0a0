/*
 * Generic item click callback that pairs the clicked view with its data.
 */
package cn.valririo.listener;

import android.view.View;

/**
 * RecyclerView 列表项点击，带回该项的数据
 */
public interface OnRecyclerViewItemClickListener<T> {
    void onItemClick(View view, T data);
}
