/*
 * Draws an image span centred vertically on the text line instead of resting on the baseline, by
 * moving the canvas before the drawable is drawn.
 */
package cn.valririo.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * 文本添加图片 并且 图片实现 垂直居中对齐
 */
public class CenterAlignImageSpan extends ImageSpan {
	public CenterAlignImageSpan(Drawable b) {
		super(b);
	}

	public CenterAlignImageSpan(Bitmap b) {
		super(b);
	}

	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top,
					 int y, int bottom, Paint paint) {
		Drawable b = getDrawable();
		Paint.FontMetricsInt fm = paint.getFontMetricsInt();
		// The text middle is baseline plus the average of ascent and descent. With y 40, ascent
		// -30, descent 8 and bounds bottom 20: (48+10)/2 - 10 = 19, so the image spans 19 to 39
		// around the midpoint 29.
		int transY = ((y + fm.descent + y + fm.ascent) / 2 - b.getBounds().bottom / 2);//计算y方向的位移
		canvas.save();
		canvas.translate(x, transY);//绘制图片位移一段距离
		b.draw(canvas);
		canvas.restore();
	}
}
