/*
 * A WebView on the X5 library whose constructors turn on JavaScript, script-opened windows, DOM
 * storage, file access and wide-viewport layout, and which swaps a platform JiaWebViewClient for
 * its X5 counterpart.
 */
package cn.valririo.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import cn.valririo.toolkit.JiaWebViewClient;
import cn.valririo.toolkit.JiaWebViewClient4;

/**
 * 腾讯 X5 内核 WebView，默认打开 JavaScript 与 DOM 存储，供 H5 页面及其 JS 桥使用。
 */
public class X5WebView extends WebView {

    public X5WebView(Context context) {
        super(context);
        initWebViewSettings();
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebViewSettings();
    }

    /** 交给的若是 Android 版 JiaWebViewClient: 换成同样处理的 X5 版 */
    public void setWebViewClient(JiaWebViewClient client) {
        // Only the activity of the handed platform client is reused; that client is not attached
        // here, so this view's page loads never reach its onFirstSite.
        setWebViewClient(new JiaWebViewClient4(client.activity));
    }

    private void initWebViewSettings() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }
}
