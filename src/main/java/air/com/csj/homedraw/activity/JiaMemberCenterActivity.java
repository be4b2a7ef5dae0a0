/*
 * Sets the member-center page type before base setup, then loads the URL passed in the launching
 * intent.
 */
package air.com.csj.homedraw.activity;

/**
 * 会员中心
 */
public class JiaMemberCenterActivity extends JiaBaseWebViewActivity {

    @Override
    protected void initViewDisplayHead() {
        pageType = "memberCenter";
        super.initViewDisplayHead();
        String url = getIntent().getStringExtra("url");
        viewHolder.jia_web.loadUrl(url);
    }
}
