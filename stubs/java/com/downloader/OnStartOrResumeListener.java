/*
 * Stand-in for com.downloader.OnStartOrResumeListener of PRDownloader (com.mindorks.android:prdownloader), which no
 * registry here serves. Called on the main thread.
 */
package com.downloader;

public interface OnStartOrResumeListener {
    void onStartOrResume();
}
