/*
 * Shows a fullscreen welcome pager of four image and text pairs. When the user swipes past the
 * end, it makes a synchronous token check through MJSdk and stores any token it gets back. It then
 * opens login, the personal-info screen or home, and finishes so the welcome screen is not kept.
 * Going back from the next screen therefore does not return here.
 */
package air.com.csj.homedraw.activity;

import air.com.csj.homedraw.R;

import android.view.WindowManager;

import cn.jalreza.lib.MJSdk;
import cn.valririo.bean.MJSdkReqBean;
import cn.valririo.common.manager.AccountManager;
import cn.valririo.holder.TitleViewHolder;
import cn.valririo.toolkit.BaseTitleActivity;
import cn.valririo.toolkit.IntentUtil;
import cn.valririo.widget.SwitchGroup;
import cn.valririo.widget.SwitchLayout;

import org.json.JSONException;
import org.json.JSONObject;

public class SwitchActivity extends BaseTitleActivity {
    private ActivityViewHolder viewHolder = new ActivityViewHolder() ;

    @Override
    protected TitleViewHolder initViewHolder() {
        return viewHolder ;
    }

    @Override
    protected void initViewDisplayHead() {
        //去掉信息栏
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //去掉底部导航栏
        hideNavigation(this);
    }

    @Override
    protected void initViewDisplayBody() {
        super.initViewDisplayBody();
        // The two arrays are paired by index and both hold four drawables; page n shows
        // arrImage[n] with arrText[n].
        int[] arrImage = new int[]{R.drawable.ic_welcome_img_1, R.drawable.ic_welcome_img_2, R.drawable.ic_welcome_img_3, R.drawable.ic_welcome_img_4} ;
        int[] arrText = new int[]{R.drawable.ic_welcome_text_1, R.drawable.ic_welcome_text_2, R.drawable.ic_welcome_text_3, R.drawable.ic_welcome_text_4} ;
        viewHolder.switch_page.initSwitchPage(arrImage, arrText);
        // The listener is a field initialiser, so it already exists when the body is initialised
        // here.
        viewHolder.switch_page.setSwitchListener(mSwitchListener) ;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_switch;
    }

    private  SwitchLayout.SwitchEventListener mSwitchListener = new SwitchLayout.SwitchEventListener() {
        @Override
        public void onSwitchEnd() {
            // Stays false on invalid JSON or a non-zero errorCode, and both cases send the user to
            // login. optInt returns 0 when errorCode is missing, so a reply without that key
            // counts as logged in.
            boolean bIsLogin = false ;
            MJSdkReqBean.SdkCheckToken reqBean = new MJSdkReqBean.SdkCheckToken() ;
            // Execute returns the reply string directly, so the check finishes before any
            // navigation decision.
            String rspString = MJSdk.getInstance().Execute(reqBean.getString()) ;
            try {
                JSONObject jsonObject = new JSONObject(rspString) ;
                if(jsonObject.optInt("errorCode") == 0){
                    bIsLogin = true ;
                    JSONObject jsonObjectResult = jsonObject.optJSONObject("result")  ;
                    // A success reply without a result object makes optJSONObject return null, and
                    // the stored token is then left as it is.
                    if(jsonObjectResult != null){
                        String token = jsonObjectResult.optString("token")  ;
                        AccountManager.getInstance().setToken(token);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if(bIsLogin == false){
                IntentUtil.getInstance().toJiaLoginActivity(activity) ;
            }else{
                // The personal-info screen is chosen only when the user has never edited their
                // info and some of it is still empty; otherwise the user goes home.
                if(!AccountManager.getInstance().getEditedPersonalInfo() && AccountManager.getInstance().userHaveEmptyMsg()){
                    IntentUtil.getInstance().toJiaMyMsgActivity(activity, true, false) ;
                }else{
                    IntentUtil.getInstance().toJiaHomeActivity(activity);
                }
            }

            // Runs on every path, so the welcome screen leaves the back stack whichever screen
            // opens next.
            finish() ;
        }
    } ;

    class ActivityViewHolder extends TitleViewHolder{
        SwitchGroup switch_page ;
    }
}
