/*
 * Loads images with Glide, either into ImageViews with a per-call placeholder and error image, or
 * as a downloaded file. It also supplies a circle-crop transform for avatars. Each instance keeps
 * only the application context, whether it is built directly or through getInstance. Most display
 * methods funnel into displayImage(String, ImageView, int), and the ImageLoader override forwards
 * there too, ignoring the Context it receives.
 */
package cn.valririo.util;

import air.com.csj.homedraw.R;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestOptions;
import com.jaiky.imagespickers.ImageLoader;

import java.io.File;
import java.security.MessageDigest;
import java.util.concurrent.ExecutionException;

/**
 * 从网络获取或者读取图片保存之SD卡中
 * 以及 清除内存缓存图片,到本地的缓存图片
 */

public class GlideUtil implements ImageLoader {
    private Context context;

    public GlideUtil(Context context) {
        // Keeping the application context means no Activity is retained. It also means Glide ties
        // these requests to the application's lifecycle rather than to a screen's.
        this.context = context.getApplicationContext();
    }

    private static GlideUtil mInstance = null;

    /**
     * The context passed on the first call fixes the shared instance, and contexts passed on later
     * calls are ignored.
     */
    public static GlideUtil getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new GlideUtil(context);
        }
        return mInstance;
    }

    /**
     * submit() followed by get() blocks until the file is ready, and Glide requires that wait to
     * happen off the main thread. It returns null when loading fails or the wait is interrupted.
     */
    public File downloadImage(String imageUrl) {
        FutureTarget<File> future = Glide.with(context).asFile().load(imageUrl).submit();
        try {
            return future.get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The border width is 0, but a border paint is still created, and Android draws a stroke of
     * width 0 as a one-pixel hairline. DiskCacheStrategy.ALL keeps both the source and the cropped
     * result on disk.
     */
    public void displayHead(String imageUrl, ImageView iv) {
        Glide.with(context)
                .load(imageUrl)
                .apply(new RequestOptions()
                .placeholder(R.mipmap.ic_default_avatar)
                .error(R.mipmap.ic_default_avatar)
                .transform(new GlideCircleTransform(context, 0, context.getResources().getColor(R.color.white))).diskCacheStrategy(DiskCacheStrategy.ALL)).dontAnimate().into(iv);
    }

    public void displayHouse(String imageUrl, ImageView iv) {
        // Shares its placeholder with displayAddHouse and the ImageLoader path; only
        // displayHKHouse uses a different one.
        displayImage(imageUrl, iv, R.drawable.global_img_default);
    }

    public void displayHKHouse(String imageUrl, ImageView iv) {
        displayImage(imageUrl, iv, R.mipmap.img_hk_house_default);
    }

    public void displayAddHouse(String imageUrl, ImageView iv) {
        displayImage(imageUrl, iv, R.drawable.global_img_default);
    }

    public void clearMemory() {
        Glide.get(context).clearMemory();
    }

    @Override
    public void displayImage(Context context, String path, ImageView imageView) {
        displayImage(path, imageView, R.drawable.global_img_default);
    }

    static class GlideCircleTransform extends BitmapTransformation {
        private Paint mBorderPaint;
        private float mBorderWidth;

        /**
         * Leaves mBorderPaint null and mBorderWidth 0, so circleCrop draws no ring.
         */
        public GlideCircleTransform(Context context) {
        }

        public GlideCircleTransform(Context context, int borderWidth, int borderColor) {
            // Converts the width from dp to pixels using the system display density. For example,
            // width 2 at density 3.0 gives 6 px.
            mBorderWidth = Resources.getSystem().getDisplayMetrics().density * borderWidth;

            mBorderPaint = new Paint();
            mBorderPaint.setDither(true);
            mBorderPaint.setAntiAlias(true);
            mBorderPaint.setColor(borderColor);
            mBorderPaint.setStyle(Paint.Style.STROKE);
            mBorderPaint.setStrokeWidth(mBorderWidth);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            return circleCrop(pool, toTransform);
        }

        @Override
        public void updateDiskCacheKey(MessageDigest md) {

        }

        private Bitmap circleCrop(BitmapPool pool, Bitmap source) {
            if (source == null) return null;

            // Trims half the border width from the shorter side. For example, a 200x300 source
            // with a 6 px border gives 200 - 3 = 197, so x = 1 and y = 51, which centres the
            // square.
            int diameter = (int) (Math.min(source.getWidth(), source.getHeight()) - (mBorderWidth / 2));
            int x = (source.getWidth() - diameter) / 2;
            int y = (source.getHeight() - diameter) / 2;

            Bitmap squared = Bitmap.createBitmap(source, x, y, diameter, diameter);

            // ARGB_8888 keeps an alpha channel, and Glide's pool returns a cleared bitmap, so
            // everything outside the drawn circle stays transparent.
            Bitmap result = pool.get(diameter, diameter, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(diameter, diameter, Bitmap.Config.ARGB_8888);
            }

            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            // The shader image and the canvas have the same size, so CLAMP maps the square
            // one-to-one and never repeats an edge.
            paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            float r = diameter / 2f;
            canvas.drawCircle(r, r, r, paint);

            if (mBorderPaint != null) {
                // A stroke is centred on its path, so insetting by half the width keeps the ring
                // inside the bitmap. With r = 98.5 and a 6 px border, the radius is 95.5 and the
                // outer edge lands at 98.5.
                float borderRadius = r - mBorderWidth / 2;
                canvas.drawCircle(r, r, borderRadius, mBorderPaint);
            }
            return result;
        }

    }

    /**
     * override(300, 150) fixes the decoded size whatever the view's size, and the same resource
     * serves as both placeholder and error image.
     */
    public void displayImage(byte[] path, ImageView imageView, int placepicId) {
        Glide.with(context)
                .load(path)
                .override(300, 150)
                .apply(new RequestOptions().placeholder(placepicId).error(placepicId)).dontAnimate().into(imageView);
    }

    public void displayImage(String path, ImageView imageView) {
        // Uses empty_img as its default, which differs from the ImageLoader path's
        // global_img_default.
        displayImage(path, imageView, R.drawable.empty_img);
    }

    public void displayImage(String path, ImageView imageView, int placepicId) {
        // Android never assigns resource id 0, so 0 here means "no placeholder" and the request is
        // built without one.
        if (placepicId != 0) {
            Glide.with(context)
                    .load(path)
                    .apply(new RequestOptions().placeholder(placepicId).error(placepicId))
                    .dontAnimate().into(imageView);
        } else {
            Glide.with(context)
                    .load(path).dontAnimate().into(imageView);
        }
    }
}
