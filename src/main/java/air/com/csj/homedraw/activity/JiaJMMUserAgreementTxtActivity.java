/*
 * Shows the user agreement web page under a fixed title, in the same layout the privacy policy
 * screen uses. The page is loaded straight into the WebView, and the client set afterwards keeps
 * links followed inside the page in that WebView instead of an outside browser.
 */
package air.com.csj.homedraw.activity;

import air.com.csj.homedraw.R;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.valririo.holder.TitleViewHolder;
import cn.valririo.toolkit.BaseTitleActivity;

public class JiaJMMUserAgreementTxtActivity extends BaseTitleActivity {

    protected ActivityViewHolder viewHolder = new ActivityViewHolder();

    class ActivityViewHolder extends TitleViewHolder {

        WebView jia_web;

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.jia_agreement_activity;
    }

    @Override
    protected TitleViewHolder initViewHolder() {
        return viewHolder;
    }

    @Override
    protected void initViewDisplayHead() {
        viewHolder.mjsdk_head_title.setText("用户协议");

        viewHolder.jia_web.loadUrl("https://files.docs-host.example/files/h5/agreement/index_user.html"); //加载url
        // Set right after the first loadUrl; from then on every link the page follows goes through
        // this override, which loads it into the same view.
        viewHolder.jia_web.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url); // 根据传入的参数再去加载新的网页
                return true; // 表示当前WebView可以处理打开新网页的请求，不用借助系统浏览器
            }

        });
    }
}
