/*
 * Opens a member-center web page from the "url" extra on top of JiaBaseWebViewActivity, storing
 * the "model" extra for later. After payment it builds a result URL with type, payment status and
 * the account token, and opens this same activity again with that URL and model.
 */
package air.com.csj.homedraw.activity;

import android.content.Intent;

import cn.valririo.common.manager.AccountManager;
import cn.valririo.toolkit.IntentUtil;

public class JiaQZLZCloudServerActivity extends JiaBaseWebViewActivity {

    String model; //业务类型，"qzlz" 或其他

    @Override
    protected void initViewDisplayHead() {
        // Set before super.initViewDisplayHead() so the base class can read the page type while it
        // initializes.
        pageType = "memberCenter";
        super.initViewDisplayHead();
        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        model = intent.getStringExtra("model");

        viewHolder.jia_web.loadUrl(url);
    }

    /**
     * 支付结果处理，打开支付结果页
     */

    @Override
    protected boolean toPayResult(boolean isPayResult) {
        // When the base handler returns false, this returns true without building or opening a
        // result page.
        if(!super.toPayResult(isPayResult)) {
            return true;
        }

        String url = AccountManager.getInstance().getConfigUrl().getCloudPayResultUrl();
        int payStatus = isPayResult ? 1 : 2;
        // For model "qzlz" and a successful payment this appends "?type=2&isPay=1&token=" plus the
        // token; any other model gives type=1, and a failed payment gives isPay=2.
        url = url + "?type=" + ((model.equals("qzlz")) ? 2 : 1) + "&isPay=" + payStatus + "&token="
                + AccountManager.getInstance().getToken();
        // Opens a new instance of this activity with the result URL and the same model.
        IntentUtil.getInstance().toJiaQZLZCloudServerActivity(activity, url, model);
        return true;
    }

}
