/*
 * Sets up a web page screen tagged as the popularize page and loads a fixed address into its web
 * view after the base header setup runs.
 */
package air.com.csj.homedraw.activity;

import cn.valririo.bean.ConfigParamsUrlBean;
import cn.valririo.common.GPActionCode;
import cn.valririo.common.manager.AccountManager;

public class JiaBenefitPopularizeActivity extends JiaBaseWebViewActivity {

    @Override
    protected void initViewDisplayHead() {
        // Assigned before the super call so the field already holds this value while the base
        // setup runs.
        pageType = "popularize";
        super.initViewDisplayHead();

        ConfigParamsUrlBean confBean = AccountManager.getInstance().getConfigUrl();
        // Defaults to false when the intent carries no isvip extra.
        boolean isVip = getIntent().getBooleanExtra("isvip", false);
        String url = "";
        if(isVip){
            url = confBean.getVipCenterUrl();
        }else {
            url = confBean.getVipCenterUrl();
        }

        url = GPActionCode.GET_IS_VIP_URL;
        viewHolder.jia_web.loadUrl(url);

    }
}
