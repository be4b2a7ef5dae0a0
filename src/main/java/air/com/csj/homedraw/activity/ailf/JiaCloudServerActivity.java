/*
 * Hosts three fragment tabs in one container and switches them with a radio group, showing and
 * hiding them instead of replacing them. The fragments sit in a map keyed 0 to 2, and each is
 * added under the matching tag "0" to "2". After a rebuild, initFrag looks these tags up so
 * existing fragments are reused. Two local broadcasts, payment success and drawing upload success,
 * trigger a fresh VIP count request, and the count is pushed into the first two fragments. The
 * receiver is registered while the header is set up and removed in onDestroy. The current tab and
 * the container id go into the saved instance state.
 */
package air.com.csj.homedraw.activity.ailf;

import air.com.csj.homedraw.R;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.valririo.fragment.BaseFragment;
import cn.valririo.fragment.CloudServerAllOrder;
import cn.valririo.fragment.CloudServerBuyPay;
import cn.valririo.fragment.CloudServerUploadDrawing;
import cn.valririo.holder.TitleViewHolder;
import cn.valririo.http.JiaBaseAsyncHttpTask;
import cn.valririo.request.JiaqzlzVIPInfoRequest;
import cn.valririo.response.JiaBaseResponse;
import cn.valririo.toolkit.BaseTitleActivity;
import cn.valririo.util.StatusBarUtil;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;

public class JiaCloudServerActivity extends BaseTitleActivity{

    /**
     * Set to layout_content during header setup and used by every add call, so it must be assigned
     * before initFrag and defaultFragment run.
     */
    private int fragmentContentId;  // 当前Fragment的资源

    /**
     * Keys 0, 1 and 2 are the tab indices used by changeTab, and as strings they are also the
     * fragment tags.
     */
    private HashMap<Integer,BaseFragment> fragments=new HashMap<Integer,BaseFragment>();
    /**
     * changeTab hides fragments.get(currentTab), so this must always hold a key present in the
     * map.
     */
    private int currentTab;         // 用于记录当前的Tab

    ActivityViewHolder viewHolder = new ActivityViewHolder() ;

    /**
     * Kept as fields because getVIPInfo's callback and onActivityResult reach these two fragments
     * directly.
     */
    CloudServerUploadDrawing uploadDrawing;
    CloudServerBuyPay buyServer;
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("mCurrentTab", currentTab);
        outState.putInt("mFragmentContentId", fragmentContentId);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        currentTab = savedInstanceState.getInt("mCurrentTab");
        fragmentContentId = savedInstanceState.getInt("mFragmentContentId");
    }

    @Override
    protected TitleViewHolder initViewHolder() {
        return viewHolder ;
    }

    @Override
    protected void initViewDisplayHead() {
        myBroadcastReceiver = new MyBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_wx_pay_succeed");
        intentFilter.addAction("action_upload_draw_image_succeed");
        // Removed in onDestroy. The null check there covers the case where the activity is
        // destroyed before this line runs.
        LocalBroadcastManager.getInstance(activity).registerReceiver(myBroadcastReceiver, intentFilter) ;
        StatusBarUtil.getInstance(this).setStatusBarMode(true, R.color.jia_white) ;
        viewHolder.mjsdk_common_header.setBackgroundColor(activity.getResources().getColor(R.color.jia_white)) ;

        viewHolder.mjsdk_head_title.setText("厨设计");
        viewHolder.mjsdk_head_title.setTextSize(18);
        viewHolder.mjsdk_head_title.setTextColor(getResources().getColor(R.color.jia_grey_1)) ;

        viewHolder.mjsdk_nav_left.setVisibility(View.VISIBLE);
        viewHolder.mjsdk_nav_left.setImageDrawable(getResources().getDrawable(R.drawable.mjsdk_back_blank));
        fragmentContentId = R.id.layout_content ;

        // initFrag must fill the map before defaultFragment reads key 0, and getVIPInfo comes last
        // so its callback finds both fragment fields set.
        initFrag();//创建Fragment实例对象
        defaultFragment();//初始化界面
        getVIPInfo();
    }

    /**
     * Changes only the header text; initOnePage and changeTab overwrite it on later tab switches.
     */
    public void setTitle(String title){
       viewHolder.mjsdk_head_title.setText(title) ;
    }

    /**
     * 创建Fragment实例对象
     */
    private void initFrag(){
     FragmentManager fragmentManager=getSupportFragmentManager();
     // After a rebuild, the FragmentManager still holds fragments added earlier under these tags.
     // Reusing them avoids adding a second copy, and a new instance is created only when the tag
     // is not found.
     uploadDrawing = (CloudServerUploadDrawing) fragmentManager.findFragmentByTag("0");
     if(uploadDrawing==null) uploadDrawing = new CloudServerUploadDrawing();
     buyServer = (CloudServerBuyPay) fragmentManager.findFragmentByTag("1");
     if(buyServer==null) buyServer = new CloudServerBuyPay();
     CloudServerAllOrder allOrder = (CloudServerAllOrder) fragmentManager.findFragmentByTag("2");
     if(allOrder==null) allOrder = new CloudServerAllOrder();
        fragments.put(0,uploadDrawing);
        fragments.put(1,buyServer);
        fragments.put(2,allOrder);
    }

    /**
     * 设置默认的Fragment
     */
    private void defaultFragment(){
        initOnePage() ;
        FragmentManager fragmentManager=getSupportFragmentManager();
        FragmentTransaction fragmentTransaction=fragmentManager.beginTransaction();
        // Skips the add when a restored fragment is already attached, so tag "0" is never added
        // twice.
        if(!fragments.get(0).isAdded()){
            fragmentTransaction.add(fragmentContentId, fragments.get(0), "0");
        }

        currentTab=0;
        fragmentTransaction.commit();
    }

    private void initOnePage(){
       StatusBarUtil.getInstance(this).setStatusBarMode(true, R.color.jia_white) ;
       viewHolder.mjsdk_head_title.setText("厨设计");
    }

    //点击Tab切换Fragment
    private void changeTab(int id){
        // Choosing the visible tab again returns early without starting a transaction.
        if(currentTab==id){

            return;
        }else{
            switch (id){
                case 0:
                    initOnePage();
                    break;
                case 1:
                    StatusBarUtil.getInstance(this).setStatusBarMode(true, R.color.jia_white) ;
                    viewHolder.mjsdk_head_title.setText("魔叮AI云服务");
                    break;
                case 2:
                    StatusBarUtil.getInstance(this).setStatusBarMode(true, R.color.jia_white);
                    viewHolder.mjsdk_head_title.setText("魔叮AI云服务");
                    break;
            }
        }

        BaseFragment baseFragment =fragments.get(id);
        FragmentManager fragmentManager=getSupportFragmentManager();
        FragmentTransaction fragmentTransaction=fragmentManager.beginTransaction();

        // Added lazily on the first visit with tag String.valueOf(id), so tab 2 gets "2", which is
        // the tag initFrag looks up after a rebuild.
        if(!baseFragment.isAdded()){
            fragmentTransaction.add(fragmentContentId,baseFragment,String.valueOf(id));
        }
        // The old tab is hidden before currentTab is overwritten; swapping these steps would hide
        // the new tab instead.
        fragmentTransaction.hide(fragments.get(currentTab));
        fragmentTransaction.show(fragments.get(id));
        currentTab=id;
        // commitAllowingStateLoss lets the switch go through even after state has been saved; no
        // commit is made once the activity is finishing.
        if(!isFinishing()){
            fragmentTransaction.commitAllowingStateLoss();
        }

    }

    protected void initListener() {
        super.initListener();
        viewHolder.rg_main_table.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
          public void onCheckedChanged(RadioGroup group, int checkedId) {
               switch (checkedId){
                   // Maps each radio button to its tab index: rb_table_1 to 0, rb_table_2 to 1 and
                   // rb_table_3 to 2.
                   case R.id.rb_table_1:
                       changeTab(0);
                       break;
                   case R.id.rb_table_2:
                       changeTab(1);
                       break;
                   case R.id.rb_table_3:
                       changeTab(2);
                       break;
               }
          }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results for request codes 1 and 2 are passed on, and only to the upload
        // fragment; all other results stop here.
        if(resultCode==RESULT_OK && (requestCode==1
                || requestCode==2)){
         uploadDrawing.onActivityResult(requestCode,resultCode,data);

        }
    }

    private void getVIPInfo(){
        JiaqzlzVIPInfoRequest getVip=new JiaqzlzVIPInfoRequest();
        getVip.setCmd("get");
        new  JiaBaseAsyncHttpTask(activity, getVip){
            @Override
            public void onNormal(JiaBaseResponse response, String extraMsg, String requestResult) {
                JSONObject json = JSONObject.parseObject(requestResult);
                // Expects a reply shaped like {"cloudServiceVip":{"count":3}}; here 3 becomes the
                // upload fragment's updateNum and the buy fragment's remaining count.
                int num = json.getJSONObject("cloudServiceVip").getInteger("count");
                uploadDrawing.updateNum = num;
                buyServer.updataLeftTimes(num);
            }

            @Override
            public void onError(String error, String extraMsg) {
                super.onError(error, extraMsg);
            }
        };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(myBroadcastReceiver!=null){
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(myBroadcastReceiver);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.jia_cloud_server_activity;
    }

    MyBroadcastReceiver myBroadcastReceiver;
    class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 收到广播
            if(TextUtils.equals(intent.getAction(), "action_wx_pay_succeed") ||
                    TextUtils.equals(intent.getAction(), "action_upload_draw_image_succeed")){
                // Either event changes what the server may report, so the count is fetched again
                // and pushed into both fragments.
                getVIPInfo();
            }
        }
    }

    class ActivityViewHolder extends TitleViewHolder {

        RadioGroup rg_main_table ;
        FrameLayout layout_content;
    }
}
