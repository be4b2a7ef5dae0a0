/*
 * Click callback with the clicked view and the caller's item data.
 */
package cn.valririo.listener;

import android.view.View;

/**
 * 列表/控件中某一项被点击，带回该项的数据（多为位置）
 */
public interface OnViewItemClickListener<T> {
    void onClick(View view, T data);
}
