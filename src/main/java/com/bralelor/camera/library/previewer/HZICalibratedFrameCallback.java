/*
 * Receives calibrated preview data with its length and size values.
 */
package com.bralelor.camera.library.previewer;

public interface HZICalibratedFrameCallback
{
    void onCalibratedFrame (final byte[] calibratedData, final int dataLength, int dataSize);
}
