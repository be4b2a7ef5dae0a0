/*
 * Shows and edits a construction price sheet for one house. The sheet is laid out as one
 * BaoJiaRoomView per room, then a door/window/opening view, then a table of extra cost rows.
 * Startup loads the house's areas through engineAreaList, and the handler then calls showRoomInfo.
 * showRoomInfo either builds empty rooms and pre-fills them from the requirement report (templates
 * first, then cached or network report data), or redraws a saved sheet from local storage or the
 * server. Pre-filling posts each room's data back through SetRoomDataRunnable, which finds views
 * by child index. Submitting reads every view back into a JiaBaoJiaBean, stores it locally as
 * unsynced, uploads it and then moves to the sheet detail screen.
 */
package air.com.csj.homedraw.activity;

import air.com.csj.homedraw.R;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.valririo.bean.JiaAreaBean;
import cn.valririo.bean.JiaBaoJiaBean;
import cn.valririo.bean.JiaBaoJiaItemBean;
import cn.valririo.bean.JiaBaoJiaPositionBean;
import cn.valririo.bean.JiaBaoJiaRoomBean;
import cn.valririo.bean.JiaBaoJiaTemplateBean;
import cn.valririo.bean.JiaHouseDoorWindowBean;
import cn.valririo.bean.MJHouseBean;
import cn.valririo.bean.ReportInfoModel;
import cn.valririo.bean.ReportNeedModel;
import cn.valririo.bean.ReportRoomModel;
import cn.valririo.common.LogUtil;
import cn.valririo.common.SPBaoJiaUtil;
import cn.valririo.common.SPNeedReportUtil;
import cn.valririo.common.SPUtil;
import cn.valririo.common.Utils;
import cn.valririo.common.manager.AccountManager;
import cn.valririo.holder.TitleViewHolder;
import cn.valririo.http.JiaBaseAsyncHttpTask;
import cn.valririo.listener.OnDialogClickListener;
import cn.valririo.request.JiaGetBaoJiaRequest;
import cn.valririo.request.JiaGetBaoJiaTemplateRequest;
import cn.valririo.request.JiaGetNeedReportRequest;
import cn.valririo.request.JiaSaveBaoJiaRequest;
import cn.valririo.response.JiaBaseResponse;
import cn.valririo.toolkit.BaseTitleActivity;
import cn.valririo.toolkit.IntentUtil;
import cn.valririo.widget.AddOtherBaoJiaDialog;
import cn.valririo.widget.BaoJiaRoomView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.jalreza.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 手动添加报价单房间
 */
public class JiaBaoJiaActivity extends BaseTitleActivity {
    /**
     * Filled by getMyBaoJiaTemplate; it keeps its earlier value, possibly null, when that request
     * fails, and SetRoomDataRunnable hands it to each room view as it is.
     */
    private List<JiaBaoJiaTemplateBean> baoJiaTemplateModelList;//模板列表
    /**
     * Beans of the extra cost rows now on screen, kept in step with the rows: addOtherBaojiaItem
     * adds one per row and a click on the row's name removes it; its size reaching zero hides the
     * extra section.
     */
    private List<JiaBaoJiaItemBean> baoJiaItemModelList;
    /**
     * Requirement report for this house, from the reportInfo_<houseId> cache or the network;
     * getLocalReportData reads it to compute starting quantities.
     */
    private ReportInfoModel reportInfoModel;

    /**
     * When true, showRoomInfo rebuilds empty rooms from the area list even if a saved sheet
     * exists.
     */
    private boolean isNewOpen;//是否是最新打开
    /******************运行时数据******************/
    private JiaBaoJiaBean baoJiaModel;

    /************************************/
    private int itemHeight;
    private int itemLine;//格子小框的线宽度
    /**
     * Gap in pixels between the delete icon and the name text of an extra row, also used as that
     * cell's start padding.
     */
    private int drawablePadding;

    /**
     * initViewHolder returns this same instance, so the base class and this activity work on one
     * holder.
     */
    ActivityViewHolder viewHolder = new ActivityViewHolder();
    @Override
    protected TitleViewHolder initViewHolder() {
        return viewHolder;
    }

    /**
     * Kept as a field because onActivityResult passes a chosen quotation into it; a new dialog
     * replaces it on each tap of the extra-cost button.
     */
    AddOtherBaoJiaDialog addOtherBaoJiaDialog;

    /**
     * Doors, windows and openings from the engine's area list; getLocalReportData sums their
     * widths and heights for door/window quantities, and the door/window view is only added while
     * this is non-null.
     */
    private JiaHouseDoorWindowBean doorWindowBean;
    /**
     * House passed in under bean_extra; its _id keys every cache entry and request, and
     * hasQuotationR chooses between a fresh sheet and the saved one.
     */
    private MJHouseBean houseBean;

    /**
     * Created in initViewDisplayHead with the no-argument Handler constructor, so messages sent
     * from getAreaList and engineAreaList are handled on the looper of the thread that ran it.
     */
    MyHandler mHandler;
    /**
     * Message codes handled by MyHandler; the values only need to differ. FAIL_WHAT is handed to
     * engineAreaList, whose message carries its text under the key message.
     */
    public final int GET_AREA_LIST_WHAT = 80;
    public final int FAIL_WHAT = 81;

    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GET_AREA_LIST_WHAT:
                    // Reached only after getAreaList has set areaList and doorWindowBean, which
                    // showRoomInfo needs.
                    showRoomInfo();
                    break;
                case FAIL_WHAT:
                    // The failure text is read from the message's data bundle; if the key is
                    // absent, the null string goes to the toast unchanged.
                    Bundle bundle = msg.getData();
                    String message = bundle.getString("message");
                    ToastUtil.showMessage(message);
                    break;
            }
        }
    }

    /**
     * Room areas from the engine, including a total row that showRoomInfo skips.
     */
    private List<JiaAreaBean> areaList;
    private void getAreaList() {
        // A null result returns without sending GET_AREA_LIST_WHAT, so no rooms are built; failure
        // reporting is left to engineAreaList, which was given the handler and FAIL_WHAT.
        JSONObject result = engineAreaList(houseBean._id, mHandler, FAIL_WHAT);
        if (result == null) {
            return;
        }
        // The engine's arealist gives the rooms' areas and, beside them, the doors, windows and
        // openings (doorList, windowList, yakouList).
        areaList = JSONObject.parseArray(result.getString("areaList"), JiaAreaBean.class);
        // The whole result is parsed a second time as a door/window bean, so its doorList,
        // windowList and yakouList come from the same response as areaList.
        doorWindowBean = JSONObject.parseObject(result.toJSONString(), JiaHouseDoorWindowBean.class);
        // Views are built in the handler, not here.
        mHandler.sendEmptyMessage(GET_AREA_LIST_WHAT);
    }

    /**
     * Fills one room view that is already on screen. It is posted with runOnUiThread because the
     * data is computed off the UI thread and views may only be changed on it. One constructor
     * supplies a room bean; the other supplies door, window and opening beans and leaves the room
     * bean null.
     */
    class SetRoomDataRunnable implements Runnable {
        int roomIndex;
        JiaBaoJiaRoomBean baoJiaRoomModel;

        JiaBaoJiaPositionBean doorInfo;
        JiaBaoJiaPositionBean windowInfo;
        JiaBaoJiaPositionBean yakouInfo;

        public SetRoomDataRunnable(int roomIndex, JiaBaoJiaRoomBean baoJiaRoomModel) {
            this.roomIndex = roomIndex;
            this.baoJiaRoomModel = baoJiaRoomModel;
        }

        public SetRoomDataRunnable(int roomIndex, JiaBaoJiaPositionBean doorInfo, JiaBaoJiaPositionBean windowInfo, JiaBaoJiaPositionBean yakouInfo){
            this.roomIndex = roomIndex;
            this.doorInfo = doorInfo;
            this.windowInfo = windowInfo;
            this.yakouInfo = yakouInfo;
        }

        @Override
        public void run() {
            // Child 0 of linear_layout is a fixed view, so room i sits at i + 1; the door/window
            // call passes the room count, which lands on the view after the last room. This lines
            // up only when the report lists rooms in the same count and order as the views built
            // in showRoomInfo; a child of any other type is left alone.
            View room_view = viewHolder.linear_layout.getChildAt(roomIndex + 1);
            if (room_view instanceof BaoJiaRoomView) {
                BaoJiaRoomView baoJiaRoomView = (BaoJiaRoomView)(room_view);
                // The room constructor sets baoJiaRoomModel and the door/window one leaves it
                // null, which picks the branch.
                if(baoJiaRoomModel != null) {
                    baoJiaRoomView.setData(baoJiaRoomModel);
                }else {
                    baoJiaRoomView.showDoorWindowData(doorInfo,windowInfo,yakouInfo);
                }

                //显示报价模板
                baoJiaRoomView.setBaoJiaTemplate(baoJiaTemplateModelList);
            }
        }

    }

    @Override
    protected void initViewDisplayHead() {
        viewHolder.mjsdk_head_title.setText("确认施工价格");

        // Both extras are read before getAreaList, which needs houseBean._id.
        houseBean=(MJHouseBean) getIntent().getSerializableExtra("bean_extra");
        isNewOpen = getIntent().getBooleanExtra("boolean_extra",false);

        mHandler=new MyHandler();

        // Row height, cell line width and icon padding for the extra-cost table, computed once
        // from 40, 1 and 5 through Utils.dip2px.
        itemHeight= Utils.dip2px(activity,40);
        itemLine=Utils.dip2px(activity,1);
        drawablePadding=Utils.dip2px(activity,5);

        // Must exist before any addOtherBaojiaItem call, including the calls made while drawing a
        // saved sheet.
        baoJiaItemModelList = new ArrayList<>();
        // Only the areas are loaded here; the rest of the screen is built when the handler
        // receives GET_AREA_LIST_WHAT.
        getAreaList();
    }

    private void showRoomInfo() {
        // 从本地取出数据
        String str = SPBaoJiaUtil.getInstance(activity).getSP("baojiaInfo_" + houseBean._id);
        // The saved sheet is parsed on both branches, but only getBaoJiaInfo reads it, treating a
        // null model as nothing saved locally.
        baoJiaModel = JSONObject.parseObject(str, JiaBaoJiaBean.class);

        // A new open or a house without a saved quotation starts from the engine's areas;
        // otherwise the saved sheet is shown.
        if (isNewOpen || houseBean.hasQuotationR == false) {
            //从新获取一次报价
            String MaterialRoadWork = SPUtil.getInstance(activity).getSP("MaterialRoadWork");
            // Copied into a new array so Utils.sort orders the rooms without reordering areaList
            // itself.
            JiaAreaBean[] roomBeans = areaList.toArray(new JiaAreaBean[0]);

            //房间排序
            Utils.sort(activity,roomBeans);

            // Insertion starts at 1 because child 0 is fixed; after the loop, index is one past
            // the last room, which is where the door/window view goes.
            int index = 1;
            for (int i = 0;i < roomBeans.length;i++) {
                JiaAreaBean bean = roomBeans[i];
                //过滤掉总计的房间信息
                if (bean.name.equals("总计")) {
                    // The row named 总计 (total) is a sum, not a room; it gets no view and does not
                    // advance index.
                    continue;
                }

                int type;//1：室内 2 ：厨卫
                // A name containing 厨房, 卫生间, 主卫 or 次卫 (kitchen, bathroom, master bath, second
                // bath) gives type 2; every other name gives type 1. For example, 主卫1 is type 2
                // and 客厅 is type 1.
                if (bean.name.indexOf("厨房") > -1 || bean.name.indexOf("卫生间") > -1
                        || bean.name.indexOf("主卫") > -1 || bean.name .indexOf("次卫") > -1) {
                    type = 2;
                } else {
                    type = 1;
                }

                BaoJiaRoomView baoJiaRoomView = new BaoJiaRoomView(activity);
                //创建一个空的房间
                baoJiaRoomView.setInitData(bean, type,MaterialRoadWork,true);

                viewHolder.linear_layout.addView(baoJiaRoomView, index);
                index++;
            }

            // The door/window view is added after all rooms and starts empty; getLocalReportData
            // fills it later.
            if (doorWindowBean != null) {
                BaoJiaRoomView baoJiaRoomView = new BaoJiaRoomView(activity);
                //添加 门窗垭口信息
                baoJiaRoomView.setTitle("门/窗/垭口");
                baoJiaRoomView.setInitDoorWindowData(MaterialRoadWork,true);
                viewHolder.linear_layout.addView(baoJiaRoomView, index);
            }

            // Templates are requested first and the report data only afterwards, so a successful
            // template load is in place before the room views are filled.
            getMyBaoJiaTemplate(true);
        }
        else {
            //显示已有报价
            getBaoJiaInfo();
        }
    }

    private void getBaoJiaInfo() {
        // isEditSynch 1 or -1, or no local copy, loads from the server. Any other value shows the
        // local copy instead, because it may hold changes the server lacks; an example is the 0
        // that submit writes before uploading.
        if (baoJiaModel == null || baoJiaModel.isEditSynch == 1 || baoJiaModel.isEditSynch == -1) {
            //本地没有未同步的报价，从服务器获取
            getNetBaoJiaInfo();

        } else {
            showBaoJiaInfo(baoJiaModel);

        }
    }

    /**
     * Loads the saved sheet from the server and draws it from the response body when it arrives.
     */
    private void getNetBaoJiaInfo() {
        JiaGetBaoJiaRequest request = new JiaGetBaoJiaRequest();
        request.setHouseId(houseBean._id);

        new JiaBaseAsyncHttpTask(activity, request) {
            @Override
            public void onNormal(JiaBaseResponse response, String msg, String bodyString) {
                super.onNormal(response, msg, bodyString);

                JiaBaoJiaBean baoJiaBean = JSONObject.parseObject(bodyString, JiaBaoJiaBean.class);
                showBaoJiaInfo(baoJiaBean);

            }
        };
    }

    /**
     * Draws a saved sheet. Rooms are sorted, and each gets an area bean rebuilt from its saved
     * size fields, so setInitData lays it out as a fresh room would. setData then fills in the
     * saved items. Saved extra rows are appended at the end.
     */
    private void showBaoJiaInfo(JiaBaoJiaBean baoJiaBean) {
        String MaterialRoadWork = SPUtil.getInstance(activity).getSP("MaterialRoadWork");
        // With an empty or null roomArray, neither rooms nor the door/window view are added; only
        // the extra rows can appear.
        if (baoJiaBean.roomArray != null && baoJiaBean.roomArray.size() > 0) {

            JiaBaoJiaRoomBean[] roomBeans = baoJiaBean.roomArray.toArray(new JiaBaoJiaRoomBean[0]);

            //房间排序
            Utils.sort(activity,roomBeans);

            int index = 1;

            for (int i = 0;i < roomBeans.length;i++) {
                JiaBaoJiaRoomBean bean = roomBeans[i];

                int type;//1：室内 2 ：厨卫
                if (bean.name.indexOf("厨房") > -1 || bean.name.indexOf("卫生间") > -1 || bean.name.indexOf("主卫") > -1 || bean.name .indexOf("次卫") > -1) {
                    type = 2;
                } else {
                    type = 1;
                }
                BaoJiaRoomView baoJiaRoomView = new BaoJiaRoomView(activity);
                // Only name, area, sequence number and wall area are carried into the rebuilt area
                // bean.
                JiaAreaBean areaBean = new JiaAreaBean();
                areaBean.name = bean.name;
                areaBean.area = bean.roomArea;
                areaBean.seqNo = bean.roomSeqNo;
                areaBean.wallfaceArea = bean.roomWallfaceArea;

                //创建一个空的房间
                baoJiaRoomView.setInitData(areaBean, type,MaterialRoadWork,true);
                // setData must come after setInitData, which builds the empty room it fills.
                baoJiaRoomView.setData(bean);

                viewHolder.linear_layout.addView(baoJiaRoomView, index);
                index++;
            }

            if (doorWindowBean != null) {
                BaoJiaRoomView baoJiaRoomView = new BaoJiaRoomView(activity);
                //添加 门窗垭口信息
                baoJiaRoomView.setTitle("门/窗/垭口");
                baoJiaRoomView.setInitDoorWindowData(MaterialRoadWork,true);
                // The saved door, window and opening beans fill the view that was just set up.
                baoJiaRoomView.showDoorWindowData(baoJiaBean.doorInfo,baoJiaBean.windowInfo,baoJiaBean.yakouInfo);
                viewHolder.linear_layout.addView(baoJiaRoomView, index);
            }
        }

        //其他添加
        if (baoJiaBean.other != null && baoJiaBean.other.size() > 0) {
            for (JiaBaoJiaItemBean itemBean : baoJiaBean.other) {
                // Saved extra rows are marked as counted before they become table rows.
                itemBean.isCount = true;
                addOtherBaojiaItem(itemBean);
            }
        }
    }

    /**
     * Fetches the user's price templates while a progress dialog shows. With isGetReportData true,
     * reportData follows on success, error and no network alike, so pre-filling never depends on
     * templates.
     */
    private void getMyBaoJiaTemplate(final boolean isGetReportData) {
        showProgressDialog();
        JiaGetBaoJiaTemplateRequest request = new JiaGetBaoJiaTemplateRequest();

        new JiaBaseAsyncHttpTask(activity, request) {
            // The empty override replaces whatever the base task does when starting; the progress
            // dialog was already shown above.
            @Override
            public void onStart() {
            }

            @Override
            public void onNormal(JiaBaseResponse response, String msg, String bodyString) {
                super.onNormal(response, msg, bodyString);

                baoJiaTemplateModelList = JSON.parseArray(bodyString,JiaBaoJiaTemplateBean.class);

                if (isGetReportData) {
                    reportData();
                }

            }

            @Override
            public void onError(String code, String message) {
                super.onError(code, message);
                if (isGetReportData) {
                    reportData();
                }

            }

            @Override
            public void onNoNet() {
                super.onNoNet();
                if (isGetReportData) {
                    reportData();
                }

            }
        };
    }

    /**
     * Uses the cached report under reportInfo_<houseId> when it parses; only when it does not does
     * it go to the network. Both paths hide the progress dialog before filling rooms.
     */
    private void reportData() {
        String cacheData = SPNeedReportUtil.getInstance(activity).getSP("reportInfo_" + houseBean._id);

        reportInfoModel = JSONObject.parseObject(cacheData, ReportInfoModel.class);
        //没有本地数据，调用接口获取
        if (reportInfoModel == null) {
            getNetReportData();
        } else {
            hideProgressDialog();
            // The quantity work runs on a new thread; getLocalReportData posts every view change
            // back through runOnUiThread.
            new Thread() {
                @Override
                public void run() {
                    getLocalReportData();
                }
            }.start();

        }
    }

    /**
     * Fetches the report, caches it with isEditSynch 1 and fills the rooms from it; on error or no
     * network it only hides the dialog, and the rooms stay empty.
     */
    private void getNetReportData() {
        JiaGetNeedReportRequest request = new JiaGetNeedReportRequest();
        request.setHouseId(houseBean._id);

        new JiaBaseAsyncHttpTask(activity, request) {
            @Override
            public void onStart() {

            }

            @Override
            public void onNormal(JiaBaseResponse response, String msg, String bodyString) {
                super.onNormal(response, msg, bodyString);
                reportInfoModel = JSONObject.parseObject(bodyString, ReportInfoModel.class);
                // Set to 1 before caching, the same value the saved sheet uses for a copy that
                // matches the server.
                reportInfoModel.isEditSynch = 1;
                String req_report = JSONObject.toJSONString(reportInfoModel);
                SPNeedReportUtil.getInstance(activity).setSP("reportInfo_" + houseBean._id, req_report);

                hideProgressDialog();

                //获取本地缓存的报价单
                getLocalReportData();
            }

            @Override
            public void onError(String code, String message) {
                super.onError(code,message);
                hideProgressDialog();
            }

            @Override
            public void onNoNet() {
                super.onNoNet();
                hideProgressDialog();
            }
        };
    }

    /**
     * Turns the requirement report into starting price data. For each report room, the first
     * floor, wall and ceiling entries and every other need become price items. Each quantity comes
     * from the room's sizes or from the door/window lists, and each finished room is posted to its
     * view. Quantities are stored as strings of Utils.getTwoDecimal results.
     */
    private void getLocalReportData() {
        // With no report, no room is filled, and the door/window view still receives three null
        // beans at the end.
        List<ReportRoomModel> roomArray = reportInfoModel == null ? null : reportInfoModel.roomArray;

        if (roomArray != null && roomArray.size() > 0) {

            for (int i = 0;i < roomArray.size();i++) {
                JiaBaoJiaRoomBean jiaBaoJiaRoomBean = new JiaBaoJiaRoomBean();
                jiaBaoJiaRoomBean.name = roomArray.get(i).name;
                jiaBaoJiaRoomBean.roomArea = roomArray.get(i).roomArea;
                jiaBaoJiaRoomBean.roomFloorRound = roomArray.get(i).roomFloorRound;
                jiaBaoJiaRoomBean.roomCeillingArea = roomArray.get(i).roomCeillingArea;
                jiaBaoJiaRoomBean.roomCeillingRound = roomArray.get(i).roomCeillingRound;
                jiaBaoJiaRoomBean.roomWallfaceArea = roomArray.get(i).roomWallfaceArea;

                // Only the first floor entry is used; further entries in floorArray are ignored.
                if (roomArray.get(i).floorArray != null && roomArray.get(i).floorArray.size() > 0) {
                    jiaBaoJiaRoomBean.floorArray = new ArrayList<>();
                    //地面
                    JiaBaoJiaPositionBean positionItem = new JiaBaoJiaPositionBean();
                    positionItem.id = roomArray.get(i).floorArray.get(0).id;
                    positionItem.materialName = roomArray.get(i).floorArray.get(0).materialName;

                    if (roomArray.get(i).floorArray.get(0).basicMaterialArray != null) {
                        positionItem.basicMaterialArray = new ArrayList<>();
                        for (ReportNeedModel model : roomArray.get(i).floorArray.get(0).basicMaterialArray) {
                            JiaBaoJiaItemBean itemBean = new JiaBaoJiaItemBean();
                            itemBean.id = model.id;
                            itemBean.name = model.name;
                            itemBean.isCount = true;

                            // 米 (metre) items take the floor perimeter, 个 (piece) items take 1,
                            // and any other unit takes the floor area; an empty size string counts
                            // as 0. For example, roomFloorRound 14.2 and roomArea 12 give 14.2 for
                            // a metre item and 12 for a square-metre item.
                            if (TextUtils.equals(model.units,"米")) {
                                double bottomRound = 0D;
                                if (!TextUtils.isEmpty(jiaBaoJiaRoomBean.roomFloorRound)) {
                                    // A size that is not a number makes parseDouble throw, and no
                                    // catch surrounds it here.
                                    bottomRound = Double.parseDouble(jiaBaoJiaRoomBean.roomFloorRound);
                                }
                                itemBean.num = String.valueOf(Utils.getTwoDecimal(bottomRound));
                            }
                            else if(TextUtils.equals(model.units,"个")) {
                                itemBean.num = String.valueOf(1);
                            }
                            else {
                                double num = 0D;
                                if (!TextUtils.isEmpty(jiaBaoJiaRoomBean.roomArea)) {
                                    num = Double.parseDouble(jiaBaoJiaRoomBean.roomArea);
                                }
                                itemBean.num = String.valueOf(Utils.getTwoDecimal(num));
                            }
                            positionItem.basicMaterialArray.add(itemBean);
                        }
                    }

                    jiaBaoJiaRoomBean.floorArray.add(positionItem);
                }

                if (roomArray.get(i).wallArray != null && roomArray.get(i).wallArray.size() > 0) {
                    jiaBaoJiaRoomBean.wallArray = new ArrayList<>();
                    //墙面
                    JiaBaoJiaPositionBean positionItem = new JiaBaoJiaPositionBean();
                    // As with the floor, only the first wall entry is read.
                    positionItem.id = roomArray.get(i).wallArray.get(0).id;
                    positionItem.materialName = roomArray.get(i).wallArray.get(0).materialName;

                    if (roomArray.get(i).wallArray.get(0).basicMaterialArray != null) {
                        positionItem.basicMaterialArray = new ArrayList<>();
                        for (ReportNeedModel model : roomArray.get(i).wallArray.get(0).basicMaterialArray) {
                            JiaBaoJiaItemBean itemBean = new JiaBaoJiaItemBean();
                            itemBean.id = model.id;
                            itemBean.name = model.name;
                            itemBean.isCount = true;
                            double num = 0D;
                            // Wall waterproofing is the floor perimeter times 1.8; for example, 14
                            // gives about 25.2. The 1.8f literal is a float widened to double as
                            // 1.8000000476…, so the raw product is slightly above 25.2 before
                            // getTwoDecimal.
                            if (TextUtils.indexOf(itemBean.name,"墙面防水") > -1) {
                                double bottomRound = 0;
                                if (!TextUtils.isEmpty(jiaBaoJiaRoomBean.roomFloorRound)) {
                                    bottomRound = Double.parseDouble(jiaBaoJiaRoomBean.roomFloorRound);
                                }
                                num = bottomRound * 1.8f;
                                itemBean.num = String.valueOf(Utils.getTwoDecimal(num));
                            }
                            else if(TextUtils.equals(model.units,"个")) {
                                itemBean.num = String.valueOf(1);
                            }
                            else {
                                // Other wall items use the wall face area, except piece items,
                                // which are set to 1 above.
                                num = 0D;
                                if (!TextUtils.isEmpty(jiaBaoJiaRoomBean.roomWallfaceArea)) {
                                    num = Double.parseDouble(jiaBaoJiaRoomBean.roomWallfaceArea);
                                }
                                itemBean.num = String.valueOf(Utils.getTwoDecimal(num));
                            }
                            positionItem.basicMaterialArray.add(itemBean);
                        }
                    }

                    jiaBaoJiaRoomBean.wallArray.add(positionItem);
                }

                if (roomArray.get(i).roofArray != null && roomArray.get(i).roofArray.size() > 0) {
                    jiaBaoJiaRoomBean.roofArray = new ArrayList<>();
                    //顶面
                    JiaBaoJiaPositionBean positionItem = new JiaBaoJiaPositionBean();
                    positionItem.id = roomArray.get(i).roofArray.get(0).id;
                    positionItem.materialName = roomArray.get(i).roofArray.get(0).materialName;

                    if (roomArray.get(i).roofArray.get(0).basicMaterialArray != null) {
                        positionItem.basicMaterialArray = new ArrayList<>();
                        for (ReportNeedModel model : roomArray.get(i).roofArray.get(0).basicMaterialArray) {
                            JiaBaoJiaItemBean itemBean = new JiaBaoJiaItemBean();
                            itemBean.id = model.id;
                            itemBean.name = model.name;
                            itemBean.isCount = true;
                            double num = 0D;
                            // Edge ceiling quantity is (perimeter / 0.40 − 4) × 0.16. For example,
                            // a ceiling perimeter of 16 gives (40 − 4) × 0.16 = 5.76. A perimeter
                            // under 1.6 gives a negative amount; for example, 1.2 gives −0.16.
                            if (TextUtils.indexOf(itemBean.name,"边棚吊顶") > -1) {
                                double bottomRound = 0;
                                if (!TextUtils.isEmpty(jiaBaoJiaRoomBean.roomCeillingRound)) {
                                    bottomRound = Double.parseDouble(jiaBaoJiaRoomBean.roomCeillingRound);
                                }

                                num = (bottomRound / 0.40 - 4) * (0.40 * 0.40);
                                itemBean.num = String.valueOf(Utils.getTwoDecimal(num));
                            }
                            else if(TextUtils.equals(model.units,"米")) {
                                double bottomRound = 0D;
                                if (!TextUtils.isEmpty(jiaBaoJiaRoomBean.roomCeillingRound)) {
                                    bottomRound = Double.parseDouble(jiaBaoJiaRoomBean.roomCeillingRound);
                                }
                                itemBean.num = String.valueOf(Utils.getTwoDecimal(bottomRound));
                            }
                            else if(TextUtils.equals(model.units,"个")) {
                                itemBean.num = String.valueOf(1);
                            }
                            else {
                                num = 0D;
                                if (!TextUtils.isEmpty(jiaBaoJiaRoomBean.roomArea)) {
                                    num = Double.parseDouble(jiaBaoJiaRoomBean.roomArea);
                                }
                                itemBean.num = String.valueOf(Utils.getTwoDecimal(num));
                            }
                            positionItem.basicMaterialArray.add(itemBean);
                        }
                    }

                    jiaBaoJiaRoomBean.roofArray.add(positionItem);
                }

                // Every other need becomes one item with quantity 1; unlike floor, wall and
                // ceiling, an empty list still yields an empty otherNeedArray.
                if (roomArray.get(i).otherNeedArray != null) {
                    jiaBaoJiaRoomBean.otherNeedArray = new ArrayList<>();
                    for (ReportNeedModel model : roomArray.get(i).otherNeedArray) {
                            JiaBaoJiaItemBean itemBean = new JiaBaoJiaItemBean();
                            itemBean.id = model.id;
                            itemBean.name = model.name;
                            itemBean.isCount = true;
                            itemBean.num = String.valueOf(1);
                        jiaBaoJiaRoomBean.otherNeedArray.add(itemBean);
                    }
                }
                // Posted per room as soon as its bean is built, with i as the room's position
                // among the room views.
                activity.runOnUiThread(new SetRoomDataRunnable(i,jiaBaoJiaRoomBean));
            }


            reportInfoModel.roomArray = roomArray;
        }

        JiaBaoJiaPositionBean doorInfo = null;
        JiaBaoJiaPositionBean windowInfo = null;
        JiaBaoJiaPositionBean yakouInfo = null;

        // Door, window and opening items share one rule. Names containing 过门石 (threshold stone),
        // or 窗台 (sill) for windows, sum only the widths; every other item sums width plus twice
        // the height. The total is divided by 1000. For example, doors 800×2000 and 900×2100 give
        // 1.7 for the stone and (4800 + 5100) / 1000 = 9.9 for the others.
        if (reportInfoModel != null && reportInfoModel.doorInfo != null) {
            doorInfo = new JiaBaoJiaPositionBean();
            doorInfo.id = reportInfoModel.doorInfo.id;
            doorInfo.materialName = reportInfoModel.doorInfo.materialName;
            if (reportInfoModel.doorInfo.basicMaterialArray != null) {
                doorInfo.basicMaterialArray = new ArrayList<>();
                for (ReportNeedModel model : reportInfoModel.doorInfo.basicMaterialArray) {
                    JiaBaoJiaItemBean itemBean = new JiaBaoJiaItemBean();
                    itemBean.id = model.id;
                    itemBean.name = model.name;
                    itemBean.isCount = true;
                    if(TextUtils.indexOf(model.name,"过门石") > -1) {
                        // doorWindowBean is dereferenced here and is set by getAreaList before
                        // this screen is built; when doorList is null, the item gets no quantity
                        // at all.
                        if (doorWindowBean.doorList != null) {
                            double num = 0D;
                            for (JiaHouseDoorWindowBean.WHInfo whInfo : doorWindowBean.doorList) {
                                num += whInfo.width;
                            }
                            itemBean.num = String.valueOf(Utils.getTwoDecimal(num / 1000));
                        }
                    }
                    else {
                        if (doorWindowBean.doorList != null) {
                            double num = 0D;
                            for (JiaHouseDoorWindowBean.WHInfo whInfo : doorWindowBean.doorList) {
                                num += whInfo.width + whInfo.height + whInfo.height;
                            }
                            itemBean.num = String.valueOf(Utils.getTwoDecimal(num / 1000));
                        }
                    }
                    doorInfo.basicMaterialArray.add(itemBean);
                }
            }
        }

        // Windows follow the same rule on windowList, with the sill taking widths only.
        if (reportInfoModel != null && reportInfoModel.windowInfo != null) {
            windowInfo = new JiaBaoJiaPositionBean();
            windowInfo.id = reportInfoModel.windowInfo.id;
            windowInfo.materialName = reportInfoModel.windowInfo.materialName;
            if (reportInfoModel.windowInfo.basicMaterialArray != null) {
                windowInfo.basicMaterialArray = new ArrayList<>();
                for (ReportNeedModel model : reportInfoModel.windowInfo.basicMaterialArray) {
                    JiaBaoJiaItemBean itemBean = new JiaBaoJiaItemBean();
                    itemBean.id = model.id;
                    itemBean.name = model.name;
                    itemBean.isCount = true;
                    if(TextUtils.indexOf(model.name,"窗台") > -1) {
                        if (doorWindowBean.windowList != null) {
                            double num = 0D;
                            for (JiaHouseDoorWindowBean.WHInfo whInfo : doorWindowBean.windowList) {
                                num += whInfo.width;
                            }
                            itemBean.num = String.valueOf(Utils.getTwoDecimal(num / 1000));
                        }
                    }
                    else {
                        if (doorWindowBean.windowList != null) {
                            double num = 0D;
                            for (JiaHouseDoorWindowBean.WHInfo whInfo : doorWindowBean.windowList) {
                                num += whInfo.width + whInfo.height + whInfo.height;
                            }
                            itemBean.num = String.valueOf(Utils.getTwoDecimal(num / 1000));
                        }
                    }
                    windowInfo.basicMaterialArray.add(itemBean);
                }
            }
        }

        // Openings reuse the threshold-stone rule on yakouList.
        if (reportInfoModel != null && reportInfoModel.yakouInfo != null) {
            yakouInfo = new JiaBaoJiaPositionBean();
            yakouInfo.id = reportInfoModel.yakouInfo.id;
            yakouInfo.materialName = reportInfoModel.yakouInfo.materialName;
            if (reportInfoModel.yakouInfo.basicMaterialArray != null) {
                yakouInfo.basicMaterialArray = new ArrayList<>();
                for (ReportNeedModel model : reportInfoModel.yakouInfo.basicMaterialArray) {
                    JiaBaoJiaItemBean itemBean = new JiaBaoJiaItemBean();
                    itemBean.id = model.id;
                    itemBean.name = model.name;
                    itemBean.isCount = true;
                    if(TextUtils.indexOf(model.name,"过门石") > -1) {
                        if (doorWindowBean.yakouList != null) {
                            double num = 0D;
                            for (JiaHouseDoorWindowBean.WHInfo whInfo : doorWindowBean.yakouList) {
                                num += whInfo.width;
                            }
                            itemBean.num = String.valueOf(Utils.getTwoDecimal(num / 1000));
                        }
                    }
                    else {
                        if (doorWindowBean.yakouList != null) {
                            double num = 0D;
                            for (JiaHouseDoorWindowBean.WHInfo whInfo : doorWindowBean.yakouList) {
                                num += whInfo.width + whInfo.height + whInfo.height;
                            }
                            itemBean.num = String.valueOf(Utils.getTwoDecimal(num / 1000));
                        }
                    }
                    yakouInfo.basicMaterialArray.add(itemBean);
                }
            }
        }

        // The door/window view sits right after the last room, so its index is the report's room
        // count; with no rooms that is 0, which targets child 1.
        activity.runOnUiThread(new SetRoomDataRunnable(roomArray == null ? 0 : roomArray.size(),doorInfo,windowInfo,yakouInfo));
    }


    @Override
    public void initListener() {
        // Goes back to the room report screen and closes this one without saving.
        viewHolder.txt_first_step.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //返回上级
                IntentUtil.getInstance().toJiaNeedReportByRoomActivity(activity, houseBean);
                finish();
            }
        });

        viewHolder.txt_other_baojia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addOtherBaoJiaDialog();
            }
        });

        // Submit reads whatever views are present; it does not require any room to exist.
        viewHolder.btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    /**
     * Views of jia_baojia_activity used here. linear_layout holds a fixed first child, the room
     * views, the door/window view and six trailing children. layout_other_item holds the extra
     * table's title row and its data rows.
     */
    class ActivityViewHolder extends TitleViewHolder{
        ScrollView scrollView;
        LinearLayout linear_layout;
        TextView txt_complete;
        TextView txt_other_baojia;

        TextView txt_first_step;
        TextView txt_two_step;

        LinearLayout layout_other;
        LinearLayout layout_other_item;
        Button btn_submit;
    }

    /**
     * 添加其他费用对话框
     */
    private void addOtherBaoJiaDialog() {
        // A new dialog is made on each tap; the field keeps the latest one so onActivityResult can
        // reach it.
        addOtherBaoJiaDialog = new AddOtherBaoJiaDialog(activity);
        addOtherBaoJiaDialog.setClickListener(new OnDialogClickListener<JiaBaoJiaItemBean>() {
            @Override
            public void onConfirmClick(final Dialog dialog, JiaBaoJiaItemBean bean) {
                // The dialog's edit_number field is found only so that hintInputMethod can be
                // called on it before the row is added.
                EditText txt_name = (EditText)dialog.findViewById(R.id.edit_number);

                hintInputMethod(txt_name);
                addOtherBaojiaItem(bean);

                // The scroll is posted with a 100 ms delay so that fullScroll runs after the new
                // row has been added to the layout.
                viewHolder.layout_other_item.setFocusableInTouchMode(true);
                viewHolder.scrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        viewHolder.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                }, 100);
            }

            @Override
            public void onCancelClick(Dialog dialog) {

            }
        });

        addOtherBaoJiaDialog.show();
    }

    /**
     * Appends one extra cost row to the table and records its bean in baoJiaItemModelList, first
     * adding a title row when the table is empty. Each row holds a name, an editable price and an
     * editable quantity, weighted 1.5 : 1 : 1. Clicking the name deletes the row.
     */
    private void addOtherBaojiaItem(JiaBaoJiaItemBean bean) {
        if (viewHolder.layout_other.getVisibility() == View.GONE) {
            viewHolder.layout_other.setVisibility(View.VISIBLE);
        }

        // The title row is added only to an empty table, so it stays child 0 and submit starts
        // reading data rows at index 1.
        if (viewHolder.layout_other_item.getChildCount() == 0) {
            //添加标题
            LinearLayout layout_title = new LinearLayout(activity);
            LinearLayout.LayoutParams titleLayoutParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,itemHeight);
            layout_title.setLayoutParams(titleLayoutParam);
            layout_title.setOrientation(LinearLayout.HORIZONTAL);

            TextView txt_title_name = new TextView(activity);
            txt_title_name.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT,1.5f));
            txt_title_name.setGravity(Gravity.CENTER);
            txt_title_name.setBackgroundColor(activity.getResources().getColor(R.color.color_bg));
            txt_title_name.setText("工程名称");
            layout_title.addView(txt_title_name);

            TextView txt_title_price = new TextView(activity);

            LinearLayout.LayoutParams param_price = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            // Side margins of one line width let the background show between cells as grid lines.
            param_price.leftMargin = itemLine;
            param_price.rightMargin = itemLine;
            txt_title_price.setLayoutParams(param_price);
            txt_title_price.setGravity(Gravity.CENTER);
            txt_title_price.setBackgroundColor(activity.getResources().getColor(R.color.color_bg));
            txt_title_price.setText("单价(元)");
            layout_title.addView(txt_title_price);

            TextView txt_title_num = new TextView(activity);
            txt_title_num.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT,1));
            txt_title_num.setGravity(Gravity.CENTER);
            txt_title_num.setBackgroundColor(activity.getResources().getColor(R.color.color_bg));
            // The quantity header shows its units (metre, square metre, item) in smaller text
            // through HTML.
            txt_title_num.setText(Html.fromHtml("数量<br /><small><small>(米、平米、项)</small></small>"));
            layout_title.addView(txt_title_num);

            viewHolder.layout_other_item.addView(layout_title);
        }

        baoJiaItemModelList.add(bean);

        LinearLayout item = new LinearLayout(activity);
        LinearLayout.LayoutParams itemParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);
        // A top margin of one line width separates each row from the one above.
        itemParam.topMargin = itemLine;
        item.setLayoutParams(itemParam);
        item.setOrientation(LinearLayout.HORIZONTAL);

        TextView txt_item_name = new TextView(activity);
        txt_item_name.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT,1.5f));
        txt_item_name.setGravity(Gravity.CENTER);
        txt_item_name.setBackgroundColor(activity.getResources().getColor(R.color.jia_white));
        txt_item_name.setText(bean.name);
        txt_item_name.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_baojia_item_offline, 0, 0, 0);
        txt_item_name.setPadding(drawablePadding, 0, 0, 0);
        txt_item_name.setCompoundDrawablePadding(drawablePadding);
        item.addView(txt_item_name);

        EditText txt_item_price = new EditText(activity);

        LinearLayout.LayoutParams param_price = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        param_price.leftMargin = itemLine;
        param_price.rightMargin = itemLine;
        txt_item_price.setLayoutParams(param_price);

        // The price is shown after getTwoDecimal, while the quantity string is shown as stored.
        txt_item_price.setText(String.valueOf(Utils.getTwoDecimal(bean.price)));
        txt_item_price.setGravity(Gravity.CENTER);
        txt_item_price.setBackgroundColor(activity.getResources().getColor(R.color.jia_white));
        txt_item_price.setSingleLine(true);
        // Signed decimal input; submit parses this text back into a number.
        txt_item_price.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        item.addView(txt_item_price);

        EditText txt_item_num = new EditText(activity);
        txt_item_num.setText(bean.num);
        txt_item_num.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT,1));
        txt_item_num.setGravity(Gravity.CENTER);
        txt_item_num.setBackgroundColor(activity.getResources().getColor(R.color.jia_white));
        txt_item_num.setSingleLine(true);
        txt_item_num.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        item.addView(txt_item_num);

        // The bean and the whole row are tagged on the name view so its click listener and submit
        // can find them without a separate index.
        txt_item_name.setTag(R.id.tag_data, bean);
        txt_item_name.setTag(R.id.tag_view_layout, item);
        txt_item_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the row view and its bean; List.remove(Object) drops the first entry
                // equal to the tagged bean.
                viewHolder.layout_other_item.removeView((LinearLayout)v.getTag(R.id.tag_view_layout));
                baoJiaItemModelList.remove(v.getTag(R.id.tag_data));

                //当没有数据的时候，隐藏列表
                if (baoJiaItemModelList.size() == 0) {
                    //清除所有
                    viewHolder.layout_other_item.removeAllViews();
                    // With no rows left, the title row has just been removed too, so the next
                    // addition recreates it.
                    viewHolder.layout_other.setVisibility(View.GONE);
                }
            }
        });

        viewHolder.layout_other_item.addView(item);
    }

    /**
     * Builds a new JiaBaoJiaBean from the views, adding room prices, the door/window price and the
     * extra rows into totalPrice. It caches the bean as unsynced (isEditSynch 0) and uploads it.
     * Every outcome of the upload calls next(), and only success marks the cache as synced.
     */
    private void submit() {
        baoJiaModel = new JiaBaoJiaBean();
        baoJiaModel.houseId = houseBean._id;
        baoJiaModel.uid = AccountManager.getInstance().getUserId();
        baoJiaModel.roomArray = new ArrayList<>();
        // Rooms are read from index 1 up to childCount − 7, because child 0 and the last six
        // children are not rooms, and childCount − 6 is the door/window view read below. Views are
        // read in screen order, which is the sorted order.
        for (int i = 1;i < viewHolder.linear_layout.getChildCount() - 6;i++) {
            View view = viewHolder.linear_layout.getChildAt(i);
            if (view instanceof BaoJiaRoomView) {

                JiaBaoJiaRoomBean roomBean = new JiaBaoJiaRoomBean();
                BaoJiaRoomView roomView = (BaoJiaRoomView)(view);

                roomBean.name = roomView.getTitle();

                roomBean.roomSeqNo = roomView.getRoomArea().seqNo;
                roomBean.roomArea = roomView.getRoomArea().area;
                // The ceiling area is taken from the floor area value.
                roomBean.roomCeillingArea = roomView.getRoomArea().area;
                roomBean.roomCeillingRound = roomView.getRoomArea().ceillingRound;
                roomBean.roomFloorRound = roomView.getRoomArea().floorRound;
                roomBean.roomWallfaceArea = roomView.getRoomArea().wallfaceArea;

                roomBean.floorArray = new ArrayList<>();
                // A missing part gives an empty list, not a null one.
                if (roomView.getFloorBaojia() != null) {
                roomBean.floorArray.add(roomView.getFloorBaojia());
                }
                roomBean.wallArray = new ArrayList<>();
                if (roomView.getWallBaojia() != null) {
                roomBean.wallArray.add(roomView.getWallBaojia());
                }
                roomBean.roofArray = new ArrayList<>();
                if (roomView.getRoofBaojia() != null) {
                roomBean.roofArray.add(roomView.getRoofBaojia());
                }

                if (roomView.getOtherNeedBaojia() != null) {
                    roomBean.otherNeedArray = roomView.getOtherNeedBaojia();
                }

                roomBean.totalPrice = roomView.getRoomPrice();
                baoJiaModel.totalPrice += roomBean.totalPrice;
                // totalSize sums room areas, with an empty area counting as 0; for example, rooms
                // of 12 and 8.5 give 20.5. Door/window and extra rows add nothing to it.
                baoJiaModel.totalSize += Double.parseDouble(TextUtils.isEmpty(roomBean.roomArea) ? "0" : roomBean.roomArea);
                baoJiaModel.roomArray.add(roomBean);
            }
        }

        // The cast assumes the child at childCount − 6 is the door/window room view.
        BaoJiaRoomView doorWindowView = (BaoJiaRoomView)(viewHolder.linear_layout.getChildAt(viewHolder.linear_layout.getChildCount() - 6));
        if (doorWindowView.getDoorInfo() != null || doorWindowView.getWindowInfo() != null || doorWindowView.getYakouInfo() != null) {
            // In that view, the floor, wall and ceiling slots hold the door, window and opening
            // items; its price is added only if at least one of them is set.
            baoJiaModel.doorInfo = doorWindowView.getFloorBaojia();
            baoJiaModel.windowInfo = doorWindowView.getWallBaojia();
            baoJiaModel.yakouInfo = doorWindowView.getRoofBaojia();
            baoJiaModel.totalPrice += doorWindowView.getRoomPrice();
        }

        //其他报价
        if (viewHolder.layout_other_item.getChildCount() > 0) {
            // Starts at 1 to skip the title row. In each row, child 0 carries the bean tag, child
            // 1 is the price field and child 2 is the quantity field.
            for (int i = 1;i < viewHolder.layout_other_item.getChildCount();i++) {
                LinearLayout baoJiaItem = (LinearLayout)viewHolder.layout_other_item.getChildAt(i);

                JiaBaoJiaItemBean itemBean = new JiaBaoJiaItemBean();
                itemBean.id = ((JiaBaoJiaItemBean)baoJiaItem.getChildAt(0).getTag(R.id.tag_data)).id;
                itemBean.name = ((JiaBaoJiaItemBean)baoJiaItem.getChildAt(0).getTag(R.id.tag_data)).name;
                itemBean.cItemType = ((JiaBaoJiaItemBean)baoJiaItem.getChildAt(0).getTag(R.id.tag_data)).cItemType;
                itemBean.isCount = ((JiaBaoJiaItemBean)baoJiaItem.getChildAt(0).getTag(R.id.tag_data)).isCount;

                String price = ((EditText)baoJiaItem.getChildAt(1)).getText().toString();
                // An empty price or quantity counts as 0. A non-numeric entry such as "-" or "."
                // also counts as 0.
                if (TextUtils.isEmpty(price)) {
                    itemBean.price = 0;
                }
                else {
                    try {
                        itemBean.price = Double.parseDouble(price);
                    } catch (NumberFormatException e) {
                        itemBean.price = 0;
                    }
                }


                // The quantity is kept as text; for example, price 12.5 and quantity 4 add 50 to
                // otherTotalPrice.
                String num = ((EditText)baoJiaItem.getChildAt(2)).getText().toString();

                if (TextUtils.isEmpty(num)) {
                    itemBean.num = "0";
                }
                else {
                    itemBean.num = num;
                }

                double numDouble = 0D;
                if (!TextUtils.isEmpty(itemBean.num)) {
                    try {
                        numDouble = Double.parseDouble(itemBean.num);
                    } catch (NumberFormatException e) {
                        // A quantity that fails to parse is saved as 0 and adds nothing, because
                        // numDouble stays 0.
                        itemBean.num = "0";
                    }
                }

                baoJiaModel.otherTotalPrice += itemBean.price * (numDouble);

                if (baoJiaModel.other == null) {
                    baoJiaModel.other = new ArrayList<>();
                }

                baoJiaModel.other.add(itemBean);
            }
        }

        // Extra rows join totalPrice only here, after the rooms and the door/window view.
        baoJiaModel.totalPrice += baoJiaModel.otherTotalPrice;
        // 0 marks the sheet as not yet on the server, so getBaoJiaInfo shows this local copy
        // instead of fetching.
        baoJiaModel.isEditSynch = 0;

        Gson gson = new Gson();
        String baojiaStr = gson.toJson(baoJiaModel);
        //保存到本地
        SPBaoJiaUtil.getInstance(activity).setSP("baojiaInfo_" + houseBean._id, baojiaStr);

        JiaSaveBaoJiaRequest request = new JiaSaveBaoJiaRequest();
        request.setHouseId(houseBean._id);
        // The same JSON string that was saved locally is sent as the report.
        request.setReport(baojiaStr);
        LogUtil.trace("===============================================================");
        LogUtil.trace("baojiaStr = " + baojiaStr);
        new JiaBaseAsyncHttpTask(activity, request) {
            @Override
            public void onNormal(JiaBaseResponse response, String msg, String bodyString) {
                super.onNormal(response, msg, bodyString);

                // Only a successful upload marks the cache as synced, by saving the model again.
                baoJiaModel.isEditSynch = 1;
                String req_report = JSONObject.toJSONString(baoJiaModel);
                SPBaoJiaUtil.getInstance(activity).setSP("baojiaInfo_" + houseBean._id, req_report);

                // The first saved quotation sets hasQuotationR and broadcasts action_update_house
                // locally; the extra is always 1 at this point.
                if (houseBean.hasQuotationR == false) {
                    houseBean.hasQuotationR = true;

                    Intent intent = new Intent("action_update_house");
                    intent.putExtra("hasQuotationR",(houseBean.hasQuotationR) ? 1 : 0);
                    LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                }

                next();

            }

            @Override
            public void onNoNet() {
                super.onNoNet();
                next();
            }

            @Override
            public void onError(String code, String message) {
                super.onError(code,message);
                next();
            }
        };
    }

    /**
     * Opens the sheet detail screen for this house and closes this one.
     */
    private void next() {
        IntentUtil.getInstance().toJiaBaoJiaInfoActivity(activity,houseBean);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Request code 3 returns a list of quotations under bean_extra, and only the first
                // is passed to the dialog. The list must hold at least one entry, and the dialog
                // must already have been created by a tap on the extra-cost button.
                case 3:
                    ArrayList<JiaBaoJiaTemplateBean.Quotation> dataList = (ArrayList<JiaBaoJiaTemplateBean.Quotation>)(data.getSerializableExtra("bean_extra"));
                    addOtherBaoJiaDialog.setData(dataList.get(0));
                    break;
            }
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.jia_baojia_activity;
    }
}
