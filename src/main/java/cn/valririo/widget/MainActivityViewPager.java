/*
 * A ViewPager that never intercepts touch events. Gestures consumed by its child views therefore
 * never turn into page swipes, and pages change through code or unconsumed touches only.
 */
package cn.valririo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class MainActivityViewPager extends ViewPager {
    public MainActivityViewPager(Context context) {
        super(context);
    }

    public MainActivityViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }
}
