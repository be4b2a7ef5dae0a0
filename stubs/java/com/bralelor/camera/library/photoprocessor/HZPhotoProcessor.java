/*
 * Plain stand-in for HZPhotoProcessor of the vendor's 360-camera library (package renamed
 * com.bralelor), whose calibration runs in a native library that is not here: a preview frame is
 * handed back unchanged, as if already calibrated.
 */
package com.bralelor.camera.library.photoprocessor;

public class HZPhotoProcessor {
    private static HZPhotoProcessor sProcessor;

    public interface IProcessorCalibrationResult {
        void onPreviewCalibrated(byte[] calibratedData, int dataLength, int dataSize);
    }

    public static synchronized HZPhotoProcessor sharedProcessor() {
        if (sProcessor == null) {
            sProcessor = new HZPhotoProcessor();
        }
        return sProcessor;
    }

    public void calibratePreview(byte[] previewData, IProcessorCalibrationResult result) {
        if (previewData != null && result != null) {
            result.onPreviewCalibrated(previewData, previewData.length, previewData.length);
        }
    }
}
