package cn.valririo.toolkit;

import android.app.Activity;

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

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Same rule as JiaWebViewClient: http(s) stays in the view, other schemes open elsewhere.
        return JiaWebViewClient.openOutside(activity, url);
    }
}
