/*
 * Shows the layout proposals generated for one house and opens a chosen one in the circuit view.
 * On opening it builds a SdkCircuitGenerateProject request for the house id with fileId
 * TAG_HOUSE_DESIGN, shows a progress dialog and passes the request to engineResult. A non-null
 * result has its "projectList" parsed into beans and GET_SPACE_LIST_WHAT posted to the handler,
 * which hides the dialog and adds one ViewIntelligentLayout per proposal. Tapping a proposal turns
 * it into JSON for editDesignView. Error events from that call come back through the handler as
 * toasts.
 */
package air.com.csj.homedraw.activity;

import air.com.csj.homedraw.R;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import cn.jalreza.lib.MJReqBean;
import cn.jalreza.lib.MJSdk;
import cn.valririo.bean.JiaIntelligentLayoutBean;
import cn.valririo.bean.MJHouseBean;
import cn.valririo.holder.TitleViewHolder;
import cn.valririo.listener.OnViewItemClickListener;
import cn.valririo.toolkit.BaseTitleActivity;
import cn.valririo.widget.ViewIntelligentLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalreza.utils.ToastUtil;

import java.util.List;

public class JiaIntelligentLayoutActivity extends BaseTitleActivity {

    ActivityViewHolder viewHolder = new ActivityViewHolder();

    MJHouseBean houseBean;

    List<JiaIntelligentLayoutBean> jiaIntelligentLayoutBeanList;

    /**
     * Created during field initialization, so it exists before initViewDisplayHead calls getData.
     */
    MyHandler mHandler = new MyHandler();

    private final int GET_SPACE_LIST_WHAT = 10;
    private final int GET_SPACE_LIST_FAIL_WHAT = 11;

    private final int OPEN_DESIGN_PAGE_WHAT = 20;
    private final int OPEN_DESIGN_PAGE_FAIL_WHAT = 21;


    @Override
    protected int getLayoutResId() {
        return R.layout.jia_intelligent_layout_activity ;
    }

    @Override
    protected TitleViewHolder initViewHolder() {
        return viewHolder;
    }

    class ActivityViewHolder extends TitleViewHolder {
        LinearLayout linear_layout;
    }

    @Override
    protected void initViewDisplayHead() {
        viewHolder.mjsdk_head_title.setText("智能布局");
        // getData reads houseBean._id without a null check, so the "bean_extra" extra has to be
        // present.
        houseBean = (MJHouseBean) getIntent().getSerializableExtra("bean_extra");
        getData();

    }

    /** The layout proposals the engine generates for the house (circuit/circuit_data_generate_project). */
    private void getData() {
        // Only the handler's GET_SPACE_LIST_WHAT and GET_SPACE_LIST_FAIL_WHAT cases close this
        // dialog, so both outcomes have to reach mHandler.
        showProgressDialog();
        MJReqBean.SdkCircuitGenerateProject req = new MJReqBean.SdkCircuitGenerateProject();
        req.identifer._id = houseBean._id;
        req.fileId = MJReqBean.TAG_HOUSE_DESIGN;
        // Passes the failure code and a fixed failure text, which the GET_SPACE_LIST_FAIL_WHAT
        // case later reads from the "message" entry.
        JSONObject result = engineResult(req.getString(), null, mHandler, GET_SPACE_LIST_FAIL_WHAT, "获取智能布局失败");
        if (result == null) {
            return;
        }
        jiaIntelligentLayoutBeanList = JSON.parseArray(result.getString("projectList"), JiaIntelligentLayoutBean.class);
        mHandler.sendEmptyMessage(GET_SPACE_LIST_WHAT);
    }

    private void showData() {
        // Clearing first makes a repeated call replace the proposal views instead of adding to
        // them.
        viewHolder.linear_layout.removeAllViews();
        if(jiaIntelligentLayoutBeanList != null && jiaIntelligentLayoutBeanList.size() >0){
            for( JiaIntelligentLayoutBean result : jiaIntelligentLayoutBeanList ){
                ViewIntelligentLayout viewIntelligentLayout =  new ViewIntelligentLayout(activity);
                viewIntelligentLayout.setData(result);
                viewIntelligentLayout.setOnViewItemClickListener( new OnViewItemClickListener<JiaIntelligentLayoutBean>(){

                    @Override
                    public void onClick(View view, JiaIntelligentLayoutBean bean) {
                        // The bean is serialized again, so the view gets the proposal as fastjson
                        // writes it, not the server's original text.
                        String result = JSON.toJSONString(bean);
                        editDesignView(result);
                    }
                });
                viewHolder.linear_layout.addView(viewIntelligentLayout);
            }
        }
    }

    /** Opens the house's design in the engine's circuit view with the chosen proposal (its JSON). */
    private void editDesignView(String result){
        MJSdk.editSurveyViewWithHouseId(activity, houseBean._id, "_id", "circuitView", MJReqBean.TAG_HOUSE_DESIGN, result,
                new MJSdk.CallBackToAppListener() {
                    @Override
                    public void onEvent(String event) {
                        // The view's own events come with codes below 0; a code above 0 is the engine refusing to
                        // open it, -200 the view still busy with an earlier request.
                        JSONObject object = JSONObject.parseObject(event);
                        // For example, errorCode 3 or -200 shows a toast, while -1 or 0 are
                        // ignored; getIntValue gives 0 for a missing key, so an event without one
                        // is ignored too.
                        if (object.getIntValue("errorCode") > 0 || object.getIntValue("errorCode") == -200) {
                            Message msg = mHandler.obtainMessage(OPEN_DESIGN_PAGE_FAIL_WHAT);
                            Bundle bundle = new Bundle();
                            bundle.putString("message", object.getString("errorMessage"));
                            msg.setData(bundle);
                            // Posting through mHandler makes the toast run on the thread that
                            // built the activity, not inside the callback.
                            mHandler.sendMessage(msg);
                        }
                    }
                });
    }

    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_SPACE_LIST_WHAT:
                    // The dialog is closed before the views are built, and on either outcome.
                    hideProgressDialog();
                    showData();
                    break;
                case GET_SPACE_LIST_FAIL_WHAT:
                    hideProgressDialog();
                    ToastUtil.showMessage(msg.getData().getString("message"));
                    break;
                case OPEN_DESIGN_PAGE_FAIL_WHAT:
                    // 打开布局设计页面失败
                    ToastUtil.showMessage(msg.getData().getString("message"));
                    break;

            }
        }
    }
}
