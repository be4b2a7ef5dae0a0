/*
 * Web view screen with page type "marketingGuest" that loads a fixed article page and turns the
 * right title text into a share button while an article can be shared. Sharing uses the inherited
 * img value: with no image it shares without a bitmap, otherwise it uses a cached thumbnail or
 * downloads one first.
 */
package air.com.csj.homedraw.activity;

import air.com.csj.homedraw.MyApplication;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.valririo.util.AppUtil;

import com.jalreza.utils.CommonUtil;
import com.jalreza.utils.MJSdkImageDownLoader;

import java.io.File;

/**
 *获客大神
 */
public class JiaMarketingGuestActivity extends JiaBaseWebViewActivity {
    @Override
    protected void initViewDisplayHead() {
        // Assigned before the base head setup runs.
        pageType = "marketingGuest";
        viewHolder.mjsdk_nav_right_txt.setVisibility(View.VISIBLE);
        // Starts empty; shareArticleStart and shareArticleEnd set and clear the text, so the
        // button shows only while an article can be shared.
        viewHolder.mjsdk_nav_right_txt.setText("");
        viewHolder.mjsdk_nav_right_txt.setOnClickListener(v->shareArticleDone());
        super.initViewDisplayHead();
        String url = "https://files.marketing.example/files/h5/artical/index.html";
        viewHolder.jia_web.loadUrl(url);
    }

    @Override
    protected void changeColor(Bundle bundle){
        super.changeColor(bundle);
        // The page's text color from the bundle is also applied to the share text.
        int jm_txt_color = bundle.getInt("txt_color_int");
        viewHolder.mjsdk_nav_right_txt.setTextColor(jm_txt_color);
    }

    @Override
    protected void shareArticleStart() {
        viewHolder.mjsdk_nav_right_txt.setText("分享");
    }
    @Override
    protected void shareArticleEnd(){
        viewHolder.mjsdk_nav_right_txt.setText("");
    }
    public void shareArticleDone() {
        if(TextUtils.isEmpty(img)){
            sharedWx(null);
        }else{
            String thumbDirPath = AppUtil.getStorageRootPath()+"/jmm/cache";
            // The name is the hex of the URL's hashCode; for example, a hashCode of 255 gives
            // "shareArticleThumbff".
            String thumbName = "shareArticleThumb" + Integer.toHexString(img.hashCode());
            String thumbPath = thumbDirPath + "/" + thumbName;
            File file = new File(thumbDirPath);
            // Creates the cache directory before checking for or downloading the file.
            if(!file.exists()){
                file.mkdirs();
            }
            // A cached thumbnail is reused only for the same image URL, because the file name is
            // derived from it.
            if(CommonUtil.isFileExists(file, thumbName)){
                sharedWx(CommonUtil.getBitmapFromPath(thumbPath));
            }else{
                MJSdkImageDownLoader mJSdkImageDownLoader = new MJSdkImageDownLoader(MyApplication.mActivity, thumbDirPath);
                // On a cache miss, the image is downloaded to the per-image path and shared from the
                // callback, so sharing happens later rather than at once.
                mJSdkImageDownLoader.loadImage(0, img, thumbPath, thumbName, 200, new MJSdkImageDownLoader.AsyncImageLoaderListener() {
                    @Override
                    public void onImageLoader(int imageViewId, Bitmap bitmap) {
                        sharedWx(bitmap);
                    }
                });
            }
        }

    }

}
