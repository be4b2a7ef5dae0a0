/*
 * Shows a web page whose address comes from the "sos_url" intent extra, using the base web view
 * screen.
 */
package air.com.csj.homedraw.activity;

public class JiaSosHelpActivity extends JiaBaseWebViewActivity {

	@Override
	protected void initViewDisplayHead() {
		pageType = "sosHelp";
		super.initViewDisplayHead();

		String sosUrl = getIntent().getStringExtra("sos_url");
		viewHolder.jia_web.loadUrl(sosUrl);
	}

}
