/*
 * Loads images into views with Glide on the application context, through a lazily created single
 * instance. The two- and three-argument forms delegate to GlideUtil with placeholder 0 or resId;
 * the five-argument form builds the Glide request itself so callers can turn disk and memory
 * caching off.
 */
package cn.valririo.common;

import android.content.Context;
import android.widget.ImageView;

import cn.valririo.common.manager.AppManager;
import cn.valririo.util.GlideUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * Image loading through Glide (GlideUtil).
 */
public class ImageLoaderUtil {
    private static ImageLoaderUtil instance;

    public static ImageLoaderUtil getInstance() {
        if (instance == null) {
            instance = new ImageLoaderUtil();
        }
        return instance;
    }

    /**
     * Uses the application rather than an activity, so requests are not tied to one screen's
     * lifecycle.
     */
    private Context context() {
        return AppManager.getApplication();
    }

    public void showImage(String url, ImageView imageView) {
        GlideUtil.getInstance(context()).displayImage(url, imageView, 0);
    }

    public void showImageWithDefault(String url, ImageView imageView, int resId) {
        GlideUtil.getInstance(context()).displayImage(url, imageView, resId);
    }

    public void showImageWithDefault(String url, ImageView imageView, int resId, boolean cacheOnDisk, boolean cacheInMemory) {
        // resId serves as both placeholder and error image; dontAnimate shows the result without a
        // fade.
        Glide.with(context()).load(url)
                .apply(new RequestOptions().placeholder(resId).error(resId)
                        .diskCacheStrategy(cacheOnDisk ? DiskCacheStrategy.ALL : DiskCacheStrategy.NONE)
                        .skipMemoryCache(!cacheInMemory))
                .dontAnimate().into(imageView);
    }

    public void clearMemory() {
        GlideUtil.getInstance(context()).clearMemory();
    }

    /** Must run off the main thread. */
    public void clearDiskCache() {
        Glide.get(context()).clearDiskCache();
    }
}
