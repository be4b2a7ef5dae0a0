package cn.valririo.toolkit;

import android.app.Activity;
import android.webkit.WebView;

import java.util.Collections;

/**
 * JiaWebViewClient for shop and H5 payment pages: pages are loaded with the Referer the
 * payment pages require.
 */
public class JiaWebViewClient2 extends JiaWebViewClient {
    private final String referer;

    public JiaWebViewClient2(Activity activity, String referer) {
        super(activity);
        this.referer = referer;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (!openOutside(activity, url)) {
            // Loading the page here, rather than returning false, is what lets the Referer header
            // be attached.
            view.loadUrl(url, Collections.singletonMap("Referer", referer));
        }
        // Always true: the page was either loaded above or handed to another app.
        return true;
    }
}
