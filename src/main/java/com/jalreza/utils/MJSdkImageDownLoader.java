package com.jalreza.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.LruCache;

import com.jalreza.imagenote.JMMImageCache;

import java.io.File;
import java.io.IOException;
import java.util.Hashtable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.util.EntityUtils;

/**
 * Downloads images on a pool of ten threads, keyed by URL so one URL is fetched at most once at a
 * time, and delivers results on the thread whose looper created the handler.
 */
public class MJSdkImageDownLoader {
    private static final String ImageDownLoader_Log = "mjsdk";

    // 图片缓存管理
    private LruCache<String, Bitmap> lruCache;
    // ExecutorService 线程池管理下载线程
    private ExecutorService threadPool;
    // 线程池下载任务管理Hashtable
    private Hashtable<String, Integer> taskCollection;

    // 缓存文件夹
    private final static String DIR_CACHE = "cache";
    /**
     * Declared but not read anywhere in this class.
     */
    private final static long DIR_CACHE_LIMIT = 10 * 1024 * 1024;
    /**
     * Attempt counter limit; with the counter starting at 0, the loop in downloadImage runs at
     * most three times.
     */
    private final static int IMAGE_DOWNLOAD_FAIL_TIMES = 2;

    private File cacheFileDir;

    // 读写锁
    private ReadWriteLock rwl = new ReentrantReadWriteLock();
    private Lock writeLock = rwl.writeLock();
    private Lock readLock = rwl.readLock();

    // 监听器
    public interface AsyncImageLoaderListener {
        void onImageLoader(int position, Bitmap bitmap);
    }

    /**
     * The LruCache created here is never used by the shown methods; images go through
     * JMMImageCache instead.
     */
    public MJSdkImageDownLoader(Context context, String cacheDir) {

        // 获取应用程序最大的可用内存
        long maxMemory = Runtime.getRuntime().maxMemory();
        // 做缓存用的内存大小为当前可用大小的1/8
        int cacheSize = (int) (maxMemory / 8);
        // 创建 LruCache
        lruCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // 重写sizeOf ，测量Bitmap的大小
                return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
            }
        };

        // 初始化线程管理池 并且 最大并发线程数为10条
        taskCollection = new Hashtable<String, Integer>();
        threadPool = Executors.newFixedThreadPool(10);

        File dir = new File(cacheDir);
        if (!dir.exists())
            dir.mkdirs();
        this.cacheFileDir = dir;

    }

    // 任务是否存在
    public boolean taskExist(String url) {
        boolean res = false;
        readLock.lock();
        if (url != null && !taskCollection.isEmpty()) {
            res = taskCollection.containsKey(url);
        }
        readLock.unlock();
        return res;
    }

    // 读取图片,Get方式获取
    // url 图片地址
    public void loadImage(final int position, final String url, final String localpath, final String key, final int width, final AsyncImageLoaderListener listener) {
        if (taskExist(url)) {
            return;
        }
        loadImagePost(position, url, localpath, key, width, listener, false);
    }

        // 读取图片，isPost 决定是否以 Post 方式下载
        // url 图片地址
    @SuppressLint("HandlerLeak")
    public void loadImagePost(final int position, final String url, final String localpath, final String key, final int width, final AsyncImageLoaderListener listener, final boolean isPost) {
        if (taskExist(url)) {
            return;
        }

        Log.i(ImageDownLoader_Log, "download:" + url);
        // Created on the calling thread, so loadImagePost must be called from a thread that has a
        // Looper, usually the main thread.
        final ImageHandler handler = new ImageHandler(listener);
        // 线程池并发下载处理
        final Runnable task = new Runnable() {
            public void run() {
                Bitmap bitmap = downloadImage(url, isPost);
                if (bitmap != null) {
                    try {
                        // The image is written to disk first so that the downscaled version can be
                        // decoded again from localpath when width is positive.
                        CommonUtil.saveFile(null, bitmap, localpath);
                        if(width > 0){
                            bitmap = JMMImageCache.getInstance().decodeSampledBitmapFromResource(localpath, width);
                        }
                        Log.i(ImageDownLoader_Log, "add cache key:" + key + ", url:" + url);
                        JMMImageCache.getInstance().addBitmapToMemoryCache(key, bitmap);

                        Message message = handler.obtainMessage();
                        message.obj = bitmap;
                        // The position travels in what, so the listener can match the bitmap to
                        // its slot; a null obj means the download or save failed.
                        message.what = position;
                        handler.sendMessage(message);
                    } catch (IOException e) {
                        e.printStackTrace();
                        Message message = handler.obtainMessage();
                        message.obj = null;
                        message.what = position;
                        handler.sendMessage(message);
                    }
                }else{
                    Message message = handler.obtainMessage();
                    message.obj = null;
                    message.what = position;
                    handler.sendMessage(message);
                }

                // 任务管理，该任务下载完成
                writeLock.lock();
                taskCollection.remove(url);
                writeLock.unlock();
            }
        };
        // 任务管理
        writeLock.lock();
        taskCollection.put(url, 0);
        writeLock.unlock();
        threadPool.execute(task);
    }

    static class ImageHandler extends Handler{
        private AsyncImageLoaderListener listener;
        public ImageHandler(AsyncImageLoaderListener listener) {
            this.listener = listener;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            listener.onImageLoader(msg.what, (Bitmap) msg.obj);
        }
    };
    // 读取图片
// url 图片网络地址
    public Bitmap getBitmapCache(final String url) {
        // The disk file name is the URL with every non-word character removed, so different URLs
        // can map to the same file.
        final String imageName = url.replaceAll("[^\\w]", "");

        Bitmap bitmap = null;

        bitmap = JMMImageCache.getInstance().getBitmapFromMemoryCache(url);
        if (bitmap != null) {
            return bitmap;
        }

        if (CommonUtil.isFileExists(this.cacheFileDir, imageName)) {
            File file = new File(this.cacheFileDir, imageName);
            if (CommonUtil.getFileSize(file) > 0) {
                String path = this.cacheFileDir.getPath() + File.separator
                        + imageName;
                bitmap = BitmapFactory.decodeFile(path);
                // If the file does not decode, a null is passed to the memory cache.
                JMMImageCache.getInstance().addBitmapToMemoryCache(url, bitmap);
                return bitmap;
            }
        }

        bitmap = null;
        return null;
    }

    // URL下载
    private byte[] downloadUrl(final String strUrl, boolean isPost) {
        if (isPost) {
            return postDownloadUrl(strUrl);
        } else {
            return getDownloadUrl(strUrl);
        }
    }

    // Post下载
    private byte[] postDownloadUrl(final String strUrl) {
        HttpClient httpClient = new DefaultHttpClient();
        httpClient.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);
        HttpPost httpPost = new HttpPost(strUrl);
        try {
            HttpResponse response = httpClient.execute(httpPost);
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                return EntityUtils.toByteArray(response.getEntity());
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (ConnectTimeoutException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (httpClient.getConnectionManager() != null) {
                httpClient.getConnectionManager().shutdown();
            }
        }
        return null;
    }

    // Get下载
    private byte[] getDownloadUrl(final String strUrl) {
        try {
            return CommonUtil.getImage(strUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private Bitmap downloadImage(final String url, boolean isPost) {
        Bitmap bitmap = null;
        int count = taskCollection.get(url);
        // 下载失败则重试，计数超过 IMAGE_DOWNLOAD_FAIL_TIMES 后放弃
        while (count <= IMAGE_DOWNLOAD_FAIL_TIMES) {
            count++;
            // 任务管理统计下载次数
            taskCollection.put(url, count);
            // 获取图片
            byte[] buf = downloadUrl(url, isPost);
            if (buf == null) {
                continue;
            }
            // 流转为Bitmap
            try {
                bitmap = BitmapFactory.decodeByteArray(buf, 0, buf.length);
            } catch (OutOfMemoryError e) {
                // After running out of memory, the bounds are read first, then the image is
                // decoded again downsampled toward 512.
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inJustDecodeBounds = true;
                bitmap = BitmapFactory.decodeByteArray(buf, 0, buf.length, opts);
                opts.inSampleSize = JMMImageCache.getInstance().calculateInSampleSize(opts, 512);
                opts.inJustDecodeBounds = false;
                bitmap = BitmapFactory.decodeByteArray(buf, 0, buf.length, opts);
            }
            return bitmap;
        }
        return null;
    }

    // 取消下载
    public synchronized void cancelTasks() {
        // 结束任务线程池
        if (threadPool != null) {
            // Interrupts running downloads and makes the loader unusable; any later load would
            // fail on the null pool.
            threadPool.shutdownNow();
            threadPool = null;
        }
    }

    public Hashtable<String, Integer> getTaskCollection() {
        return taskCollection;
    }
}
