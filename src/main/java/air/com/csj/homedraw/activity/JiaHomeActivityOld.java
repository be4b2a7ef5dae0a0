/*
 * Home screen with a bottom tab bar that swaps one shared container between a home view, a
 * quick-measure view and a tutorial view, while the fourth tab and the two header buttons start
 * other activities instead. The layout, view holder and init steps are supplied to the base class
 * through overridden hooks; initViewDisplayBody starts a user-info request and installs the home
 * view first. Tab views are created on their first tap, cached in fields and re-attached on later
 * taps, and mCurrPage records which one is showing. Activity results go to the quick-measure view
 * while its tab is showing, and pause, resume and destroy are passed on to the embedded views.
 */
package air.com.csj.homedraw.activity;

import air.com.csj.homedraw.R;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.valririo.bean.UserInfoBean;
import cn.valririo.common.manager.AccountManager;
import cn.valririo.holder.TitleViewHolder;
import cn.valririo.http.JiaBaseAsyncHttpTask;
import cn.valririo.request.JiaGetUserInfoRequest;
import cn.valririo.response.JiaBaseResponse;
import cn.valririo.toolkit.BaseBack2ExitActivity;
import cn.valririo.toolkit.IntentUtil;
import cn.valririo.util.EmptyUtils;

import com.jalreza.bluetooth.ACSUtilityService;

/**
 * Implements OnClickListener so that a single onClick handles every tab and header button that
 * initListener registers.
 */
public class JiaHomeActivityOld extends BaseBack2ExitActivity implements View.OnClickListener {


    /**
     * The same instance is returned from initViewHolder, so the fields read here belong to the
     * holder the base class receives.
     */
    private ActivityViewHolder viewHolder = new ActivityViewHolder();
    private ACSUtilityService.LogCat mDebugLog = new ACSUtilityService.LogCat();
    /**
     * Created in initViewDisplayBody and used without null checks in onActivityResult, onPause,
     * onResume and onDestroy, so those callbacks rely on it existing by then.
     */
    private JiaHomeView mHomeView;

    /**
     * Created on the first tap of its tab and kept, so switching back re-attaches the same
     * instance with its state.
     */
    private JiaSuiShouLiangView mSuiShouLiangView;
    private JiaJiaochenView mJiaochenView;

    private JiaCADTemplateView mCADTemplateView;

    /**
     * Holds one of the PAGE_ constants and is read only in onActivityResult; the fourth tab starts
     * an activity, so tapping it leaves the previous value in place.
     */
    private int mCurrPage;
    private static final int PAGE_HOME = 0;
    private static final int PAGE_SUISHOULIANG = 1;
    private static final int PAGE_JIAOCHEN=2;
    private static final int PAGE_TUZHI=3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mDebugLog.e("mjlf5.0","JiaHomeActivity onCreate...");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected TitleViewHolder initViewHolder() {
        return viewHolder;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.jia_home_activity_old;
    }

    class ActivityViewHolder extends TitleViewHolder {


        LinearLayout home_liangfang;
        LinearLayout home_suishouliang;

        LinearLayout home_jiaocheng;
        LinearLayout home_dingzhituzhi;
        LinearLayout home_container;


        ImageView home_liangfang_img;
        ImageView home_suishouliang_img;

        ImageView home_jiaocheng_img;
        ImageView home_dingzhituzhi_img;

        TextView home_liangfang_txt;
        TextView home_suishouliang_txt;

        TextView home_jiaocheng_txt;
        TextView home_dingzhituzhi_txt;

        RelativeLayout mjsdk_common_header;


    }



    @Override
    protected void initViewDisplayHead() {

        // Starts on the home page, which matches the view that initViewDisplayBody puts into the
        // container.
        mCurrPage=PAGE_HOME;

        viewHolder.mjsdk_head_title.setText("厨设计");

        viewHolder.mjsdk_nav_left.setImageResource(R.drawable.ic_personal_center);
        viewHolder.mjsdk_nav_right.setImageResource(R.drawable.ic_setting);
        viewHolder.mjsdk_nav_right.setVisibility(View.VISIBLE);

    }

    @Override
    protected void initDataAfterView() {
        super.initDataAfterView();


        /**
         * 计数器，记录用户已进入过
         */
        SharedPreferences sharedPreferences = getSharedPreferences("count",MODE_PRIVATE);
        // The value read is discarded, and 1 is written whatever was stored before, so the key
        // acts as an entered-once flag rather than a running count.
        sharedPreferences.getInt("count",
                0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // 存入数据
        editor.putInt("count", 1);
        // 提交修改
        editor.commit();


    }

    @Override
    protected void initViewDisplayBody() {
        super.initViewDisplayBody();

        // The response arrives later in onNormal, independent of the home view being built below.
        getUserInfo();
        mHomeView=new JiaHomeView(JiaHomeActivityOld.this, this);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // MATCH_PARENT in both directions makes the tab view fill the container.
        viewHolder.home_container.addView(mHomeView, params2);





    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The same two colours tint both the tab icons and the tab labels, so each case below
        // marks exactly one tab active and the other three inactive.
        int drawable_tint_active=getResources().getColor(R.color.home_bottom_text_active_color);
        int drawable_tint_deactive=getResources().getColor(R.color.home_bottom_text_deactive_color);

        switch (id) {

            case R.id.home_liangfang:

                mCurrPage=PAGE_HOME;
                // Removing first matters because cached views are re-added, and adding a view that
                // still has a parent throws IllegalStateException; tapping the home tab twice
                // removes mHomeView and then adds it back without error.
                viewHolder.home_container.removeAllViews();
                LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                viewHolder.home_container.addView(mHomeView, params2);

                viewHolder.mjsdk_head_title.setText("厨设计");
                viewHolder.home_liangfang_img.setImageTintList(ColorStateList.valueOf(drawable_tint_active));
                viewHolder.home_suishouliang_img.setImageTintList(ColorStateList.valueOf(drawable_tint_deactive));
                viewHolder.home_jiaocheng_img.setImageTintList(ColorStateList.valueOf(drawable_tint_deactive));
                viewHolder.home_dingzhituzhi_img.setImageTintList(ColorStateList.valueOf(drawable_tint_deactive));

                viewHolder.home_liangfang_txt.setTextColor(drawable_tint_active);
                viewHolder.home_suishouliang_txt.setTextColor(drawable_tint_deactive);

                viewHolder.home_jiaocheng_txt.setTextColor(drawable_tint_deactive);
                viewHolder.home_dingzhituzhi_txt.setTextColor(drawable_tint_deactive);

                // The common header is shown for the home and tutorial tabs and hidden only on the
                // quick-measure tab.
                viewHolder.mjsdk_common_header.setVisibility(View.VISIBLE);

                break;
            case R.id.home_suishouliang:

                mCurrPage=PAGE_SUISHOULIANG;
                if(mSuiShouLiangView ==null) {
                    mSuiShouLiangView = new JiaSuiShouLiangView(JiaHomeActivityOld.this, this);
                    // Passes mHolder so the embedded view can change the header title and the
                    // right-hand text.
                    mSuiShouLiangView.setActivityHolder(mHolder);
                    String token="";
                    // Builds the key from the phone number, so phone "123" gives "user_123";
                    // getUser() must return a user here or this line throws.
                    String userKey="user_"+ AccountManager.getInstance().getUser().getPhone();
                    mSuiShouLiangView.initData(token,userKey);
                }
                viewHolder.home_container.removeAllViews();
                LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                viewHolder.home_container.addView(mSuiShouLiangView, params3);


                viewHolder.mjsdk_head_title.setText("随手量");
                viewHolder.home_liangfang_img.setImageTintList(ColorStateList.valueOf(drawable_tint_deactive));
                viewHolder.home_suishouliang_img.setImageTintList(ColorStateList.valueOf(drawable_tint_active));
                viewHolder.home_jiaocheng_img.setImageTintList(ColorStateList.valueOf(drawable_tint_deactive));
                viewHolder.home_dingzhituzhi_img.setImageTintList(ColorStateList.valueOf(drawable_tint_deactive));

                viewHolder.home_liangfang_txt.setTextColor(drawable_tint_deactive);
                viewHolder.home_suishouliang_txt.setTextColor(drawable_tint_active);

                viewHolder.home_jiaocheng_txt.setTextColor(drawable_tint_deactive);
                viewHolder.home_dingzhituzhi_txt.setTextColor(drawable_tint_deactive);

                viewHolder.mjsdk_common_header.setVisibility(View.GONE);


                break;
            case R.id.home_jiaocheng:
                mCurrPage=PAGE_JIAOCHEN;
                if(mJiaochenView ==null) {
                    mJiaochenView = new JiaJiaochenView(JiaHomeActivityOld.this, this);
                    // Only the holder is set here; unlike the quick-measure view, no initData call
                    // is made.
                    mJiaochenView.setActivityHolder(mHolder);

                }
                viewHolder.home_container.removeAllViews();
                LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                viewHolder.home_container.addView(mJiaochenView, params4);

                viewHolder.mjsdk_head_title.setText("量房教程");
                viewHolder.home_liangfang_img.setImageTintList(ColorStateList.valueOf(drawable_tint_deactive));
                viewHolder.home_suishouliang_img.setImageTintList(ColorStateList.valueOf(drawable_tint_deactive));
                viewHolder.home_jiaocheng_img.setImageTintList(ColorStateList.valueOf(drawable_tint_active));
                viewHolder.home_dingzhituzhi_img.setImageTintList(ColorStateList.valueOf(drawable_tint_deactive));

                viewHolder.home_liangfang_txt.setTextColor(drawable_tint_deactive);
                viewHolder.home_suishouliang_txt.setTextColor(drawable_tint_deactive);

                viewHolder.home_jiaocheng_txt.setTextColor(drawable_tint_active);
                viewHolder.home_dingzhituzhi_txt.setTextColor(drawable_tint_deactive);

                viewHolder.mjsdk_common_header.setVisibility(View.VISIBLE);




                break;
            case R.id.home_dingzhituzhi:

                // Only starts the activity; the container, title, tints and mCurrPage stay as they
                // were.
                IntentUtil.getInstance().toJiaCADTemplateActivity(JiaHomeActivityOld.this);

                break;
            case R.id.mjsdk_nav_right:

                IntentUtil.getInstance().toJiaSettingActivity(JiaHomeActivityOld.this);
                break;
            case R.id.mjsdk_nav_left:
                IntentUtil.getInstance().toJiaMyMsgActivity(JiaHomeActivityOld.this , false, true);
                break;
            default:
                break;
        }

    }

    @Override
    protected void initListener() {
        super.initListener();
        viewHolder.home_liangfang.setOnClickListener(this);
        viewHolder.home_suishouliang.setOnClickListener(this);
        viewHolder.home_jiaocheng.setOnClickListener(this);
        viewHolder.home_dingzhituzhi.setOnClickListener(this);
        viewHolder.mjsdk_nav_right.setOnClickListener(this);
        viewHolder.mjsdk_nav_left.setOnClickListener(this);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // With request code 17, an OK result and null data, the method returns before any routing
        // below, so no view sees that result.
        super.onActivityResult(requestCode, resultCode, data);
        // request code 17 with an OK result but no data is ignored
        if (requestCode == 17 && resultCode == RESULT_OK) {
            if(data==null)
                return;
        }


        // While this tab is current, every result goes to the quick-measure view, including
        // request 15; the field is non-null here because mCurrPage only takes this value in the
        // case that creates the view.
        if (mCurrPage==PAGE_SUISHOULIANG){
            mSuiShouLiangView.doActivityResult(requestCode,resultCode,data);
        }
        else if (requestCode == 15){
            mHomeView.initData();
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The home view is always destroyed, the quick-measure view only if it was ever created,
        // and the tutorial view gets no callback.
        mHomeView.onDestroy();
        if (mSuiShouLiangView!=null) {
            mSuiShouLiangView.doDestroy();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only the home view is paused and resumed, even while another tab's view is in the
        // container.
        mHomeView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mHomeView.onResume();
    }

    /**
     * Sends the stored token in a user-info request; the task object is not kept, and its start
     * and finish callbacks do nothing.
     */
    private void getUserInfo() {
        JiaGetUserInfoRequest request = new JiaGetUserInfoRequest();
        request.body.token = AccountManager.getInstance().getToken();

        new JiaBaseAsyncHttpTask(JiaHomeActivityOld.this, request) {
            @Override
            public void onFinish() {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onNormal(JiaBaseResponse response, String message, String json) {

                if (response != null) {
                    // The cast assumes that a response to this request is always a UserInfoBean.
                    UserInfoBean data = (UserInfoBean) response;
                    // The account is saved before the launch-window check, so user data is
                    // refreshed even when no window is shown.
                    AccountManager.getInstance().save(data);
                    UserInfoBean.LaunchWindow launchWindow = data.getLaunchWindow();
                    // A launch window opens only when the response carries one with a non-empty
                    // URL, passing along its close flag and active time.
                    if (launchWindow != null && !EmptyUtils.isEmpty(launchWindow.getUrl())) {
                        IntentUtil.getInstance().toJiaLaunchWindowActivity(JiaHomeActivityOld.this, launchWindow.getUrl(), launchWindow.isCanClose(), launchWindow.getActiveTime());
                    }
                }

            }


        };
    }


    /**
     * Lets the embedded tab views change the header's title and right-hand text without access to
     * viewHolder.
     */
    public interface ActivityHolder {
        void setTitleRight(String center);

        void setTitleLabel(String label);

        void setTitleRightVisiable(boolean visiable);
    }

    /**
     * As an instance field it is set during construction, so it is already non-null when onClick
     * passes it to the tab views.
     */
    private ActivityHolder mHolder = new ActivityHolder() {
        @Override
        public void setTitleRight(String center) {
            viewHolder.mjsdk_nav_right_txt.setText(center);
        }

        @Override
        public void setTitleLabel(String label) {
            viewHolder.mjsdk_head_title.setText(label);
        }

        @Override
        public void setTitleRightVisiable(boolean visiable) {
            // Toggles only the right-hand text; the right image button set in initViewDisplayHead
            // is not affected.
            if (visiable) {
                viewHolder.mjsdk_nav_right_txt.setVisibility(View.VISIBLE);
            } else {
                viewHolder.mjsdk_nav_right_txt.setVisibility(View.GONE);
            }
        }
    };








}
