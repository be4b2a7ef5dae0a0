/*
 * Adds no behaviour to CircleImageView; each constructor passes its arguments to the matching
 * superclass constructor.
 */
package cn.valririo.widget;

import android.content.Context;
import android.util.AttributeSet;

public class MyCircleImageView extends CircleImageView {
    public MyCircleImageView(Context context) {
        super(context);
    }

    public MyCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyCircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
