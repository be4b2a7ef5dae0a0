package air.com.csj.homedraw.activity.mjlfv612;

import air.com.csj.homedraw.R;
import air.com.csj.homedraw.activity.mjlfv612.fragment.JmmDesignAccountFragment;
import air.com.csj.homedraw.activity.mjlfv612.fragment.JmmHomeFragment;
import air.com.csj.homedraw.activity.mjlfv612.fragment.JmmLeftOverMaterialFragment;
import air.com.csj.homedraw.activity.mjlfv612.fragment.JmmMainMaterialFragment;
import air.com.csj.homedraw.activity.mjlfv612.fragment.JmmMeDingAIFragment;
import air.com.csj.homedraw.activity.mjlfv612.fragment.JmmSoftDesignlFragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.jalreza.lib.MJSdk;
import cn.valririo.bean.MJHouseBean;
import cn.valririo.bean.MJSdkReqBean;
import cn.valririo.bean.UserInfoBean;
import cn.valririo.common.manager.AccountManager;
import cn.valririo.fragment.BaseFragment;
import cn.valririo.holder.TitleViewHolder;
import cn.valririo.http.JiaBaseAsyncHttpTask;
import cn.valririo.request.JiaGetUserInfoRequest;
import cn.valririo.response.JiaBaseResponse;
import cn.valririo.toolkit.BaseTitleActivity;
import cn.valririo.util.GPValues;
import cn.valririo.widget.DrawerView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录后的主界面: 底部六个 Tab (首页为 0), 侧滑抽屉, 并把结果和权限回调转给首页与魔叮AI
 */
public class JmmMainActivity extends BaseTitleActivity {

    public MJHouseBean houseBean;
    public String createHouseId;
    public String sceneId;
    public boolean requestIdChanged;
    public String sHouseBaseInfo;

    private BaseFragment[] fragments;
    private JmmHomeFragment homeFragment;
    private JmmMeDingAIFragment meDingAIFragment;
    private int currentTab;
    private ActivityViewHolder viewHolder = new ActivityViewHolder();

    /** 房屋信息页保存后广播的基本信息 JSON, 下次打开时原样交回 */
    private BroadcastReceiver houseBaseInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            sHouseBaseInfo = intent.getStringExtra("string_extra");
        }
    };

    /** 开通会员支付完成或资料保存后, 重新获取用户 (抽屉与 CAD 导出随之更新) */
    private BroadcastReceiver userInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getUserInfo();
        }
    };

    class ActivityViewHolder extends TitleViewHolder {
        RadioGroup rg_main_table;
        FrameLayout layout_content;
        DrawerView drawer_view;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.jmm_main_activity;
    }

    @Override
    protected TitleViewHolder initViewHolder() {
        return viewHolder;
    }

    @Override
    protected void initViewDisplayHead() {
        // Array order must match the order of rg_main_table's children, since the tab index comes
        // from indexOfChild.
        homeFragment = new JmmHomeFragment(this);
        meDingAIFragment = new JmmMeDingAIFragment(this);
        fragments = new BaseFragment[]{homeFragment, meDingAIFragment, new JmmDesignAccountFragment(this),
                new JmmSoftDesignlFragment(this), new JmmMainMaterialFragment(this), new JmmLeftOverMaterialFragment(this)};
        // Only the home tab is added now; the others are added the first time they are selected.
        getSupportFragmentManager().beginTransaction().add(R.id.layout_content, homeFragment).commit();
        currentTab = 0;
    }

    @Override
    protected void initListener() {
        super.initListener();
        viewHolder.rg_main_table.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // indexOfChild gives -1 when no child matches (for example after clearCheck);
                // changeTab ignores it.
                changeTab(group.indexOfChild(group.findViewById(checkedId)));
            }
        });
        LocalBroadcastManager.getInstance(activity).registerReceiver(houseBaseInfoReceiver,
                new IntentFilter(GPValues.ACTION_HOUSE_BASE_INFO));
        IntentFilter userInfoFilter = new IntentFilter(GPValues.ACTION_WX_PAY_SUCCEED_AND_COMPLETE);
        userInfoFilter.addAction(GPValues.ACTION_UPDATE_USERINFO);
        LocalBroadcastManager.getInstance(activity).registerReceiver(userInfoReceiver, userInfoFilter);
    }

    public void changeTab(int id) {
        // id must also be below fragments.length (6).
        if (id < 0 || currentTab == id) {
            return;
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Each tab is added once, then only hidden and shown, so its state survives tab switches.
        if (!fragments[id].isAdded()) {
            fragmentTransaction.add(R.id.layout_content, fragments[id]);
        }
        fragmentTransaction.hide(fragments[currentTab]);
        fragmentTransaction.show(fragments[id]);
        // Updated even when the commit is skipped because the activity is finishing.
        currentTab = id;
        if (!isFinishing()) {
            // A tab can change after onSaveInstanceState; a plain commit would throw there.
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * 从其它 Tab 回到首页时, 底部按钮也回到首页
     */
    public void softToMainFragment() {
        ((RadioButton) viewHolder.rg_main_table.getChildAt(0)).setChecked(true);
    }

    public void drawerOpen() {
        // Refreshes the drawer's user info before it slides open.
        viewHolder.drawer_view.setUserInfo(true);
        viewHolder.drawer_view.animOpen();
    }

    /**
     * 查询房屋基本信息 (备忘录等), 保存为 JSON 交给房屋信息页
     */
    public void getHouseBaseInfo(String houseId) {
        MJSdkReqBean.SdkQueryHouse req = new MJSdkReqBean.SdkQueryHouse();
        req.identifer._id = houseId;
        try {
            // The engine call runs synchronously on the caller's thread. With no result.info,
            // sHouseBaseInfo keeps its old value.
            JSONObject result = new JSONObject(MJSdk.getInstance().Execute(req.getString())).optJSONObject("result");
            JSONObject info = result == null ? null : result.optJSONObject("info");
            if (info != null) {
                sHouseBaseInfo = info.toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void getUserInfo() {
        JiaGetUserInfoRequest request = new JiaGetUserInfoRequest();
        request.body.token = AccountManager.getInstance().getToken();
        new JiaBaseAsyncHttpTask(activity, request) {
            @Override
            public void onNormal(JiaBaseResponse response, String message, String data) {
                if (response != null) {
                    // The response is the user itself; saving it updates the cached account before
                    // the drawer redraws.
                    AccountManager.getInstance().save((UserInfoBean) response);
                    viewHolder.drawer_view.setUserInfo(true);
                }
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 1 and 2 belong to the AI tab; every other code goes to the home tab.
        if (requestCode == 1 || requestCode == 2) {
            meDingAIFragment.onActivityResult(requestCode, resultCode, data);
        } else {
            homeFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the home tab receives permission results.
        homeFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        // Matches the two registrations in initListener.
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(houseBaseInfoReceiver);
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(userInfoReceiver);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first and leaves the activity only when the drawer is closed.
        if (viewHolder.drawer_view.getLayoutDrawerVis() == View.VISIBLE) {
            viewHolder.drawer_view.animClose();
        } else {
            super.onBackPressed();
        }
    }
}
