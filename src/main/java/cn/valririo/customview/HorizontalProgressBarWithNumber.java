/*
 * Draws a thin horizontal bar split by the progress percentage: a blue reached segment, the
 * number, then a grey remainder, all on the view's vertical center, painted with one shared Paint.
 */
package cn.valririo.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

/**
 * 横向进度条，已完成段与未完成段之间显示百分比数字。
 */
public class HorizontalProgressBarWithNumber extends ProgressBar {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mReachedColor = Color.parseColor("#2E9BF0");
    private final int mUnReachedColor = Color.parseColor("#D3D6DA");
    private final float mBarHeight;
    private final float mTextOffset;

    public HorizontalProgressBarWithNumber(Context context) {
        this(context, null);
    }

    public HorizontalProgressBarWithNumber(Context context, AttributeSet attrs) {
        // Uses the platform horizontal style and a maximum of 100, so progress reads directly as a
        // percent.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        mBarHeight = dp(2);
        mTextOffset = dp(6);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
        setMax(100);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int textHeight = (int) (mPaint.descent() - mPaint.ascent());
        // Height is padding plus the taller of the 10 sp text and the 2 dp bar; width is taken as
        // offered.
        int height = getPaddingTop() + getPaddingBottom() + (int) Math.max(textHeight, mBarHeight);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        canvas.save();
        canvas.translate(getPaddingLeft(), getHeight() / 2f);
        int realWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float ratio = getMax() > 0 ? getProgress() * 1f / getMax() : 0;
        String text = getProgress() + "%";
        float textWidth = mPaint.measureText(text);
        float textX = ratio * realWidth;
        // At 100% on a 300 px track textX is 300, so the text is pinned to end at 300 and no grey
        // segment follows.
        boolean full = textX + textWidth > realWidth;
        if (full) {
            textX = realWidth - textWidth;
        }
        mPaint.setStrokeWidth(mBarHeight);
        // The reached line stops half the 6 dp offset before the text and is skipped when that
        // leaves no length.
        float reachedEnd = textX - mTextOffset / 2;
        if (reachedEnd > 0) {
            mPaint.setColor(mReachedColor);
            canvas.drawLine(0, 0, reachedEnd, 0, mPaint);
        }
        mPaint.setColor(mReachedColor);
        // A baseline at minus half of descent plus ascent centers the text on the bar.
        canvas.drawText(text, textX, -(mPaint.descent() + mPaint.ascent()) / 2, mPaint);
        if (!full) {
            mPaint.setColor(mUnReachedColor);
            canvas.drawLine(textX + textWidth + mTextOffset / 2, 0, realWidth, 0, mPaint);
        }
        canvas.restore();
    }
}
