/*
 * Vertical pair of a centered percentage label above a 0 to 100 seek bar, both updated together by
 * setValue.
 */
package cn.valririo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * 带百分比指示文字的进度条（下载进度），只由代码 setValue 推进。
 */
public class SeekBarIndicated extends LinearLayout {
    private final TextView mIndicator;
    private final SeekBar mSeekBar;

    public SeekBarIndicated(Context context) {
        this(context, null);
    }

    public SeekBarIndicated(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mIndicator = new TextView(context);
        mIndicator.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(mIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mSeekBar = new SeekBar(context);
        mSeekBar.setMax(100);
        // Disabled so the user can't drag it; progress changes only through setValue.
        mSeekBar.setEnabled(false);
        addView(mSeekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Starts at 0 with the label "0%".
        setValue(0);
    }

    public void setValue(int value) {
        // Clamps to the bar's range before showing it, e.g. 130 becomes 100 and "100%", and -5
        // becomes 0.
        value = Math.max(0, Math.min(value, mSeekBar.getMax()));
        mSeekBar.setProgress(value);
        mIndicator.setText(value + "%");
    }
}
