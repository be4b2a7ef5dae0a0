/*
 * Bridges a GLSurfaceView to native rendering: the three GL callbacks pass surface setup, resizing
 * and drawing to native methods. A separate thread, started by startThread, runs a
 * StreamReadRunnable bound to this renderer. Frames reaching onFrame go to the plain frame
 * callback. When a calibrated callback is set, they also go to the shared photo processor, whose
 * calibrated result goes to that callback. startThread and stopStreaming pair up so that at most
 * one reader thread is held at a time.
 */
package com.bralelor.camera.library.previewer;

import android.opengl.GLSurfaceView;

import com.bralelor.camera.library.photoprocessor.HZPhotoProcessor;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

class HZGLFrameRenderer implements GLSurfaceView.Renderer
{
    private HZIFrameCallback          frameCallback;
    private HZICalibratedFrameCallback  calibratedCallback;
    private Thread                    renderThread;

    HZGLFrameRenderer (HZIFrameCallback frameCallback)
    {
        this.frameCallback = frameCallback;
    }

    @Override
    public void onDrawFrame (GL10 gl)
    {
        nativeGLESRender();
    }

    @Override
    public void onSurfaceChanged (GL10 gl, int width, int height)
    {
        nativeGLESResize(width, height);
    }

    @Override
    public void onSurfaceCreated (GL10 gl, EGLConfig config)
    {
        nativeGLESInit(3.0f);
    }

    public void release ()
    {
        nativeRelease();
    }

    /**
     * The same byte array goes first to the frame callback and then to calibratePreview; a null
     * callback is simply skipped.
     */
    private void onFrame (final byte[] data, int width, int height, int format)
    {
        if(frameCallback != null){
            frameCallback.onFrame(data, width, height, format);
        }

        if(calibratedCallback != null){
            HZPhotoProcessor.sharedProcessor()
                    .calibratePreview(data, new HZPhotoProcessor.IProcessorCalibrationResult() {
                                    @Override
                                    public void onPreviewCalibrated (byte[] calibratedData,
                                                                     int dataLength,
                                                                     int dataSize) {
                                       // Calibrated output is delivered whenever the calibrated
                                       // callback is still set, whether or not a plain frame
                                       // callback is set.
                                       if(calibratedCallback != null){
                                           calibratedCallback.onCalibratedFrame(calibratedData,
                                                                                dataLength,
                                                                                dataSize);
                                       }
                                    }
            });
        }
    }

    void stopStreaming ()
    {
        // The native stream is stopped before the thread is interrupted, and the field is cleared
        // so a later startThread builds a new thread instead of keeping this one.
        nativeStopReadStream();
        if(renderThread != null){
            renderThread.interrupt();
            renderThread = null;
        }
    }

    void setFrameCallback (HZIFrameCallback callback)
    {
        frameCallback = callback;
    }

    void setCalibratedFrameCallback (HZICalibratedFrameCallback callback)
    {
        calibratedCallback = callback;
    }

    void startThread ()
    {
        // Calls made while a thread is held do nothing, so two resumes in a row start no second
        // reader.
        if(renderThread == null){
            renderThread = new Thread(new StreamReadRunnable(this));
            renderThread.start();
        }
    }

    private native  void nativeGLESInit          (float aspectRatio);  //Native
    private native  void nativeGLESResize        (int width, int height);  //Native
    private native  void nativeGLESRender        ();               //Native
    /**
     * Package-visible, unlike the other natives, so other code in this package can start the
     * stream.
     */
    final  native  void nativeStartReadStream   (String poi);
    private native  void nativeStopReadStream    ();
    private native  void nativeRelease           ();
}
