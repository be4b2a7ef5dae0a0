/*
 * Builds the cloud-service screen: a three-page pager whose pages are selected by three indicator
 * views, each showing only its own child fragment (upload drawing, buy service or all orders).
 * onActivityCreated fills the view holder, registers a local broadcast receiver and then calls
 * initView, which wires the indicators, opens page 0 and requests the account's remaining count.
 * getVIPInfo hands that count to the upload and buy fragments, and runs again whenever a
 * pay-success or upload-success broadcast arrives. The receiver lives from onActivityCreated until
 * onDestroyView unregisters it.
 */
package air.com.csj.homedraw.activity.mjlfv612.fragment;

import air.com.csj.homedraw.R;
import air.com.csj.homedraw.activity.mjlfv612.JmmMainActivity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.valririo.common.UnMixable;
import cn.valririo.common.ViewUtils;
import cn.valririo.fragment.BaseFragment;
import cn.valririo.http.JiaBaseAsyncHttpTask;
import cn.valririo.request.JiaqzlzVIPInfoRequest;
import cn.valririo.response.JiaBaseResponse;
import cn.valririo.toolkit.ViewPagerUtils;
import cn.valririo.widget.MyViewPager;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class JmmMeDingAIFragment extends BaseFragment implements View.OnClickListener {

    private   JmmMainActivity _parent;
    private   List<BaseFragment> tabsFragments;
    private ViewPagerUtils viewPagerUtils;
    RelativeLayout currentPage;
    /**
     * Holds this screen's views and child fragments; initViewHolder returns it and
     * ViewUtils.viewInject fills it before initView reads any of its fields.
     */
    private ActivityViewHolder viewHolder = new ActivityViewHolder();
    protected UnMixable unMixable;
    /**
     * Non-null only between onActivityCreated and onDestroyView; onDestroyView nulls it, so a
     * repeated onDestroyView skips the unregister call.
     */
    private MyBroadcastReceiver myBroadcastReceiver;

    protected UnMixable initViewHolder(){
        return viewHolder;
    }

    public JmmMeDingAIFragment() {
    }

    public JmmMeDingAIFragment(JmmMainActivity activity) {
        this._parent = activity;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        unMixable = initViewHolder();
        // Injection has to come before initView, because initView and the receiver's callbacks
        // read the viewHolder fields.
        ViewUtils.getInstance().viewInject(activity, unMixable);

        // The receiver is registered here and unregistered in onDestroyView, so each fresh
        // onActivityCreated starts with a single listener.
        myBroadcastReceiver = new MyBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_wx_pay_succeed");
        intentFilter.addAction("action_upload_draw_image_succeed");
        LocalBroadcastManager.getInstance(activity).registerReceiver(myBroadcastReceiver, intentFilter);
        initView();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.jmm_moding_ai_fragment;
    }

    @Override
    public void onDestroyView() {
        if (myBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(myBroadcastReceiver);
            myBroadcastReceiver = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        // Each indicator selects one pager index (0, 1 or 2) and makes only the matching child
        // fragment visible while hiding the other two; clicks from any other view id change
        // nothing.
        switch (v.getId()) {
            case R.id.ai_indicator_one:
                toHomePage();
                viewHolder.uploadDrawing.setVisibility(View.VISIBLE);
                viewHolder.buyServer.setVisibility(View.GONE);
                viewHolder.allOrder.setVisibility(View.GONE);
                break;
            case R.id.ai_indicator_two:
                viewHolder.uploadDrawing.setVisibility(View.GONE);
                viewHolder.buyServer.setVisibility(View.VISIBLE);
                viewHolder.allOrder.setVisibility(View.GONE);
                viewPagerUtils.onTabSelected(1);
                break;
            case R.id.ai_indicator_three:
                viewHolder.uploadDrawing.setVisibility(View.GONE);
                viewHolder.buyServer.setVisibility(View.GONE);
                viewHolder.allOrder.setVisibility(View.VISIBLE);
                viewPagerUtils.onTabSelected(2);
                break;
            default:
                break;
        }
    }

    private void initView() {
        // This same list instance is handed to ViewPagerUtils and is what getFragment reads from.
        tabsFragments = new ArrayList<BaseFragment>() {
            {
            }
        };
        List<View> nav_list = new ArrayList<View>() {
            {
                add(viewHolder.ai_indicator_one);
                add(viewHolder.ai_indicator_two);
                add(viewHolder.ai_indicator_three);
            }
        };

        // Every indicator uses this fragment as its click listener, so each tap goes through
        // onClick.
        for (View v : nav_list) {
            v.setOnClickListener(this);
        }
        // The override only calls super, so tab selection behaves as ViewPagerUtils defines it.
        viewPagerUtils = new ViewPagerUtils(activity, viewHolder.ai_viewpager, nav_list, tabsFragments) {
            @Override
            public void selectTab(int index, int position) {
                super.selectTab(index, position);
            }
        };

        toHomePage();

        viewPagerUtils.initViewPager();
        getVIPInfo();
    }

    public BaseFragment getFragment(int pos) {
        return tabsFragments.get(pos);
    }

    /**
     * Used by initView and by the first indicator: selects page 0 and leaves only the upload
     * fragment visible.
     */
    public void toHomePage() {
        viewPagerUtils.onTabSelected(0);
        viewHolder.uploadDrawing.setVisibility(View.VISIBLE);
        viewHolder.buyServer.setVisibility(View.GONE);
        viewHolder.allOrder.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are dropped before the request code is looked at.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // Only request codes 1 and 2 are passed on, and only to the upload fragment; all other
        // codes are ignored.
        switch (requestCode) {
            case 1:
            case 2:
                viewHolder.uploadDrawing.onActivityResult(requestCode, resultCode, data);
                break;
            default:

                break;
        }
    }

    /**
     * Called once from initView and again for each matching broadcast, so the count in the
     * children follows payments and uploads.
     */
    private void getVIPInfo() {
        JiaqzlzVIPInfoRequest request = new JiaqzlzVIPInfoRequest();
        request.setCmd("get");
        new JiaBaseAsyncHttpTask(activity, request) {
            @Override
            public void onNormal(JiaBaseResponse response, String message, String result) {
                // 解析data数据
                JSONObject resultJSON = JSONObject.parseObject(result);
                // The count sits one level down; for a result of {"cloudServiceVip":{"count":3}},
                // 3 becomes uploadDrawing.updateNum and is passed to buyServer.updataLeftTimes(3).
                int count = resultJSON.getJSONObject("cloudServiceVip").getInteger("count");
                //剩余次数通知子页面更新UI
                viewHolder.uploadDrawing.updateNum = count;
                viewHolder.buyServer.updataLeftTimes(count);
            }

            @Override
            public void onError(String code, String message) {
                // Errors only get the base handling, so the children keep the last count they were
                // given.
                super.onError(code, message);
            }
        };
    }

    class ActivityViewHolder implements UnMixable {
        TextView ai_indicator_one;

        TextView ai_indicator_two;

        TextView ai_indicator_three;

        MyViewPager ai_viewpager;

        CloudServerUploadDrawingFragment uploadDrawing;

        CloudServerBuyPayFragment buyServer;

        CloudServerAllOrderFragment allOrder;
    }

    class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Either of the two registered actions triggers a fresh count request; any other
            // action is ignored.
            if (TextUtils.equals(intent.getAction(), "action_wx_pay_succeed") || TextUtils.equals(intent.getAction(), "action_upload_draw_image_succeed")) {
                getVIPInfo();
            }
        }
    }
}
