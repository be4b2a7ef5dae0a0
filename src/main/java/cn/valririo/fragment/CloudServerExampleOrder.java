/*
 * Sample order tab. After the activity exists it injects a list view and an empty-state image,
 * attaches a list adapter, and posts the account token as JSON through OkHttpUtils. The reply is a
 * JSON envelope: errorCode 0 means result holds the order array for the adapter, and any other
 * code shows errMsg. A non-empty list shows the list, while an empty list or an error code shows
 * the image.
 */
package cn.valririo.fragment;

import air.com.csj.homedraw.R;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import cn.valririo.adapter.CloudServerSampleOrderListAdapter;
import cn.valririo.common.GPActionCode;
import cn.valririo.common.UnMixable;
import cn.valririo.common.ViewUtils;
import cn.valririo.common.manager.AccountManager;
import cn.valririo.model.CloudServerOrderListModel;
import cn.valririo.toolkit.BaseTitleActivity;
import cn.valririo.util.LogUtil;
import cn.valririo.util.ToastUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;

public class CloudServerExampleOrder extends BaseFragment {

    class ActivityViewHolder implements UnMixable{
        ListView sampleListView;//样例列表
        ImageView sampleList_null;//样例为空状态显示
    }


	private ActivityViewHolder viewHolder = new ActivityViewHolder();
	private CloudServerSampleOrderListAdapter adapter;

    protected UnMixable initViewHolder() {
        return viewHolder;
    }

    @Override
	protected int getLayoutResId() {
		return R.layout.cloud_server_example_order;
	}

    @Override
    public void onActivityCreated(Bundle savedInstancestate) {
        super.onActivityCreated(savedInstancestate);
        initView();
    }

    protected UnMixable unMixable;

    private void initView() {
        unMixable = initViewHolder();
        ViewUtils.getInstance().viewInject(activity, unMixable);
        // The adapter needs a BaseTitleActivity, so the host must be one or this cast throws.
        adapter = new CloudServerSampleOrderListAdapter((BaseTitleActivity) activity);
        viewHolder.sampleListView.setAdapter(adapter);
        // initData runs after setAdapter, so the reply always has an adapter to fill.
        initData();
    }

    private void initData() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token", AccountManager.getInstance().getToken());
        // The body is just a token object serialized by fastjson.
        String requestBody = jsonObject.toJSONString();

        String url = GPActionCode.IP + "";
        // Tagged with the hosting activity; the write, connect and read timeouts are each 60 *
        // 1000 = 60000 ms.
        OkHttpUtils
                .postString()
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .tag(activity)
                .url(url)
                .content(requestBody)
                .build()
                .writeTimeOut(60 * 1000)
                .connTimeOut(60 * 1000)
                .readTimeOut(60 * 1000)
                .execute(new Callback<String>(){

                    @Override
                    public String parseNetworkResponse(Response response, int id)
                            throws Exception {
                        // Reads the whole body as a string, which onResponse then parses.
                        return response.body().string();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A message containing one of three connection phrases, e.g. one with
                        // "Failed to connect to", gets the network error toast. A null exception
                        // or message falls to the unknown error toast.
                        if (e != null && e.getMessage() != null && (e.getMessage().contains("Failed to connect to")||e.getMessage().contains("No route to host")||e.getMessage().contains("No address associated with hostname"))){
                            ToastUtil.longToast(activity, getString(R.string.network_error));
                        }else {
                            ToastUtil.longToast(activity, getString(R.string.unknown_error));
                        }

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.debug("response = " + response);
                        JSONObject resBody = JSONObject.parseObject(response);
                        // errorCode is unboxed to int, so the envelope must contain it.
                        int code = resBody.getInteger("errorCode");
                        String result = resBody.getString("result");
                        if (code == 0) {
                            List<CloudServerOrderListModel> tempList = JSONArray.parseArray(
                                    result, CloudServerOrderListModel.class);
                            adapter.setList(tempList);

                            // 判断是否有内容显示
                            if (tempList.size() > 0) {
                                // A non-empty array shows the list; an empty one hides it and
                                // shows the empty image.
                                viewHolder.sampleListView.setVisibility(View.VISIBLE);
                                viewHolder.sampleList_null.setVisibility(View.GONE);
                            } else {
                                viewHolder.sampleListView.setVisibility(View.GONE);
                                viewHolder.sampleList_null.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // A non-zero code toasts the server's errMsg and shows the empty
                            // state, leaving the adapter unchanged.
                            ToastUtil.longToast(activity, resBody.getString("errMsg"));
                            viewHolder.sampleListView.setVisibility(View.GONE);
                            viewHolder.sampleList_null.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }
}
