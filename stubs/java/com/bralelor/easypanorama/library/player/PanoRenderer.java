/*
 * Plain stand-in for PanoRenderer of the vendor's panorama player library (package renamed
 * com.bralelor), whose drawing runs in native code that is not here (HZPanoImageNativeRenderer
 * has no library to load). It keeps the image, display mode and view direction that
 * HZPanoImagePlayer sets, clears the surface on each frame, and draws no panorama.
 */
package com.bralelor.easypanorama.library.player;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class PanoRenderer implements GLSurfaceView.Renderer {

    public interface SwitchListener {
        void onSwitchStart();

        void onSwitchEnd();
    }

    public enum DragAction {
        kDragStart, kDragging, kDragFinished
    }

    private SwitchListener switchListener;
    private byte displayMode;
    private Bitmap image;
    private boolean paused;
    private float lastX, lastY;
    private float yaw, pitch;
    private float scale = 1.0f;

    public PanoRenderer(byte mode) {
        displayMode = mode;
    }

    public void setSwitchListener(SwitchListener listener) {
        switchListener = listener;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    /** Turns the view by the finger's movement since the last drag call. */
    public void drag(float x, float y, float velocityX, float velocityY, DragAction action) {
        if (action != DragAction.kDragStart) {
            yaw = (yaw + (x - lastX) * 0.1f) % 360f;
            pitch = Math.max(-90f, Math.min(90f, pitch + (y - lastY) * 0.1f));
        }
        lastX = x;
        lastY = y;
    }

    public void scale(float factor, boolean hasScaleEnd) {
        scale = Math.max(0.5f, Math.min(4f, factor));
    }

    public void release() {
        image = null;
    }

    public void updateImage(Bitmap bitmap) {
        image = bitmap;
    }

    public void setDisplayMode(byte mode) {
        if (switchListener != null) switchListener.onSwitchStart();
        displayMode = mode;
        if (switchListener != null) switchListener.onSwitchEnd();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        GLES20.glClearColor(0.1f, 0.1f, 0.1f, 1f);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        if (!paused) {
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        }
    }
}
