/*
 * Adds no behaviour of its own; both constructors pass straight to DatePickerView.
 */
package cn.valririo.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 滚轮文字选择器，行为同 DatePickerView。
 */
public class WheelView extends DatePickerView {
    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
