/*
 * Builds the screen where the construction items for one house are confirmed. Room areas come from
 * engineAreaList, and one ReportRoomView per room, plus one door/window/opening view, is inserted
 * into layout_room. Control runs from initViewDisplayHead to getAreaList, then through a handler
 * message to showRoomInfo and getNeedReport, and finally to getNetNeedReport or straight to
 * showData. The report lives in reportInfoModel and is stored locally under "reportInfo_" plus the
 * house id, with an isEditSynch flag. saveData rebuilds the report from the views, stores it,
 * uploads it and moves on to the quotation screen, while onActivityResult either rebuilds every
 * room view or adds extra items to one room.
 */
package air.com.csj.homedraw.activity;

import air.com.csj.homedraw.R;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.valririo.bean.JiaAreaBean;
import cn.valririo.bean.JiaBaoJiaTemplateBean;
import cn.valririo.bean.JiaHouseDoorWindowBean;
import cn.valririo.bean.JiaRoomElementBean;
import cn.valririo.bean.JiaRoomIndividualNeedItemBean;
import cn.valririo.bean.JiaRoomMaterialRoadWorkBean;
import cn.valririo.bean.MJHouseBean;
import cn.valririo.bean.ReportInfoModel;
import cn.valririo.bean.ReportMaterialModel;
import cn.valririo.bean.ReportNeedModel;
import cn.valririo.bean.ReportRoomModel;
import cn.valririo.common.LogUtil;
import cn.valririo.common.SPNeedReportUtil;
import cn.valririo.common.SPUtil;
import cn.valririo.common.Utils;
import cn.valririo.common.manager.AccountManager;
import cn.valririo.holder.TitleViewHolder;
import cn.valririo.http.JiaBaseAsyncHttpTask;
import cn.valririo.request.JiaGetNeedReportRequest;
import cn.valririo.request.JiaSaveNeedReportRequest;
import cn.valririo.response.JiaBaseResponse;
import cn.valririo.toolkit.BaseTitleActivity;
import cn.valririo.toolkit.IntentUtil;
import cn.valririo.widget.ReportRoomView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalreza.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 需求报告
 */
public class JiaNeedReportByRoomActivity extends BaseTitleActivity {
    /**
     * Message codes handled by MyHandler: GET_AREA_LIST_WHAT builds the room views, FAIL_WHAT
     * shows a toast and GET_UUID_WHAT runs saveData.
     */
    public final int GET_AREA_LIST_WHAT = 80;
    public final int FAIL_WHAT = 81;
    public final int GET_UUID_WHAT = 111;
    private ActivityViewHolder viewHolder = new ActivityViewHolder();
    /**
     * House passed in as "bean_extra". Its _id keys the local report and both requests, and its
     * hasDemandR flag decides whether the online report is fetched.
     */
    private MJHouseBean houseBean;
    /**
     * Rooms parsed from the engine result; the entry named 总计 is skipped when views are built.
     */
    private List<JiaAreaBean> areaList;
    private MyHandler mHandler;
    /**
     * Doors, windows and openings parsed from the whole engine result; when it is null, no
     * door/window view is added.
     */
    private JiaHouseDoorWindowBean doorWindowBean;
    /**
     * The report being edited. getNeedReport leaves it non-null, onActivityResult clears it before
     * a rebuild, and saveData fills it and stores it.
     */
    private ReportInfoModel reportInfoModel;
    /**
     * Extra items chosen for a room, keyed by that room's child index in layout_room, so showData
     * can add them again after the views are rebuilt.
     */
    private Map<Integer, List<ReportNeedModel>> otherNeedListMap;
    private String materialRoadWorkJsonStr;//本地获取的JiaRoomMaterialRoadWorkBean类的Json格式字符串



    @Override
    protected TitleViewHolder initViewHolder() {
        return viewHolder;
    }

    @Override
    protected void initListener() {
        super.initListener();
        viewHolder.btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveData();
            }
        });
    }

    @Override
    protected void initViewDisplayHead() {
        viewHolder.mjsdk_head_title.setText("确认施工项目");
        // Read before getAreaList so that every room view built in showRoomInfo receives the
        // material list.
        materialRoadWorkJsonStr = SPUtil.getInstance(activity).getSP("MaterialRoadWork");
        houseBean = (MJHouseBean) getIntent().getSerializableExtra("bean_extra");
        // The handler and the map must exist before getAreaList runs: mHandler is handed to
        // engineAreaList, and the message it receives leads to showData reading otherNeedListMap.
        mHandler = new MyHandler();
        otherNeedListMap = new HashMap<>();
        getAreaList();
    }


    /**
     * Builds one view per room, then the door/window view, then loads the report into them.
     */
    private void showRoomInfo() {
        // Sorting works on an array copy, so areaList itself keeps its parsed order.
        JiaAreaBean[] areaListArr = areaList.toArray(new JiaAreaBean[0]);
        Utils.sort(activity, areaListArr);
        for (JiaAreaBean areaBean : areaListArr) {
            if (!areaBean.name.equals("总计")) {
                ArrayList<JiaRoomIndividualNeedItemBean> individualNeedItemBeanList = new ArrayList<>();
                int areaViewType = 1;//厨房、卫生间类房间使用布局2
                // indexOf returns -1 when the text is absent, so a name containing none of 厨房,
                // 卫生间, 主卫 or 次卫 keeps type 1. For example, 主卫生间 contains 主卫 and gets type 2.
                if (areaBean.name.indexOf("厨房") <= -1 && areaBean.name.indexOf("卫生间") <= -1 && areaBean.name.indexOf("主卫") <= -1 && areaBean.name.indexOf("次卫") <= -1) {
                    areaViewType = 1;
                } else {
                    areaViewType = 2;
                }
                ReportRoomView houseRoomArea = new ReportRoomView(activity);
                houseRoomArea.setTitle(areaBean.name);
                // New views go just before the last fixed child, so the index passed is the child
                // index the view is about to occupy. With only the two fixed children, the first
                // room gets 1 and the next gets 2.
                houseRoomArea.setInitData(viewHolder.layout_room.getChildCount() - 1, areaBean, areaViewType, individualNeedItemBeanList, materialRoadWorkJsonStr);
                viewHolder.layout_room.addView(houseRoomArea, viewHolder.layout_room.getChildCount() - 1);
            }
        }
        // This view is added after every room, so it sits at getChildCount() - 2; showData and
        // saveData read the door/window data from that position.
        if (doorWindowBean != null) {
            ReportRoomView houseRoomArea = new ReportRoomView(activity);
            houseRoomArea.setTitle("门/窗/垭口");
            houseRoomArea.setInitDoorWindow(doorWindowBean, materialRoadWorkJsonStr);
            viewHolder.layout_room.addView(houseRoomArea, viewHolder.layout_room.getChildCount() - 1);
        }


        // Must run before the check below, which reads reportInfoModel.isEditSynch.
        getNeedReport();

        // The server copy is fetched only when the house already has a demand report and the local
        // flag is 1 or -1. With 0, which saveData writes before uploading, the local edits are
        // shown instead.
        if (houseBean.hasDemandR && (reportInfoModel.isEditSynch == 1 || reportInfoModel.isEditSynch == -1)) {//已经提交过了以后，就从线上取数据
            getNetNeedReport();
        } else {
            showData();
        }


    }

    /**
     * 获取本地数据
     */
    private void getNeedReport() {
        // The key is "reportInfo_" plus the house id, the same key that saveData and its success
        // callback write.
        String reportInfoModelStr = SPNeedReportUtil.getInstance(activity).getSP("reportInfo_" + houseBean._id);
        if (!TextUtils.isEmpty(reportInfoModelStr)) {
            reportInfoModel = JSON.parseObject(reportInfoModelStr, ReportInfoModel.class);
        }
        // Also covers an empty string or a parse that yields null, so callers can read fields
        // without a null check.
        if (reportInfoModel == null) {
            reportInfoModel = new ReportInfoModel();
        }

    }

    /**
     * 获取线上数据
     */
    private void getNetNeedReport() {
        // On success the server copy replaces the local one and is marked synced before display.
        // On error or without network, the local copy already in reportInfoModel is shown, so
        // showData runs in every outcome.
        JiaGetNeedReportRequest request = new JiaGetNeedReportRequest();
        request.setHouseId(houseBean._id);

        new JiaBaseAsyncHttpTask(activity, request) {
            @Override
            public void onNormal(JiaBaseResponse response, String message, String data) {
                super.onNormal(response, message, data);
                reportInfoModel = JSONObject.parseObject(data, ReportInfoModel.class);
                reportInfoModel.isEditSynch = 1;  //1是已同步，0是 未提交
                String jsonStr = JSONObject.toJSONString(reportInfoModel);
                SPNeedReportUtil.getInstance(activity).setSP("reportInfo_" + houseBean._id, jsonStr);
                showData();
            }

            @Override
            public void onError(String result, String msg) {
                super.onError(result, msg);
                showData();
            }

            @Override
            public void onNoNet() {
                super.onNoNet();
                showData();
            }
        };
    }

    /**
     * Pushes reportInfoModel and the extra items into the views already built. It expects room
     * views at children 1 to getChildCount() - 3 and the door/window view at getChildCount() - 2.
     */
    private void showData() {
        if (reportInfoModel != null && reportInfoModel.roomArray != null) {
            for (int i = 0; i < reportInfoModel.roomArray.size(); i++) {
                // Each saved room is matched by scanning the views in order; only the first view
                // whose area seqNo, as a string, equals roomSeqNo receives it, and a saved room
                // with no matching view is dropped.
                for (int j = 1; j < viewHolder.layout_room.getChildCount() - 2; j++) {
                    ReportRoomModel roomModel = reportInfoModel.roomArray.get(i);
                    ReportRoomView roomView = (ReportRoomView) viewHolder.layout_room.getChildAt(j);
                    LogUtil.trace("roomView.getTitle() = " + roomView.getTitle());

                    if (TextUtils.equals(roomModel.roomSeqNo, String.valueOf(roomView.getRoomArea().seqNo))) {
                        roomView.setData(roomModel);
                        break;
                    }
                }
            }
        }

        if (reportInfoModel != null) {
            ReportRoomView roomView = (ReportRoomView) viewHolder.layout_room.getChildAt(viewHolder.layout_room.getChildCount() - 2);
            roomView.setDoorWindowData(reportInfoModel.doorInfo, reportInfoModel.windowInfo, reportInfoModel.yakouInfo);
        }

        // Entries are applied by child index, so each lands on whichever view now holds that
        // position.
        if (otherNeedListMap != null && otherNeedListMap.size() > 0) {
            Set<Integer> sets = otherNeedListMap.keySet();
            Iterator<Integer> iterator = sets.iterator();
            while (iterator.hasNext()) {
                int index = iterator.next();
                ReportRoomView roomView = (ReportRoomView) viewHolder.layout_room.getChildAt(index);
                roomView.addOtherItem(otherNeedListMap.get(index));
            }
        }


        // Posted with a 100 ms delay, so the jump back to the top runs after the current pass that
        // adds and fills the views.
        viewHolder.scrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                viewHolder.scrollView.smoothScrollTo(0, 0);
            }
        }, 100);
    }

    /**
     * reportInfoModel is set by showRoomInfo through getNeedReport. If the room views were never
     * built, it is still null and nothing is saved.
     */
    private void saveData() {
        if (reportInfoModel == null) {
            return;
        }
        // Fixed element id written into every report.
        reportInfoModel.houseElementId = "d47793cc0b1615038af62482ee6a9e6e";
        reportInfoModel.houseId = houseBean._id;
        reportInfoModel.uid = AccountManager.getInstance().getUserId();


        List<ReportRoomModel> roomArray = new ArrayList<>();
        // Room element list stored under "RoomElement". If it is absent, Gson returns null and
        // every room falls back to the default element id below.
        String roomElementStr = SPUtil.getInstance(activity).getSP("RoomElement");
        List<JiaRoomElementBean> roomElementBeanList = new Gson().fromJson(roomElementStr, new TypeToken<List<JiaRoomElementBean>>() {
        }.getType());
        // Same child range as showData: rooms only, excluding the fixed end children and the
        // door/window view.
        for (int i = 1; i < viewHolder.layout_room.getChildCount() - 2; i++) {
            ReportRoomView roomView = (ReportRoomView) viewHolder.layout_room.getChildAt(i);
            ReportRoomModel reportRoomModel = new ReportRoomModel();
            reportRoomModel.name = roomView.getTitle();
            reportRoomModel.roomSeqNo = String.valueOf(roomView.getRoomArea().seqNo);
            reportRoomModel.reqName = roomView.getTitle();
            reportRoomModel.reqDesc = roomView.getDescContent();

            reportRoomModel.roomArea = String.valueOf(roomView.getRoomArea().area);
            reportRoomModel.roomFloorRound = String.valueOf(roomView.getRoomArea().floorRound);
            reportRoomModel.roomCeillingArea = String.valueOf(roomView.getRoomArea().area);
            reportRoomModel.roomCeillingRound = String.valueOf(roomView.getRoomArea().ceillingRound);
            reportRoomModel.roomWallfaceArea = String.valueOf(roomView.getRoomArea().wallfaceArea);
            if (roomElementBeanList != null) {
                for (JiaRoomElementBean roomElement : roomElementBeanList) {
                    // The first element whose type text occurs in the room name wins, so list
                    // order settles ties. For example, a type 卧室 matches a room named 主卧室 because
                    // indexOf finds it at 1.
                    if (reportRoomModel.name.indexOf(roomElement.type) > -1) {
                        reportRoomModel.roomElementId = roomElement.elementId;
                        break;
                    }
                }
            }

            // A material entry is added only when one is checked, so an unchecked floor yields an
            // empty floorArray rather than null. positionType 1 marks floor items; wall uses 2 and
            // roof uses 3.
            List<ReportMaterialModel> floorArray = new ArrayList<>();
            ReportMaterialModel floorMaterial = new ReportMaterialModel();
            JiaRoomMaterialRoadWorkBean floorMaterialRoadWork = roomView.getCheckedFloorMaterial();
            if (floorMaterialRoadWork != null) {
                floorMaterial.id = floorMaterialRoadWork.id;
                floorMaterial.materialName = floorMaterialRoadWork.name;
                floorMaterial.positionType = 1;
                floorMaterial.spaceType = roomView.getMaterialSaceType();
                floorMaterial.materialElementId = floorMaterialRoadWork.elementId;

                List<ReportNeedModel> basicMaterialArray = new ArrayList<>();
                for (JiaRoomMaterialRoadWorkBean.Ext.BasicDecoration basicDecoration : roomView.getCheckedFloorRoadWork()) {
                    ReportNeedModel needModel = new ReportNeedModel();
                    needModel.id = basicDecoration.id;
                    needModel.name = basicDecoration.name;
                    needModel.positionType = 1;
                    needModel.units = basicDecoration.units;
                    needModel.auxiliaryIds = basicDecoration.auxiliaryIds;
                    needModel.cItemType = basicDecoration.cItemType;
                    basicMaterialArray.add(needModel);
                }
                floorMaterial.basicMaterialArray = basicMaterialArray;
                floorArray.add(floorMaterial);
            }
            reportRoomModel.floorArray = floorArray;


            List<ReportMaterialModel> wallArray = new ArrayList<>();
            ReportMaterialModel wallMaterial = new ReportMaterialModel();
            JiaRoomMaterialRoadWorkBean wallMaterialRoadWork = roomView.getCheckedWallMaterial();
            if (wallMaterialRoadWork != null) {
                wallMaterial.id = wallMaterialRoadWork.id;
                wallMaterial.materialName = wallMaterialRoadWork.name;
                wallMaterial.positionType = 2;
                wallMaterial.spaceType = roomView.getMaterialSaceType();
                wallMaterial.materialElementId = wallMaterialRoadWork.elementId;

                List<ReportNeedModel> basicMaterialArray = new ArrayList<>();
                for (JiaRoomMaterialRoadWorkBean.Ext.BasicDecoration basicDecoration : roomView.getCheckedWallRoadWork()) {
                    ReportNeedModel needModel = new ReportNeedModel();
                    needModel.id = basicDecoration.id;
                    needModel.name = basicDecoration.name;
                    needModel.positionType = 2;
                    needModel.units = basicDecoration.units;
                    needModel.auxiliaryIds = basicDecoration.auxiliaryIds;
                    needModel.cItemType = basicDecoration.cItemType;
                    basicMaterialArray.add(needModel);
                }
                wallMaterial.basicMaterialArray = basicMaterialArray;
                wallArray.add(wallMaterial);
            }
            reportRoomModel.wallArray = wallArray;


            List<ReportMaterialModel> roofArray = new ArrayList<>();
            ReportMaterialModel roofMaterial = new ReportMaterialModel();
            JiaRoomMaterialRoadWorkBean roofMaterialRoadWork = roomView.getCheckedRoofMaterial();
            if (roofMaterialRoadWork != null) {
                roofMaterial.id = roofMaterialRoadWork.id;
                roofMaterial.materialName = roofMaterialRoadWork.name;
                roofMaterial.positionType = 3;
                roofMaterial.spaceType = roomView.getMaterialSaceType();
                roofMaterial.materialElementId = roofMaterialRoadWork.elementId;

                List<ReportNeedModel> basicMaterialArray = new ArrayList<>();
                for (JiaRoomMaterialRoadWorkBean.Ext.BasicDecoration basicDecoration : roomView.getCheckedRoofRoadWork()) {
                    ReportNeedModel needModel = new ReportNeedModel();
                    needModel.id = basicDecoration.id;
                    needModel.name = basicDecoration.name;
                    needModel.positionType = 3;
                    needModel.units = basicDecoration.units;
                    needModel.auxiliaryIds = basicDecoration.auxiliaryIds;
                    needModel.cItemType = basicDecoration.cItemType;
                    basicMaterialArray.add(needModel);
                }
                roofMaterial.basicMaterialArray = basicMaterialArray;
                roofArray.add(roofMaterial);
            }
            reportRoomModel.roofArray = roofArray;


            List<ReportNeedModel> otherNeedArray = new ArrayList<>();//其他施工项
            // Copied as the view returns them, without changing their positionType.
            for (ReportNeedModel reportNeedModel : roomView.getCheckedOtherRoadWork()) {
                otherNeedArray.add(reportNeedModel);
            }
            reportRoomModel.otherNeedArray = otherNeedArray;

            if (TextUtils.isEmpty(reportRoomModel.roomElementId)) {
                reportRoomModel.roomElementId = "d1b78062684a75a23babebb240165004";//判断不出roomElementId时使用默认值
            }


            roomArray.add(reportRoomModel);
        }
        reportInfoModel.roomArray = roomArray;


        // The door/window view's three groups map onto the floor, wall and roof accessors: door
        // uses the checked floor road work, window the wall one and opening the roof one. All
        // three get positionType 8 and spaceType 3.
        ReportRoomView roomView = (ReportRoomView) viewHolder.layout_room.getChildAt(viewHolder.layout_room.getChildCount() - 2);
        JiaRoomMaterialRoadWorkBean doorMaterialRoadWork = roomView.getCheckedDoorMeaterial();
        // When nothing is checked, doorInfo keeps the value already in reportInfoModel, such as
        // one loaded from storage; the same holds for windowInfo and yakouInfo.
        if (doorMaterialRoadWork != null) {
            ReportMaterialModel doorMaterial = new ReportMaterialModel();
            doorMaterial.id = doorMaterialRoadWork.id;
            doorMaterial.materialName = doorMaterialRoadWork.name;
            doorMaterial.positionType = 8;
            doorMaterial.spaceType = 3;
            doorMaterial.materialElementId = doorMaterialRoadWork.elementId;

            List<ReportNeedModel> basicMaterialArray = new ArrayList<>();
            for (JiaRoomMaterialRoadWorkBean.Ext.BasicDecoration basicDecoration : roomView.getCheckedFloorRoadWork()) {
                ReportNeedModel needModel = new ReportNeedModel();
                needModel.id = basicDecoration.id;
                needModel.name = basicDecoration.name;
                needModel.positionType = 8;
                needModel.units = basicDecoration.units;
                needModel.auxiliaryIds = basicDecoration.auxiliaryIds;
                needModel.cItemType = basicDecoration.cItemType;
                basicMaterialArray.add(needModel);
            }
            doorMaterial.basicMaterialArray = basicMaterialArray;

            reportInfoModel.doorInfo = doorMaterial;
        }

        JiaRoomMaterialRoadWorkBean windowMaterialRoadWork = roomView.getCheckedWindowMeaterial();
        if (windowMaterialRoadWork != null) {
            ReportMaterialModel windowMaterial = new ReportMaterialModel();
            windowMaterial.id = windowMaterialRoadWork.id;
            windowMaterial.materialName = windowMaterialRoadWork.name;
            windowMaterial.positionType = 8;
            windowMaterial.spaceType = 3;
            windowMaterial.materialElementId = windowMaterialRoadWork.elementId;

            List<ReportNeedModel> basicMaterialArray = new ArrayList<>();
            for (JiaRoomMaterialRoadWorkBean.Ext.BasicDecoration basicDecoration : roomView.getCheckedWallRoadWork()) {
                ReportNeedModel needModel = new ReportNeedModel();
                needModel.id = basicDecoration.id;
                needModel.name = basicDecoration.name;
                needModel.positionType = 8;
                needModel.units = basicDecoration.units;
                needModel.auxiliaryIds = basicDecoration.auxiliaryIds;
                needModel.cItemType = basicDecoration.cItemType;
                basicMaterialArray.add(needModel);
            }
            windowMaterial.basicMaterialArray = basicMaterialArray;

            reportInfoModel.windowInfo = windowMaterial;
        }


        JiaRoomMaterialRoadWorkBean yakouMaterialRoadWork = roomView.getCheckedYaKouMeaterial();
        if (yakouMaterialRoadWork != null) {
            ReportMaterialModel yakouMaterial = new ReportMaterialModel();
            yakouMaterial.id = yakouMaterialRoadWork.id;
            yakouMaterial.materialName = yakouMaterialRoadWork.name;
            yakouMaterial.positionType = 8;
            yakouMaterial.spaceType = 3;
            yakouMaterial.materialElementId = yakouMaterialRoadWork.elementId;

            List<ReportNeedModel> basicMaterialArray = new ArrayList<>();
            for (JiaRoomMaterialRoadWorkBean.Ext.BasicDecoration basicDecoration : roomView.getCheckedRoofRoadWork()) {
                ReportNeedModel needModel = new ReportNeedModel();
                needModel.id = basicDecoration.id;
                needModel.name = basicDecoration.name;
                needModel.positionType = 8;
                needModel.units = basicDecoration.units;
                needModel.auxiliaryIds = basicDecoration.auxiliaryIds;
                needModel.cItemType = basicDecoration.cItemType;
                basicMaterialArray.add(needModel);
            }
            yakouMaterial.basicMaterialArray = basicMaterialArray;
            reportInfoModel.yakouInfo = yakouMaterial;
        }


        // Stored as 0 first, so if the upload never succeeds, the local copy stays marked unsynced
        // and showRoomInfo shows it instead of fetching the server copy.
        reportInfoModel.isEditSynch = 0;  //1是已同步，0是 未同步

        Gson gson = new Gson();
        String reportInfoStr = gson.toJson(reportInfoModel);
        SPNeedReportUtil.getInstance(activity).setSP("reportInfo_" + houseBean._id, reportInfoStr);


        JiaSaveNeedReportRequest request = new JiaSaveNeedReportRequest();
        request.setHouseId(houseBean._id);
        request.setReport(reportInfoStr);
        LogUtil.trace("===============================================================");
        LogUtil.trace("reportInfoStr = " + reportInfoStr);

        // The request is started but not awaited: the screen moves to the quotation page and
        // finishes at once. The success callback later marks the local copy synced, sets
        // hasDemandR, clears hasQuotationR and announces the flags as 1 or 0 through an
        // action_update_house local broadcast.
        new JiaBaseAsyncHttpTask(activity, request) {
            // The empty override replaces the base class's start handling.
            @Override
            public void onStart() {

            }

            @Override
            public void onNormal(JiaBaseResponse response, String message, String data) {
                super.onNormal(response, message, data);

                reportInfoModel.isEditSynch = 1;  //1是已同步，0是 未提交
                // The synced copy is written with fastjson and the unsynced one above with Gson;
                // getNeedReport reads both back with fastjson.
                String reportInfoModelStr = JSONObject.toJSONString(reportInfoModel);
                SPNeedReportUtil.getInstance(activity).setSP("reportInfo_" + houseBean._id, reportInfoModelStr);
                houseBean.hasDemandR = true;
                houseBean.hasQuotationR = false;
                Intent intent = new Intent("action_update_house");
                intent.putExtra("hasDemandR", houseBean.hasDemandR ? 1 : 0);
                intent.putExtra("hasQuotationR", houseBean.hasQuotationR ? 1 : 0);
                LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);

            }


        };

        IntentUtil.getInstance().toJiaBaoJiaActivity(activity, houseBean, true);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                // Request 1 rebuilds everything. Removing child 1 until two children are left
                // strips every room and door/window view but keeps the fixed end children, and
                // clearing reportInfoModel lets showRoomInfo load it again with the reloaded
                // material list. otherNeedListMap is kept, so its items are reapplied by index.
                while (viewHolder.layout_room.getChildCount() > 2) {
                    viewHolder.layout_room.removeViewAt(1);
                }
                reportInfoModel = null;
                materialRoadWorkJsonStr = SPUtil.getInstance(activity).getSP("MaterialRoadWork");
                showRoomInfo();
            } else if (requestCode == 2) {
                // Request 2 turns the returned quotations into extra items with positionType 6.
                List<JiaBaoJiaTemplateBean.Quotation> quotationList = (List<JiaBaoJiaTemplateBean.Quotation>) data.getSerializableExtra("bean_extra");//其他施工项
                List<ReportNeedModel> otherNeedArray = new ArrayList<>();
                for (JiaBaoJiaTemplateBean.Quotation quotation : quotationList) {
                    ReportNeedModel needModel = new ReportNeedModel();
                    needModel.id = quotation.id;
                    needModel.name = quotation.name;
                    needModel.positionType = 6;
                    needModel.units = quotation.units;
                    otherNeedArray.add(needModel);
                }

                // int_extra names the target child index and defaults to 1, the first room
                // position.
                int index = data.getIntExtra("int_extra", 1);
                // Stored by index, replacing any earlier list for that room, so a later rebuild
                // restores it.
                otherNeedListMap.put(index, otherNeedArray);
                View roomView = viewHolder.layout_room.getChildAt(index);
                // Skips an index that holds no ReportRoomView, including an out-of-range one,
                // where getChildAt returns null.
                if (roomView instanceof ReportRoomView) {
                    ((ReportRoomView) roomView).addOtherItem(otherNeedArray);
                }


            }
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.jia_need_report_by_room_activity;
    }

    private void getAreaList() {
        // engineAreaList is given the handler and FAIL_WHAT; a null result stops here, so no views
        // are built.
        JSONObject result = engineAreaList(houseBean._id, mHandler, FAIL_WHAT);
        if (result == null) {
            return;
        }
        // The engine's arealist gives the rooms' areas and, beside them, the doors, windows and
        // openings (doorList, windowList, yakouList).
        areaList = JSONObject.parseArray(result.getString("areaList"), JiaAreaBean.class);
        doorWindowBean = JSONObject.parseObject(result.toJSONString(), JiaHouseDoorWindowBean.class);
        // showRoomInfo runs through the handler rather than directly, on the looper of the thread
        // that created mHandler in initViewDisplayHead.
        mHandler.sendEmptyMessage(GET_AREA_LIST_WHAT);
    }

    /**
     * Created without a looper argument, so it uses the looper of the thread that built it.
     * FAIL_WHAT reads its text from the message's data bundle under "message".
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_AREA_LIST_WHAT:
                    showRoomInfo();
                    break;
                case FAIL_WHAT:
                    ToastUtil.showMessage(msg.getData().getString("message"));
                    break;
                case GET_UUID_WHAT:
                    saveData();
                    break;
            }
        }
    }


    /**
     * layout_room holds one fixed child at each end, with the room views and then the door/window
     * view between them; showData scrolls scrollView back to the top.
     */
    class ActivityViewHolder extends TitleViewHolder {
        LinearLayout layout_room;
        Button btn_submit;
        TextView txt_first_step;
        TextView txt_two_step;
        TextView txt_complete;
        ScrollView scrollView;
    }
}
