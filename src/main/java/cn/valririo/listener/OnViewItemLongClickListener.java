/*
 * The method is named onClick, although it reports long presses.
 */
package cn.valririo.listener;

import android.view.View;

/**
 * 列表中某一项被长按，带回该项的数据（多为位置）
 */
public interface OnViewItemLongClickListener<T> {
    void onClick(View view, T data);
}
