/*
 * Shows a panorama image in a GL view and turns touch input into PanoRenderer calls. One-finger
 * movement is sent directly as drag start, dragging and finished calls. Pinches go through a
 * ScaleGestureDetector and are posted as scale messages to a handler that calls the renderer
 * later. The renderer reports display switches through SwitchListener, and touches are swallowed
 * between onSwitchStart and onSwitchEnd. The touch handler and the scale listener share the
 * dragging and scaling flags, so a pinch stops a drag in progress.
 */
package com.bralelor.easypanorama.library.player;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;

import java.lang.ref.WeakReference;

public class HZPanoImagePlayer extends GLSurfaceView implements
                                                        PanoRenderer.SwitchListener
{
    private PanoRenderer           renderer;
    private boolean                dragging          = false;
    /**
     * Product of the per-event pinch factors within one gesture; it is reset to 1.0 when the
     * gesture ends.
     */
    private float                  scaleFactor       = 1.0f;
    private boolean                scaling           = false;
    private boolean                inputEnabled      = true;
    /**
     * Position of the previous move event, used to filter small steps while dragging.
     */
    private float                  lastX             = 0;
    private float                  lastY             = 0;
    /**
     * Where the current touch went down, used to tell a tap from a drag on release.
     */
    private float                  downX             = 0;
    private float                  downY             = 0;
    private ScaleGestureDetector   scaleDetector;
    private VelocityTracker        velocityTracker;
    private RendererHandler        rendererHandler;

    public HZPanoImagePlayer (final Context context, AttributeSet attrs)
    {
        super(context, attrs);

        ActivityManager am                 = (ActivityManager) getContext().
                                                        getSystemService(Context.ACTIVITY_SERVICE);
        int             glesVersion        = am.getDeviceConfigurationInfo().reqGlEsVersion;
        boolean         glesVersionSupport = (glesVersion >= 0x20000);
        // GLES 2.0 is the minimum; a version 3 context is requested only when the device supports it.
        if(glesVersionSupport != true){
            throw new RuntimeException("HZEasyPanoPlayer just support GLES 2.0 or later version.");
        }

        setEGLContextClientVersion(glesVersion >= 0x30000 ? 3 : 2);
        HZPanoImagePlayerMode mode = HZPanoImagePlayerMode.kVRProjectionModePerspective;
        renderer = new PanoRenderer(mode.getValue());
        setRenderer(renderer);
        renderer.setSwitchListener(this);
        scaleDetector = new ScaleGestureDetector(this.getContext(), new ScaleListener());
        // The no-argument Handler binds to the looper of the thread building the view, so scale
        // messages are handled there rather than on the GL thread.
        rendererHandler = new RendererHandler(renderer);
        resetDragState();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        renderer.pause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        renderer.resume();
    }

    @Override
    public void onSwitchEnd() {
        inputEnabled = true;
    }

    @Override
    public void onSwitchStart() {
        inputEnabled = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e)
    {
        // While a display switch runs, events are consumed before they reach the detector or the
        // drag logic.
        if (!inputEnabled) {
            return true;
        }

        // The detector sees each event first; once a pinch begins, the drag cases are skipped
        // until onScaleEnd clears scaling.
        scaleDetector.onTouchEvent(e);
        if(scaling)
            return true;

        // getAction is not masked, so secondary-pointer actions carry pointer-index bits, match no
        // case and fall to default.
        switch(e.getAction()){
            case MotionEvent.ACTION_DOWN: {
                downX       = e.getX();
                downY       = e.getY();
                dragging    = true;
                scaling     = false;

                if (velocityTracker == null) {
                    velocityTracker = VelocityTracker.obtain();
                } else {
                    velocityTracker.clear();
                }

                final float touchX      = touchX(e);
                final float touchY      = touchY(e);
                final float velocityX   = velocityX(velocityTracker);
                final float velocityY   = velocityY(velocityTracker);
                renderer.drag(touchX, touchY, velocityX, velocityY,
                                                              PanoRenderer.DragAction.kDragStart);
            }break;
            case MotionEvent.ACTION_MOVE: {
                if(dragging){
                    velocityTracker.addMovement(e);
                    // Units of 1000 give pixels per second, before the 1.5 factor in the helpers.
                    velocityTracker.computeCurrentVelocity(1000);
                    final float x       = e.getX();
                    final float y       = e.getY();
                    final float dx      = x - lastX;
                    final float dy      = y - lastY;
                    lastX               = x;
                    lastY               = y;
                    // Steps under 10 px on both axes are not sent: a move of dx 4, dy -6 is
                    // dropped. lastX and lastY still advance, so small steps never add up into a
                    // sent drag.
                    final boolean dragBlocked   = (Math.abs(dx) < 10.0f) && (Math.abs(dy) < 10.0f);
                    if(!dragBlocked){
                        final float touchX    = touchX(e);
                        final float touchY    = touchY(e);
                        final float velocityX = velocityX(velocityTracker);
                        final float velocityY = velocityY(velocityTracker);
                        renderer.drag(touchX, touchY, velocityX, velocityY,
                                                              PanoRenderer.DragAction.kDragging);
                    }
                }
            }break;
            case MotionEvent.ACTION_CANCEL: {
                velocityTracker.recycle();
                velocityTracker = null;
                resetDragState();
            }break;
            case MotionEvent.ACTION_UP: {
                final float x       = e.getX();
                final float y       = e.getY();
                final float dx      = x - downX;
                final float dy      = y - downY;
                // This test is inclusive and measured from the down point: down at (100,100) and
                // up at (108,95) counts as a tap, so performClick runs and no kDragFinished is
                // sent.
                final boolean dragBlocked   = (Math.abs(dx) <= 10.0f) && (Math.abs(dy) <= 10.0f);
                if(dragBlocked){
                    this.performClick();
                    return false;
                }

                if(dragging){
                    final float touchX    = touchX(e);
                    final float touchY    = touchY(e);
                    final float velocityX = velocityX(velocityTracker);
                    final float velocityY = velocityY(velocityTracker);
                    renderer.drag(touchX, touchY, velocityX, velocityY,
                                                          PanoRenderer.DragAction.kDragFinished);
                }

                resetDragState();
            }break;
            default:{}break;
        }
        return true;
    }

    public void release ()
    {
        renderer.release();
    }

    public void setSrcImage (Bitmap srcImage)
    {
        renderer.updateImage(srcImage);
    }

    public void switchMode (HZPanoImagePlayerMode mode)
    {
        renderer.setDisplayMode(mode.getValue());
    }

    /**
     * Touch helpers scale view pixels by 1.5, so x 200 becomes 300; a null event gives 0.
     */
    private float touchY (MotionEvent event)
    {
        if(event == null) {
            return 0.0f;
        }
        return event.getY() * 1.5f;
    }
    private float touchX (MotionEvent event)
    {
        if(event == null) {
            return 0.0f;
        }
        return event.getX() * 1.5f;
    }
    /**
     * Velocities are scaled by 1.5 as well, and the result is 0 once the tracker has been recycled
     * and nulled on cancel.
     */
    private float velocityY (VelocityTracker velocityTracker)
    {
        if(velocityTracker == null)
            return 0.0f;
        return velocityTracker.getYVelocity() * 1.5f;
    }
    private float velocityX (VelocityTracker velocityTracker)
    {
        if(velocityTracker == null)
            return 0.0f;
        return velocityTracker.getXVelocity() * 1.5f;
    }
    private void resetDragState ()
    {
        dragging    = false;
        scaling     = false;
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener
    {
        private void dispatchScale (ScaleGestureDetector detector, boolean hasScaleEnd)
        {
            // getScaleFactor is the change since the previous scale event, so the product is the
            // gesture total: 1.1 then 1.2 gives 1.32, sent as 1.32 * 1.3 = 1.716.
            scaleFactor *= detector.getScaleFactor();

            final float scaleFactorModP    = scaleFactor * 1.3f;
            Message     scaleMsg;
            if (hasScaleEnd) {
                // What 2 marks the final value and what 1 an intermediate one; RendererHandler
                // turns them into scale(value, true) and scale(value, false).
                scaleMsg = rendererHandler.obtainMessage(2);
            } else {
                scaleMsg = rendererHandler.obtainMessage(1);
            }
            scaleMsg.obj         = scaleFactorModP;
            if (hasScaleEnd) {
                // Reset only after the value is copied into the message, so the next pinch starts
                // from 1.0.
                scaleFactor = 1.0f;
            }
            // Dropping queued intermediate messages leaves at most one what-1 message pending, and
            // on end stops an old intermediate value from running after the final one.
            rendererHandler.removeMessages(1);
            rendererHandler.sendMessage(scaleMsg);
        }

        @Override
        public boolean onScale (ScaleGestureDetector detector)
        {
            dispatchScale(detector, false);
            return true;
        }

        @Override
        public boolean onScaleBegin (ScaleGestureDetector detector)
        {
            scaling     = true;
            dragging    = false;
            return true;
        }

        @Override
        public void onScaleEnd (ScaleGestureDetector detector)
        {
            dispatchScale(detector, true);
            // Cleared after the final message is queued, so later events reach the drag cases
            // again.
            scaling = false;
        }
    };

    /**
     * Static and holding only a weak reference, so messages waiting in the queue do not keep the
     * renderer reachable. A null renderer at construction leaves rendererRef null, and every
     * message is then ignored.
     */
    private static class RendererHandler extends Handler
    {
        private WeakReference<PanoRenderer>               rendererRef;

        RendererHandler (PanoRenderer renderer)
        {
            if(renderer != null){
                rendererRef = new WeakReference<>(renderer);
            }
        }

        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            if(rendererRef == null){
                return;
            }

            PanoRenderer renderer = rendererRef.get();
            if (renderer != null) {
                // The obj is unboxed before the switch, so every message must carry a Float, as
                // dispatchScale does.
                float msgObj    = (Float) msg.obj;
                switch (msg.what) {
                    case 1: {
                        renderer.scale(msgObj, false);
                    }
                    break;
                    case 2: {
                        renderer.scale(msgObj, true);
                    }
                    break;
                    default: {
                    }
                    break;
                }
            }
        }
    }

    public static String version () {
        String version = "1.3.2_9";
        return version;
    }

    /**
     * Display modes for switchMode; each carries the byte code passed to the renderer's
     * setDisplayMode.
     */
    public enum HZPanoImagePlayerMode
    {
        kVRProjectionModePerspective (       (byte) 1),
        kVRProjectionModeCrystalBall        ((byte) 9),
        kVRProjectionModeSphere             ((byte) 10),
        kVRProjectionModeOrigin             ((byte) 11);

        private final byte                   mValue;
        HZPanoImagePlayerMode (byte value)
        {
            mValue  = value;
        }
        public byte getValue ()
        {
            return mValue;
        }
    }
}
