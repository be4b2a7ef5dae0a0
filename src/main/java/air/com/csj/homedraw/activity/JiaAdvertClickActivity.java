/*
 * Shows a titled screen that loads a web address, taken from the launching intent's advert_url
 * extra, into an embedded web view. The overridden hooks supply the view holder and layout, and
 * initViewDisplayHead sets up the title bar, installs the web clients and then loads the page.
 */
package air.com.csj.homedraw.activity;

import air.com.csj.homedraw.R;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import cn.valririo.holder.TitleViewHolder;
import cn.valririo.toolkit.BaseTitleActivity;
import cn.valririo.toolkit.JiaWebViewClient;

public class JiaAdvertClickActivity extends BaseTitleActivity {
    private ActivityViewHolder viewHolder = new ActivityViewHolder();
    private final static int EVENT_UPLOAD_RET = 0;

    @Override
    protected TitleViewHolder initViewHolder() {
        return viewHolder;
    }

    @Override
    protected void initViewDisplayHead() {
        viewHolder.mjsdk_nav_left.setVisibility(View.VISIBLE);
        viewHolder.mjsdk_head_title.setText("广告");
        viewHolder.mjsdk_nav_right.setVisibility(View.INVISIBLE);

        // Clients are installed before loadUrl so that the first page load is already handled by
        // them.
        initWebSetting();
        String url = getIntent().getStringExtra("advert_url");
        viewHolder.jia_web.loadUrl(url);
    }

    private void initWebSetting() {
        viewHolder.jia_web.setWebChromeClient(new WebChromeClient());
        viewHolder.jia_web.setWebViewClient(new JiaWebViewClient(activity));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.jia_download_activity;
    }

    class ActivityViewHolder extends TitleViewHolder {
        WebView jia_web;
    }

}
