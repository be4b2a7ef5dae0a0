/*
 * Shows a saved quote for one house: a header with address, total area and total price, one view
 * per room, an optional door/window/opening view, and a table of other line items. The house comes
 * from the launching intent. getData fetches the quote from the server, caches the raw JSON per
 * house id, and falls back to that cache when offline or when the request fails. Both feeds end in
 * showData, which builds all views by code. The two step buttons replace this screen with an
 * earlier step of the flow.
 */
package air.com.csj.homedraw.activity;

import air.com.csj.homedraw.R;

import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valririo.bean.JiaAreaBean;
import cn.valririo.bean.JiaBaoJiaBean;
import cn.valririo.bean.JiaBaoJiaItemBean;
import cn.valririo.bean.JiaBaoJiaRoomBean;
import cn.valririo.bean.MJHouseBean;
import cn.valririo.common.SPBaoJiaUtil;
import cn.valririo.common.SPUtil;
import cn.valririo.common.Utils;
import cn.valririo.holder.TitleViewHolder;
import cn.valririo.http.JiaBaseAsyncHttpTask;
import cn.valririo.request.JiaGetBaoJiaRequest;
import cn.valririo.response.JiaBaseResponse;
import cn.valririo.toolkit.BaseTitleActivity;
import cn.valririo.toolkit.IntentUtil;
import cn.valririo.widget.BaoJiaRoomView;

import com.alibaba.fastjson.JSONObject;

public class JiaBaoJiaInfoActivity extends BaseTitleActivity implements View.OnClickListener{
    /**
     * Bound by the base class to the layout's views; the field names must match what
     * TitleViewHolder binds.
     */
    ActivityViewHolder viewHolder=new ActivityViewHolder();
    MJHouseBean houseBean;
    /**
     * Pixel height of each row in the other-items table, converted once from 40dp so rows match
     * across screen densities.
     */
    int itemHeight;
    /**
     * One-dp gap in pixels, used as margins so the background shows through as grid lines between
     * cells.
     */
    int itemLine;

    @Override
    protected int getLayoutResId() {
        return R.layout.jia_baojia_info_activity;
    }

    @Override
    protected TitleViewHolder initViewHolder() {
        return viewHolder;
    }

    @Override
    protected void initViewDisplayHead() {
        viewHolder.mjsdk_head_title.setText("生成报价单");

        // Must be set before getData runs, since both the request and the cache key use
        // houseBean._id.
        houseBean= (MJHouseBean) getIntent().getSerializableExtra("bean_extra");

        itemHeight=Utils.dip2px(activity,40);
        itemLine=Utils.dip2px(activity,1);
    }

    @Override
    protected void initListener() {
        super.initListener();

        viewHolder.txt_first_step.setOnClickListener(this);
        viewHolder.txt_two_step.setOnClickListener(this);

        // Loading starts here, after the buttons are wired, so it relies on initViewDisplayHead
        // having already filled houseBean.
        getData();
    }

    class ActivityViewHolder extends TitleViewHolder {
        TextView txt_address;
        TextView txt_total_size;
        TextView txt_total_price;
        LinearLayout linear_layout;
        TextView txt_first_step;

        TextView txt_two_step;
        TextView txt_complete;
        LinearLayout layout_other;
        TextView txt_other_price;
        LinearLayout layout_other_item;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.txt_first_step:
                // Each branch calls finish() after opening the next screen, so this quote screen
                // is not left on the back stack.
                IntentUtil.getInstance().toJiaNeedReportByRoomActivity(activity, houseBean);
                finish();
                break;
            case R.id.txt_two_step:
                IntentUtil.getInstance().toJiaBaoJiaActivity(activity,houseBean,false);
                finish();
                break;
        }
    }

    /**
     * With no network it skips the request and reads the cache directly. Otherwise every failure
     * callback (error, failure, no net) ends in the same cache fallback, so the screen shows the
     * last stored quote when one exists.
     */
    private void getData(){
        if(!Utils.isNetWorkAvailable(activity)){
            getLocaData();
            return;
        }

        JiaGetBaoJiaRequest request = new JiaGetBaoJiaRequest();
        request.setHouseId(houseBean._id);
        new JiaBaseAsyncHttpTask(activity,request){

            @Override
            public void onNormal(JiaBaseResponse response, String message, String data) {
                super.onNormal(response, message, data);
                // The raw response string is stored before parsing, under the key "baojiaInfo_"
                // plus the house id. The offline path reads exactly that key.
                SPBaoJiaUtil.getInstance(activity).setSP("baojiaInfo_"+houseBean._id,data);
                JiaBaoJiaBean bean= JSONObject.parseObject(data,JiaBaoJiaBean.class);
                showData(bean);
            }

            @Override
            public void onError(String code, String message) {
                super.onError(code, message);
                getLocaData();
            }

            @Override
            public void onFailure() {
                super.onFailure();
                getLocaData();
            }

            @Override
            public void onNoNet() {
                super.onNoNet();
                getLocaData();
            }
        };
    }

    private void getLocaData() {
        // If nothing was cached for this house, parsing yields no bean and showData returns
        // without touching the views.
        JiaBaoJiaBean bean=JSONObject.parseObject(SPBaoJiaUtil.getInstance(activity).getSP("baojiaInfo_"+houseBean._id),JiaBaoJiaBean.class);
        showData(bean);
    }

    /**
     * Views are appended on each call, not cleared first, and the layout file supplies the static
     * parts. A null bean leaves the screen unchanged.
     */
    private void showData(JiaBaoJiaBean bean){
        if(bean==null){
            return;
        }

        viewHolder.txt_address.setText(houseBean.village);
        if(!TextUtils.isEmpty(houseBean.buildingNo)){
            // The building number is appended to the village name only when it is non-empty.
            // Otherwise the address is the village alone.
            viewHolder.txt_address.setText(houseBean.village + " " + houseBean.buildingNo);
        }
        viewHolder.txt_total_size.setText("面积："+ Utils.getTwoDecimal(bean.totalSize)+"㎡");
        viewHolder.txt_total_price.setText("总报价："+Utils.getNumberFormatByPrice(bean.totalPrice,2)+"元");


        // Read once and passed to every room view and to the door/window view, so all of them are
        // set up with the same material setting.
        String matStr = SPUtil.getInstance(activity).getSP("MaterialRoadWork");

        int count = 0;
        JiaBaoJiaRoomBean[] jiaBaoJiaRoomBeans = null;
        if(bean.roomArray!=null&&bean.roomArray.size()>0){
            // Copied into an array so Utils.sort can reorder the rooms before they are inserted.
            jiaBaoJiaRoomBeans=bean.roomArray.toArray(new JiaBaoJiaRoomBean[0]);
            Utils.sort(activity, jiaBaoJiaRoomBeans);
            count=jiaBaoJiaRoomBeans.length;
            for(int i=0;i<count;i++){
                JiaBaoJiaRoomBean roomBean=jiaBaoJiaRoomBeans[i];

                // Rooms default to type 1. A name containing any one of the four substrings below
                // switches the view to type 2.
                int type = 1;
                //厨房与卫生间使用类型 2
                if (roomBean.name.indexOf("厨房") > -1
                        || roomBean.name.indexOf("卫生间") > -1
                        || roomBean.name.indexOf("主卫") > -1
                        || roomBean.name.indexOf("次卫") > -1) {
                    type = 2;
                }
                BaoJiaRoomView baoJiaRoomView=new BaoJiaRoomView(activity);
                JiaAreaBean areaBean=new JiaAreaBean();
                areaBean.name=roomBean.name;
                areaBean.area=roomBean.roomArea;
                areaBean.wallfaceArea=roomBean.roomWallfaceArea;
                baoJiaRoomView.setInitData(areaBean,type,matStr,false);
                baoJiaRoomView.setData(roomBean);
                baoJiaRoomView.setPrice(roomBean.totalPrice);
                // Inserted at i+2, after the first two children already in linear_layout, so the
                // rooms keep their sorted order. With three rooms they land at indices 2, 3 and 4.
                viewHolder.linear_layout.addView(baoJiaRoomView,i+2);
            }
        }

        // Added only if at least one of the three infos is present. It goes right after the rooms
        // at count+2: index 5 after three rooms, or index 2 when there are none.
        if(bean.yakouInfo!=null||bean.doorInfo!=null||bean.windowInfo!=null){
            BaoJiaRoomView baoJiaRoomView=new BaoJiaRoomView(activity);
            baoJiaRoomView.setTitle("门/窗/垭口");
            baoJiaRoomView.setInitDoorWindowData(matStr,false);
            baoJiaRoomView.showDoorWindowData(bean.doorInfo, bean.windowInfo, bean.yakouInfo);
            viewHolder.linear_layout.addView(baoJiaRoomView,count+2);
        }
        // The total for other items is shown whenever the list object exists, even if it is empty.
        // Rows are added only for a non-empty list.
        if(bean.other!=null){
            viewHolder.txt_other_price.setText(Utils.getNumberFormatByPrice(bean.otherTotalPrice,2)+"元");
            if(bean.other!=null&&bean.other.size()>0){
                for(JiaBaoJiaItemBean itemBean:bean.other){
                    addOtherBaojiaItem(itemBean);
                }
            }
        }
    }

    /**
     * Adds one row to the other-items table and reveals its section. The header row is built only
     * when the table has no children yet, so it appears once, on the first item.
     */
    private void addOtherBaojiaItem(JiaBaoJiaItemBean itemBean){

        if(viewHolder.layout_other.getVisibility()== View.GONE){
            viewHolder.layout_other.setVisibility(View.VISIBLE);
        }
        if(viewHolder.layout_other_item.getChildCount()==0){
            LinearLayout ll = new LinearLayout(activity);
            // Header and data rows share the 1.5 : 1 : 1 column weights, so the name column gets
            // three eighths of the width and the price and quantity columns a quarter each.
            ll.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    itemHeight));
            ll.setOrientation(LinearLayout.HORIZONTAL);

            TextView textView = new TextView(activity);
            textView.setLayoutParams(new LinearLayout.LayoutParams(
                    0,
                    LinearLayout.LayoutParams.MATCH_PARENT, 1.5f));
            textView.setGravity(Gravity.CENTER);
            textView.setBackgroundColor(activity.getResources().getColor(R.color.color_bg));
            textView.setText("工程名称");
            ll.addView(textView);

            TextView textView2 = new TextView(activity);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    0,
                    LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
            // Only the middle cell has side margins. They open itemLine-wide gaps on both sides of
            // the price column, which read as vertical grid lines.
            layoutParams.leftMargin = itemLine;
            layoutParams.rightMargin = itemLine;
            textView2.setLayoutParams(layoutParams);
            textView2.setGravity(Gravity.CENTER);
            textView2.setBackgroundColor(activity.getResources().getColor(R.color.color_bg));
            textView2.setText("单价(元)");
            ll.addView(textView2);

            TextView textView3 = new TextView(activity);
            textView3.setLayoutParams(new LinearLayout.LayoutParams(
                    0,
                    LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
            textView3.setGravity(Gravity.CENTER);
            textView3.setBackgroundColor(activity.getResources().getColor(R.color.color_bg));
            // The quantity header is rendered from HTML so the unit hint sits on a second line in
            // smaller text.
            textView3.setText(Html.fromHtml("数量<br /><small><small>(米、平米、项)</small></small>"));
            ll.addView(textView3);

            viewHolder.layout_other_item.addView(ll);
        }

        LinearLayout ll = new LinearLayout(activity);
        LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                itemHeight);
        // The top margin leaves an itemLine gap above each data row, which draws the horizontal
        // line between rows.
        llParams.topMargin=itemLine;
        ll.setLayoutParams(llParams);
        ll.setOrientation(LinearLayout.HORIZONTAL);

        TextView textView = new TextView(activity);
        textView.setLayoutParams(new LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.MATCH_PARENT, 1.5f));
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundColor(activity.getResources().getColor(R.color.jia_white));
        textView.setText(itemBean.name);
        ll.addView(textView);

        TextView textView2 = new TextView(activity);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
        layoutParams.leftMargin = itemLine;
        layoutParams.rightMargin = itemLine;
        textView2.setLayoutParams(layoutParams);
        // The price is formatted to two decimals, and the cell is single-line so long values
        // cannot grow the fixed-height row.
        textView2.setText(String.valueOf(Utils.getTwoDecimal(itemBean.price)));
        textView2.setGravity(Gravity.CENTER);
        textView2.setBackgroundColor(activity.getResources().getColor(R.color.jia_white));
        textView2.setSingleLine(true);
        ll.addView(textView2);

        TextView textView3 = new TextView(activity);
        // num is shown as given, with no number formatting, unlike price.
        textView3.setText(itemBean.num);
        textView3.setLayoutParams(new LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
        textView3.setGravity(Gravity.CENTER);
        textView3.setBackgroundColor(activity.getResources().getColor(R.color.jia_white));
        textView3.setSingleLine(true);
        ll.addView(textView3);

        viewHolder.layout_other_item.addView(ll);
    }
}
