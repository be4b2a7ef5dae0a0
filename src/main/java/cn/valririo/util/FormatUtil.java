/*
 * Converts images between streams, files, drawables, bitmaps and JPEG bytes, and writes bitmaps to
 * disk. getInstance keeps the first caller's application context. sizeCompres shrinks in two
 * steps, a power-of-two sample while decoding and then an exact scale, while Bitmap2Bytes trades
 * JPEG quality for size.
 */
package cn.valririo.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片格式转换：流、文件、Drawable 与 Bitmap 互转，缩图，存盘
 */
public class FormatUtil {
    private static FormatUtil instance;
    private Context context;

    private FormatUtil(Context context) {
        this.context = context.getApplicationContext();
    }

    public static FormatUtil getInstance(Context context) {
        if (instance == null) {
            instance = new FormatUtil(context);
        }
        return instance;
    }

    /**
     * 解码后关闭流；无法解码时为 null
     */
    public Bitmap InputStream2Bitmap(InputStream inputStream) {
        if (inputStream == null) {
            return null;
        }
        // The finally block closes the stream even when decoding throws, so the caller must not
        // reuse it.
        try {
            return BitmapFactory.decodeStream(inputStream);
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 把图片存到 dirPath/fileName（.png 存 PNG，其余存 JPEG），目录不存在时先建好。
     *
     * @param recycle 存好后回收 bitmap
     * @return 目标文件（bitmap 为空或写入失败时文件可能不存在）
     */
    public File saveImage(Bitmap bitmap, String dirPath, String fileName, boolean recycle) {
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, fileName);
        // A null bitmap still gets its directory created and the target File returned, with
        // nothing written.
        if (bitmap == null) {
            return file;
        }
        // Case-insensitive: photo.PNG saves as PNG, while photo.jpg or photo.webp saves as JPEG.
        Bitmap.CompressFormat format = fileName.toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(format, 100, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Runs whether or not the write succeeded, so with recycle true the bitmap is unusable
        // afterwards.
        if (recycle) {
            bitmap.recycle();
        }
        return file;
    }

    /**
     * 读入图片并按比例缩到 maxWidth x maxHeight 以内；读不出时为 null
     */
    public Bitmap sizeCompres(String path, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // An unreadable or missing file leaves non-positive dimensions, so the method returns
        // null.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        // Doubles the sample while both halved sides still reach the limits; maxWidth and
        // maxHeight must be positive. Example: 4000x3000 with limits 1000x1000 stops at sample 2,
        // decoding about 2000x1500.
        while (options.outWidth / (sample * 2) >= maxWidth && options.outHeight / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        // Continuing the example, scale is min(0.5, 0.67) = 0.5, giving 1000x750; a smaller image
        // comes back unscaled, never enlarged.
        float scale = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
        if (scale >= 1f) {
            return bitmap;
        }
        int w = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int h = Math.max(1, Math.round(bitmap.getHeight() * scale));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, w, h, true);
        // createScaledBitmap may hand back the same bitmap; recycling it then would destroy the
        // result.
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }

    public Bitmap fileToBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }

    public Bitmap drawable2Bitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            // Returns the drawable's own bitmap, not a copy, so recycling it also breaks the
            // drawable.
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without an intrinsic size report -1; the minimum of 1 gives a 1x1 bitmap.
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * JPEG 编码，逐步降低质量直到不超过 maxBytes 字节（质量最低降到 10）
     */
    public byte[] Bitmap2Bytes(Bitmap bitmap, int maxBytes) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Tries quality 100, 90, and so on down to 10, at most ten encodings; the result can still
        // exceed maxBytes at 10.
        while (out.size() > maxBytes && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return out.toByteArray();
    }
}
