package air.com.csj.homedraw;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * 进程内的共享数据：用户头像图片
 */
public class MyDataCenter {
    private static MyDataCenter instance;
    private Bitmap headerBitmap;

    /**
     * Synchronized: the header image is written by the loader thread and read from the UI thread.
     */
    public static synchronized MyDataCenter getInstance() {
        if (instance == null) {
            instance = new MyDataCenter();
        }
        return instance;
    }

    public synchronized void SetHeaderBitmap(Bitmap bitmap) {
        headerBitmap = bitmap;
    }

    public synchronized Bitmap GetHeaderImg() {
        return headerBitmap;
    }

    /**
     * 缩放到 newWidth x newHeight（不保持比例）
     */
    public Bitmap zoomImage(Bitmap bitmap, double newWidth, double newHeight) {
        Matrix matrix = new Matrix();
        // Separate factors per axis: 200x100 scaled to 100x100 gives 0.5 and 1.0.
        matrix.postScale((float) (newWidth / bitmap.getWidth()), (float) (newHeight / bitmap.getHeight()));
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
