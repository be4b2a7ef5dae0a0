/*
 * One-method callback that receives the clicked view of a pop-up menu.
 */
package cn.valririo.listener;

import android.view.View;

/**
 * 弹出菜单中某一项被点击
 */
public interface OnHomeItemPopListener {
    void onPopClick(View v);
}
