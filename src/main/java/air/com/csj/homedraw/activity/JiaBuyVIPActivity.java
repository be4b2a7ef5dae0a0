/*
 * Sells VIP membership cards: fetches a goods list, shows each item as a selectable card, applies
 * an optional server-verified discount code to the displayed price, and starts a WeChat payment
 * for the chosen card. The selected item lives in goodsModel, which showPrice sets and which
 * resetPrice, the buy button and the gift form all read. Buying posts the selected goods id, plus
 * delivery details and any verified code, and turns the reply into a WeChat PayReq; the returned
 * orderId is kept. A local "action_wx_pay_succeed" broadcast then triggers a status query for that
 * order, and a SUCCESS state closes the screen with RESULT_OK.
 */
package air.com.csj.homedraw.activity;

import air.com.csj.homedraw.R;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.valririo.bean.JiaGoodsBean;
import cn.valririo.common.GPActionCode;
import cn.valririo.common.ViewUtils;
import cn.valririo.holder.TitleViewHolder;
import cn.valririo.http.JiaBaseAsyncHttpTask;
import cn.valririo.request.JiaBuyVIPRequest;
import cn.valririo.request.JiaGetBuyStatusRequest;
import cn.valririo.request.JiaGetGoodListRequest;
import cn.valririo.request.JiaInviteCodeVerifyRequest;
import cn.valririo.response.JiaBaseResponse;
import cn.valririo.response.JiaWXPayResponse;
import cn.valririo.toolkit.BaseTitleActivity;
import cn.valririo.util.GSONUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.reflect.TypeToken;
import com.jalreza.utils.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

public class JiaBuyVIPActivity extends BaseTitleActivity {

    /**
     * Handed to the base class through initViewHolder; every view this screen reads or writes is
     * reached through it.
     */
    private ActivityViewHolder viewHolder = new ActivityViewHolder();

    private IWXAPI api;
    /**
     * The currently selected card's goods; null until the goods list arrives and showPrice picks
     * an entry, so any reader must check for null first.
     */
    private JiaGoodsBean goodsModel;
    private MyBroadcastReceiver myBroadcastReceiver;
    /**
     * Set from the pay reply in buyVIPCard and read later by getBuyStatus; a status query before
     * any purchase sends null.
     */
    private String orderId;
    private boolean verityCodeValid;// 验证码是否有效
    private String verityCode;
    /**
     * Discount granted by the last successful code check; it is reset to 0 whenever the code text
     * changes or a card is picked while no valid code is held.
     */
    private float preferentialMoney;

    @Override
    protected TitleViewHolder initViewHolder() {
        return viewHolder;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.jia_buy_vip_activity;
    }

    @Override
    protected void initViewDisplayHead() {
        viewHolder.mjsdk_head_title.setText("购买VIP");

        // The receiver is registered here and unregistered in onDestroy; the two must stay paired
        // or the receiver outlives the activity.
        verityCodeValid = false;
        myBroadcastReceiver = new MyBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_wx_pay_succeed");
        LocalBroadcastManager.getInstance(activity).registerReceiver(myBroadcastReceiver,filter);

        // The WeChat API handle is created inside initData before the goods request, so it already
        // exists by the time a buy reply calls api.sendReq.
        initData();
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(myBroadcastReceiver);
        super.onDestroy();
    }

    public void initData(){
        api = WXAPIFactory.createWXAPI(this, GPActionCode.WeiXin_AppId);
        getGoodsList();
    }

    @Override
    public void initListener() {

        viewHolder.btn_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the field, which is null until goods load; buyVIPCard then returns
                // without doing anything.
                buyVIPCard(goodsModel);
            }
        });

        viewHolder.btn_get_sms_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verify();
            }
        });

        viewHolder.et_code.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });

        viewHolder.et_code.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit, even retyping the same code, drops the verified state and the
                // discount, so the user must verify again before buying with a code.
                viewHolder.btn_get_sms_code.setVisibility(View.VISIBLE);
                viewHolder.btn__code_ok.setVisibility(View.GONE);
                verityCodeValid = false;
                preferentialMoney = 0;
                resetPrice(preferentialMoney);
            }
        });
    }

    /**
     * 验证激活码
     */
    private void verify(){

        // Cleared before the request so a failed or unanswered check leaves no earlier code
        // counted as valid; the code text is captured now, and that is the value sent at purchase
        // time.
        verityCodeValid = false;
        verityCode = viewHolder.et_code.getText().toString();
        JiaInviteCodeVerifyRequest request = new JiaInviteCodeVerifyRequest();
        request.setCode(verityCode);
        new JiaBaseAsyncHttpTask(activity,request){
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onNormal(JiaBaseResponse response, String result, String jsonResult) {
                if(response != null){
                    JSONObject jsonObject = JSON.parseObject(jsonResult);

                    // The discount amount comes from the raw JSON body rather than the typed
                    // response object.
                    preferentialMoney = jsonObject.getFloat("preferentialMoney");

                    verityCodeValid = true;
                    viewHolder.btn_get_sms_code.setVisibility(View.GONE);
                    viewHolder.btn__code_ok.setVisibility(View.VISIBLE);
                    // Redraws the total using the new discount against whichever card is selected
                    // now.
                    resetPrice(preferentialMoney);
                }
            }
        };
    }

    private void resetPrice(float preferentialMoney){
        // With no selected goods yet, for example while the list is still loading, the price label
        // is left as it is.
        if(goodsModel == null) return;
        double price = 0;
        // Time-limited goods use the promotional price unless it is not positive, in which case
        // they fall back to the list price. Prices must be numeric strings, because
        // Double.parseDouble throws on anything else.
        if(goodsModel.isTimeLimit){
            price = Double.parseDouble(goodsModel.preferentialPrice);
            if(!(price > 0)){
                price = Double.parseDouble(goodsModel.goodsPrice);
            }
        }else{
            price = Double.parseDouble(goodsModel.goodsPrice);
        }
        // The result is cast to int, so fractions are dropped: a price of 199.0 with a 50.5
        // discount gives 148.5, shown as "￥ 148".
        String priceStr = Integer.toString((int)(price - preferentialMoney));
        viewHolder.txt_price.setText("￥ " + priceStr);
    }

    /**
     * 显示商品列表
     */
    private void showGoods(List<JiaGoodsBean> goodsBeans){
        // Rebuilding from scratch keeps the child index equal to the list index, which showPrice
        // relies on.
        viewHolder.layout_card.removeAllViews();
        int orangeColor = getResources().getColor(R.color.mjsdk_colorpane_c10);
        if(goodsBeans != null && goodsBeans.size() > 0){
            for (int i = 0;i<goodsBeans.size();i++) {
                View view = LayoutInflater.from(activity).inflate(R.layout.item_buy_vip,null);

                RelativeLayout layout_card = view.findViewById(R.id.layout_card);
                TextView txt_vip_price = view.findViewById(R.id.txt_vip_price);
                TextView txt_vip_name = view.findViewById(R.id.txt_vip_name);
                TextView txt_vip_sale_time = view.findViewById(R.id.txt_vip_sale_time);
                TextView txt_vip_original_price = view.findViewById(R.id.txt_vip_original_price);
                TextView txt_complimentary_name = view.findViewById(R.id.txt_complimentary_name);
                ImageView img_flag_time_limit = view.findViewById(R.id.img_flag_time_limit);

                // The position is tagged on the inner card so its click handler can find its
                // index, while the goods object is tagged on the inflated root, which is where
                // showPrice reads it back.
                layout_card.setTag(R.id.tag_key_position, i);

                JiaGoodsBean goods = goodsBeans.get(i);
                view.setTag(R.id.tag_key_data,goods);

                txt_vip_name.setText(goods.type);
                if(goods.isTimeLimit){
                    txt_vip_price.setText(String.format("%s", goods.preferentialPrice));
                    txt_vip_original_price.setText(String.format("原价%s元/年",goods.goodsPrice));
                    //设置中划线
                    txt_vip_original_price.getPaint().setFlags(Paint. STRIKE_THRU_TEXT_FLAG);
                    txt_vip_sale_time.setText("限时促销（"+goods.limitStartTime+"-"+goods.limitEndTime+"）");
                    img_flag_time_limit.setVisibility(View.VISIBLE);
                }else {
                    txt_vip_price.setText(String.format("%s", goods.goodsPrice));
                    txt_vip_original_price.setVisibility(View.GONE);
                    txt_vip_sale_time.setVisibility(View.GONE);
                    img_flag_time_limit.setVisibility(View.GONE);
                }
                if(goods.haveGifts){
                    txt_complimentary_name.setText("赠送" + goods.giftPrice + goods.giftName + "1台");
                    // Only the gift label is tinted; cards without gifts hide it entirely.
                    txt_complimentary_name.setBackgroundTintList(ColorStateList.valueOf(orangeColor));
                }else {
                    txt_complimentary_name.setVisibility(View.GONE);
                }

                layout_card.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // showPrice writes the raw price string first, and resetPrice then
                        // replaces it with the discounted integer total.
                        showPrice((Integer) v.getTag(R.id.tag_key_position));
                        if(verityCodeValid){
                            viewHolder.btn_get_sms_code.setVisibility(View.GONE);
                            viewHolder.btn__code_ok.setVisibility(View.VISIBLE);
                        }else{
                            viewHolder.btn_get_sms_code.setVisibility(View.VISIBLE);
                            viewHolder.btn__code_ok.setVisibility(View.GONE);
                            // Switching cards without a valid code clears any leftover discount.
                            preferentialMoney = 0;
                        }
                        resetPrice(preferentialMoney);
                    }
                });

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
                viewHolder.layout_card.addView(view,layoutParams);
            }
            // The first card is selected by default. This path does not call resetPrice, so the
            // first total appears as the server's raw price string.
            showPrice(0);
        }
    }

    private void showPrice(int position){
        // Exactly one child is marked selected; goodsModel changes only when the position matches
        // a child, so an out-of-range position keeps the previous selection.
        for (int i = 0;i<viewHolder.layout_card.getChildCount();i++) {
            RelativeLayout layout_card = viewHolder.layout_card.getChildAt(i).findViewById(R.id.layout_card);
            if(i == position){
                layout_card.setSelected(true);
                goodsModel = (JiaGoodsBean) viewHolder.layout_card.getChildAt(i).getTag(R.id.tag_key_data);
            }else{
                layout_card.setSelected(false);
            }
        }
        if(goodsModel == null) return;

        if(goodsModel.isTimeLimit ){
            // Mirrors the rule in resetPrice: a time-limited item with a non-positive promotional
            // price is shown at its list price and without the struck-through original.
            if(Double.parseDouble(goodsModel.preferentialPrice) > 0){
                viewHolder.txt_sela_price.setVisibility(View.VISIBLE);
                viewHolder.txt_price.setText("￥ " + goodsModel.preferentialPrice);
                viewHolder.txt_sela_price.setText("￥ " + goodsModel.goodsPrice);
                //设置中划线
                viewHolder.txt_sela_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            }else{
                viewHolder.txt_sela_price.setVisibility(View.GONE);
                viewHolder.txt_price.setText("￥ " + goodsModel.goodsPrice);
            }
        }else {
            viewHolder.txt_sela_price.setVisibility(View.GONE);
            viewHolder.txt_price.setText("￥ " + goodsModel.goodsPrice);
        }
        // Goods with a gift show the gift panel, and in buyVIPCard the same flag makes the
        // delivery fields mandatory.
        if(goodsModel.haveGifts){
            viewHolder.layout_complimentary.setVisibility(View.VISIBLE);
            viewHolder.buy_desc.setVisibility(View.GONE);
            ViewUtils.getInstance().setContent(viewHolder.img_complimentary,goodsModel.giftIcon);
            viewHolder.txt_complimentary_name.setText(goodsModel.giftName);
            viewHolder.txt_complimentary_desc.setText(goodsModel.giftDesc);
            viewHolder.txt_complimentary_price.setText(goodsModel.giftPrice);
            //设置中划线
            viewHolder.txt_complimentary_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }else{
            viewHolder.layout_complimentary.setVisibility(View.GONE);
            viewHolder.buy_desc.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取商品列表
     */
    private void getGoodsList() {
        JiaGetGoodListRequest request = new JiaGetGoodListRequest();
        new JiaBaseAsyncHttpTask(activity, request) {
            @Override
            public void onNormal(JiaBaseResponse response, String result, String jsonResult) {
                super.onNormal(response, result, jsonResult);
                // The body is parsed as a JSON array of goods; an empty or null list leaves the
                // card area empty and nothing selected.
                List<JiaGoodsBean> goodsBeans = (List<JiaGoodsBean>) GSONUtil.fromJson(jsonResult, new TypeToken<List<JiaGoodsBean>>() {}.getType());
                showGoods(goodsBeans);
            }
        };
    }

    /**
     * 购买VIP商品
     */
    private void buyVIPCard(JiaGoodsBean goodsModel) {
        // Blocks purchase until a card has been selected.
        if(goodsModel == null) return;
        JiaBuyVIPRequest request = new JiaBuyVIPRequest();
        request.body.goodId = goodsModel.id;
        // Each delivery field is checked in order, and the first empty one shows its own toast and
        // aborts the request.
        if(goodsModel.haveGifts){
            if(viewHolder.edit_name.getText().toString().isEmpty()){
                ToastUtil.showMessage("请填写收货人姓名");
                return;
            }
            if(viewHolder.edit_phone.getText().toString().isEmpty()){
                ToastUtil.showMessage("请填写收货人电话");
                return;
            }
            if(viewHolder.edit_address.getText().toString().isEmpty()){
                ToastUtil.showMessage("请填写收货人详细地址");
                return;
            }
            request.body.giftName = viewHolder.edit_name.getText().toString();
            request.body.giftPhone = viewHolder.edit_phone.getText().toString();
            request.body.giftAddress = viewHolder.edit_address.getText().toString();
        }
        // The code is attached only while it is still verified; an edited, unverified code is left
        // out.
        if(verityCodeValid){
            request.body.code = verityCode;
        }
        new JiaBaseAsyncHttpTask(activity, request) {
            @Override
            public void onNormal(JiaBaseResponse response, String result, String jsonResult) {
                super.onNormal(response, result, jsonResult);
                // The reply is mapped to WeChat prepay fields; a null parse result stops here
                // before any payment starts.
                JiaWXPayResponse payResponse = JSONObject.parseObject(jsonResult, JiaWXPayResponse.class);
                if(payResponse == null) return;

                StringBuffer sb = new StringBuffer();
                sb.append("orderId = " + payResponse.orderId);
                sb.append("\nappId = " + payResponse.appid);
                sb.append("\npartnerId = " + payResponse.partnerid);
                sb.append("\nprepayId = " + payResponse.prepayid);
                sb.append("\nnonceStr = " + payResponse.noncestr);
                sb.append("\ntimeStamp = " + payResponse.timestamp);
                sb.append("\npackageValue = " + payResponse.packageValue);
                sb.append("\nsign = " + payResponse.sign);

                // Stored before WeChat is launched so the status query that follows the success
                // broadcast can name this order.
                orderId = payResponse.orderId;

                PayReq req = new PayReq();
                req.appId = payResponse.appid;
                req.partnerId = payResponse.partnerid;
                req.prepayId = payResponse.prepayid;
                req.nonceStr = payResponse.noncestr;
                req.timeStamp = payResponse.timestamp;
                req.packageValue = payResponse.packageValue;
                req.sign = payResponse.sign;
                // checkArgs only decides which toast is shown.
                if(req.checkArgs()){
                    ToastUtil.showMessage("正在调起微信支付...");
                }else{
                    ToastUtil.showMessage("下单失败。");
                }
                api.sendReq(req);
            }
        };
    }

    /**
     * 获取购买状态
     */
    private void getBuyStatus() {
        JiaGetBuyStatusRequest request = new JiaGetBuyStatusRequest();
        // The server is asked about the order saved by the last buyVIPCard reply.
        request.body.out_trade_no = orderId;
        new JiaBaseAsyncHttpTask(activity, request) {
            @Override
            public void onNormal(JiaBaseResponse response, String result, String jsonResult) {
                super.onNormal(response, result, jsonResult);
                com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(jsonResult);
                String payState = jsonObject.getString("payState");
                // Only SUCCESS finishes the screen; NOTPAY and CLOSED just show a toast, and any
                // other state is ignored.
                if(TextUtils.equals(payState,"SUCCESS")){
                    ToastUtil.showMessage("支付成功。");
                    setResult(RESULT_OK);
                    // Sends a separate completion broadcast, distinct from the action this screen
                    // listens for, so it does not trigger another status query here.
                    LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("action_wx_pay_succeed_and_complete"));
                    finish();
                }else if(TextUtils.equals(payState,"NOTPAY")){
                    ToastUtil.showMessage("支付失败。");
                }else if(TextUtils.equals(payState,"CLOSED")){
                    ToastUtil.showMessage("支付关闭了。");
                }
            }
        };
    }

    /**
     * Holds the views this screen reads and writes, on top of the title views from
     * TitleViewHolder.
     */
    class ActivityViewHolder extends TitleViewHolder {
        LinearLayout layout_card;

        EditText et_code;
        Button btn_get_sms_code;
        ImageView btn__code_ok;

        TextView txt_price;
        TextView txt_sela_price;
        Button btn_buy;

        LinearLayout layout_complimentary;
        TextView buy_desc;
        ImageView img_complimentary;
        TextView txt_complimentary_name;
        TextView txt_complimentary_desc;
        TextView txt_complimentary_price;

        EditText edit_name;
        EditText edit_phone;
        EditText edit_address;
    }

    class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Receives only in-process broadcasts, since it is registered through
            // LocalBroadcastManager, and only the pay-success action leads to a status query.
            if(TextUtils.equals(intent.getAction(),"action_wx_pay_succeed")){
                //微信支付成功去查询一下订单状态
                getBuyStatus();
            }
        }
    }
}
