/*
 * Shows a title bar with a visible back button and a WebView that loads a download page bundled
 * with the app, using the project's JiaWebViewClient to handle page navigation.
 */
package air.com.csj.homedraw.activity;

import air.com.csj.homedraw.R;

import android.view.View;
import android.webkit.WebView;

import cn.valririo.holder.TitleViewHolder;
import cn.valririo.toolkit.BaseTitleActivity;
import cn.valririo.toolkit.JiaWebViewClient;

/**
 * 下载页面
 */
public class JiaDownloadActivity extends BaseTitleActivity{


    private ActivityViewHolder viewHolder = new ActivityViewHolder();
    @Override
    protected TitleViewHolder initViewHolder() {
        return viewHolder;
    }

    class ActivityViewHolder extends TitleViewHolder {
        WebView jia_web;
    }

    @Override
    protected void initViewDisplayHead() {
        viewHolder.mjsdk_head_title.setText("文件下载");
        viewHolder.mjsdk_nav_left.setVisibility(View.VISIBLE);
        viewHolder.jia_web.setWebViewClient(new JiaWebViewClient(activity));
        viewHolder.jia_web.loadUrl("file:///android_asset/cad/downloads.html");
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.jia_download_activity;
    }
}
