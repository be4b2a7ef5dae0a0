/*
 * Stand-in for com.downloader.PRDownloader of PRDownloader (com.mindorks.android:prdownloader),
 * which no registry here serves: downloads a URL into dirPath/fileName on a worker thread, with
 * progress, pause/resume (HTTP Range) and cancel; listeners run on the main thread. Needs no
 * initialize() call.
 */
package com.downloader;

import com.downloader.request.DownloadRequest;
import com.downloader.request.DownloadRequestBuilder;

public class PRDownloader {

    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }

    public static void pause(int downloadId) {
        DownloadRequest request = DownloadRequest.find(downloadId);
        if (request != null) {
            request.pause();
        }
    }

    public static void resume(int downloadId) {
        DownloadRequest request = DownloadRequest.find(downloadId);
        if (request != null) {
            request.resume();
        }
    }

    public static void cancel(int downloadId) {
        DownloadRequest request = DownloadRequest.find(downloadId);
        if (request != null) {
            request.cancel();
        }
    }
}
