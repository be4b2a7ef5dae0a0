/*
 * Stand-in for com.downloader.OnPauseListener of PRDownloader (com.mindorks.android:prdownloader), which no
 * registry here serves. Called on the main thread.
 */
package com.downloader;

public interface OnPauseListener {
    void onPause();
}
