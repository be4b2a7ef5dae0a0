/*
 * Stand-in for com.downloader.OnCancelListener of PRDownloader (com.mindorks.android:prdownloader), which no
 * registry here serves. Called on the main thread.
 */
package com.downloader;

public interface OnCancelListener {
    void onCancel();
}
