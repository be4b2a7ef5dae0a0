/*
 * A two-state switch view that handles its own clicks and paints a pill-shaped track with a round
 * knob. The on/off flag is its only state: setState, and toggleSwitch, which just delegates, store
 * it and invalidate, and onDraw reads it for the track colour and the knob's side.
 */
package cn.valririo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关控件。点击时若设了监听，只通知 toggleToOn/toggleToOff，由监听者调用 toggleSwitch 确认；
 * 没有监听时自己切换。
 */
public class SwitchView extends View implements View.OnClickListener {
    private boolean isOpened;
    private OnStateChangedListener listener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public interface OnStateChangedListener {
        void toggleToOn();

        void toggleToOff();
    }

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The view is its own click listener, so a later setOnClickListener call from outside
        // would replace this and stop toggling.
        setOnClickListener(this);
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.listener = listener;
    }

    public void toggleSwitch(boolean isOn) {
        setState(isOn);
    }

    public void setState(boolean isOn) {
        isOpened = isOn;
        invalidate();
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            toggleSwitch(!isOpened);
        } else if (isOpened) {
            listener.toggleToOff();
        } else {
            listener.toggleToOn();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // The wanted size is 50×30 dp, e.g. 100×60 px at density 2; resolveSize lets an exact or
        // tighter parent spec override it.
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        // A radius of half the height makes the track ends semicircles and puts the knob centre
        // one radius in from the chosen end; for a 100×60 track the knob sits at x 30 off or x 70
        // on, with radius 25.5.
        float r = h / 2;
        mRect.set(0, 0, w, h);
        mPaint.setColor(isOpened ? Color.parseColor("#4EBB7F") : Color.parseColor("#D6D6D6"));
        canvas.drawRoundRect(mRect, r, r, mPaint);
        mPaint.setColor(Color.WHITE);
        float cx = isOpened ? w - r : r;
        canvas.drawCircle(cx, r, r * 0.85f, mPaint);
    }
}
