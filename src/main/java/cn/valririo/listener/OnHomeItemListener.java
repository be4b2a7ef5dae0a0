/*
 * Single callback for a home card's menu items; both views are passed.
 */
package cn.valririo.listener;

import android.view.View;

/**
 * 首页功能卡片的菜单项点击：card 是卡片本身，item 是被点的菜单项
 */
public interface OnHomeItemListener {
    void onHomeItemClick(View card, View item);
}
