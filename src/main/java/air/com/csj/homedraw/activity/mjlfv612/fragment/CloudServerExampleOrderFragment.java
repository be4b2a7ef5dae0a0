/*
 * Loads the account's sample orders from the server and shows them in a list, or shows a
 * placeholder image when there are none or the server reports an error. initView inflates and
 * injects the views, attaches a CloudServerSampleOrderListAdapter to sampleListView and calls
 * initData. initData posts the token as JSON with OkHttpUtils. The callback reads errorCode from
 * the reply and either passes the parsed result list to the adapter or shows errMsg.
 */
package air.com.csj.homedraw.activity.mjlfv612.fragment;

import air.com.csj.homedraw.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.valririo.adapter.CloudServerSampleOrderListAdapter;
import cn.valririo.common.GPActionCode;
import cn.valririo.common.UnMixable;
import cn.valririo.common.ViewInjectorByReflect;
import cn.valririo.common.manager.AccountManager;
import cn.valririo.model.CloudServerOrderListModel;
import cn.valririo.toolkit.BaseActivity;
import cn.valririo.toolkit.BaseTitleActivity;
import cn.valririo.util.LogUtil;
import cn.valririo.util.ToastUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jalreza.utils.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;

public class CloudServerExampleOrderFragment extends LinearLayout{
    BaseActivity activity;
    private CloudServerSampleOrderListAdapter adapter;
    protected UnMixable unMixable;
    private ActivityViewHolder viewHolder = new ActivityViewHolder();

    public CloudServerExampleOrderFragment(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);

    }

    public CloudServerExampleOrderFragment(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Injected by reflection from the inflated layout; the callbacks switch visibility between
     * these two views.
     */
    class ActivityViewHolder implements UnMixable{
        ListView sampleListView;
        ImageView sampleList_null;
    }

    public void CloudServerExampleOrderFragment(Context context) {
        initView(context);
    }
    protected UnMixable initViewHolder() {
        return viewHolder;
    }
    private void initView(Context context){
        // The adapter below also casts this context to BaseTitleActivity, so it must be of that
        // type.
        activity = (BaseActivity)context;
        LayoutInflater mInflater = LayoutInflater.from(context);
        View mView = mInflater.inflate( R.layout.cloud_server_example_order , null);
        unMixable = initViewHolder();
        ViewInjectorByReflect.injectView(unMixable, mView);
        addView(mView);


        adapter = new CloudServerSampleOrderListAdapter((BaseTitleActivity)activity);

        viewHolder.sampleListView.setAdapter(adapter);
        initData();
    }

    /**
     * Sends a JSON body holding only the token to GPActionCode.IP, with 60-second connect, read
     * and write timeouts; tagging the call with activity lets OkHttpUtils cancel it by that tag.
     */
    private void initData(){
        JSONObject jsonobj =new JSONObject();
        jsonobj.put("token", AccountManager.getInstance().getToken());

        String jsonstr = jsonobj.toJSONString();
        LogUtil.debug("jsonObject.toJSONString() = " + jsonstr);
        // Concatenating with an empty string makes the address a String.
        String url = "" +  GPActionCode.IP;
        OkHttpUtils
                .postString()
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .tag(activity)
                .url(url)
                .content(jsonstr)
                .build()
                .writeTimeOut(60000)
                .connTimeOut(60000)
                .readTimeOut(60000)
                .execute(new Callback<String>() {

                    @Override
                    public String parseNetworkResponse(Response response, int id) throws Exception {
                        return response.body().string();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Picks the toast by looking for connection-failure phrases in the
                        // message; a null exception, a null message or any other text gives the
                        // unknown-error toast.
                        if(e != null && e.getMessage() != null
                                && (e.getMessage().contains("Failed to connect to")
                                ||  e.getMessage().contains("No route to host")
                                ||  e.getMessage().contains("No address associated with hostname"))){
                            ToastUtil.longToast(activity, StringUtils.getString(activity, R.string.network_error));

                        }else{
                            ToastUtil.longToast(activity, StringUtils.getString(activity, R.string.unknown_error));
                        }
                    }

                    @Override
                    public void onResponse(String response,int id) {
                        LogUtil.debug("response = " + response);

                        JSONObject responObj = JSONObject.parseObject(response);
                        // errorCode must be present, because getInteger's result is unboxed to
                        // int.
                        int errorCode = responObj.getInteger("errorCode");

                        String result = responObj.getString("result");

                        // Zero means success, and result must then be a JSON array of order
                        // models.
                        if( errorCode == 0 ){
                            List<CloudServerOrderListModel> orderListRequests = JSONArray.parseArray(result, CloudServerOrderListModel.class);
                            adapter.setList(orderListRequests);
                            // Example: an empty array sets an empty list on the adapter and shows
                            // sampleList_null instead of the list.
                            if(orderListRequests.size() > 0){
                                viewHolder.sampleListView.setVisibility(View.VISIBLE);
                                viewHolder.sampleList_null.setVisibility(View.GONE);
                            }else{
                                viewHolder.sampleListView.setVisibility(View.GONE);
                                viewHolder.sampleList_null.setVisibility(View.VISIBLE);
                            }

                        }else{
                            // Any nonzero code shows the server's errMsg and the placeholder, and
                            // hides the list.
                            ToastUtil.longToast(activity, responObj.getString("errMsg"));
                            viewHolder.sampleListView.setVisibility(View.GONE);
                            viewHolder.sampleList_null.setVisibility(View.VISIBLE);
                        }
                    }

                });
    }
}
