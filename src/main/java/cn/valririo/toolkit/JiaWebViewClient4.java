package cn.valririo.toolkit;

import android.app.Activity;
import android.graphics.Bitmap;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * JiaWebViewClient for the X5 WebView.
 */
public class JiaWebViewClient4 extends WebViewClient {
    protected final Activity activity;

    public JiaWebViewClient4(Activity activity) {
        this.activity = activity;
    }

    /** The page the web view opened first and the page it shows now, as in JiaWebViewClient. */
    private volatile String homeUrl, pageUrl;

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return JiaWebViewClient.openOutside(activity, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (homeUrl == null) {
            homeUrl = url;
        }
        pageUrl = url;
    }

    /** True while the page shown is on the scheme, host and port of the page opened first. */
    public boolean onFirstSite() {
        return JiaWebViewClient.sameOrigin(pageUrl, homeUrl);
    }
}
