/*
 * Shows an image through a matrix that first fits the whole drawable centered in the view, then
 * lets pinches zoom and drags pan. mZoom tracks zoom relative to that fitted size and is kept
 * between 1 and MAX_ZOOM; fitCenter rebuilds the matrix and resets mZoom when the drawable or size
 * changes and on double tap. Every touch goes to both the scale and gesture detectors.
 */
package cn.valririo.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可双指缩放、拖动的图片；图片先居中适配，双击还原。
 */
public class MyZoomImageView extends ImageView {
    private static final float MAX_ZOOM = 4f;
    private Matrix mMatrix;
    /**
     * Zoom relative to the fitted image, not an absolute scale.
     */
    private float mZoom = 1f;
    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;

    public MyZoomImageView(Context context) {
        this(context, null);
    }

    public MyZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMatrix = new Matrix();
        // MATRIX scale type makes setImageMatrix decide how the drawable is drawn.
        setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                float target = Math.max(1f, Math.min(mZoom * factor, MAX_ZOOM));
                // Recomputes the factor so the applied scale lands exactly on the bound; e.g. zoom
                // 3.5 with factor 1.5 targets 4 and applies 4 / 3.5 ≈ 1.14.
                factor = target / mZoom;
                mZoom = target;
                // Scaling about the focus keeps the point between the fingers in place.
                mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(mMatrix);
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Distances are previous minus current, so negating them makes the image follow
                // the finger.
                mMatrix.postTranslate(-distanceX, -distanceY);
                setImageMatrix(mMatrix);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                fitCenter();
                return true;
            }
        });
        // Usually returns early here since the view has no width yet; onSizeChanged fits it later.
        fitCenter();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitCenter();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitCenter();
    }

    private void fitCenter() {
        Drawable d = getDrawable();
        // 父类构造期间字段尚未初始化
        if (mMatrix == null || d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0) {
            return;
        }
        RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        RectF dst = new RectF(0, 0, getWidth(), getHeight());
        // CENTER scales uniformly so the whole image fits, then centers it; e.g. 200 by 100 in a
        // 400 by 400 view scales by 2 and sits 100 pixels from the top.
        mMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        mZoom = 1f;
        setImageMatrix(mMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        // Always consumes the event, so the detectors get the whole gesture.
        return true;
    }
}
