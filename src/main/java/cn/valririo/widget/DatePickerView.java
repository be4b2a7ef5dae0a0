/*
 * Vertical wheel that draws a list of strings around the view's center, with the selected item
 * largest and most opaque and its neighbors shrinking and fading with distance. Dragging
 * accumulates a pixel offset in mMoveLen; normalize turns each half spacing of travel into a
 * change of mCurrentSelected, so the offset stays within half an item of zero. On release settle
 * animates the offset back to zero and reports the selected text. Looping lets the list wrap
 * around both ends; without it the wheel stops at the first and last item.
 */
package cn.valririo.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮文字选择器：上下拖动选择，松手后停在最近一项并回调 onSelect。
 */
public class DatePickerView extends View {
    /** 相邻两项间距与小字号之比 */
    private static final float MARGIN_ALPHA = 2.8f;

    /**
     * Holds the caller's list itself, not a copy; an empty list disables drawing and touch.
     */
    private List<String> mDataList = new ArrayList<>();
    private int mCurrentSelected;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Defaults used until onSizeChanged derives both sizes from the view height.
     */
    private float mMaxTextSize = 40;
    private float mMinTextSize = 20;
    private float mLastDownY;
    /** 当前项相对中心的偏移，向下为正 */
    private float mMoveLen;
    private boolean canScroll = true;
    private boolean isLoop = true;
    /**
     * Kept so a new touch can cancel a settle still running.
     */
    private ValueAnimator mSettle;
    private onSelectListener mSelectListener;

    public interface onSelectListener {
        void onSelect(String text);
    }

    public DatePickerView(Context context) {
        this(context, null);
    }

    public DatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setColor(Color.parseColor("#333333"));
    }

    public void setOnSelectListener(onSelectListener listener) {
        mSelectListener = listener;
    }

    public void setData(List<String> datas) {
        // Null becomes an empty list, and the selection resets to the first item.
        mDataList = datas != null ? datas : new ArrayList<String>();
        mCurrentSelected = 0;
        mMoveLen = 0;
        invalidate();
    }

    public void setSelected(int selected) {
        // Out-of-range indices are ignored, leaving the current selection.
        if (selected >= 0 && selected < mDataList.size()) {
            mCurrentSelected = selected;
            mMoveLen = 0;
            invalidate();
        }
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public void setIsLoop(boolean isLoop) {
        this.isLoop = isLoop;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // E.g. height 700 gives sizes 100 and 50, and a spacing of 2.8 × 50 = 140.
        mMaxTextSize = h / 7f;
        mMinTextSize = mMaxTextSize / 2f;
    }

    private float spacing() {
        return MARGIN_ALPHA * mMinTextSize;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int size = mDataList.size();
        if (size == 0) {
            return;
        }
        // Items needed on each side to fill half the height; with height 700 and spacing 140 it is
        // 3, so i runs from -3 to 3.
        int half = (int) (getHeight() / 2 / spacing()) + 1;
        for (int i = -half; i <= half; i++) {
            int index = mCurrentSelected + i;
            if (isLoop) {
                // Skips offsets past half the list so a short looping list doesn't draw the same
                // item twice; with 5 items only -2 to 2 are drawn.
                if (Math.abs(i) > size / 2) {
                    continue;
                }
                // Wraps negative indices too, e.g. -1 with 5 items becomes 4.
                index = ((index % size) + size) % size;
            } else if (index < 0 || index >= size) {
                continue;
            }
            drawItem(canvas, mDataList.get(index), i * spacing() + mMoveLen);
        }
    }

    private void drawItem(Canvas canvas, String text, float offset) {
        // Scale falls from 1 at the center to 0 at a quarter of the height away; e.g. height 700
        // and offset 140 give 1 - 0.8 squared = 0.36.
        float scale = Math.max(0f, 1 - (float) Math.pow(offset / (getHeight() / 4f), 2));
        // With the 0.36 above: text size 50 + 50 × 0.36 = 68 and alpha 120 + 135 × 0.36 ≈ 168,
        // against 255 at the center.
        mPaint.setTextSize((mMaxTextSize - mMinTextSize) * scale + mMinTextSize);
        mPaint.setAlpha((int) (135 * scale + 120));
        Paint.FontMetricsInt fm = mPaint.getFontMetricsInt();
        // Subtracting the midpoint of the font's top and bottom centers the glyphs vertically on
        // the item's position.
        float baseline = getHeight() / 2f + offset - (fm.bottom / 2f + fm.top / 2f);
        canvas.drawText(text == null ? "" : text, getWidth() / 2f, baseline, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The early return for an empty list also keeps the modulo in normalize from dividing by
        // zero.
        if (!canScroll || mDataList.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (mSettle != null) {
                    mSettle.cancel();
                }
                mLastDownY = event.getY();
                if (getParent() != null) {
                    // Stops scrolling parents from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Adds the change since the last event, not since the down, so the offset grows
                // step by step.
                mMoveLen += event.getY() - mLastDownY;
                mLastDownY = event.getY();
                normalize();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                settle();
                break;
        }
        return true;
    }

    /** 偏移超过半个间距时换到相邻项；不循环时到头为止 */
    private void normalize() {
        int size = mDataList.size();
        float sp = spacing();
        // E.g. spacing 140 and offset 80: moves to the previous item and leaves an offset of -60.
        while (mMoveLen > sp / 2) {
            if (!isLoop && mCurrentSelected == 0) {
                // At the first item without looping, the offset is capped at half a spacing so the
                // wheel can't be dragged further.
                mMoveLen = Math.min(mMoveLen, sp / 2);
                break;
            }
            mCurrentSelected = (mCurrentSelected - 1 + size) % size;
            mMoveLen -= sp;
        }
        while (mMoveLen < -sp / 2) {
            if (!isLoop && mCurrentSelected == size - 1) {
                mMoveLen = Math.max(mMoveLen, -sp / 2);
                break;
            }
            mCurrentSelected = (mCurrentSelected + 1) % size;
            mMoveLen += sp;
        }
    }

    private void settle() {
        // Animates the leftover offset to zero over 150 ms; the selection itself was already fixed
        // by normalize.
        mSettle = ValueAnimator.ofFloat(mMoveLen, 0);
        mSettle.setDuration(150);
        mSettle.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mMoveLen = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mSettle.start();
        // Fires as the animation starts, not when it ends, and on every release or cancel even if
        // the selection didn't change.
        if (mSelectListener != null) {
            mSelectListener.onSelect(mDataList.get(mCurrentSelected));
        }
    }
}
