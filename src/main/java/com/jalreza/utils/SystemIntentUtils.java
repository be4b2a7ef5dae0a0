/*
 * Launches the system camera, gallery picker and crop screens, and the app's photo grid, each with
 * a request code for the caller's onActivityResult: 1 for camera, 2 for gallery, 3 for crop or
 * uncropped camera, and 4 for the grid. Camera and crop hand the system a target through static
 * outputUri fields, and toCropPhoto sets that URI itself before it launches. Downloading starts in
 * loadImage, which stores its arguments in instance fields, then runs loadImagePostWithParam,
 * downloadImage, downloadUrl and the GET or POST fetcher. The file save, the memory cache and the
 * SDK notice all follow from there.
 */
package com.jalreza.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import cn.jalreza.lib.MJReqBean;
import cn.jalreza.lib.MJSdk;

import com.jalreza.bean.PhotoType;
import com.jalreza.imagenote.JMMImageCache;
import com.jalreza.imagenote.JMMPhotoGridActivity;
import com.jalreza.imagenote.JMMPhotoManager;

import java.io.File;
import java.io.IOException;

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

public class SystemIntentUtils {

    private static SystemIntentUtils instance;

    /**
     * This creates the single instance on first use. The download fields below live on it, so each
     * loadImage call replaces the previous call's values.
     */
    public static SystemIntentUtils getInstance() {
        if (instance == null) {
            instance = new SystemIntentUtils();
        }
        return instance;
    }

    public void toCamera(Activity activity) {
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, JMMPhotoManager.outputUri);
            // Request code 1 is used here. The photo is written to outputUri instead of coming
            // back as data, and a SecurityException means nothing starts and no result ever
            // arrives.
            activity.startActivityForResult(intent, 1);
        } catch (SecurityException e) {
            // Nothing to do
        }
    }

    public void toCameraNoCrop(Activity activity) {
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, PhotoManager.outputUri);
            // This shares request code 3 with toCropPhoto, so the caller's result handling treats
            // an uncropped capture like a finished crop.
            activity.startActivityForResult(intent, 3);
        } catch (SecurityException e) {
            // Nothing to do
        }
    }

    public void toPhotoAlbum(Activity activity) {
        try {
            Intent intent = new Intent(Intent.ACTION_PICK, null);
            intent.setDataAndType(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            // Request code 2 is used here, and the picked image's URI comes back as the data of
            // the result Intent.
            activity.startActivityForResult(intent,
                    2);
        } catch (SecurityException e) {
            // Nothing to do
        }
    }

    public void toCropPhoto(Activity activity, Uri uri, String sourcePath, PhotoType photoType) {
        try {
            // From API 29 the output target is a URI that CommonUtil.createImageUri builds from
            // the Pictures directory, the app's path and a directory name chosen by photoType.
            // Older releases write straight to sourcePath through a file URI.
            if (android.os.Build.VERSION.SDK_INT >= 29)
            {
                String externalPath = Environment.DIRECTORY_PICTURES + JMMPhotoManager.externalPath + JMMPhotoManager.generateDirName(photoType);
                Log.d("imgnote", "dirName:" + externalPath);
                JMMPhotoManager.outputUri = CommonUtil.createImageUri(activity, externalPath);
            }
            else if (android.os.Build.VERSION.SDK_INT >= 24)
            {
                JMMPhotoManager.outputUri = Uri.fromFile(new File(sourcePath));
            }
            else
            {
                JMMPhotoManager.outputUri = Uri.fromFile(new File(sourcePath));
            }
            // The extras ask for a square 1:1 crop scaled to 500 by 500 and saved as PNG. Because
            // return-data is false, the image goes to outputUri rather than into the result
            // Intent.
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
            intent.putExtra("noFaceDetection", true);// no face detection
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 500);
            intent.putExtra("outputY", 500);
            intent.putExtra("return-data", false);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, JMMPhotoManager.outputUri);
            // This uses request code 3, the same as toCameraNoCrop, and the cropped file is found
            // at the outputUri set above.
            activity.startActivityForResult(intent, 3);
        } catch (SecurityException e) {
            // Nothing to do
        }
    }

    public void toOpenPhotoList(Activity activity, String houseId, String idType,
                                String elementIdentifer) {
        Intent intent = new Intent(activity, JMMPhotoGridActivity.class);
        intent.putExtra("house_id", houseId);
        intent.putExtra("element_identifer", elementIdentifer);
        intent.putExtra("idType", idType);
        // Request code 4 is used here. It is shared with toOpenPhotoList2, which differs only by
        // adding a photoType extra.
        activity.startActivityForResult(intent, 4);
    }

    public void toOpenPhotoList2(Activity activity, String houseId, String idType,
                                 String elementIdentifer, String photoType) {
        Intent intent = new Intent(activity, JMMPhotoGridActivity.class);
        intent.putExtra("house_id", houseId);
        intent.putExtra("element_identifer", elementIdentifer);
        intent.putExtra("idType", idType);
        intent.putExtra("photoType", photoType);
        activity.startActivityForResult(intent, 4);
    }

    /**
     * These fields carry loadImage's arguments into loadImagePostWithParam, which takes no
     * parameters for them.
     */
    private String identifier = "";
    private String url = "";
    private String catchePath = "";
    private String photoId = "";

    /**
     * 下载图片
     *
     * @param identifier
     *            调接口时传递的参数
     * @param photoId
     *            内存缓存的键
     * @param url
     *            下载地址
     * @param catchePath
     *            缓存路径
     */
    public void loadImage(String identifier, String photoId, String url, String catchePath) {
        this.identifier = identifier;
        this.url = url;
        this.catchePath = catchePath;
        this.photoId = photoId;
        // 创建保存照片的文件路径
        String str = CommonUtil.getFilePath(catchePath);
        File dir = new File(str);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The choices are fixed: scale to 300, fetch by GET (usePost is false) and notify the SDK.
        // The returned bitmap is dropped, so results reach others only through the file, the
        // memory cache and the SDK notice.
        loadImagePostWithParam(300, false, true);
    }

    /**
     * 自定义下载方法
     *
     * @return 下载的图片，失败时为null
     */
    private Bitmap loadImagePostWithParam(int scaleSize, boolean usePost, boolean save) {

        // A failed fetch or decode returns null here. In that case nothing is saved or cached and
        // the SDK is not notified.
        Bitmap bitmap = downloadImage(url, usePost);
        if (null == bitmap) {
            return null;
        } else {

            try {
                // 缓存到文件
                CommonUtil.saveFile(null, bitmap, catchePath);

                Bitmap imgBitmap = bitmap;
                // 缩小尺寸
                if (scaleSize > 0) {
                    // With scaleSize 300, the memory cache under photoId receives this downsampled
                    // copy, while the caller gets the full bitmap.
                    imgBitmap = JMMImageCache.getInstance().decodeSampledBitmapFromResource(catchePath, scaleSize);
                }

                // 缓存到内存
                JMMImageCache.getInstance().addBitmapToMemoryCache(photoId, imgBitmap);

                if (save) {
                    // 通知SDK下载完成
                    MJReqBean.SdkImageLoadFinished bean = new MJReqBean.SdkImageLoadFinished();
                    bean.identifier = identifier;
                    bean.state = true;
                    bean.url = url;
                    bean.catchePath = catchePath;
                    String strparam = bean.getString();
                    MJSdk.getInstance().Execute(strparam);
                }
            } catch (IOException e) {
                // If saving throws IOException, the scaling, the memory cache and the SDK notice
                // are all skipped, but the downloaded bitmap is still returned.
                e.printStackTrace();
            }

            return bitmap;
        }

    }

    /**
     * 下载数据
     *
     * @param urlString
     * @return
     */
    private byte[] downloadUrl(String urlString, boolean usePost) {

        // usePost picks between a POST through Apache HttpClient and a GET through
        // CommonUtil.getImage. Both return null on failure.
        if (usePost) {
            return postDownloadUrl(urlString);
        } else {
            return getDownloadUrl(urlString);
        }
    }

    private byte[] postDownloadUrl(String urlString) {

        // A new client is made for each call. The finally block shuts down its connection manager
        // on every path, including errors.
        HttpClient httpClient = new DefaultHttpClient();
        httpClient.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);
        HttpPost httpPost = new HttpPost(urlString);
        try {
            HttpResponse response = httpClient.execute(httpPost);
            int statuCode = response.getStatusLine().getStatusCode();
            // A status other than 200 falls through to the final null, the same result as an
            // exception.
            if (statuCode == HttpStatus.SC_OK) {
                byte[] bti = EntityUtils.toByteArray(response.getEntity());
                return bti;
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

    private byte[] getDownloadUrl(String urlString) {

        try {
            // Any exception from the GET fetch is printed and turned into null, which
            // downloadImage treats as no data.
            byte[] b = CommonUtil.getImage(urlString);
            return b;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 下载图片
     *
     * @param urlString
     * @return
     */
    private Bitmap downloadImage(String urlString, boolean usePost) {

        Bitmap imgBitmap = null;
        byte[] array = downloadUrl(urlString, usePost);

        if (array != null) {
            try {

                // BitmapFactory returns null for bytes it cannot decode, and
                // loadImagePostWithParam treats that null as a failed download.
                imgBitmap = BitmapFactory.decodeByteArray(array, 0, array.length);

            } catch (OutOfMemoryError ex) {
                // 内存不足时使用采样率进行压缩处理
                BitmapFactory.Options opt = new BitmapFactory.Options();
                // The first pass fills opt with only the width and height and allocates no pixels.
                // From those, calculateInSampleSize picks a sample size for a 512 target, which
                // shrinks the second, real decode.
                opt.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(array, 0, array.length, opt);

                // 设置压缩的采样率
                opt.inSampleSize = JMMImageCache.getInstance().calculateInSampleSize(opt, 512);
                opt.inJustDecodeBounds = false;
                imgBitmap = BitmapFactory.decodeByteArray(array, 0, array.length, opt);

            }
        }
        return imgBitmap;
    }
}
