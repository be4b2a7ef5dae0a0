/*
 * Stand-in for com.downloader.OnProgressListener of PRDownloader (com.mindorks.android:prdownloader), which no
 * registry here serves. Called on the main thread.
 */
package com.downloader;

public interface OnProgressListener {
    void onProgress(Progress progress);
}
