/*
 * Stand-in for com.downloader.request.DownloadRequest of PRDownloader
 * (com.mindorks.android:prdownloader), which no registry here serves. The file is written to
 * "<fileName>.temp" and renamed when complete; a paused download keeps its part and goes on from
 * there with an HTTP Range request.
 */
package com.downloader.request;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.downloader.Error;
import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class DownloadRequest {
    private static final AtomicInteger sNextId = new AtomicInteger(1);
    private static final Map<Integer, DownloadRequest> sRequests = new ConcurrentHashMap<>();
    private static final ExecutorService sExecutor = Executors.newCachedThreadPool();
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());
    private static final int RUNNING = 0, PAUSED = 1, CANCELLED = 2;
    private static final long PROGRESS_INTERVAL_MS = 100;

    private final String url;
    private final File file;
    private final File tempFile;
    private final int downloadId;
    private volatile int state = RUNNING;
    private OnStartOrResumeListener onStartOrResumeListener;
    private OnPauseListener onPauseListener;
    private OnCancelListener onCancelListener;
    private OnProgressListener onProgressListener;
    private OnDownloadListener onDownloadListener;

    DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.file = new File(dirPath, fileName);
        this.tempFile = new File(dirPath, fileName + ".temp");
        this.downloadId = sNextId.getAndIncrement();
    }

    public static DownloadRequest find(int downloadId) {
        return sRequests.get(downloadId);
    }

    public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener listener) {
        onStartOrResumeListener = listener;
        return this;
    }

    public DownloadRequest setOnPauseListener(OnPauseListener listener) {
        onPauseListener = listener;
        return this;
    }

    public DownloadRequest setOnCancelListener(OnCancelListener listener) {
        onCancelListener = listener;
        return this;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        onProgressListener = listener;
        return this;
    }

    /** Starts the download and returns its id for pause, resume and cancel. */
    public int start(OnDownloadListener listener) {
        onDownloadListener = listener;
        sRequests.put(downloadId, this);
        tempFile.delete();
        submit();
        return downloadId;
    }

    public void pause() {
        if (state == RUNNING) {
            state = PAUSED;
        }
    }

    public void resume() {
        if (state == PAUSED) {
            state = RUNNING;
            submit();
        }
    }

    public void cancel() {
        boolean wasPaused = state == PAUSED;
        state = CANCELLED;
        if (wasPaused) {
            finishCancel();
        }
    }

    private void submit() {
        post(new Runnable() {
            @Override
            public void run() {
                if (onStartOrResumeListener != null) onStartOrResumeListener.onStartOrResume();
            }
        });
        sExecutor.execute(new Runnable() {
            @Override
            public void run() {
                download();
            }
        });
    }

    private void download() {
        HttpURLConnection conn = null;
        try {
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            long done = tempFile.exists() ? tempFile.length() : 0;
            conn = (HttpURLConnection) new URL(url).openConnection();
            // The connect and read timeouts are fixed at 20 seconds here, while PRDownloader lets
            // its config or the request builder set them.
            conn.setConnectTimeout(20000);
            conn.setReadTimeout(20000);
            if (done > 0) {
                conn.setRequestProperty("Range", "bytes=" + done + "-");
            }
            int code = conn.getResponseCode();
            if (code >= 400) {
                fail(true, false);
                return;
            }
            if (code != HttpURLConnection.HTTP_PARTIAL) {
                done = 0;
            }
            long length = conn.getContentLength();
            final long total = length > 0 ? length + done : -1;
            InputStream in = conn.getInputStream();
            FileOutputStream out = new FileOutputStream(tempFile, done > 0);
            byte[] buf = new byte[8192];
            long lastPost = 0;
            int n;
            try {
                while (state == RUNNING && (n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    done += n;
                    long now = SystemClock.uptimeMillis();
                    if (now - lastPost >= PROGRESS_INTERVAL_MS) {
                        lastPost = now;
                        progress(done, total);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            if (state == PAUSED) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (onPauseListener != null) onPauseListener.onPause();
                    }
                });
                return;
            }
            if (state == CANCELLED) {
                finishCancel();
                return;
            }
            progress(done, total > 0 ? total : done);
            if (file.exists()) {
                file.delete();
            }
            if (!tempFile.renameTo(file)) {
                throw new IOException("cannot rename " + tempFile + " to " + file);
            }
            sRequests.remove(downloadId);
            post(new Runnable() {
                @Override
                public void run() {
                    if (onDownloadListener != null) onDownloadListener.onDownloadComplete();
                }
            });
        } catch (IOException | RuntimeException e) {
            if (state == CANCELLED) {
                finishCancel();
            } else {
                fail(false, true);
            }
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void progress(long current, long total) {
        final Progress p = new Progress(current, total);
        post(new Runnable() {
            @Override
            public void run() {
                if (state != CANCELLED && onProgressListener != null) onProgressListener.onProgress(p);
            }
        });
    }

    private void finishCancel() {
        sRequests.remove(downloadId);
        tempFile.delete();
        post(new Runnable() {
            @Override
            public void run() {
                if (onCancelListener != null) onCancelListener.onCancel();
            }
        });
    }

    private void fail(final boolean serverError, final boolean connectionError) {
        sRequests.remove(downloadId);
        tempFile.delete();
        post(new Runnable() {
            @Override
            public void run() {
                if (onDownloadListener != null) onDownloadListener.onError(new Error(serverError, connectionError));
            }
        });
    }

    private static void post(Runnable r) {
        sMainHandler.post(r);
    }
}
