/*
 * Shows a remote template page in a WebView and lets that page drive the host's title bar through
 * a JavaScript bridge named mjCADTemplate. The page sends JSON commands to JsCallback_onJSMsg.
 * "req_token" returns the base URL and package name, plus the account token when
 * JiaWebViewClient.sameOrigin accepts pageUrl against homeUrl. "curr_page" stores the page number
 * and posts a message to mHandler, which updates the title through the ActivityHolder. The
 * WebViewClient fills homeUrl and pageUrl, and setActivityHolder must be called before the page
 * reports a page number, since the handler uses the holder without a null check.
 */
package air.com.csj.homedraw.activity;

import air.com.csj.homedraw.R;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import cn.valririo.common.GPActionCode;
import cn.valririo.common.Utils;
import cn.valririo.common.manager.AccountManager;
import cn.valririo.toolkit.BaseTitleActivity;
import cn.valririo.toolkit.JiaWebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

public class JiaCADTemplateView extends LinearLayout {

    private LinearLayout layout;
    private WebView jia_cad_web;
    BaseTitleActivity mActivity;
    private final int GOTO_PAGE_1 = 1;
    private final int GOTO_PAGE_2 = 2;

    private JiaHomeActivityOld.ActivityHolder mActivityHolder;
    private int mCurrPage = 1;

    public JiaCADTemplateView(Context context, BaseTitleActivity activity) {
        super(context);
        mActivity = activity;
        // Inflating with a null root drops the layout params of the XML root, so the view is added
        // with explicit MATCH_PARENT params instead.
        layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.jia_cad_template_view, null);
        this.addView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        jia_cad_web = (WebView) layout.findViewById(R.id.jia_cad_web);
        // mJSObject is already set here: field initializers run before the constructor body, even
        // though the field is declared further down. Registering before loadUrl makes the bridge
        // visible to the first page.
        jia_cad_web.addJavascriptInterface(mJSObject, "mjCADTemplate");
        jia_cad_web.setWebChromeClient(new WebChromeClient());
        WebSettings settings = jia_cad_web.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);

        jia_cad_web.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Only the first onPageStarted sets homeUrl; each later navigation changes just
                // pageUrl, so the token check always compares against the first page opened.
                if (homeUrl == null) {
                    homeUrl = url;
                }
                pageUrl = url;
            }
        });

        jia_cad_web.loadUrl("https://files.cad-host.example/files/test/cms/h5/");
    }

    /** The page the screen opened first and the page it shows now: the bridge hands the token only to the first one's site. */
    private volatile String homeUrl, pageUrl;

    public void setActivityHolder(JiaHomeActivityOld.ActivityHolder holder) {
        mActivityHolder = holder;
    }

    private JavaScriptObject mJSObject = new JavaScriptObject();

    /**
     * A Handler built without a Looper binds to the thread that builds the view (the UI thread).
     * Bridge calls arrive on a WebView background thread, so title changes are posted here rather
     * than made directly.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only page numbers 1 and 2 produce messages, and any other what value is ignored.
            switch (msg.what) {
                case GOTO_PAGE_1:
                    mActivityHolder.setTitleLabel("订制图纸模板");
                    mActivityHolder.setTitleRightVisiable(false);
                    break;
                case GOTO_PAGE_2:
                    mActivityHolder.setTitleLabel("预览");
                    mActivityHolder.setTitleRightVisiable(true);
                    mActivityHolder.setTitleRight("完成");
                    break;
            }

        }
    };

    private class JavaScriptObject {

        /**
         * The reply is always a JSON string with errorCode 0, even when msg is not valid JSON,
         * because the JSONException is caught and the object built so far is returned. Example:
         * {"cmd":"curr_page","pageNum":2} sets mCurrPage to 2, posts GOTO_PAGE_2 and returns
         * {"errorCode":0}.
         */
        @JavascriptInterface
        public String JsCallback_onJSMsg(String msg) {
            System.out.printf("JsCallback_onJSMsg, msg:%s \n", msg);

            JSONObject json = new JSONObject();
            try {
                json.put("errorCode", 0);
                JSONObject obj = new JSONObject(msg);
                // optString gives "" when cmd is missing, so the equals calls below cannot throw
                // and simply match nothing.
                String cmd = obj.optString("cmd");
                if (cmd.equals("req_token")) {
                    if (JiaWebViewClient.sameOrigin(pageUrl, homeUrl)) {
                        json.put("token", AccountManager.getInstance().getToken());
                    }
                    json.put("baseUrl", GPActionCode.IP);
                    json.put("identifier", Utils.getPackageName());
                } else if (cmd.equals("curr_page")) { // 当前页码
                    // optInt yields 0 when pageNum is absent, which matches neither branch, so no
                    // message is posted.
                    mCurrPage = obj.optInt("pageNum");
                    if (mCurrPage == 1) {
                        mHandler.sendEmptyMessage(GOTO_PAGE_1);
                    } else if (mCurrPage == 2) {
                        mHandler.sendEmptyMessage(GOTO_PAGE_2);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return json.toString();
        }
    }
}
