/*
 * Shows two cloud-service products for purchase and starts a WeChat payment for the chosen one.
 * initView inflates and injects the views, registers the WeChat API, strikes through the original
 * prices, wires clicks and calls initData. When the goods request replies, its body becomes
 * goodsList, and messageHandler calls initGoods on the handler's thread; initGoods fills both
 * product cards and the summary from items 0 and 1. Clicking a card changes the highlight, the
 * summary and goodId. submit_buy sends goodId in a purchase request, and the reply is turned into
 * a PayReq for api.sendReq.
 */
package air.com.csj.homedraw.activity.mjlfv612.fragment;

import air.com.csj.homedraw.R;

import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.valririo.common.GPActionCode;
import cn.valririo.common.UnMixable;
import cn.valririo.common.ViewInjectorByReflect;
import cn.valririo.common.ViewUtils;
import cn.valririo.common.manager.AccountManager;
import cn.valririo.http.JiaBaseAsyncHttpTask;
import cn.valririo.request.JiaBuyCloudServerRequest;
import cn.valririo.request.JiaqzlzGoogsListRequest;
import cn.valririo.response.JiaBaseResponse;
import cn.valririo.response.JiaWXPayResponse;
import cn.valririo.toolkit.BaseActivity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jalreza.utils.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class CloudServerBuyPayFragment extends RelativeLayout implements View.OnClickListener{
    private IWXAPI api;
    BaseActivity activity;
    protected UnMixable unMixable;
    /**
     * Set only from the goods reply and null until then; initGoods and the card clicks index it at
     * 0 and 1.
     */
    protected JSONArray goodsList;
    /**
     * Starts at 0, so left_times reads 0 remaining until updataLeftTimes supplies a count.
     */
    public int updateNum;
    private String HTML_TEXT="<font size=\"5\" color=\"#E77E1D\">￥9.9元</font><font size=\"3\" color=\"#E77E1D\">/次   </font><font size=\"2\" color=\"#000000\">首次体验仅需9.9元</font>";
    private static final int INIT_GOODSLIST = 0;
    private ActivityViewHolder viewHolder = new ActivityViewHolder();
    /**
     * Display strings and the selected goods id, filled by initGoods and onClick. goodId stays
     * null until the goods arrive, and order() sends whatever it holds at that moment.
     */
    String onePrice,firstUseText,oneDesc,twoDesc,twoPrice,goodId;
    public CloudServerBuyPayFragment(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CloudServerBuyPayFragment(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    class ActivityViewHolder implements UnMixable{
        RelativeLayout test_func;
        RelativeLayout recommend_func;
        TextView text_server_item;
        TextView text_server_liucheng;
        LinearLayout server_item;
        LinearLayout server_liucheng;
        RelativeLayout submit_buy;

        TextView first_test;
        TextView first_test_desc;
        TextView first_real;
        ImageView first_use;
        TextView recommend_test;
        TextView recommend_test_desc;
        TextView recommend_real;

        LinearLayout test_background;
        LinearLayout recommend_background;

        TextView txt_show;
        TextView show_times;
        TextView show_explain;
        TextView left_times;

    }

    public void CloudServerBuyPayFragment(Context context) {
        initView(context);
    }
    protected UnMixable initViewHolder() {
        return viewHolder;
    }
    //初始化view
    private void initView(Context context){
        // The context must be a BaseActivity or this cast throws ClassCastException.
        activity = (BaseActivity)context;
        LayoutInflater mInflater = LayoutInflater.from(context);
        View mView = mInflater.inflate( R.layout.jmm_cloud_server_buy_pay , null);
        unMixable = initViewHolder();
        ViewInjectorByReflect.injectView(unMixable, mView);
        addView(mView);
        // Creates the WeChat client and registers it with the app id; order() later sends pay
        // requests through this api.
        api = WXAPIFactory.createWXAPI(activity, GPActionCode.WeiXin_AppId);
        api.registerApp(GPActionCode.WeiXin_AppId);
        unMixable = initViewHolder();
        //注入view
        ViewUtils.getInstance().viewInject(activity, unMixable);
        // setFlags replaces the paint's whole flag set with strike-through alone, so the original
        // prices are drawn crossed out.
        viewHolder.first_real.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        viewHolder.recommend_real.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        // updateNum is still 0 during construction, so this shows 0 remaining.
        String leftTimes = "云服务次数：剩余"+String.valueOf(updateNum)+"次";
        viewHolder.left_times.setText(leftTimes);
        // Listeners are attached before the goods arrive, so a card click can run while goodsList
        // and the price strings are still null.
        initListener();
        initData();
    }

    private void initData() {
        // The action is the server address with the account token appended.
        String actionCode = GPActionCode.IP + AccountManager.getInstance().getToken();
        final JiaqzlzGoogsListRequest jccmGoogsList = new JiaqzlzGoogsListRequest();
        jccmGoogsList.setAction(actionCode);
        jccmGoogsList.setCmd("get");
        // The reply is handled in onNormal and onError; goods only reach the screen through the
        // INIT_GOODSLIST message sent from onNormal.
        JiaBaseAsyncHttpTask task_get_goods = new JiaBaseAsyncHttpTask(activity, jccmGoogsList) {
            @Override
            public void onNormal(JiaBaseResponse respBase, String message, String body) {
                // The body must be a JSON array; posting to messageHandler moves the view updates
                // onto the handler's looper.
                goodsList = JSONObject.parseArray(body);
                messageHandler.sendEmptyMessage(INIT_GOODSLIST);
            }

            @Override
            public void onError(String code, String message) {
                super.onError(code, message);

            }
        };
    }
    /**
     * Stores the count so the goods handler can write it again later, and updates left_times now
     * if that view has been injected.
     */
    public void updataLeftTimes(int num){
        updateNum = num;
        String leftTimes = "云服务次数：剩余"+String.valueOf(num)+"次";
        if(viewHolder.left_times != null){
            viewHolder.left_times.setText(leftTimes);
        }

    }

    /**
     * Needs at least two items in goodsList, or get throws. cloudServiceFirst on item 0 must be
     * present, because its Boolean is unboxed. When it is true the first-use badge shows and
     * goodsPrice is read as a float; otherwise it is read as an integer. Example: originalPrice 20
     * with typeDesc 次 gives real1 ￥20元/次.
     */
    private void initGoods(){
        JSONObject goodsobj1 = (JSONObject)goodsList.get(0);
        String price1 = null;
        if(goodsobj1.getBoolean("cloudServiceFirst")){
            viewHolder.first_use.setVisibility(View.VISIBLE);
            // Float formatting keeps the decimal: a goodsPrice of 9.9 gives firstUseText
            // 首次体验仅需9.9元 and onePrice ￥9.9元.
            price1 = String.valueOf(goodsobj1.getFloat("goodsPrice"));
            firstUseText = "首次体验仅需"+price1+"元";
        }else{
            firstUseText = "";
            viewHolder.first_use.setVisibility(View.GONE);
            price1 = String.valueOf(goodsobj1.getInteger("goodsPrice"));
        }
        viewHolder.show_explain.setText(firstUseText);

        // The first product is the default selection, so submit_buy buys it unless the second card
        // is clicked.
        goodId = goodsobj1.getString("id");

        onePrice = "￥"+price1+"元";
        oneDesc = "/"+goodsobj1.getString("typeDesc");
        String real1 = "￥"+goodsobj1.getInteger("originalPrice")+"元"+oneDesc;
        viewHolder.first_test.setText(onePrice);
        viewHolder.first_test_desc.setText(oneDesc);
        viewHolder.first_real.setText(real1);

        // The second product always shows an integer price and never the first-use badge.
        JSONObject goodsobj2 = (JSONObject)goodsList.get(1);
        twoPrice = "￥"+goodsobj2.getInteger("goodsPrice")+"元";
        twoDesc = "/"+goodsobj2.getString("typeDesc");
        String real2 = "￥"+goodsobj2.getInteger("originalPrice")+"元"+twoDesc;
        viewHolder.recommend_test.setText(twoPrice);
        viewHolder.recommend_test_desc.setText(twoDesc);
        viewHolder.recommend_real.setText(real2);

        // The summary starts on the first product, matching the goodId set above.
        viewHolder.txt_show.setText(onePrice);
        viewHolder.show_times.setText(oneDesc);
    }
    /**
     * Created by the field initializers before initView runs, so it is ready when the goods
     * callback posts to it.
     */
    private Handler messageHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == INIT_GOODSLIST){
                initGoods();
                // Writes updateNum again after the goods load, so a count set by updataLeftTimes
                // in the meantime is shown.
                String leftTimes = "云服务次数：剩余"+String.valueOf(updateNum)+"次";
                if(viewHolder.left_times != null){
                    viewHolder.left_times.setText(leftTimes);
                }

            }
        }
    };
    private void initListener(){

        viewHolder.test_func.setOnClickListener(this);
        viewHolder.recommend_func.setOnClickListener(this);
        viewHolder.text_server_item.setOnClickListener(this);
        viewHolder.text_server_liucheng.setOnClickListener(this);
        viewHolder.submit_buy.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.test_func:
                // Highlights the first card in white, greys the second, and copies the first
                // product's strings into the summary.
                viewHolder.test_background.setBackgroundColor(activity.getResources().getColor(R.color.jia_white));
                viewHolder.recommend_background.setBackgroundColor(activity.getResources().getColor(R.color.jia_grey_11));
                viewHolder.txt_show.setText(onePrice);
                viewHolder.show_times.setText(oneDesc);
                viewHolder.show_explain.setText(firstUseText);
                // Reads from goodsList only once the goods reply has arrived.
                if(goodsList != null){
                    JSONObject goodsobj1 = (JSONObject)goodsList.get(0);
                    goodId = goodsobj1.getString("id");
                }
                break;
            case R.id.recommend_func:
                viewHolder.test_background.setBackgroundColor(activity.getResources().getColor(R.color.jia_grey_11));
                viewHolder.recommend_background.setBackgroundColor(activity.getResources().getColor(R.color.jia_white));
                viewHolder.txt_show.setText(twoPrice);
                viewHolder.show_times.setText(twoDesc);
                // The second card shows a fixed service-hours text instead of a first-use text.
                viewHolder.show_explain.setText("7x12小时全年无休");
                if(goodsList != null){
                    JSONObject goodsobj2 = (JSONObject)goodsList.get(1);
                    goodId = goodsobj2.getString("id");
                }
                break;
            // The two text tabs switch between the service-item panel and the service-process
            // panel and recolor their labels.
            case R.id.text_server_item:
                viewHolder.text_server_item.setTextColor(activity.getResources().getColor(R.color.color_blue_title));
                viewHolder.text_server_liucheng.setTextColor(activity.getResources().getColor(R.color.jia_grey_3));
                viewHolder.server_item.setVisibility(View.VISIBLE);
                viewHolder.server_liucheng.setVisibility(View.GONE);
                break;
            case R.id.text_server_liucheng:
                viewHolder.text_server_item.setTextColor(activity.getResources().getColor(R.color.jia_grey_3));
                viewHolder.text_server_liucheng.setTextColor(activity.getResources().getColor(R.color.color_blue_title));
                viewHolder.server_item.setVisibility(View.GONE);
                viewHolder.server_liucheng.setVisibility(View.VISIBLE);
                break;

            // Buys whatever goodId holds: item 0 by default once goods have loaded, or the last
            // card clicked.
            case R.id.submit_buy:
                order();


                break;

        }

    }

    /**
     * Builds a purchase request for goodId and a task created with a null activity and an empty
     * onStart.
     */
    private void order(){
        final JiaBuyCloudServerRequest buycloudserverrequest = new JiaBuyCloudServerRequest();
        buycloudserverrequest.body.goodId = goodId;

        JiaBaseAsyncHttpTask buycloudserver = new JiaBaseAsyncHttpTask(null, buycloudserverrequest) {
            @Override
            public void onStart() {
            }

            @Override
            public void onNormal(JiaBaseResponse respBase, String message, String body) {
                super.onNormal(respBase, message, body);

                // The reply body holds the WeChat prepay fields; if it parses to null, the method
                // returns here and shows no toast.
                JiaWXPayResponse resp = JSONObject.parseObject(body, JiaWXPayResponse.class);
                if(resp == null){
                    return;
                }
                StringBuffer sb = new StringBuffer();
                sb.append("orderId = "+resp.orderId)
                        .append("\nappId = "+resp.appid)
                        .append("\npartnerId = "+resp.partnerid)
                        .append("\nprepayId = "+resp.prepayid)
                        .append("\nnonceStr = "+resp.noncestr)
                        .append("\ntimeStamp = "+resp.timestamp)
                        .append("\npackageValue = "+resp.packageValue)
                        .append("\nsign = "+resp.sign);
                // Copies each prepay field one to one into the WeChat PayReq.
                PayReq req = new PayReq();
                req.appId			= resp.appid;
                req.partnerId		= resp.partnerid;
                req.prepayId		= resp.prepayid;
                req.nonceStr		= resp.noncestr;
                req.timeStamp		= resp.timestamp;
                req.packageValue	= resp.packageValue;
                req.sign			= resp.sign;

                // checkArgs only picks which toast appears before the request is handed to
                // api.sendReq.
                if(req.checkArgs()){
                    ToastUtil.showMessage("正在调起微信支付...");
                }else{
                    ToastUtil.showMessage("下单失败。");
                }
                api.sendReq(req);
            }
        };
    }
}
