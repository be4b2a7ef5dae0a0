/*
 * X5 client that loads each http or https link itself with the given Referer and hands other
 * schemes to openOutside.
 */
package cn.valririo.toolkit;

import android.app.Activity;

import com.tencent.smtt.sdk.WebView;

import java.util.Collections;

/**
 * JiaWebViewClient2 for the X5 WebView: pages are loaded with the given Referer.
 */
public class JiaWebViewClient3 extends JiaWebViewClient4 {
    private final String referer;

    public JiaWebViewClient3(Activity activity, String referer) {
        super(activity);
        this.referer = referer;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (!JiaWebViewClient.openOutside(activity, url)) {
            view.loadUrl(url, Collections.singletonMap("Referer", referer));
        }
        // True either way, so the X5 view never loads the link a second time without the header.
        return true;
    }
}
