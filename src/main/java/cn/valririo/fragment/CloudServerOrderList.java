/*
 * Fetches the current user's cloud-server orders by posting the user id and token as JSON to
 * GPActionCode.IP, then shows them in a list, or an empty-state image when there are none or the
 * call fails. Each order whose state is not 3 gets a one-second countdown, and every tick stores
 * the remaining milliseconds in SharedPreferences under that order's id. A later load therefore
 * resumes from the stored value instead of starting over. If no user is cached, user info is
 * fetched first and the order request follows it. Timers are kept in a map by list position and
 * cancelled on destroy and before each new view setup.
 */
package cn.valririo.fragment;

import air.com.csj.homedraw.R;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import cn.valririo.adapter.CloudServerOrderListAdapter;
import cn.valririo.bean.UserInfoBean;
import cn.valririo.common.GPActionCode;
import cn.valririo.common.UnMixable;
import cn.valririo.common.ViewUtils;
import cn.valririo.common.manager.AccountManager;
import cn.valririo.http.JiaBaseAsyncHttpTask;
import cn.valririo.model.CloudServerOrderListModel;
import cn.valririo.request.JiaGetUserInfoRequest;
import cn.valririo.response.JiaBaseResponse;
import cn.valririo.toolkit.BaseTitleActivity;
import cn.valririo.util.LogUtil;
import cn.valririo.util.ToastUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;

public class CloudServerOrderList extends BaseFragment {
    private CloudServerOrderListAdapter adapter;
    /**
     * Prefix used both as the SharedPreferences file name and as the key inside it, with the order
     * id appended, so each order has its own file and entry.
     */
    private static final String CLOUD_COUNT_TIMER_SETTING = "CLOUD_COUNT_TIMER_SETTING";
    /**
     * Keyed by list position, not by order id, so a timer belongs to whatever order sits at that
     * index.
     */
    private SparseArray<MyCountDownTimer> countDownCounters;//用来记录每个计时器

    /**
     * Counts down one order; position is the index into adapter.mList that each tick updates.
     */
    public class MyCountDownTimer extends CountDownTimer
    {
        private int position;

        public MyCountDownTimer(long millisInFuture, long countDownInterval, int position)
        {
            super(millisInFuture, countDownInterval);
            this.position = position;
        }

        @Override
        public void onTick(long millisUntilFinished)
        {
            // Each tick writes the remaining time and then refreshes the row. For example,
            // millisUntilFinished 1799000 is stored as 1799000 and end_date becomes 1799 seconds.
            // The int cast holds the value because the starting value was itself read with getInt.
            String key = CLOUD_COUNT_TIMER_SETTING + adapter.mList.get(position).id;
            SharedPreferences mSharedPreferences = activity.getSharedPreferences(key, 0);
            SharedPreferences.Editor editor = mSharedPreferences.edit();
            editor.putInt(key,(int)millisUntilFinished);
            editor.commit();
            adapter.mList.get(position).end_date = millisUntilFinished / 1000;
            // Invalidates the whole list, so every running timer redraws all rows once per second.
            adapter.notifyDataSetInvalidated();
        }

        /**
         * Nothing is written here, so the stored entry keeps the value from the last onTick.
         */
        @Override
        public void onFinish()
        {
        }
    }

    /**
     * Stops every tracked timer but leaves them in the map; before the first view setup the map is
     * null and nothing happens.
     */
    public void cancelAllTimers()
    {
        if (countDownCounters == null)
        {
            return;
        }
        Log.e("TAG","size :  "+countDownCounters.size());
        // The size is read once; cancel does not remove entries, so the count stays valid through
        // the loop.
        for (int i = 0, length = countDownCounters.size(); i < length; i++)
        {
            MyCountDownTimer cdt = countDownCounters.get(countDownCounters.keyAt(i));
            if (cdt != null)
            {
                cdt.cancel();
            }
        }
    }

    /**
     * Fields are filled by ViewUtils.viewInject in initView and stay null until then.
     */
    class ActivityViewHolder implements UnMixable{
        ListView orderListView;
        ImageView list_null;
    }

    protected UnMixable unMixable;
    private ActivityViewHolder viewHolder = new ActivityViewHolder();
    /**
     * Returns the same holder each time, so the injected views and the ones used later are one
     * object.
     */
    protected UnMixable initViewHolder() {
        return viewHolder;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this, the timers would keep writing preferences and touching the adapter after
        // the fragment is gone.
        cancelAllTimers();
    }

    private void initView() {
        // A new map is made on every view setup, so timers from an earlier setup are no longer
        // tracked there. Those timers are cancelled before the map is replaced.
        cancelAllTimers();
        countDownCounters = new SparseArray<MyCountDownTimer>();
        unMixable = initViewHolder();
        ViewUtils.getInstance().viewInject(activity,unMixable);
        adapter = new CloudServerOrderListAdapter((BaseTitleActivity) activity);

        viewHolder.orderListView.setAdapter(adapter);
        UserInfoBean userInfoBean = AccountManager.getInstance().getUser();
        // A cached user lets the order request go out at once; otherwise it waits for
        // getUserInfo's response.
        if (userInfoBean!=null) {
            initData(userInfoBean.getId());
        } else{
            getUserInfo();
        }
    }

    /**
     * Starts a timer only when none exists at this position and time remains. A stored value of 0
     * starts nothing, and a position that already has a timer keeps it, so a repeated load does
     * not restart it.
     */
    private void startCountDown(int position, long endTime)
    {
        MyCountDownTimer cdt = countDownCounters.get(position);
        if (cdt == null&&endTime>0)
        {
            cdt = new MyCountDownTimer(endTime, 1000, position);
            cdt.start();
            countDownCounters.put(position,cdt);
        }

    }

    private void getUserInfo() {
        JiaGetUserInfoRequest request = new JiaGetUserInfoRequest();
        request.body.token = AccountManager.getInstance().getToken();
        // Request goes through JiaBaseAsyncHttpTask; only onNormal acts on the result.
        new JiaBaseAsyncHttpTask(activity,request) {

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onNormal(JiaBaseResponse responseBean, String message, String data) {
                // A null response leaves the list unloaded, with no message shown.
                if (responseBean != null) {
                    UserInfoBean userInfoResponse = (UserInfoBean) responseBean;
                    AccountManager.getInstance().save(userInfoResponse);
                    AccountManager.getInstance().setUser(null);
                    // The order request uses the id from this response, not a cached user.
                    initData(userInfoResponse.getId());
                }
            }
        };
    }

    /**
     * Builds the body {"userId", "token"}, sends the token as a header as well, and allows 60
     * seconds each for write, connect and read.
     */
    private  void initData(String userId){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId",userId);
        jsonObject.put("token", AccountManager.getInstance().getToken());
        final String params = jsonObject.toJSONString();
        LogUtil.debug("jsonObject.toJSONString() = " + params);
        String IP = "" + GPActionCode.IP;
        String url = IP;
        OkHttpUtils.postString().mediaType(MediaType.parse("application/json; charset=utf-8"))
                .tag(activity).addHeader("token", AccountManager.getInstance().getToken()).url(url).content(params).build().writeTimeOut(60 *
                1000).connTimeOut(60 * 1000).readTimeOut(60 * 1000).execute(new com.zhy.http.okhttp.callback.Callback<String>() {
            @Override
            public String parseNetworkResponse(Response response, int id) throws Exception {
                // The body is read here as a string, and onResponse receives that string.
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A null exception or message, or one of the three connection-failure phrases,
                // shows network_error; any other message shows unknown_error.
                if (e == null || e.getMessage() == null || e.getMessage().contains("Failed to connect to") || e.getMessage().contains("No route to host") || e.getMessage().contains("No address associated with hostname")) {
                    ToastUtil.longToast(activity, getString(R.string.network_error));
                } else {
                    ToastUtil.longToast(activity, getString(R.string.unknown_error));
                }
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.debug("response = " + response);
                // The reply must carry errorCode and result; errorCode 0 means result holds the
                // order array.
                JSONObject jsonObject = JSONObject.parseObject(response);
                int code = jsonObject.getInteger("errorCode");
                String dataStr = jsonObject.getString("result");
                if (code == 0) {
                    List<CloudServerOrderListModel> listModels = JSONArray.parseArray(dataStr,CloudServerOrderListModel.class);
                    adapter.setList(listModels);
                    // An empty array shows the empty-state image instead of the list.
                    if (listModels.size()>0){
                        viewHolder.orderListView.setVisibility(View.VISIBLE);
                        viewHolder.list_null.setVisibility(View.GONE);
                    }else{
                        viewHolder.orderListView.setVisibility(View.GONE);
                        viewHolder.list_null.setVisibility(View.VISIBLE);
                    }
                    // Index i matches the adapter's index because the same list was just passed to
                    // setList, and each timer later reads adapter.mList at that index.
                    for (int i = 0;i<listModels.size();i++) {
                        // Orders in state 3 get no countdown.
                        if (listModels.get(i).state != 3) {
                            String key = CLOUD_COUNT_TIMER_SETTING + listModels.get(i).id;
                            SharedPreferences mSharedPreferences = activity.getSharedPreferences(key, 0);
                            // With nothing stored, the countdown starts at 1800000 ms, which is 30
                            // minutes.
                            int millisInFuture = mSharedPreferences.getInt(key, 1800000);
                            startCountDown(i, millisInFuture);
                        }
                    }
                }else {
                    // On a nonzero errorCode the server's errMsg is shown and the empty state
                    // replaces the list.
                    ToastUtil.longToast(activity,jsonObject.getString("errMsg"));
                    viewHolder.orderListView.setVisibility(View.GONE);
                    viewHolder.list_null.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.cloud_server_order_list;
    }
}
