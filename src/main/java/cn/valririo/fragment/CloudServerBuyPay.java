/*
 * Purchase screen for cloud service packages paid through WeChat. After the activity exists it
 * registers the WeChat API, injects and styles the views, wires the click listeners, and requests
 * the goods list. The reply is parsed into goodsList, and a message to messageHandler fills both
 * package cards through initGoods. Clicking a card selects a package, updating the bottom summary
 * and goodId, and submitting sends goodId in an order request whose reply becomes a PayReq for the
 * WeChat API. The remaining-times label is rendered from updateNum in initView, in the handler and
 * in updataLeftTimes.
 */
package cn.valririo.fragment;

import air.com.csj.homedraw.R;

import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.valririo.common.GPActionCode;
import cn.valririo.common.UnMixable;
import cn.valririo.common.ViewUtils;
import cn.valririo.common.manager.AccountManager;
import cn.valririo.http.JiaBaseAsyncHttpTask;
import cn.valririo.request.JiaBuyCloudServerRequest;
import cn.valririo.request.JiaqzlzGoogsListRequest;
import cn.valririo.response.JiaBaseResponse;
import cn.valririo.response.JiaWXPayResponse;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jalreza.utils.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class CloudServerBuyPay extends BaseFragment implements View.OnClickListener {

    String oneDesc;
    String onePrice;
    String twoDesc;
    String twoPrice;
    String firstUseText;
    /**
     * Remaining cloud service count shown in left_times; it stays 0 until updataLeftTimes sets it,
     * and the handler re-renders it after the goods load.
     */
    public int updateNum;

    //微信支付需要的商品id
    String goodId;

    /**
     * Created and registered in initView; order() later hands the built PayReq to it.
     */
    private IWXAPI api;

    /**
     * Fields are filled by ViewUtils.viewInject in initView; every click handler and initGoods
     * rely on that having run first.
     */
    class ActivityViewHolder implements UnMixable{
        RelativeLayout submit_buy;//购买按钮
        TextView first_test;
        TextView first_test_desc;
        TextView first_real;
        TextView recommend_test;
        TextView recommend_test_desc;
        TextView recommend_real;
        TextView text_server_item;//服务项目
        TextView text_server_liucheng;//购买流程
        LinearLayout server_item;//服务项目内容
        LinearLayout server_liucheng;//购买流程内容
        RelativeLayout test_func;
        RelativeLayout recommend_func;
        TextView show_times;
        TextView show_explain;
        TextView txt_show;
        ImageView first_use;
        LinearLayout test_background;
        LinearLayout recommend_background;
        TextView left_times;

    }

    private static final int INIT_GOODSLIST = 0;

    private String HTML_TEXT = "<font size=\"5\" color=\"#E77E1D\">￥9.9元</font>"
            + "<font size=\"3\" color=\"#E77E1D\">/次   </font>"
            + "<font size=\"2\" color=\"#000000\">首次体验仅需9.9元</font>";

    private ActivityViewHolder viewHolder = new ActivityViewHolder();

    /**
     * Null until the goods request succeeds; initGoods reads entries 0 and 1, so the reply must
     * hold at least two objects.
     */
    protected JSONArray goodsList;

    private Handler messageHandler = new Handler() {
      @Override
      public void handleMessage(Message message) {
          // Only INIT_GOODSLIST is handled; after the cards are filled, the label is rewritten
          // from updateNum, so a count set before the goods arrived is shown.
          if (message.what == INIT_GOODSLIST) {
              initGoods();
              String timestr = "云服务次数：剩余" + updateNum + "次";
              if (viewHolder.left_times != null) {
                  viewHolder.left_times.setText(timestr);
              }
          }
      }
    };


    protected UnMixable initViewHolder() {
        return viewHolder;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.cloud_server_buy_pay;
    }

    @Override
    public void onActivityCreated(Bundle savedInstancestate) {
        super.onActivityCreated(savedInstancestate);

        // Order matters: initView injects the views that initListener and the later initGoods use,
        // and initData starts the request whose reply needs them.
        initView();
        initListener();
        initData();
    }

    protected UnMixable unMixable;

    private void initView() {

        // The app id from GPActionCode is used both to create the API and to register with it.
        api = WXAPIFactory.createWXAPI(activity, GPActionCode.WeiXin_AppId);
        api.registerApp(GPActionCode.WeiXin_AppId);
        unMixable = initViewHolder();
        ViewUtils.getInstance().viewInject(activity, unMixable);
        // Struck-through text marks the original prices of both packages.
        viewHolder.first_real.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        viewHolder.recommend_real.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        String timestr = "云服务次数：剩余" + String.valueOf(updateNum) + "次";
        viewHolder.left_times.setText(timestr);

    }

    private void initData() {
        // The request URL is GPActionCode.IP with the current account token appended directly.
        String url = GPActionCode.IP + AccountManager.getInstance().getToken();
        JiaqzlzGoogsListRequest request = new JiaqzlzGoogsListRequest();
        request.setAction(url);
        request.setCmd("get");
        new JiaBaseAsyncHttpTask(activity, request) {

            @Override
            public void onError(String code, String message) {
                super.onError(code, message);
            }

            @Override
            public void onNormal(JiaBaseResponse response, String msg, String result) {
                // The result string is parsed as a JSON array, and views are updated from
                // messageHandler rather than in this callback.
                goodsList = JSONObject.parseArray(result);
                messageHandler.sendEmptyMessage(INIT_GOODSLIST);
            }
        };
    }

    /**
     * Can be called before the views exist: updateNum is kept either way, and the label is set
     * only once left_times has been injected; for 3 the label reads that 3 uses remain.
     */
    public void updataLeftTimes(int leftTimes) {
        updateNum = leftTimes;
        String timestr = "云服务次数：剩余" + String.valueOf(leftTimes) + "次";
        if (viewHolder.left_times != null) {
            viewHolder.left_times.setText(timestr);
        }
    }

    /**
     * 初始化商品信息
     */
    private void initGoods() {
        //此接口只会有两条商品信息
        JSONObject goods01 = (JSONObject) goodsList.get(0);
        // With the first-use flag set, the price keeps its decimals, e.g. goodsPrice 9.9 gives
        // price "9.9"; otherwise it is read as an integer, e.g. 30 gives "30". The flag must be
        // present, since a null Boolean cannot be unboxed.
        String price;

        //计算首次体验显示
        if (goods01.getBoolean("cloudServiceFirst")) {
            viewHolder.first_use.setVisibility(View.VISIBLE);
            price = String.valueOf(goods01.getFloat("goodsPrice"));
            firstUseText = "首次体验仅需" + price  + "元";
        } else {
            viewHolder.first_use.setVisibility(View.GONE);
            firstUseText = "";
            price = String.valueOf(goods01.getInteger("goodsPrice"));
        }
        viewHolder.show_explain.setText(firstUseText);
        // goodId defaults to the first package, matching the summary preselected at the bottom.
        goodId = goods01.getString("id");
        onePrice = "￥" + price + "元";
        oneDesc = "/" + goods01.getString("typeDesc");
        // The struck-through original price reuses oneDesc as its suffix, e.g. originalPrice 30
        // gives ￥30元 followed by oneDesc.
        String firstReal = "￥" + goods01.getInteger("originalPrice") + "元" + oneDesc;

        //第一条
        viewHolder.first_test.setText(onePrice);
        viewHolder.first_test_desc.setText(oneDesc);
        viewHolder.first_real.setText(firstReal);

        //第二条
        JSONObject goods02 = (JSONObject) goodsList.get(1);
        twoPrice = "￥" + goods02.getInteger("goodsPrice") + "元";
        twoDesc = "/" + goods02.getString("typeDesc");
        String recommendReal = "￥" + goods02.getInteger("originalPrice") + "元" + twoDesc;
        viewHolder.recommend_test.setText(twoPrice);
        viewHolder.recommend_test_desc.setText(twoDesc);
        viewHolder.recommend_real.setText(recommendReal);

        //初始化底部选中项
        viewHolder.txt_show.setText(onePrice);
        // The bottom summary starts on the first package, the same one test_func selects.
        viewHolder.show_times.setText(oneDesc);
    }

    private void initListener() {
        viewHolder.test_func.setOnClickListener(this);
        viewHolder.recommend_func.setOnClickListener(this);
        viewHolder.text_server_item.setOnClickListener(this);
        viewHolder.text_server_liucheng.setOnClickListener(this);
        viewHolder.submit_buy.setOnClickListener(this);
    }


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			//试用功能点击事件
			case R.id.test_func:
                // Highlights the first card and greys the second; recommend_func below does the
                // reverse, so one card is highlighted after any card click.
                viewHolder.test_background.setBackgroundColor(activity.getResources().getColor(R.color.jia_white));
                viewHolder.recommend_background.setBackgroundColor(activity.getResources().getColor(R.color.jia_grey_11));
                viewHolder.txt_show.setText(onePrice);
                viewHolder.show_times.setText(oneDesc);
                viewHolder.show_explain.setText(firstUseText);
                // Reads from goodsList only once the goods reply has arrived.
                if (goodsList != null) {
                    goodId = ((JSONObject) goodsList.get(0)).getString("id");
                }
				break;
			//推荐功能点击事件
			case R.id.recommend_func:
                viewHolder.test_background.setBackgroundColor(activity.getResources().getColor(R.color.jia_grey_11));
                viewHolder.recommend_background.setBackgroundColor(activity.getResources().getColor(R.color.jia_white));
                viewHolder.txt_show.setText(twoPrice);
                viewHolder.show_times.setText(twoDesc);
                // The second package shows a fixed service-hours note instead of a first-use text.
                viewHolder.show_explain.setText("7x12小时全年无休");
                if (goodsList != null) {
                    goodId = ((JSONObject) goodsList.get(1)).getString("id");
                }
				break;
			//服务项目点击事件
			case R.id.text_server_item:
				//设置文字颜色
                viewHolder.text_server_liucheng.setTextColor(activity.getResources().getColor(R.color.jia_grey_3));
                // Service items and purchase steps are two panels, toggled so only the chosen one
                // is visible and its title is blue.
                viewHolder.text_server_item.setTextColor(activity.getResources().getColor(R.color.color_blue_title));

                viewHolder.server_liucheng.setVisibility(View.GONE);
                viewHolder.server_item.setVisibility(View.VISIBLE);

				break;
			//购买流程点击事件
			case R.id.text_server_liucheng:
				//设置文字颜色
                viewHolder.text_server_liucheng.setTextColor(activity.getResources().getColor(R.color.color_blue_title));
                viewHolder.text_server_item.setTextColor(activity.getResources().getColor(R.color.jia_grey_3));

                viewHolder.server_liucheng.setVisibility(View.VISIBLE);
                viewHolder.server_item.setVisibility(View.GONE);

				break;
			case R.id.submit_buy ://提交购买
                order();
				break;
			default:
				break;
		}
	}

    private void order() {
        JiaBuyCloudServerRequest request = new JiaBuyCloudServerRequest();
        // goodId is whichever package was last chosen; before the goods reply and any card click
        // it is still null.
        request.body.goodId = goodId;

        //请求云服务下单信息
        new JiaBaseAsyncHttpTask(null, request) {
            // No context is passed to this task, and onStart is overridden empty, replacing
            // whatever start behavior the base task has.
            @Override
            public void onStart() {
            }

            @Override
            public void onNormal(JiaBaseResponse response, String msg, String result) {
                super.onNormal(response, msg, result);

                // A reply that parses to null ends the callback before any payment request is
                // built.
                JiaWXPayResponse wxPayRes = JSONObject.parseObject(result, JiaWXPayResponse.class);
                if (wxPayRes == null) {
                    return;
                }

                StringBuffer sb = new StringBuffer();
                sb.append("orderId = " + wxPayRes.orderId);
                sb.append("\nappId = " + wxPayRes.appid);
                sb.append("\npartnerId = " + wxPayRes.partnerid);
                sb.append("\nprepayId = " + wxPayRes.prepayid);
                sb.append("\nnonceStr = " + wxPayRes.noncestr);
                sb.append("\ntimeStamp = " + wxPayRes.timestamp);
                sb.append("\npackageValue = " + wxPayRes.packageValue);
                sb.append("\nsign = " + wxPayRes.sign);

                PayReq wxPayReq = new PayReq();
                // Each signing field from the order reply is copied unchanged into the PayReq.
                wxPayReq.appId = wxPayRes.appid;
                wxPayReq.partnerId = wxPayRes.partnerid;
                wxPayReq.prepayId = wxPayRes.prepayid;
                wxPayReq.nonceStr = wxPayRes.noncestr;
                wxPayReq.timeStamp = wxPayRes.timestamp;
                wxPayReq.packageValue = wxPayRes.packageValue;
                wxPayReq.sign = wxPayRes.sign;


                // checkArgs decides only which toast appears; sendReq below runs in both cases.
                if (wxPayReq.checkArgs()) {
                    ToastUtil.showMessage("正在调起微信支付...");
                } else {
                    ToastUtil.showMessage("下单失败。");
                }

                api.sendReq(wxPayReq);

            }
        };

    }
}
