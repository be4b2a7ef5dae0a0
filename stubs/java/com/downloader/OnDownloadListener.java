/*
 * Stand-in for com.downloader.OnDownloadListener of PRDownloader (com.mindorks.android:prdownloader),
 * which no registry here serves. Called on the main thread.
 */
package com.downloader;

public interface OnDownloadListener {
    void onDownloadComplete();

    void onError(Error error);
}
