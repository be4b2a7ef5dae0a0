/*
 * Declares package-visible native entry points for panorama rendering: GL setup, resize and draw,
 * image upload, display mode, drag and scale input, and pause and resume. It holds no fields;
 * every body is native.
 */
package com.bralelor.easypanorama.library.player;

public class HZPanoImageNativeRenderer
{
    native void nativeRelease         ();
    native void nativeGLESInit        ( byte    requiredFPS);
    native void nativeGLESResize      (int      viewWidth, int viewHeight);
    native void nativeGLESRender      ();
    native void nativeUpdateImgData   (int      lengthOfImgData,  int byteWOfImgData, byte[] imgData);
    native void nativeSetDisplayMode  (byte     displayMode);
    native void nativeDrag            (float    startX, float startY, float velocityX, float velocityY, int dragState);
    native void nativeScale           (float    modeX, boolean hasDragEnd);
    native void nativePause           ();
    native void nativeResume          ();
}
