/*
 * A ListView that stops intercepting a gesture once its accumulated horizontal movement exceeds
 * its vertical movement. Horizontal swipes then stay with the child views, and vertical drags
 * still go to the normal list interception.
 */
package cn.valririo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * 这是一个支持水平和垂直滑动的ListView.使用时在外层包裹一个支持侧滑的View即可。
 */
public class HybridListView extends ListView {
    //滑动距离及坐标
    private float xDistance, yDistance, xLast, yLast;

    public HybridListView(Context context) {
        super(context);
    }

    public HybridListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public HybridListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each new gesture restarts both totals from zero at the touch-down point.
                xDistance = yDistance = 0f;
                xLast = ev.getX();
                yLast = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float curX = ev.getX();
                final float curY = ev.getY();

                // This sums absolute steps and is not net displacement: x steps of +5 then -5 give
                // xDistance 10.
                xDistance += Math.abs(curX - xLast);
                yDistance += Math.abs(curY - yLast);
                xLast = curX;
                yLast = curY;

                // A tie, including the first move with no motion, falls through to the normal
                // ListView decision.
                if (xDistance > yDistance) {
                    return false;
                }
        }

        return super.onInterceptTouchEvent(ev);
    }
}
