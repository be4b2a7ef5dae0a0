/*
 * Web page activity that marks its page type as a launch window and loads the URL passed in the
 * "lau_url" extra.
 */
package air.com.csj.homedraw.activity;

public class JiaLaunchWindowActivity extends JiaBaseWebViewActivity {

    @Override
    protected void initViewDisplayHead() {
        pageType="launchWindow";
        super.initViewDisplayHead();
        String url = getIntent().getStringExtra("lau_url");
        viewHolder.jia_web.loadUrl(url);
    }
}
