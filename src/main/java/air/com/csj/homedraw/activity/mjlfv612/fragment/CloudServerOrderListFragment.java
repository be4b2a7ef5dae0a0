package air.com.csj.homedraw.activity.mjlfv612.fragment;

import air.com.csj.homedraw.R;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.valririo.adapter.CloudServerOrderListAdapter;
import cn.valririo.bean.UserInfoBean;
import cn.valririo.common.GPActionCode;
import cn.valririo.common.UnMixable;
import cn.valririo.common.ViewInjectorByReflect;
import cn.valririo.common.manager.AccountManager;
import cn.valririo.http.JiaBaseAsyncHttpTask;
import cn.valririo.model.CloudServerOrderListModel;
import cn.valririo.request.JiaGetUserInfoRequest;
import cn.valririo.response.JiaBaseResponse;
import cn.valririo.toolkit.BaseActivity;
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

/**
 * View version of CloudServerOrderList for the main screen's cloud tab: the user's cloud server
 * orders, with one countdown per order that is not in state 3, saved so that it resumes.
 */
public class CloudServerOrderListFragment extends LinearLayout {
    private static final String CLOUD_COUNT_TIMER_SETTING = "CLOUD_COUNT_TIMER_SETTING";
    BaseActivity activity;
    private CloudServerOrderListAdapter adapter;
    /**
     * Keyed by list position, not by order id.
     */
    private SparseArray<MyCountDownTimer> countDownCounters;//用来记录每个计时器
    private ActivityViewHolder viewHolder = new ActivityViewHolder();

    public CloudServerOrderListFragment(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CloudServerOrderListFragment(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    class ActivityViewHolder implements UnMixable {
        ListView orderListView;
        ImageView list_null;
    }

    public class MyCountDownTimer extends CountDownTimer {
        private int position;

        public MyCountDownTimer(long millisInFuture, long countDownInterval, int position) {
            super(millisInFuture, countDownInterval);
            this.position = position;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Positions index adapter.mList, so the list must stay the one the timers were started
            // for.
            String key = CLOUD_COUNT_TIMER_SETTING + adapter.mList.get(position).id;
            // One preferences file per order, named like its key. Remaining milliseconds are
            // stored as an int; the 30-minute default, 1,800,000 ms, fits.
            SharedPreferences.Editor editor = activity.getSharedPreferences(key, 0).edit();
            // Saved on every tick so a recreated view resumes from the last tick instead of
            // restarting at 30 minutes.
            editor.putInt(key, (int) millisUntilFinished);
            editor.commit();
            // Whole seconds left: 65,400 ms shows as 65.
            adapter.mList.get(position).end_date = millisUntilFinished / 1000;
            adapter.notifyDataSetInvalidated();
        }

        @Override
        public void onFinish() {
        }
    }

    public void cancelAllTimers() {
        if (countDownCounters == null) {
            return;
        }
        // Cancelled timers stay in countDownCounters, so startCountDown will not start those
        // positions again in this view.
        for (int i = 0, length = countDownCounters.size(); i < length; i++) {
            MyCountDownTimer cdt = countDownCounters.valueAt(i);
            if (cdt != null) {
                cdt.cancel();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the per-second preference writes and list redraws once the view is off screen.
        cancelAllTimers();
    }

    private void initView(Context context) {
        // The hosting context must be a BaseActivity, and a BaseTitleActivity for the adapter; any
        // other context fails the cast.
        activity = (BaseActivity) context;
        View mView = LayoutInflater.from(context).inflate(R.layout.cloud_server_order_list, null);
        ViewInjectorByReflect.injectView(viewHolder, mView);
        addView(mView);
        countDownCounters = new SparseArray<MyCountDownTimer>();
        adapter = new CloudServerOrderListAdapter((BaseTitleActivity) activity);
        viewHolder.orderListView.setAdapter(adapter);
        UserInfoBean userInfoBean = AccountManager.getInstance().getUser();
        // With a cached user, orders load at once; otherwise the user is fetched first and the
        // orders load from its id.
        if (userInfoBean != null) {
            initData(userInfoBean.getId());
        } else {
            getUserInfo();
        }
    }

    private void startCountDown(int position, long endTime) {
        // At most one timer per position; a remaining time of 0 or less starts none.
        if (countDownCounters.get(position) == null && endTime > 0) {
            MyCountDownTimer cdt = new MyCountDownTimer(endTime, 1000, position);
            cdt.start();
            countDownCounters.put(position, cdt);
        }
    }

    private void getUserInfo() {
        JiaGetUserInfoRequest request = new JiaGetUserInfoRequest();
        request.body.token = AccountManager.getInstance().getToken();
        new JiaBaseAsyncHttpTask(activity, request) {
            @Override
            public void onNormal(JiaBaseResponse responseBean, String message, String data) {
                if (responseBean != null) {
                    UserInfoBean userInfoResponse = (UserInfoBean) responseBean;
                    AccountManager.getInstance().save(userInfoResponse);
                    initData(userInfoResponse.getId());
                }
            }
        };
    }

    private void initData(String userId) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", userId);
        jsonObject.put("token", AccountManager.getInstance().getToken());
        String params = jsonObject.toJSONString();
        LogUtil.debug("jsonObject.toJSONString() = " + params);
        String url = "" + GPActionCode.IP;
        OkHttpUtils.postString().mediaType(MediaType.parse("application/json; charset=utf-8"))
                .tag(activity).addHeader("token", AccountManager.getInstance().getToken()).url(url).content(params).build()
                .writeTimeOut(60000).connTimeOut(60000).readTimeOut(60000)
                .execute(new com.zhy.http.okhttp.callback.Callback<String>() {
            @Override
            public String parseNetworkResponse(Response response, int id) throws Exception {
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A missing message, or one of these connection failures, is reported as a network
                // error; anything else as an unknown error.
                if (e == null || e.getMessage() == null || e.getMessage().contains("Failed to connect to") || e.getMessage().contains("No route to host") || e.getMessage().contains("No address associated with hostname")) {
                    ToastUtil.longToast(activity, activity.getString(R.string.network_error));
                } else {
                    ToastUtil.longToast(activity, activity.getString(R.string.unknown_error));
                }
            }

            @Override
            public void onResponse(String response, int id) {
                JSONObject json = JSONObject.parseObject(response);
                int code = json.getInteger("errorCode");
                if (code == 0) {
                    List<CloudServerOrderListModel> listModels = JSONArray.parseArray(json.getString("result"), CloudServerOrderListModel.class);
                    adapter.setList(listModels);
                    viewHolder.orderListView.setVisibility(listModels.size() > 0 ? View.VISIBLE : View.GONE);
                    viewHolder.list_null.setVisibility(listModels.size() > 0 ? View.GONE : View.VISIBLE);
                    for (int i = 0; i < listModels.size(); i++) {
                        // Orders in state 3 get no countdown.
                        if (listModels.get(i).state != 3) {
                            String key = CLOUD_COUNT_TIMER_SETTING + listModels.get(i).id;
                            // Without a saved remainder, the countdown starts at 1,800,000 ms (30
                            // minutes).
                            startCountDown(i, activity.getSharedPreferences(key, 0).getInt(key, 1800000));
                        }
                    }
                } else {
                    // On a non-zero errorCode the message is read from "errMsg", and the
                    // empty-list image is shown.
                    ToastUtil.longToast(activity, json.getString("errMsg"));
                    viewHolder.orderListView.setVisibility(View.GONE);
                    viewHolder.list_null.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
