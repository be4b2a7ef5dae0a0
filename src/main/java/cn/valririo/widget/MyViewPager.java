/*
 * Plain ViewPager subclass that only passes its two constructors through, so it behaves exactly
 * like ViewPager.
 */
package cn.valririo.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * 各列表页的 tab 内容容器（由 ViewPagerUtils 管理）。
 */
public class MyViewPager extends ViewPager {
    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
