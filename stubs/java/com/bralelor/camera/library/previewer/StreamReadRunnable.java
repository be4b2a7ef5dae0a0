/*
 * Plain stand-in for StreamReadRunnable of the vendor's 360-camera previewer library (package
 * renamed com.bralelor), whose source and native library are not here: the reader thread that
 * starts the native stream read of HZGLFrameRenderer. The vendor's stream argument is not known;
 * without the native library the read cannot start, and the thread only logs that.
 */
package com.bralelor.camera.library.previewer;

import android.util.Log;

class StreamReadRunnable implements Runnable {
    private final HZGLFrameRenderer renderer;

    StreamReadRunnable(HZGLFrameRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void run() {
        try {
            renderer.nativeStartReadStream("");
        } catch (UnsatisfiedLinkError e) {
            Log.e("HZCameraPreviewer", "no camera stream library: " + e.getMessage());
        }
    }
}
