/*
 * Loads, in a WebView, the module explanation page whose address comes from AccountManager's
 * config url settings, under the same status-bar setup as the other guide screens.
 */
package air.com.csj.homedraw.activity.ailf;

import air.com.csj.homedraw.R;

import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.valririo.common.manager.AccountManager;
import cn.valririo.holder.TitleViewHolder;
import cn.valririo.toolkit.BaseTitleActivity;
import cn.valririo.util.StatusBarUtil;

public class JiaModelExplainActivity extends BaseTitleActivity {

    ActivityViewHolder viewHolder = new ActivityViewHolder();

    @Override
    protected TitleViewHolder initViewHolder() {
        return viewHolder;
    }
    @Override
    protected void initViewDisplayHead() {
        StatusBarUtil.getInstance(this).setStatusBarMode(true, R.color.jia_white);

        // setMixedContentMode exists only from API 21. ALWAYS_ALLOW lets an https page load http
        // resources.
        if (Build.VERSION.SDK_INT >= 21) {
            viewHolder.jia_web.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // The address is read each time this screen is set up, so a changed config takes effect on
        // the next visit.
        String url = AccountManager.getInstance().getConfigUrl().getModuleExplainUrl();
        viewHolder.jia_web.loadUrl(url);

    }

    @Override
    protected void initListener() {
        super.initListener();

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.jia_mode_explain_activity;
    }


    class ActivityViewHolder extends TitleViewHolder{
        WebView jia_web;
    }


}
