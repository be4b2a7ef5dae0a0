/*
 * Material calculator for one house in the MJSdk engine. It loads the house's calculated materials
 * through synchronous MJSdk Execute calls and shows them as an always-expanded list. The user can
 * add a material, answer the engine's request for a specification, and delete a record with a long
 * press. Each step reports back through MyHandler by a what-code, so screen work runs in
 * handleMessage. The add flow runs: add button, getMaterialData, GET_MATERIAL_WHAT, add dialog,
 * openView, engine callback, specification picker, selectedSpecification,
 * BACK_MATERIAL_SPECIFICATION_WHAT, getChildData, then showData. groupIndex carries the chosen row
 * between these steps.
 */
package cn.valririo.fragment;

import air.com.csj.homedraw.R;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jalreza.lib.JMMViewBaseActivity;
import cn.jalreza.lib.MJReqBean;
import cn.jalreza.lib.MJSdk;
import cn.jalreza.listener.CalculateMaterialAmountListener;
import cn.valririo.adapter.MaterialCalculateAdapter;
import cn.valririo.bean.JiaMaterialCalculate;
import cn.valririo.bean.MJHouseBean;
import cn.valririo.common.CallBack;
import cn.valririo.dialog.JiaAddMaterialDialog;
import cn.valririo.dialog.JiaBaseDialog;
import cn.valririo.listener.OnViewItemClickListener;
import cn.valririo.listener.OnViewItemLongClickListener;
import cn.valririo.toolkit.IntentUtil;
import cn.valririo.widget.CustomTextPicker;

import com.alibaba.fastjson.JSONObject;
import com.jalreza.utils.ToastUtil;

import java.util.List;

/**
*
* 自由模式材料计算器
*
*/
public class JiaFreedomMaterialCalculateFragment extends BaseFragment {
    /**
     * Message codes that MyHandler switches on.
     */
    public final int FAIL_WHAT = 21;
    public final int GET_MATERIAL_WHAT = 110;
    public final int GET_MATERIAL_CHILD_WHAT = 111;
    public final int SHOW_MATERIAL_SPECIFICATION_WHAT = 112;
    public final int BACK_MATERIAL_SPECIFICATION_WHAT = 113;
    public final int DELETE_MATERIAL_SUCCEED_WHAT = 114;
    public final int OPEN_SOS_HELP_WHAT = 131;
    private ExpandableListView expandable_list_view;
    private MaterialCalculateAdapter adapter;
    /**
     * The list on screen; groupIndex indexes it.
     */
    private List<JiaMaterialCalculate> materialCalculateList;
    /**
     * Materials the calculator offers, shown in the add dialog.
     */
    private List<JiaMaterialCalculate> materialList;
    MyHandler mHandler;
    private ImageView add_material;
    /**
     * Row that the pending delete, calculate view or specification choice applies to; set to -1
     * after a delete.
     */
    private int groupIndex;
    private MJHouseBean houseBean;
    private ImageView img_add_material_hint;
    private CustomTextPicker customTextPicker;

    /** Used when the platform re-creates the fragment; houseBean is then read in onActivityCreated. */
    public JiaFreedomMaterialCalculateFragment(){
    }

    /**
     * The house passed here is used by every request.
     */
    public JiaFreedomMaterialCalculateFragment(MJHouseBean houseBean){
        this.houseBean = houseBean;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Re-created by the system: the house is the one the screen was opened with.
        if (houseBean == null) {
            houseBean = (MJHouseBean) activity.getIntent().getSerializableExtra("bean_extra");
        }
        expandable_list_view = ((ExpandableListView) view.findViewById(R.id.expandable_list_view));
        add_material = (ImageView) view.findViewById(R.id.add_material);
        img_add_material_hint = ((ImageView) view.findViewById(R.id.img_add_material_hint));
        // Created here on the main thread, so handleMessage runs on the main thread's looper.
        mHandler = new MyHandler();
        adapter = new MaterialCalculateAdapter(activity);
        expandable_list_view.setAdapter(adapter);
        initListener();
    }

    @Override
    public void onRefreshView() {
        super.onRefreshView();
        // The house's materials are reloaded on every refresh.
        getData();
    }

    /**
     * 初始化点击事件
     */
    private void initListener() {
        // Only long presses on a group row act; the row index is saved before the confirm dialog,
        // because deleteData reads it after confirmation.
        adapter.setOnViewItemLongClickListener(new OnViewItemLongClickListener<Integer>() {
            @Override
            public void onClick(View view, Integer data) {
                switch (view.getId()) {
                    case R.id.layout_group_item:
                        groupIndex = data;
                        new JiaBaseDialog(new CallBack() {
                            @Override
                            public void execute() {
                                deleteData();
                            }
                        }, String.format("您确定要删除%s的计算记录吗", materialCalculateList.get(groupIndex).name), true).createAndShowDialog(activity);

                        break;
                }
            }
        });
        adapter.setOnViewItemClickListener(new OnViewItemClickListener<Integer>() {
            @Override
            public void onClick(View view, Integer data) {
                // Saved so a later specification request applies to this row.
                groupIndex = data;
                JiaMaterialCalculate materialCalculate = materialCalculateList.get(data);
                openView(materialCalculate._id);
            }
        });
        expandable_list_view.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Consuming the click stops groups from collapsing, keeping the expansion set in
                // showData.
                return true;
            }
        });
        add_material.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getMaterialData();
            }
        });

    }

    /**
     * 显示添加材料弹窗
     */
    private void showAddMaterialDialog() {
        new JiaAddMaterialDialog(new CallBack<Integer>() {
            @Override
            public void execute(int data) {
                super.execute(data);
                // data indexes materialList, so materialCalculateList is pointed at that list
                // first; showSpecification then finds the same material at groupIndex.
                groupIndex = data;
                materialCalculateList = materialList;
                JiaMaterialCalculate calculate = materialCalculateList.get(data);
                openView(calculate._id);
            }
        },materialList).createAndShowDialog(activity);
    }

    /**
     * Opens the engine's calculate view on the material (SurveyActivity viewType 9). In it the engine
     * asks for the specification (-1100) or for help (-1200).
     */
    private void openView(String materialId) {
        CalculateMaterialAmountListener listener = new CalculateMaterialAmountListener(activity, houseBean._id, "_id",
                MJReqBean.TAG_HOUSE_SURVEY, materialId, null, false, new MJSdk.CallBackToAppListener() {
            @Override
            public void onEvent(String jsonStr) {
                // A positive errorCode is shown as a failure; zero and any other negative code are
                // ignored.
                JSONObject ret = JSONObject.parseObject(jsonStr);
                int errorCode = ret.getIntValue("errorCode");
                if (errorCode == MJReqBean.CALLBACK_CHOOSE_SPECIFICATIONS) {
                    mHandler.sendEmptyMessage(SHOW_MATERIAL_SPECIFICATION_WHAT);
                } else if (errorCode == MJReqBean.CALLBACK_VIEW_SOS_HELP) {
                    Message msg = mHandler.obtainMessage(OPEN_SOS_HELP_WHAT);
                    Bundle bundle = new Bundle();
                    // The help page address comes from result.url and is passed to the handler in
                    // a Bundle.
                    bundle.putString("url", ret.getJSONObject("result").getString("url"));
                    msg.setData(bundle);
                    mHandler.sendMessage(msg);
                } else if (errorCode > 0) {
                    fail(ret.getString("errorMessage"));
                }
            }
        });
        // The listener is registered as the running one before its request is sent.
        MJSdk.getInstance().setRuning(listener);
        listener.request();
    }

    /** The engine's reply to a request, or null after a FAIL_WHAT message when it refused it. */
    private JSONObject execute(MJReqBean.SdkBaseReq req, String failMessage) {
        // The call blocks until the engine returns a string. failMessage is used only when that
        // string does not parse; otherwise the engine's own errorMessage is shown.
        JSONObject object = JSONObject.parseObject(MJSdk.getInstance().Execute(req.getString()));
        if (object == null || object.getIntValue("errorCode") != 0) {
            fail(object == null ? failMessage : object.getString("errorMessage"));
            return null;
        }
        return object;
    }

    /**
     * Posts the text to the handler so the toast is shown from handleMessage.
     */
    private void fail(String message) {
        Message msg = mHandler.obtainMessage(FAIL_WHAT);
        Bundle bundle = new Bundle();
        bundle.putString("message", message);
        msg.setData(bundle);
        mHandler.sendMessage(msg);
    }

    /**
     * 显示材料数据
     */
    private void showData() {
        // A null or empty list shows the add hint and hides the list.
        if (materialCalculateList == null || materialCalculateList.size() == 0) {
            img_add_material_hint.setVisibility(View.VISIBLE);
            expandable_list_view.setVisibility(View.GONE);
            return;
        }
        img_add_material_hint.setVisibility(View.GONE);
        expandable_list_view.setVisibility(View.VISIBLE);
        adapter.setData(materialCalculateList);
        // Every group is opened; together with the consumed group clicks, they stay open.
        for (int i = 0; i < materialCalculateList.size(); i++) {
            expandable_list_view.expandGroup(i);
        }
        expandable_list_view.setGroupIndicator(null);

    }

    /**
     * 显示材料规格
     */
    private void showSpecification() {
        // The picker is built on the engine's activity, since the request comes while that view is
        // showing.
        JMMViewBaseActivity mainActivity = MJSdk.getInstance().pSdkBaseActivity;
        customTextPicker = new CustomTextPicker(mainActivity, true, new CustomTextPicker.ResultHandler() {
            @Override
            public void handle(TextView text, String content) {
                // groupIndex is read when the user picks, so the row chosen earlier gets the
                // specification.
                JiaMaterialCalculate calculate = materialCalculateList.get(groupIndex);
                selectedSpecification(content, calculate._id);
            }
        });
        customTextPicker.setIsLoop(false);
        List<String> specifications = materialCalculateList.get(groupIndex).specifications;
        customTextPicker.setContent(specifications);
        customTextPicker.setTitle("主材规格");
        customTextPicker.show(null);

    }

    /**
     * 删除数据
     */
    private void deleteData() {
        MJReqBean.SdkDelMaterialCalculateReg req = new MJReqBean.SdkDelMaterialCalculateReg();
        req.identifer._id = houseBean._id;
        req.fileId = MJReqBean.TAG_HOUSE_SURVEY;
        // Targets the row saved by the long press.
        req.materialId = materialCalculateList.get(groupIndex)._id;
        if (execute(req, "删除失败") != null) {
            mHandler.sendEmptyMessage(DELETE_MATERIAL_SUCCEED_WHAT);
        }
    }

    /**
     * 获取材料数据
     */
    private void getData() {
        getChildData();
    }

    /**
     * 获取子数据：the house's calculated materials with their amounts per room
     * (house/query_material_amount_with_material_id with no material named)
     */
    private void getChildData() {
        MJReqBean.SdkQueryCalculateAmount req = new MJReqBean.SdkQueryCalculateAmount();
        req.identifer._id = houseBean._id;
        req.fileId = MJReqBean.TAG_HOUSE_SURVEY;
        JSONObject object = execute(req, "获取材料用量失败");
        if (object != null) {
            // Replaces the shown list with the fresh one; the handler then redraws it.
            materialCalculateList = JSONObject.parseArray(object.getJSONObject("result").getString("materials"), JiaMaterialCalculate.class);
            mHandler.sendEmptyMessage(GET_MATERIAL_CHILD_WHAT);
        }
    }

    /**
     * 获取材料数据：the materials the calculator offers (house/query_calculate_data with no material named)
     */
    private void getMaterialData() {
        // Result goes to materialList, not the shown list, until the user picks from the dialog.
        JSONObject object = execute(new MJReqBean.SdkQueryCalculateData(), "获取材料失败");
        if (object != null) {
            materialList = JSONObject.parseArray(object.getJSONObject("result").getString("materials"), JiaMaterialCalculate.class);
            mHandler.sendEmptyMessage(GET_MATERIAL_WHAT);
        }
    }

    /**
     * 选择主材
     *
     * @param specification
     * @param materialId
     */
    private void selectedSpecification(String specification, String materialId) {
        MJReqBean.SdkCalculateChooseSpecification req = new MJReqBean.SdkCalculateChooseSpecification();
        req.materialId = materialId;
        req.specification = specification;
        // On success the handler reloads amounts so the chosen specification shows up.
        if (execute(req, "选择规格失败") != null) {
            mHandler.sendEmptyMessage(BACK_MATERIAL_SPECIFICATION_WHAT);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.jia_freedom_material_calculate_fragment;
    }
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case DELETE_MATERIAL_SUCCEED_WHAT:
                    ToastUtil.showMessage("删除成功。");
                    // Only the adapter drops the group here.
                    adapter.deleteGroupData(groupIndex);
                    groupIndex = -1;
                    break;
                case FAIL_WHAT:
                    ToastUtil.showMessage(msg.getData().getString("message"));
                    break;
                case SHOW_MATERIAL_SPECIFICATION_WHAT:
                    showSpecification();
                    break;
                case GET_MATERIAL_WHAT:
                    showAddMaterialDialog();
                    break;
                case GET_MATERIAL_CHILD_WHAT:
                    showData();
                    break;
                case BACK_MATERIAL_SPECIFICATION_WHAT:
                    // Reloads amounts after a specification is chosen.
                    getChildData();
                    break;
                case OPEN_SOS_HELP_WHAT:
                    String current_unlocked_url = msg.getData().getString("url");
                    // Opens the help page at the url the engine supplied.
                    IntentUtil.getInstance().toJiaSosHelpActivitys(activity,current_unlocked_url);
                    break;
            }
        }
    }
}
