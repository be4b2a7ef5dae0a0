/*
 * Hosts a WebView whose page and title depend on the "int_extra" value. The download page loads a
 * bundled asset file, and the banner page loads a URL passed in "string_extra". The share value
 * and unknown values load nothing and leave the title as it is. Links go through JiaWebViewClient,
 * with an empty WebChromeClient attached.
 */
package air.com.csj.homedraw.activity;

import air.com.csj.homedraw.R;

import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import cn.valririo.holder.TitleViewHolder;
import cn.valririo.toolkit.BaseTitleActivity;
import cn.valririo.toolkit.JiaWebViewClient;

public class JiaNormalWebActivity extends BaseTitleActivity {

    /**
     * Replaced from the intent in initViewDisplayHead; the field initializer only applies before
     * that runs.
     */
    private int mPageType = PAGE_DOWNLOAD;
    private ActivityViewHolder viewHolder = new ActivityViewHolder();
    public static final int PAGE_DOWNLOAD = 0;
    public static final int PAGE_BANNER = 1; //推广Banner页
    public static final int PAGE_SHARE = 2; //推广分享页


    @Override
    protected TitleViewHolder initViewHolder() {
        return viewHolder;
    }

    @Override
    protected void initViewDisplayHead() {
        viewHolder.mjsdk_nav_left.setVisibility(View.VISIBLE);
        // webview
        viewHolder.jia_web.setWebChromeClient(new WebChromeClient() {
        });
        viewHolder.jia_web.setWebViewClient(new JiaWebViewClient(activity));

        // 获取意图
        Intent intent = getIntent();
        // A missing extra falls back to the download page.
        mPageType = intent.getIntExtra("int_extra", PAGE_DOWNLOAD);

        switch (mPageType) {
            case PAGE_DOWNLOAD: //文件下载页
                viewHolder.mjsdk_head_title.setText("文件下载");
                String url = "file:///android_asset/cad/downloads.html";
                viewHolder.jia_web.loadUrl(url);
                break;
            case PAGE_BANNER: //推广Banner页
                viewHolder.mjsdk_head_title.setText("推广信息");
                // The URL is taken as given from the intent, with no check before loading.
                String bannerUrl = getIntent().getStringExtra("string_extra");
                viewHolder.jia_web.loadUrl(bannerUrl);
                break;

            // The share type has no page yet, so the WebView stays empty and the title keeps its
            // layout default.
            case PAGE_SHARE: //推广分享页
                break;

            default:
                break;
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.jia_download_activity;
    }


    class ActivityViewHolder extends TitleViewHolder {
        WebView jia_web;
    }

}
