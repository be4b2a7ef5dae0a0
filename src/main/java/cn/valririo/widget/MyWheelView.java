/*
 * Adds no behaviour to WheelView; the constructors delegate to the superclass.
 */
package cn.valririo.widget;

import android.content.Context;
import android.util.AttributeSet;

public class MyWheelView extends WheelView {
    public MyWheelView(Context context) {
        super(context);
    }

    public MyWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyWheelView(Context context, AttributeSet attrs, int defStyle) {
        // defStyle is not passed on; this calls the two-argument superclass constructor.
        super(context, attrs);
    }
}
