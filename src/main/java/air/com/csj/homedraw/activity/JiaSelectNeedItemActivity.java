/*
 * Lets the user pick construction items from quotation templates and returns the picks to the
 * caller. initViewDisplayHead reads the room index, the single-select flag and any already chosen
 * ReportNeedModel list from the launching intent. It then builds the adapter and calls getData.
 * When the response arrives, quotations whose ids match the passed list are preselected through
 * the adapter, and every group is expanded. Submitting hands the adapter's selection back as a
 * RESULT_OK result along with the unchanged room index. A RESULT_OK return under request code 1
 * triggers a fresh fetch.
 */
package air.com.csj.homedraw.activity;

import air.com.csj.homedraw.R;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;

import cn.valririo.adapter.JiaSelecteNeedItemAdapter;
import cn.valririo.bean.JiaBaoJiaTemplateBean;
import cn.valririo.bean.ReportNeedModel;
import cn.valririo.holder.TitleViewHolder;
import cn.valririo.http.JiaBaseAsyncHttpTask;
import cn.valririo.listener.OnViewItemClickListener;
import cn.valririo.request.JiaGetBaoJiaTemplateRequest;
import cn.valririo.response.JiaBaseResponse;
import cn.valririo.toolkit.BaseTitleActivity;
import cn.valririo.toolkit.IntentUtil;

import com.alibaba.fastjson.JSONObject;
import com.jalreza.utils.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 名称:选择施工项，界面
 */
public class JiaSelectNeedItemActivity extends BaseTitleActivity implements View.OnClickListener {

    private ActivityViewHolder viewHolder = new ActivityViewHolder();
    private JiaSelecteNeedItemAdapter adapter;

    /**
     * Read once from the intent and given to the adapter when it is built, so it stays fixed for
     * the life of the screen.
     */
    private boolean isSingleSelected;
    /**
     * Keyed by quotation id, so one id counts once even if it is matched more than once.
     */
    private Map<String, JiaBaoJiaTemplateBean.Quotation> selecteData;
    //所有数据
    private List<JiaBaoJiaTemplateBean> baoJiaTemplateModelList;

    /**
     * Stays -1 when the caller sent no "int_extra". It is returned unchanged on submit so the
     * caller can tell which room the picks belong to.
     */
    private int roomIndex;
    /**
     * Items the caller had already chosen. It is null when none were sent, and then nothing is
     * preselected.
     */
    private ArrayList<ReportNeedModel> otherMeaterialRoadWork;


    @Override
    protected TitleViewHolder initViewHolder() {
        return viewHolder;
    }

    @Override
    protected void initViewDisplayHead() {
        viewHolder.mjsdk_head_title.setText("选择施工项");

        roomIndex = getIntent().getIntExtra("int_extra", -1);
        isSingleSelected = getIntent().getBooleanExtra("boolean_extra", false);
        Serializable selectData = getIntent().getSerializableExtra("bean_extra");
        if (selectData != null) {
            otherMeaterialRoadWork = (ArrayList<ReportNeedModel>) selectData;
        }
        // Created before getData so that the response callback has an adapter to fill.
        adapter = new JiaSelecteNeedItemAdapter(activity, isSingleSelected);
        viewHolder.list_view.setAdapter(adapter);

        getData();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.jia_select_need_item_activity;
    }

    @Override
    protected void initListener() {
        super.initListener();
        viewHolder.btn_submit.setOnClickListener(this);
        viewHolder.list_view.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the group click, so tapping a group header never
                // collapses it.
                return true;
            }
        });
        adapter.setOnViewItemClickListener(new OnViewItemClickListener<Integer>() {
            @Override
            public void onClick(View v, Integer n) {
                // Passes the adapter's Integer argument n through unchanged. The list here only
                // refreshes when that screen ends with RESULT_OK under request code 1.
                IntentUtil.getInstance().toJiaAddBaoJiaTemplateActivity(activity, n, 0, "",
                        true, 1);
            }
        });
    }

    private void getData() {
        JiaGetBaoJiaTemplateRequest request = new JiaGetBaoJiaTemplateRequest();
        request.setIsOther();
        new JiaBaseAsyncHttpTask(activity, request) {
            @Override
            public void onNormal(JiaBaseResponse response, String msgbox, String body) {
                super.onNormal(response, msgbox, body);
                // The templates are replaced only when the parse yields a non-null list. Otherwise
                // neither the selection nor the adapter data is touched.
                baoJiaTemplateModelList = JSONObject.parseArray(body, JiaBaoJiaTemplateBean.class);
                if (baoJiaTemplateModelList != null) {

                    if (otherMeaterialRoadWork != null) {
                        selecteData = new HashMap<>();
                        for (JiaBaoJiaTemplateBean templateBean : baoJiaTemplateModelList) {
                            for (JiaBaoJiaTemplateBean.Quotation quotation : templateBean.quotations) {
                                for (ReportNeedModel needModel : otherMeaterialRoadWork) {
                                    // TextUtils.equals also treats two null ids as equal.
                                    if (TextUtils.equals(quotation.id, needModel.id)) {
                                        selecteData.put(quotation.id, quotation);
                                        break;
                                    }
                                }
                                // Stops early once every passed id has matched. For example, two
                                // passed ids that are both found in the first template end the
                                // scan after the second match. A duplicate passed id, or an id no
                                // template has, keeps the size below the list size, so the full
                                // scan runs.
                                if (selecteData.size() == otherMeaterialRoadWork.size()) {
                                    break;
                                }
                            }
                            if (selecteData.size() == otherMeaterialRoadWork.size()) {
                                break;
                            }
                        }
                        adapter.setSelected(selecteData);
                    }

                    adapter.setData(baoJiaTemplateModelList);
                    // Expanding every group after the data is set shows all items at once, and the
                    // group click handler keeps them open.
                    for (int i = 0; i < baoJiaTemplateModelList.size(); i++) {
                        viewHolder.list_view.expandGroup(i);
                    }
                }
            }
        };
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                getSelectedData();
                break;
        }
    }

    /**
     * Copies the map values into an ArrayList, which can travel as a Serializable intent extra.
     * The list follows the map's iteration order, not the order shown on screen. An empty or null
     * selection keeps the screen open and shows a toast instead.
     */
    private void getSelectedData() {
        Map<String, JiaBaoJiaTemplateBean.Quotation> map = adapter.getSelecteData();
        if (map != null && map.size() > 0) {
            ArrayList<JiaBaoJiaTemplateBean.Quotation> selecteList = new ArrayList<>();
            for (String key : map.keySet()) {
                JiaBaoJiaTemplateBean.Quotation data = map.get(key);
                selecteList.add(data);
            }
            Intent it = new Intent();
            it.putExtra("bean_extra", selecteList);
            it.putExtra("int_extra", roomIndex);
            setResult(RESULT_OK, it);
            finish();
        } else {
            ToastUtil.showMessage("请先选择一个施工项");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1://更改数据的界面
                    // When the caller passed a list, the preselection is rebuilt from that list,
                    // not from what was ticked before leaving.
                    getData();
                    break;
            }
        }
    }

    class ActivityViewHolder extends TitleViewHolder {
        ExpandableListView list_view;
        Button btn_submit;
    }
}
