/*
 * Receives each raw preview frame with its dimensions and format code.
 */
package com.bralelor.camera.library.previewer;

public interface HZIFrameCallback
{
    void onFrame (final byte[] data, int width, int height, int format);
}
