/*
 * Shows each room's main materials with their calculated amounts in an expandable list, and lets
 * the user pick a specification for one material to recalculate it. getData picks the source from
 * houseBean.hasDemandQuantityR: saved quantities from the server, or the need report turned into
 * one calculation request per room and run through the MJSdk engine in calculate. A child click
 * asks the engine for specifications and opens the picker, and the chosen value is recalculated
 * for that row by setOnlyItem. Results reach the views through MyHandler messages, and a full
 * local calculation or a changed row is posted back by saveData.
 */
package cn.valririo.fragment;

import air.com.csj.homedraw.R;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.jalreza.lib.MJReqBean;
import cn.jalreza.lib.MJSdk;
import cn.valririo.adapter.NeedMaterialCalculateAdapter;
import cn.valririo.bean.JiaNeedMaterialCalculateBean;
import cn.valririo.bean.MJHouseBean;
import cn.valririo.bean.ReportInfoModel;
import cn.valririo.bean.ReportRoomModel;
import cn.valririo.common.LogUtil;
import cn.valririo.common.SPNeedReportUtil;
import cn.valririo.http.JiaBaseAsyncHttpTask;
import cn.valririo.request.JiaGetDemandQuantityRequest;
import cn.valririo.request.JiaGetNeedReportRequest;
import cn.valririo.request.JiaSaveDemandQuantityRequest;
import cn.valririo.response.JiaBaseResponse;
import cn.valririo.toolkit.IntentUtil;
import cn.valririo.widget.CustomTextPicker;

import com.alibaba.fastjson.JSONObject;
import com.jalreza.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class JiaNeedMaterialCalculateFragment extends BaseFragment {
    private NeedMaterialCalculateAdapter adapter;
    private LinearLayout layout_nodata;
    private ExpandableListView expandable_list_view;
    private TextView txt_go_need;
    /**
     * Comes from the constructor or, when that was not used, from the activity intent. Its _id
     * keys every request and its hasDemandQuantityR flag picks the data source.
     */
    private MJHouseBean houseBean;
    /**
     * Set only by a successful need report response; while null, getLocalData shows the empty
     * state.
     */
    private ReportInfoModel reportInfoModel;
    private CustomTextPicker customTextPicker;

    /**
     * Rows for the adapter, one bean per room; null makes showData show layout_nodata instead of
     * the list.
     */
    private List<JiaNeedMaterialCalculateBean> jiaNeedMaterialCalculateBeanList;

    public JiaNeedMaterialCalculateFragment() {
    }

    /**
     * The no-argument constructor leaves houseBean null, and onActivityCreated then reads it from
     * the intent.
     */
    public JiaNeedMaterialCalculateFragment(MJHouseBean houseBean) {
        this.houseBean = houseBean;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.jia_need_material_calculate_fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Re-created by the system: the house is the one the screen was opened with.
        if (houseBean == null) {
            houseBean = (MJHouseBean) activity.getIntent().getSerializableExtra("bean_extra");
        }
        layout_nodata = (LinearLayout) view.findViewById(R.id.layout_nodata);
        expandable_list_view = (ExpandableListView) view.findViewById(R.id.expandable_list_view);
        txt_go_need = (TextView) view.findViewById(R.id.txt_go_need);
        adapter = new NeedMaterialCalculateAdapter(activity);
        expandable_list_view.setAdapter(adapter);

        // The picker callback reads groupIndex and childIndex, which the child click listener
        // stored, so the chosen specification is applied to the row clicked last.
        customTextPicker = new CustomTextPicker(activity, new CustomTextPicker.ResultHandler() {
            @Override
            public void handle(TextView view, String content) {
                String roomNmae = adapter.getGroup(groupIndex).roomName;//name
                int roomSeqNo = adapter.getGroup(groupIndex).roomSeqNo;
                JiaNeedMaterialCalculateBean.NeedMaterialCalculateItem item = adapter.getChild(groupIndex, childIndex);
                String materialId = item.materialId;//id
                String materialName = item.materialName;//name

                setOnlyItem(roomNmae, roomSeqNo, materialId, materialName, content);
            }
        });
        customTextPicker.setIsLoop(false);
        // The handler must exist before getData, because getLocalData, fail and setOnlyItem all
        // post to it.
        mHandler = new MyHandler();
        initListener();
        getData();
    }

    private void getData() {
        // saveData sets this flag after the first successful save, so later loads read the saved
        // quantities instead of recalculating.
        if (houseBean.hasDemandQuantityR)
            getNetData();
        else
            getNetNeedReport();
    }

    //如果服务器没有数据的话，请求汇报接口，以取得材料信息
    private void getNetNeedReport() {
        JiaGetNeedReportRequest request = new JiaGetNeedReportRequest();
        request.setHouseId(houseBean._id);
        new JiaBaseAsyncHttpTask(activity, request) {
            @Override
            public void onNormal(JiaBaseResponse baseResponse, String message, String data) {
                super.onNormal(baseResponse, message, data);
                reportInfoModel = JSONObject.parseObject(data, ReportInfoModel.class);
                // The report is stored with isEditSynch forced to 1 under the key "reportInfo_"
                // plus the house id, and then calculated locally.
                reportInfoModel.isEditSynch = 1;
                String json = JSONObject.toJSONString(reportInfoModel);
                SPNeedReportUtil.getInstance(activity).setSP("reportInfo_" + houseBean._id, json);
                getLocalData();
            }

            @Override
            public void onError(String code, String error) {
                super.onError(code, error);
                // On error or without a network, the local path runs with whatever reportInfoModel
                // already holds; if it is still null, the empty state is shown.
                getLocalData();
            }

            @Override
            public void onNoNet() {
                super.onNoNet();
                getLocalData();
            }
        };
    }

    private void initListener() {
        txt_go_need.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentUtil.getInstance().toJiaNeedReportByRoomActivity(activity, houseBean);
                activity.finish();
            }
        });

        // Consuming group clicks keeps every group expanded as showData left it.
        expandable_list_view.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                return true;
            }
        });
        expandable_list_view.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i1, long l) {
                // These indices and the material id are kept for the picker callback, which runs
                // later.
                groupIndex = i;
                childIndex = i1;
                selectMaterialId = jiaNeedMaterialCalculateBeanList.get(i).materials.get(i1).materialId;
                getMaterialData(selectMaterialId);
                // Returning false lets the list's default child click handling go on.
                return false;
            }
        });
    }

    /**
     * what codes understood by MyHandler.
     */
    public final int GET_SPECIFICATION_WHAT = 112;
    public final int GET_MATERIAL_CHILD_WHAT = 111;
    public final int GET_MATERIAL_WHAT = 110;
    public final int FAIL_WHAT = 21;
    MyHandler mHandler;

    private String selectMaterialId;

    /** The specifications the engine offers for the material (house/query_calculate_data). */
    private void getMaterialData(String materialId) {
        MJReqBean.SdkQueryCalculateData req = new MJReqBean.SdkQueryCalculateData();
        req.materialId = materialId;
        JSONObject object = JSONObject.parseObject(MJSdk.getInstance().Execute(req.getString()));
        JSONObject result = object == null ? null : object.getJSONObject("result");
        if (result == null || result.getJSONArray("specifications") == null) {
            fail(object == null ? "获取主材规格失败" : object.getString("errorMessage"));
            return;
        }
        specifications = new ArrayList<>(JSONObject.parseArray(result.getString("specifications"), String.class));
        mHandler.sendEmptyMessage(GET_SPECIFICATION_WHAT);
    }


    /**
     * Created in onActivityCreated, so it handles messages on that thread's looper.
     * GET_MATERIAL_WHAT shows and saves the full list, GET_MATERIAL_CHILD_WHAT redraws and saves
     * after one row changed, GET_SPECIFICATION_WHAT opens the picker and FAIL_WHAT toasts the
     * message in the bundle.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_MATERIAL_WHAT:
                    showData();
                    // Freshly calculated data is posted to the server at once; data read back by
                    // getNetData is only shown.
                    saveData();
                    break;
                case GET_MATERIAL_CHILD_WHAT:
                    adapter.notifyDataSetChanged();
                    saveData();
                    break;
                case GET_SPECIFICATION_WHAT:
                    showSpecification();
                    break;
                case FAIL_WHAT:
                    ToastUtil.showMessage(msg.getData().getString("message"));
                    break;
            }
        }
    }

    /**
     * Server-saved quantities are parsed straight into the list and shown from the success
     * callback, without a handler message or a save.
     */
    private void getNetData() {
        JiaGetDemandQuantityRequest request = new JiaGetDemandQuantityRequest();
        request.setHouseId(houseBean._id);
        new JiaBaseAsyncHttpTask(activity, request) {
            @Override
            public void onNormal(JiaBaseResponse baseResponse, String message, String data) {
                super.onNormal(baseResponse, message, data);
                jiaNeedMaterialCalculateBeanList = JSONObject.parseArray(data, JiaNeedMaterialCalculateBean.class);
                showData();
            }
        };
    }


    /**
     * Builds one calculation entry per room from the report, taking only the first item of each of
     * floorArray, wallArray and roofArray, with an empty specification and amount 0. For example,
     * a room with two floor items, an empty wallArray and a null roofArray yields one material,
     * the first floor item.
     */
    private void getLocalData() {
        // Without a report there is nothing to calculate, so the current list, normally null, is
        // shown as it stands.
        if (reportInfoModel == null || reportInfoModel.roomArray == null) {
            showData();
            return;
        }
        org.json.JSONArray jsonArray = new org.json.JSONArray();
        try {
            for (ReportRoomModel model : reportInfoModel.roomArray) {
                org.json.JSONObject object = new org.json.JSONObject();
                org.json.JSONArray materialArray = new org.json.JSONArray();
                if (model.floorArray != null && model.floorArray.size() > 0) {
                    org.json.JSONObject materialObj = new org.json.JSONObject();
                    materialObj.put("materialName", model.floorArray.get(0).materialName);
                    materialObj.put("materialId", model.floorArray.get(0).id);
                    materialObj.put("specification", "");
                    materialObj.put("amount", 0);
                    materialArray.put(materialObj);
                }
                if (model.wallArray != null && model.wallArray.size() > 0) {
                    org.json.JSONObject materialObj = new org.json.JSONObject();
                    materialObj.put("materialName", model.wallArray.get(0).materialName);
                    materialObj.put("materialId", model.wallArray.get(0).id);
                    materialObj.put("specification", "");
                    materialObj.put("amount", 0);
                    materialArray.put(materialObj);
                }
                if (model.roofArray != null && model.roofArray.size() > 0) {
                    org.json.JSONObject materialObj = new org.json.JSONObject();
                    materialObj.put("materialName", model.roofArray.get(0).materialName);
                    materialObj.put("materialId", model.roofArray.get(0).id);
                    materialObj.put("specification", "");
                    materialObj.put("amount", 0);
                    materialArray.put(materialObj);
                }
                // Rooms with no floor, wall or roof material are left out of the request.
                if (materialArray.length() <= 0)continue;
                object.put("roomSeqNo", model.roomSeqNo);
                object.put("roomName", model.name);
                object.put("materials", materialArray);
                jsonArray.put(object);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtil.trace("jsonArray.toString() = " + jsonArray.toString());
        List<JiaNeedMaterialCalculateBean> list = calculate(jsonArray);
        // A null list means calculate already posted FAIL_WHAT, and the previous list is kept.
        if (list != null) {
            jiaNeedMaterialCalculateBeanList = list;
            mHandler.sendEmptyMessage(GET_MATERIAL_WHAT);
        }
    }

    /**
     * Has the engine work out the amounts of the rooms' materials from the survey
     * (house/calculate_package_by_material with the calculations, as CalculatePackageByMaterialsListener
     * sends them). Null, after a FAIL_WHAT message, when it can't.
     */
    private List<JiaNeedMaterialCalculateBean> calculate(org.json.JSONArray calculations) {
        // The base request string is parsed into an org.json object so the calculations array can
        // be added before the synchronous Execute. The result's calculations array is parsed back
        // into beans shaped like the request's rooms and materials.
        MJReqBean.SdkCalculatePackageByMaterialsReg req = new MJReqBean.SdkCalculatePackageByMaterialsReg();
        req.identifer._id = houseBean._id;
        req.fileId = MJReqBean.TAG_HOUSE_SURVEY;
        JSONObject object = null;
        try {
            org.json.JSONObject sp = new org.json.JSONObject(req.getString());
            sp.put("calculations", calculations);
            object = JSONObject.parseObject(MJSdk.getInstance().Execute(sp.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject result = object == null ? null : object.getJSONObject("result");
        if (result == null || result.getJSONArray("calculations") == null) {
            // Uses the engine's errorMessage when the response parsed, and a fixed text when it
            // did not.
            fail(object == null ? "材料计算失败" : object.getString("errorMessage"));
            return null;
        }
        return JSONObject.parseArray(result.getString("calculations"), JiaNeedMaterialCalculateBean.class);
    }

    /**
     * Sends the text in a Bundle under "message", which MyHandler shows as a toast.
     */
    private void fail(String message) {
        Message msg = mHandler.obtainMessage(FAIL_WHAT);
        Bundle bundle = new Bundle();
        bundle.putString("message", message);
        msg.setData(bundle);
        mHandler.sendMessage(msg);
    }

    /**
     * 显示主材规格
     */
    private void showSpecification() {
        // Stays null until getMaterialData first succeeds.
        if (specifications != null) {
            customTextPicker.setContent(specifications);
            customTextPicker.setTitle("主材规格");
            customTextPicker.show(null);
        }
    }

    private int groupIndex;
    private int childIndex;
    private ArrayList<String> specifications;//存放规格集合
    /**
     * Builds a request with a single room and a single material that carries the chosen
     * specification, so the engine returns the amount for that specification alone.
     */
    private void setOnlyItem(String roomName, int roomSeqNo, String materialId, String materialName, String specification) {
        org.json.JSONArray jsonArray = new org.json.JSONArray();
        try {
            org.json.JSONObject object = new org.json.JSONObject();
            object.put("roomName", roomName);
            object.put("roomSeqNo", roomSeqNo);
            org.json.JSONArray materialArray = new org.json.JSONArray();
            org.json.JSONObject materialObj = new org.json.JSONObject();
            materialObj.put("materialName", materialName);
            materialObj.put("materialId", materialId);
            materialObj.put("specification", specification);
            materialObj.put("amount", 0);
            materialArray.put(materialObj);
            object.put("materials", materialArray);
            jsonArray.put(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The one room's material comes back with its amount for the chosen specification and
        // replaces the clicked row in place.
        List<JiaNeedMaterialCalculateBean> list = calculate(jsonArray);
        if (list != null && list.size() > 0 && list.get(0).materials != null && list.get(0).materials.size() > 0) {
            JiaNeedMaterialCalculateBean.NeedMaterialCalculateItem calculated = list.get(0).materials.get(0);
            // The adapter's own item is changed in place; GET_MATERIAL_CHILD_WHAT then redraws the
            // list and saves the whole data set.
            JiaNeedMaterialCalculateBean.NeedMaterialCalculateItem item = adapter.getChild(groupIndex, childIndex);
            item.specification = calculated.specification;
            item.amount = calculated.amount;
            item.unit = calculated.unit;
            mHandler.sendEmptyMessage(GET_MATERIAL_CHILD_WHAT);
        }
    }

    /**
     * 保存材料
     */
    private void saveData() {
        // An empty or missing adapter list is not saved.
        if (adapter == null || adapter.getData() == null || adapter.getData().size() == 0) return;
        // The whole adapter data, not only the changed row, is sent as the report.
        String json = JSONObject.toJSONString(adapter.getData());
        JiaSaveDemandQuantityRequest request = new JiaSaveDemandQuantityRequest();
        request.setHouseId(houseBean._id);
        request.setReport(json);
        new JiaBaseAsyncHttpTask(activity, request) {
            @Override
            public void onNormal(JiaBaseResponse baseResponse, String message, String data) {
                super.onNormal(baseResponse, message, data);
                // The flag is flipped, and action_update_house broadcast with hasDemandQuantityR
                // 1, only on the first successful save; getData then uses getNetData.
                if (!houseBean.hasDemandQuantityR){
                    houseBean.hasDemandQuantityR = true;
                    Intent intent = new Intent("action_update_house");
                    intent.putExtra("hasDemandQuantityR", houseBean.hasDemandQuantityR?1:0);
                    LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                }
            }
        };
    }

    /**
     * A null list shows the empty layout; otherwise the data goes to the adapter, every group is
     * expanded and the group indicator is removed.
     */
    private void showData() {
        if (jiaNeedMaterialCalculateBeanList == null) {
            layout_nodata.setVisibility(View.VISIBLE);
            expandable_list_view.setVisibility(View.GONE);
        } else {
            layout_nodata.setVisibility(View.GONE);
            expandable_list_view.setVisibility(View.VISIBLE);
            adapter.setData(jiaNeedMaterialCalculateBeanList, true);
            for (int i = 0; i < jiaNeedMaterialCalculateBeanList.size(); i++) {
                expandable_list_view.expandGroup(i);
            }
            expandable_list_view.setGroupIndicator(null);
        }
    }
}
