package cn.valririo.toolkit;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps web pages inside the WebView and hands other links (tel:, weixin:, ...) to the app
 * that opens them. X5WebView takes it too, through its X5 twin JiaWebViewClient4.
 */
public class JiaWebViewClient extends WebViewClient {
    public final Activity activity;

    public JiaWebViewClient(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return openOutside(activity, url);
    }

    /** The page the web view opened first and the page it shows now, for the JS bridges' token check. */
    private volatile String homeUrl, pageUrl;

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
        return sameOrigin(pageUrl, homeUrl);
    }

    /** True when url is on the scheme, host and port of home, the page a screen opened first. */
    public static boolean sameOrigin(String url, String home) {
        Uri page = Uri.parse(String.valueOf(url)), site = Uri.parse(String.valueOf(home));
        return page.getAuthority() != null && TextUtils.equals(page.getScheme(), site.getScheme())
                && TextUtils.equals(page.getAuthority(), site.getAuthority());
    }

    /** False for a web page (the WebView loads it); otherwise opens it elsewhere and returns true. */
    static boolean openOutside(Activity activity, String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        return true;
    }
}
