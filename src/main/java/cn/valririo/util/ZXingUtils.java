/*
 * Turns text into a black-on-white QR code bitmap with the ZXing QR writer, returning null instead
 * of throwing when there is nothing to encode or encoding fails.
 */
package cn.valririo.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * 生成二维码图片
 */
public class ZXingUtils {

    /**
     * @return 二维码图片；内容为空或编码失败时为 null。宽高小于二维码本身时按二维码的最小尺寸生成。
     */
    public static Bitmap createQRImage(String content, int width, int height) {
        if (content == null || content.isEmpty()) {
            return null;
        }
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            // UTF-8 so non-ASCII text such as Chinese is encoded correctly; margin 1 keeps a
            // one-module quiet zone around the code.
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE,
                    Math.max(width, 0), Math.max(height, 0), hints);
            // Size is read from the matrix, not the arguments, since the writer may return a
            // larger matrix than requested.
            int w = matrix.getWidth();
            int h = matrix.getHeight();
            int[] pixels = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    // Row-major fill: pixel (x, y) lands at y * w + x, matching the stride w
                    // passed to setPixels.
                    pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }
}
