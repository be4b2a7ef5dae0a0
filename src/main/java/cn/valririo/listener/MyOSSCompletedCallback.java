/*
 * Callback for an OSS object download that decodes the returned stream into a bitmap and sets it
 * on one ImageView. A bitmap that fails to decode leaves the view as it was, and a failed download
 * is only logged with the object key.
 */
package cn.valririo.listener;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import cn.valririo.common.LogUtil;
import cn.valririo.util.FormatUtil;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;

/**
 * 从 OSS 下载的图片解码后显示到 imageView 上。OSS 回调在后台线程，图片经 imageView.post 回到主线程。
 */
public class MyOSSCompletedCallback implements OSSCompletedCallback<GetObjectRequest, GetObjectResult> {

    private Context context;
    private ImageView imageView;

    public MyOSSCompletedCallback(Context context, ImageView imageView) {
        this.context = context;
        this.imageView = imageView;
    }

    @Override
    public void onSuccess(GetObjectRequest request, GetObjectResult result) {
        // Decoding runs on the callback's thread, so the main thread only receives the finished
        // bitmap.
        final Bitmap bitmap = FormatUtil.getInstance(context).InputStream2Bitmap(result.getObjectContent());
        if (bitmap == null) {
            return;
        }
        imageView.post(new Runnable() {
            @Override
            public void run() {
                imageView.setImageBitmap(bitmap);
            }
        });
    }

    @Override
    public void onFailure(GetObjectRequest request, ClientException clientException, ServiceException serviceException) {
        // Either exception may be null, and each absent message contributes an empty string to the
        // log line.
        LogUtil.trace("oss get " + request.getObjectKey() + " failed: "
                + (clientException != null ? clientException.getMessage() : "")
                + (serviceException != null ? serviceException.getRawMessage() : ""));
    }
}
