/*
 * A thin note line: refresh lays it out three pixels tall and as wide as the distance from sttPos
 * to endPos, and stores the angle between those two points.
 */
package com.jalreza.imagenote;

import android.content.Context;
import android.util.AttributeSet;

public class JMMDoubleAL extends JMMImgNoteBase {
    public JMMDoubleAL(Context context, JMMNoteBean note) {
        super(context, note);
        this.setBackgroundColor(0xfff1ec38);
        invalidate();
    }

    public JMMDoubleAL(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void refresh() {
        this.layout(0, 0, (int)(float)getDistance(sttPos, endPos), 3);
        angle = (float) angleBetweenPoints(sttPos, endPos);
    }
}
