/*
 * Hosts a GLES 2.0 camera preview: construction checks the device's GLES version, then builds and
 * attaches the frame renderer. The view's pause and resume stop and restart the renderer's stream
 * reading. Frame and calibrated-frame callbacks are passed on to the renderer, which delivers
 * frames to them.
 */
package com.bralelor.camera.library.previewer;

import android.app.ActivityManager;
import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

public class HZCameraPreviewer extends GLSurfaceView
{
    private HZIFrameCallback      frameCallback;
    private HZGLFrameRenderer     renderer;

    public HZCameraPreviewer (Context context)
    {
        super(context);
        initialize();
    }

    public HZCameraPreviewer (Context context, HZIFrameCallback frameCallback)
    {
        super(context);
        initialize();
        setFrameCallback(frameCallback);
    }

    public HZCameraPreviewer (Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initialize();
    }

    /**
     * Throws instead of returning false when reqGlEsVersion is below 0x20000, so every constructed
     * view has a non-null renderer.
     */
    private boolean initialize ()
    {
        ActivityManager am                 = (ActivityManager)getContext().
                                                        getSystemService(Context.ACTIVITY_SERVICE);
        int             glesVersion        = am.getDeviceConfigurationInfo().reqGlEsVersion;
        boolean         glesVersionSupport = (glesVersion >= 0x20000);
        if(glesVersionSupport == true){
            setEGLContextClientVersion(2);
            // frameCallback is still null here in every constructor, so the two-argument
            // constructor hands its callback over afterwards through setFrameCallback.
            renderer = new HZGLFrameRenderer(frameCallback);
            setRenderer(renderer);
            setRenderMode(RENDERMODE_WHEN_DIRTY);
            return true;
        }else{
            throw new RuntimeException("HZCameraPreviewer just support GLES 2.0 or later version.");
        }
    }

    @Override
    public void onPause ()
    {
        super.onPause();
        renderer.stopStreaming();
    }

    @Override
    public void onResume ()
    {
        super.onResume();
        renderer.startThread();
    }

    public void releasePreview ()
    {
        renderer.release();
    }

    /**
     * The calibrated callback is kept only by the renderer, not in a field of this view.
     */
    public void setCalibratedFrameCallback (HZICalibratedFrameCallback calibratedCallback)
    {
        if(renderer != null){
            renderer.setCalibratedFrameCallback(calibratedCallback);
        }
    }

    public void setFrameCallback (HZIFrameCallback callback)
    {
        frameCallback = callback;
        if(renderer != null){
            renderer.setFrameCallback(callback);
        }
    }
}
