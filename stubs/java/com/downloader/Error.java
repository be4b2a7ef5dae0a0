/*
 * Stand-in for com.downloader.Error of PRDownloader (com.mindorks.android:prdownloader), which no
 * registry here serves: whether a download failed on the server's answer or on the connection.
 */
package com.downloader;

public class Error {
    private final boolean serverError;
    private final boolean connectionError;

    public Error(boolean serverError, boolean connectionError) {
        this.serverError = serverError;
        this.connectionError = connectionError;
    }

    public boolean isServerError() {
        return serverError;
    }

    public boolean isConnectionError() {
        return connectionError;
    }
}
