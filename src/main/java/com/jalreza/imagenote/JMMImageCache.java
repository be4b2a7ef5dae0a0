/*
 * Keeps decoded bitmaps in one process-wide LRU memory cache keyed by string, and decodes image
 * files down to a requested width. Reads take the read lock and inserts take the write lock. The
 * read inside an insert still works because a ReentrantReadWriteLock lets the thread holding the
 * write lock also take the read lock.
 */
package com.jalreza.imagenote;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class JMMImageCache {
    private static LruCache<String, Bitmap> mMemoryCache;
    private static JMMImageCache mImageCache;
    private ReadWriteLock rwl = new ReentrantReadWriteLock();
    private Lock writeLock = rwl.writeLock();
    private Lock readLock = rwl.readLock();

    private JMMImageCache()
    {
        final long maxMemory = Runtime.getRuntime().maxMemory();
        // sizeOf returns bytes, so the cap is one eighth of the maximum heap in bytes; for
        // example, a 256 MB heap allows 32 MB of bitmaps.
        final int mMaxSize = (int) (maxMemory / 8);
        mMemoryCache = new LruCache<String, Bitmap>(mMaxSize)
        {
            @Override
            protected int sizeOf(String key, Bitmap bitmap)
            {
                return bitmap.getByteCount();
            }
        };
    }

    public static JMMImageCache getInstance() {
        if(mImageCache == null)
            mImageCache = new JMMImageCache();

        return mImageCache;
    }

    public void addBitmapToMemoryCache(String key, Bitmap bitmap) {
        writeLock.lock();
        // An existing entry is kept, not replaced, so the first bitmap stored under a key stays.
        if(getBitmapFromMemoryCache(key) == null)
            mMemoryCache.put(key, bitmap);

        writeLock.unlock();
    }

    public Bitmap getBitmapFromMemoryCache(String key) {
        readLock.lock();
        Bitmap bm = mMemoryCache.get(key);
        readLock.unlock();

        return bm;
    }

    //计算inSampleSize
    public int calculateInSampleSize(BitmapFactory.Options options,
                                     int reqWidth) {
        int width = options.outWidth;

        int inSampleSize = 1;

        if (width > reqWidth) {
            // The factor is rounded, not forced to a power of two: width 1000 with reqWidth 400
            // gives 2.5, which rounds to 3, and a width at or under reqWidth keeps 1, full size.
            inSampleSize = Math.round((float) width / (float) reqWidth);
        }

        return inSampleSize;
    }

    public Bitmap decodeSampledBitmapFromResource(String pathName,
                                                  int reqWidth) {
        // 第一次解析将inJustDecodeBounds设置为true，来获取图片大小
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this pass fills only outWidth and outHeight and loads no
        // pixels, so measuring a large file stays cheap.
        BitmapFactory.decodeFile(pathName, options);
        // 调用上面定义的方法计算inSampleSize值
        options.inSampleSize = calculateInSampleSize(options, reqWidth);
        // 使用获取到的inSampleSize值再次解析图片
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(pathName, options);

        return bitmap;
    }
}
