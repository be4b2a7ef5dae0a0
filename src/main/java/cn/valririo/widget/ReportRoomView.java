/*
 * Inflates one room's report form and lets the user choose a floor, wall and roof material, tick
 * that material's decoration labels, add other needs and type a description. Material choices come
 * from a JSON catalog string. It is parsed into roomMaterialRoadWorkModels on first lookup, then
 * filtered by space type and by position type 1, 2 or 3. Callers first call setInitData or
 * setInitDoorWindow, then setData or setDoorWindowData, because the later calls use the stored
 * catalog, space type and checked models. In door-and-window mode the same three rows show door,
 * window and yaKou labels instead. The getters read back the checked models and the selected label
 * data.
 */
package cn.valririo.widget;

import air.com.csj.homedraw.R;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valririo.bean.JiaAreaBean;
import cn.valririo.bean.JiaHouseDoorWindowBean;
import cn.valririo.bean.JiaRoomIndividualNeedItemBean;
import cn.valririo.bean.JiaRoomMaterialRoadWorkBean;
import cn.valririo.bean.ReportMaterialModel;
import cn.valririo.bean.ReportNeedModel;
import cn.valririo.bean.ReportRoomModel;
import cn.valririo.toolkit.IntentUtil;
import cn.valririo.util.GSONUtil;

import com.donkingliang.labels.LabelsView;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles clicks on the three material text fields itself; label taps go to the listeners set in
 * initListener.
 */
public class ReportRoomView extends LinearLayout implements View.OnClickListener {
    /**
     * Bound once in initView from view_report_room; the constructors call initView, so these are
     * set before any public method can run.
     */
    TextView txtRoomName;
    TextView txtFloorTitle;
    TextView txtFloor;
    LabelsView layoutFloorItem;
    TextView txtWallTitle;
    TextView txtWall;
    LabelsView layoutWallItem;
    TextView txtRoofTitle;
    TextView txtRoof;
    LabelsView layoutRoofItem;
    LabelsView layoutOtherItem;
    EditText editZdxq;
    LinearLayout layoutZdxq;

    private Context context;
    /**
     * Saved room report shown by showData; set through setData.
     */
    private ReportRoomModel roomModel;
    private int roomIndex;
    private JiaAreaBean roomAreaModel;
    /**
     * Space type used to filter the catalog in getContent and in the showData lookups; it stays 0
     * until setInitData stores a value.
     */
    private int materialSpaceType;
    /**
     * Raw catalog JSON; it is read only while roomMaterialRoadWorkModels is still null.
     */
    private String materialRoadWorkJsonStr;
    /**
     * Parsed catalog cache. Parsing runs only while this is null, so once it is filled, a
     * different materialRoadWorkJsonStr passed later to setInitData or setInitDoorWindow is not
     * parsed again.
     */
    private List<JiaRoomMaterialRoadWorkBean> roomMaterialRoadWorkModels;
    /**
     * One picker shared by the floor, wall and roof fields; its handler finds the tapped field
     * from the TextView it is given.
     */
    private CustomTextPicker customTextPicker;
    private List<JiaRoomIndividualNeedItemBean> roomIndividualNeedItemModelList;

    /**
     * Material chosen for each row, set by the picker handler or by showData. The add-label
     * listeners pass its id to the edit screen, and the getters return it.
     */
    private JiaRoomMaterialRoadWorkBean checkedFloorMeaterial;
    private JiaRoomMaterialRoadWorkBean checkedWallMeaterial;
    private JiaRoomMaterialRoadWorkBean checkedRoofMeaterial;

    /**
     * Set only by setInitDoorWindow; stays null when that row's list was empty or no catalog entry
     * matched.
     */
    private JiaRoomMaterialRoadWorkBean checkedDoorMeaterial;
    private JiaRoomMaterialRoadWorkBean checkedWindowMeaterial;
    private JiaRoomMaterialRoadWorkBean checkedYaKouMeaterial;

    private List<JiaRoomMaterialRoadWorkBean.Ext.BasicDecoration> floorMeaterialRoadWork;
    private List<JiaRoomMaterialRoadWorkBean.Ext.BasicDecoration> wallMeaterialRoadWork;
    private List<JiaRoomMaterialRoadWorkBean.Ext.BasicDecoration> roofMeaterialRoadWork;
    /**
     * Current other-need labels. showData and addOtherItem replace this list rather than merge
     * into it, and the add label passes a copy of it to the selection screen.
     */
    private List<ReportNeedModel> otherMeaterialRoadWork;

    /**
     * Saved door, window and yaKou data, matched by name against the checked door, window and
     * yaKou models in showDoorWindowData.
     */
    private ReportMaterialModel doorMeaterial;
    private ReportMaterialModel windowMeaterial;
    private ReportMaterialModel yaKouMeaterial;

    LinearLayout layoutFloorTitle;
    LinearLayout layoutWallTitle;
    LinearLayout layoutRoofTitle;
    LinearLayout layoutOtherTitle;

    /**
     * When non-null, the add-label listeners use the door, window and yaKou models instead of the
     * floor, wall and roof models.
     */
    private JiaHouseDoorWindowBean jiaHouseDoorWindowBean;

    public ReportRoomView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Used when inflating from XML; the attributes are passed only to the superclass.
     */
    public ReportRoomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Inflates the layout with a null parent, so its root layout params are not applied. addView
     * then adds it as a child with this LinearLayout's default params, and the label lists, the
     * picker and the listeners are created after it.
     */
    private void initView(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.view_report_room, null);
        txtRoomName = view.findViewById(R.id.txt_room_name);
        txtFloorTitle = view.findViewById(R.id.txt_floor_title);
        txtFloor = view.findViewById(R.id.txt_floor);
        layoutFloorItem = view.findViewById(R.id.layout_floor_item);

        txtWallTitle = view.findViewById(R.id.txt_wall_title);
        txtWall = view.findViewById(R.id.txt_wall);
        layoutWallItem = view.findViewById(R.id.layout_wall_item);

        txtRoofTitle = view.findViewById(R.id.txt_roof_title);
        txtRoof = view.findViewById(R.id.txt_roof);
        layoutRoofItem = view.findViewById(R.id.layout_roof_item);

        layoutOtherItem = view.findViewById(R.id.layout_other_item);

        editZdxq = view.findViewById(R.id.edit_zdxq);
        layoutZdxq = view.findViewById(R.id.layout_zdxq);

        layoutFloorTitle = view.findViewById(R.id.layout_floor_title);
        layoutWallTitle = view.findViewById(R.id.layout_wall_title);
        layoutRoofTitle = view.findViewById(R.id.layout_roof_title);
        layoutOtherTitle = view.findViewById(R.id.layout_other_title);
        addView(view);
        floorMeaterialRoadWork = new ArrayList<>();
        wallMeaterialRoadWork = new ArrayList<>();
        roofMeaterialRoadWork = new ArrayList<>();
        otherMeaterialRoadWork = new ArrayList<>();
        // Runs when the user picks a text in the picker. It relies on getContent having stored the
        // matching catalog models in the TextView's tag just before the picker was shown; onClick
        // always calls getContent before show, so the cast list is present.
        customTextPicker = new CustomTextPicker(context, new CustomTextPicker.ResultHandler() {
            @Override
            public void handle(TextView view, String text) {
                // The picked text is shown even when no model with that name is found and the
                // method returns early.
                view.setText(text);
                JiaRoomMaterialRoadWorkBean model = null;
                List<JiaRoomMaterialRoadWorkBean> list = (List<JiaRoomMaterialRoadWorkBean>) view.getTag();
                // The first model with the picked name wins, so if two catalog entries share a
                // name for this row, the later one cannot be selected.
                for (JiaRoomMaterialRoadWorkBean temp : list) {
                    if (TextUtils.equals(temp.name, text)) {
                        model = temp;
                        break;
                    }
                }
                if (model == null) {
                    return;
                }
                // positionType is 1, 2 or 3 here because getContent filtered the tag list by the
                // tapped row's type. The picked model replaces the row's checked model, and the
                // row's old labels are cleared before new ones are set.
                switch (model.positionType) {
                    case 1:
                        checkedFloorMeaterial = model;
                        layoutFloorItem.clearLabel(true);
                        break;
                    case 2:
                        checkedWallMeaterial = model;
                        layoutWallItem.clearLabel(true);
                        break;
                    case 3:
                        checkedRoofMeaterial = model;
                        layoutRoofItem.clearLabel(true);
                        break;
                }
                // A material with no ext is treated as having no decorations.
                List<JiaRoomMaterialRoadWorkBean.Ext.BasicDecoration> modelList = model.ext != null ? model.ext.basicDecoration : null;
                if (modelList != null && modelList.size() > 0) {
                    // The array starts as all zeros and showDecoration fills it with 0..n-1, so
                    // every decoration of a newly picked material starts selected; three
                    // decorations give {0,1,2}.
                    int[] selects = new int[modelList.size()];
                    showDecoration(model.positionType, modelList, selects);
                } else {
                    // With no decorations, no new labels are set; the cleared row is only made
                    // visible.
                    switch (model.positionType) {
                        case 1:
                            layoutFloorItem.setVisibility(View.VISIBLE);
                            break;
                        case 2:
                            layoutWallItem.setVisibility(View.VISIBLE);
                            break;
                        case 3:
                            layoutRoofItem.setVisibility(View.VISIBLE);
                            break;
                    }
                }
            }
        });
        customTextPicker.setIsLoop(false);
        initListener();
    }

    /**
     * Switches the view into door, window and yaKou mode. The catalog string is stored before the
     * null check, so a null bean still updates it and leaves the normal floor, wall and roof form
     * as it was.
     */
    public void setInitDoorWindow(JiaHouseDoorWindowBean jiaHouseDoorWindowBean, String materialRoadWorkJsonStr){
        this.materialRoadWorkJsonStr = materialRoadWorkJsonStr;
        if(jiaHouseDoorWindowBean == null){
            return;
        }
        // Storing the bean switches the add-label listeners to their door-mode branch.
        this.jiaHouseDoorWindowBean = jiaHouseDoorWindowBean;
        JiaRoomMaterialRoadWorkBean model ;
        // The description field and the material text fields are hidden, so the material picker
        // cannot be opened in this mode.
        layoutZdxq.setVisibility(View.GONE);

        txtFloor.setVisibility(GONE);
        txtWall.setVisibility(GONE);
        txtRoof.setVisibility(GONE);

        // All four title rows are hidden first. Each of the three rows below is shown again only
        // when the bean's matching list is non-empty; the other title row stays hidden.
        layoutFloorTitle.setVisibility(GONE);
        layoutWallTitle.setVisibility(GONE);
        layoutRoofTitle.setVisibility(GONE);
        layoutOtherTitle.setVisibility(GONE);

        if(jiaHouseDoorWindowBean.doorList != null && jiaHouseDoorWindowBean.doorList.size() > 0){
            layoutFloorTitle.setVisibility(VISIBLE);
            txtFloorTitle.setText("房门");
            // Looks the door up with the fixed position type 8 and space type 3, not
            // materialSpaceType, and with the title text as the material name.
            model = getMaterialRoadWorkModelList(8, "房门", 3);
            layoutFloorItem.setVisibility(View.VISIBLE);
            if (model != null && model.ext != null && model.ext.basicDecoration != null) {
                layoutFloorItem.setLabels(model.ext.basicDecoration, new LabelsView.LabelTextProvider<JiaRoomMaterialRoadWorkBean.Ext.BasicDecoration>() {
                    @Override
                    public CharSequence getLabelText(TextView textView, int i, JiaRoomMaterialRoadWorkBean.Ext.BasicDecoration basicDecoration) {
                        return basicDecoration.name;
                    }
                });
            }

            // The add label is inserted even when no model was found; tapping it then does
            // nothing in the listener.
            layoutFloorItem.insertAddLabel(true);
            // The found model, or null, becomes the door's checked model; showDoorWindowData later
            // selects labels against its decoration list.
            checkedDoorMeaterial = model;
        }

        if(jiaHouseDoorWindowBean.windowList != null && jiaHouseDoorWindowBean.windowList.size() > 0){
            layoutWallTitle.setVisibility(VISIBLE);
            txtWallTitle.setText("窗户");
            // Same steps as the door row, applied to the wall row and the window list.
            model = getMaterialRoadWorkModelList(8, "窗户", 3);
            layoutWallItem.setVisibility(View.VISIBLE);
            if (model != null && model.ext != null && model.ext.basicDecoration != null) {
                layoutWallItem.setLabels(model.ext.basicDecoration, new LabelsView.LabelTextProvider<JiaRoomMaterialRoadWorkBean.Ext.BasicDecoration>() {
                    @Override
                    public CharSequence getLabelText(TextView textView, int i, JiaRoomMaterialRoadWorkBean.Ext.BasicDecoration basicDecoration) {
                        return basicDecoration.name;
                    }
                });
            }

            layoutWallItem.insertAddLabel(true);
            checkedWindowMeaterial = model;
        }

        if(jiaHouseDoorWindowBean.yakouList != null && jiaHouseDoorWindowBean.yakouList.size() > 0){
            layoutRoofTitle.setVisibility(VISIBLE);
            txtRoofTitle.setText("垭口");
            // Same steps again, applied to the roof row and the yaKou list.
            model = getMaterialRoadWorkModelList(8, "垭口", 3);
            layoutRoofItem.setVisibility(View.VISIBLE);
            if (model != null && model.ext != null && model.ext.basicDecoration != null) {
                layoutRoofItem.setLabels(model.ext.basicDecoration, new LabelsView.LabelTextProvider<JiaRoomMaterialRoadWorkBean.Ext.BasicDecoration>() {
                    @Override
                    public CharSequence getLabelText(TextView textView, int i, JiaRoomMaterialRoadWorkBean.Ext.BasicDecoration basicDecoration) {
                        return basicDecoration.name;
                    }
                });
            }
            layoutRoofItem.insertAddLabel(true);
            checkedYaKouMeaterial = model;
        }
    }

    /**
     * Stores the room context needed by later calls. It must run before setData because showData
     * looks materials up with the space type and catalog stored here. roomIndex is passed on when
     * the other-needs selection screen opens.
     */
    public void setInitData(int roomIndex, JiaAreaBean roomAreaModel,
                            int materialSpaceType, List<JiaRoomIndividualNeedItemBean> roomIndividualNeedItemModelList, String materialRoadWorkJsonStr) {
        this.roomIndex = roomIndex;
        this.roomAreaModel = roomAreaModel;
        this.materialSpaceType = materialSpaceType;
        this.roomIndividualNeedItemModelList = roomIndividualNeedItemModelList;
        this.materialRoadWorkJsonStr = materialRoadWorkJsonStr;
        layoutOtherItem.setVisibility(View.VISIBLE);
        // The other row gets insertAddLabel(false) here and in the other-row methods, unlike the
        // true used for the three material rows.
        layoutOtherItem.insertAddLabel(false);
    }

    /**
     * setInitDoorWindow must have set the checked models first; otherwise every block in
     * showDoorWindowData is skipped and nothing is selected.
     */
    public void setDoorWindowData(ReportMaterialModel doorMeaterial, ReportMaterialModel windowMeaterial, ReportMaterialModel yaKouMeaterial){
        this.doorMeaterial = doorMeaterial;
        this.windowMeaterial = windowMeaterial;
        this.yaKouMeaterial = yaKouMeaterial;
        showDoorWindowData();
    }

    /**
     * For each row, collects the index of every catalog decoration whose name appears in the saved
     * basicMaterialArray. Example: catalog decorations [A,B,C] and saved [C,A] give [0,2]. The
     * break stops at the first saved match, so each index is added at most once. A row is left
     * alone when its saved data, checked model, ext or decoration list is null.
     */
    public void showDoorWindowData(){
        if(doorMeaterial != null && doorMeaterial.basicMaterialArray != null && checkedDoorMeaterial != null && checkedDoorMeaterial.ext != null && checkedDoorMeaterial.ext.basicDecoration != null){
            List<Integer> list = new ArrayList<>();
            for(int i = 0; i < checkedDoorMeaterial.ext.basicDecoration.size(); i++) {
                JiaRoomMaterialRoadWorkBean.Ext.BasicDecoration basicDecoration = checkedDoorMeaterial.ext.basicDecoration.get(i);
                for (int j = 0; j < doorMeaterial.basicMaterialArray.size(); j++) {
                    ReportNeedModel reportNeedModel = doorMeaterial.basicMaterialArray.get(j);
                    if(TextUtils.equals(basicDecoration.name, reportNeedModel.name)){
                        list.add(i);
                        break;
                    }
                }
            }
            // The indices refer to the list passed to setLabels in setInitDoorWindow, so both must
            // come from the same checked model.
            layoutFloorItem.setSelects(list);
        }

        if(windowMeaterial != null && windowMeaterial.basicMaterialArray != null && checkedWindowMeaterial != null && checkedWindowMeaterial.ext != null && checkedWindowMeaterial.ext.basicDecoration != null){
            List<Integer> list = new ArrayList<>();
            for(int i = 0; i < checkedWindowMeaterial.ext.basicDecoration.size(); i++){
                JiaRoomMaterialRoadWorkBean.Ext.BasicDecoration basicDecoration = checkedWindowMeaterial.ext.basicDecoration.get(i);
                for(int j = 0; j < windowMeaterial.basicMaterialArray.size(); j++){
                    ReportNeedModel reportNeedModel = windowMeaterial.basicMaterialArray.get(j);
                    if(TextUtils.equals(basicDecoration.name, reportNeedModel.name)){
                        list.add(i);
                        break;
                    }
                }
            }
            layoutWallItem.setSelects(list);
        }

        if(yaKouMeaterial != null && yaKouMeaterial.basicMaterialArray != null && checkedYaKouMeaterial != null && checkedYaKouMeaterial.ext != null && checkedYaKouMeaterial.ext.basicDecoration != null){
            List<Integer> list = new ArrayList<>();
            JiaRoomMaterialRoadWorkBean.Ext.BasicDecoration basicDecoration;
            for(int i = 0; i < checkedYaKouMeaterial.ext.basicDecoration.size(); i++){
                basicDecoration = checkedYaKouMeaterial.ext.basicDecoration.get(i);
                for(int j = 0; j < yaKouMeaterial.basicMaterialArray.size(); j++){
                    ReportNeedModel reportNeedModel = yaKouMeaterial.basicMaterialArray.get(j);
                    if(TextUtils.equals(reportNeedModel.name, basicDecoration.name)){
                        list.add(i);
                        break;
                    }
                }
            }
            layoutRoofItem.setSelects(list);
        }
    }

    /**
     * Stores the saved room report and redraws from it; call this after setInitData.
     */
    public void setData(ReportRoomModel roomModel) {
        this.roomModel = roomModel;
        showData();
    }

    /**
     * Redraws the form from roomModel and does nothing while it is null. Only the first entry of
     * floorArray, wallArray and roofArray is used. For each of them the material text is set, the
     * catalog model is found by name, space type and position type, and that model's decorations
     * whose names appear in the saved basicMaterialArray are selected. A row whose array is null
     * or empty keeps its previous state.
     */
    public void showData() {
        if(roomModel == null){
            return;
        }
        // A null or empty saved description is shown as an empty field.
        editZdxq.setText(TextUtils.isEmpty(roomModel.reqDesc) ? "" : roomModel.reqDesc);

        JiaRoomMaterialRoadWorkBean model = null;
        if (roomModel.floorArray != null && roomModel.floorArray.size() > 0) {
            txtFloor.setText(roomModel.floorArray.get(0).materialName);
            List<Integer> list = new ArrayList<>();
            // If no catalog model matches, the row's labels are not replaced, and the checked
            // floor model below becomes null.
            model = getMaterialRoadWorkModelList(1, roomModel.floorArray.get(0).materialName, materialSpaceType);
            if (model != null && model.ext != null && model.ext.basicDecoration != null && roomModel.floorArray.get(0).basicMaterialArray != null) {
                // Equal counts also match by name. Example: catalog [A,B] and stored [X,Y]
                // select nothing.
                if (model.ext.basicDecoration.size() == roomModel.floorArray.get(0).basicMaterialArray.size()) {
                    for (int i = 0; i < model.ext.basicDecoration.size(); i++) {
                        for (int j = 0; j < roomModel.floorArray.get(0).basicMaterialArray.size(); j++) {
                            if (TextUtils.equals(roomModel.floorArray.get(0).basicMaterialArray.get(j).name, model.ext.basicDecoration.get(i).name)) {
                                list.add(i);
                                break;
                            }
                        }
                    }
                }else{
                    // Unequal counts have no break, so each saved entry with a matching name adds
                    // the index again. Saved [A,A] against catalog [A,B,C] gives [0,0].
                    for (int i = 0; i < model.ext.basicDecoration.size(); i++) {
                        for(int j = 0; j < roomModel.floorArray.get(0).basicMaterialArray.size(); j++){
                            String name = roomModel.floorArray.get(0).basicMaterialArray.get(j).name;
                            if(TextUtils.equals(name, model.ext.basicDecoration.get(i).name)){
                                list.add(i);
                            }
                        }
                    }
                }
                layoutFloorItem.setVisibility(View.VISIBLE);
                layoutFloorItem.setLabels(model.ext.basicDecoration, new LabelsView.LabelTextProvider<JiaRoomMaterialRoadWorkBean.Ext.BasicDecoration>() {
                    @Override
                    public CharSequence getLabelText(TextView textView, int i, JiaRoomMaterialRoadWorkBean.Ext.BasicDecoration basicDecoration) {
                        return basicDecoration.name;
                    }
                });
                layoutFloorItem.setSelects(list);
            } else if (model != null && model.ext != null && model.ext.basicDecoration != null) {
                layoutFloorItem.setVisibility(View.VISIBLE);
                layoutFloorItem.setLabels(model.ext.basicDecoration, new LabelsView.LabelTextProvider<JiaRoomMaterialRoadWorkBean.Ext.BasicDecoration>() {
                    @Override
                    public CharSequence getLabelText(TextView textView, int i, JiaRoomMaterialRoadWorkBean.Ext.BasicDecoration basicDecoration) {
                        return basicDecoration.name;
                    }
                });
            }
            // The row is shown even when no catalog model matched, so its add label is still on
            // screen.
            if(layoutFloorItem.getVisibility() != View.VISIBLE){
                layoutFloorItem.setVisibility(View.VISIBLE);
            }
            layoutFloorItem.insertAddLabel(true);
            // Replaces any earlier picker choice with the saved material's model, which may be
            // null.
            checkedFloorMeaterial = model;
        }

        if (roomModel.wallArray != null && roomModel.wallArray.size() > 0) {
            txtWall.setText(roomModel.wallArray.get(0).materialName);
            List<Integer> list = new ArrayList<>();
            // The wall row repeats the floor steps with position type 2.
            model = getMaterialRoadWorkModelList(2, roomModel.wallArray.get(0).materialName, materialSpaceType);
            if (model != null && model.ext != null && model.ext.basicDecoration != null && roomModel.wallArray.get(0).basicMaterialArray != null) {
                if (model.ext.basicDecoration.size() == roomModel.wallArray.get(0).basicMaterialArray.size()) {
                    for (int i = 0; i < model.ext.basicDecoration.size(); i++) {
                        for (int j = 0; j < roomModel.wallArray.get(0).basicMaterialArray.size(); j++) {
                            if (TextUtils.equals(roomModel.wallArray.get(0).basicMaterialArray.get(j).name, model.ext.basicDecoration.get(i).name)) {
                                list.add(i);
                                break;
                            }
                        }
                    }
                } else {
                    for (int i = 0; i < model.ext.basicDecoration.size(); i++) {
                        for(int j = 0; j < roomModel.wallArray.get(0).basicMaterialArray.size(); j++){
                            String name = roomModel.wallArray.get(0).basicMaterialArray.get(j).name;
                            if(TextUtils.equals(name, model.ext.basicDecoration.get(i).name)){
                                list.add(i);
                            }
                        }
                    }
                }
                layoutWallItem.setVisibility(View.VISIBLE);
                layoutWallItem.setLabels(model.ext.basicDecoration, new LabelsView.LabelTextProvider<JiaRoomMaterialRoadWorkBean.Ext.BasicDecoration>() {
                    @Override
                    public CharSequence getLabelText(TextView textView, int i, JiaRoomMaterialRoadWorkBean.Ext.BasicDecoration basicDecoration) {
                        return basicDecoration.name;
                    }
                });
                layoutWallItem.setSelects(list);
            } else if (model != null && model.ext != null && model.ext.basicDecoration != null) {
                layoutWallItem.setVisibility(View.VISIBLE);
                layoutWallItem.setLabels(model.ext.basicDecoration, new LabelsView.LabelTextProvider<JiaRoomMaterialRoadWorkBean.Ext.BasicDecoration>() {
                    @Override
                    public CharSequence getLabelText(TextView textView, int i, JiaRoomMaterialRoadWorkBean.Ext.BasicDecoration basicDecoration) {
                        return basicDecoration.name;
                    }
                });
            }
            if(layoutWallItem.getVisibility() != View.VISIBLE){
                layoutWallItem.setVisibility(View.VISIBLE);
            }
            layoutWallItem.insertAddLabel(true);
            checkedWallMeaterial = model;
        }

        if (roomModel.roofArray != null && roomModel.roofArray.size() > 0) {
            txtRoof.setText(roomModel.roofArray.get(0).materialName);
            List<Integer> list = new ArrayList<>();
            // The roof row repeats the floor steps with position type 3.
            model = getMaterialRoadWorkModelList(3, roomModel.roofArray.get(0).materialName, materialSpaceType);
            if (model != null && model.ext != null && model.ext.basicDecoration != null && roomModel.roofArray.get(0).basicMaterialArray != null) {
                if (model.ext.basicDecoration.size() == roomModel.roofArray.get(0).basicMaterialArray.size()) {
                    for (int i = 0; i < model.ext.basicDecoration.size(); i++) {
                        for (int j = 0; j < roomModel.roofArray.get(0).basicMaterialArray.size(); j++) {
                            if (TextUtils.equals(roomModel.roofArray.get(0).basicMaterialArray.get(j).name, model.ext.basicDecoration.get(i).name)) {
                                list.add(i);
                                break;
                            }
                        }
                    }
                } else {
                    for (int i = 0; i < model.ext.basicDecoration.size(); i++) {
                        for(int j = 0; j < roomModel.roofArray.get(0).basicMaterialArray.size(); j++){
                            String name = roomModel.roofArray.get(0).basicMaterialArray.get(j).name;
                            if(TextUtils.equals(name, model.ext.basicDecoration.get(i).name)){
                                list.add(i);
                            }
                        }
                    }
                }
                layoutRoofItem.setVisibility(View.VISIBLE);
                layoutRoofItem.setLabels(model.ext.basicDecoration, new LabelsView.LabelTextProvider<JiaRoomMaterialRoadWorkBean.Ext.BasicDecoration>() {
                    @Override
                    public CharSequence getLabelText(TextView textView, int i, JiaRoomMaterialRoadWorkBean.Ext.BasicDecoration basicDecoration) {
                        return basicDecoration.name;
                    }
                });
                layoutRoofItem.setSelects(list);
            } else if (model != null && model.ext != null && model.ext.basicDecoration != null) {
                layoutRoofItem.setVisibility(View.VISIBLE);
                layoutRoofItem.setLabels(model.ext.basicDecoration, new LabelsView.LabelTextProvider<JiaRoomMaterialRoadWorkBean.Ext.BasicDecoration>() {
                    @Override
                    public CharSequence getLabelText(TextView textView, int i, JiaRoomMaterialRoadWorkBean.Ext.BasicDecoration basicDecoration) {
                        return basicDecoration.name;
                    }
                });
            }
            if(layoutRoofItem.getVisibility() != View.VISIBLE){
                layoutRoofItem.setVisibility(View.VISIBLE);
            }
            layoutRoofItem.insertAddLabel(true);
            checkedRoofMeaterial = model;
        }

        layoutOtherItem.setVisibility(VISIBLE);
        // All label views of the other row are removed first, so a null or empty otherNeedArray
        // leaves only what insertAddLabel adds at the end.
        layoutOtherItem.removeAllViews();
        // Holds the same list object as roomModel.otherNeedArray, not a copy, so a change made
        // through either reference is seen through the other.
        otherMeaterialRoadWork = roomModel.otherNeedArray;
        if(otherMeaterialRoadWork != null && otherMeaterialRoadWork.size() > 0) {
            layoutOtherItem.setLabels(otherMeaterialRoadWork, new LabelsView.LabelTextProvider<ReportNeedModel>() {
                @Override
                public CharSequence getLabelText(TextView textView, int i, ReportNeedModel reportNeedModel) {
                    return reportNeedModel.name;
                }
            });
            // Every saved other need starts selected; three needs give [0,1,2].
            List<Integer> list = new ArrayList<>();
            for(int i = 0; i < otherMeaterialRoadWork.size(); i ++){
                list.add(i);
            }
            layoutOtherItem.setSelects(list);
        }
        layoutOtherItem.insertAddLabel(false);
    }

    /**
     * Replaces the other row's labels with the given list and selects all of them. A null or empty
     * list is ignored, so this cannot clear the row, and the previous list stays in
     * otherMeaterialRoadWork.
     */
    public void addOtherItem(List<ReportNeedModel> otherList){
        if(otherList != null && otherList.size() > 0) {
            // The list object itself is kept, not copied.
            otherMeaterialRoadWork = otherList;
            layoutOtherItem.setLabels(otherList, new LabelsView.LabelTextProvider<ReportNeedModel>() {
                @Override
                public CharSequence getLabelText(TextView textView, int i, ReportNeedModel reportNeedModel) {
                    return reportNeedModel.name;
                }
            });

            layoutOtherItem.insertAddLabel(false);
            List<Integer> list = new ArrayList<>();
            for(int i = 0; i < otherMeaterialRoadWork.size(); i ++){
                list.add(i);
            }
            layoutOtherItem.setSelects(list);
        }
    }

    /**
     * Sets the decoration labels of the row chosen by positionType and selects all of them by
     * writing 0..n-1 into selects. The array must be at least modelList.size() long or the loop
     * throws ArrayIndexOutOfBoundsException. A positionType other than 1, 2 or 3 changes nothing.
     */
    public void showDecoration(int positionType, List<JiaRoomMaterialRoadWorkBean.Ext.BasicDecoration> modelList, int[] selects) {
        switch (positionType) {
            case 1:
                layoutFloorItem.setVisibility(View.VISIBLE);
                layoutFloorItem.setLabels(modelList, new LabelsView.LabelTextProvider<JiaRoomMaterialRoadWorkBean.Ext.BasicDecoration>() {
                    @Override
                    public CharSequence getLabelText(TextView textView, int i, JiaRoomMaterialRoadWorkBean.Ext.BasicDecoration basicDecoration) {
                        return basicDecoration.name;
                    }
                });
                for (int i = 0; i < modelList.size(); i++) {
                    selects[i] = i;
                }
                layoutFloorItem.setSelects(selects);
                layoutFloorItem.insertAddLabel(true);
                break;
            case 2:
                layoutWallItem.setVisibility(View.VISIBLE);
                layoutWallItem.setLabels(modelList, new LabelsView.LabelTextProvider<JiaRoomMaterialRoadWorkBean.Ext.BasicDecoration>() {
                    @Override
                    public CharSequence getLabelText(TextView textView, int i, JiaRoomMaterialRoadWorkBean.Ext.BasicDecoration basicDecoration) {
                        return basicDecoration.name;
                    }
                });
                for (int i = 0; i < modelList.size(); i++) {
                    selects[i] = i;
                }
                layoutWallItem.setSelects(selects);
                layoutWallItem.insertAddLabel(true);
                break;
            case 3:
                layoutRoofItem.setVisibility(View.VISIBLE);
                layoutRoofItem.setLabels(modelList, new LabelsView.LabelTextProvider<JiaRoomMaterialRoadWorkBean.Ext.BasicDecoration>() {
                    @Override
                    public CharSequence getLabelText(TextView textView, int i, JiaRoomMaterialRoadWorkBean.Ext.BasicDecoration basicDecoration) {
                        return basicDecoration.name;
                    }
                });
                for (int i = 0; i < modelList.size(); i++) {
                    selects[i] = i;
                }
                layoutRoofItem.setSelects(selects);
                layoutRoofItem.insertAddLabel(true);
                break;
        }
    }

    /**
     * In every listener, position -1 stands for the add label and all other taps are ignored here.
     * context is cast to Activity, so this view must be created with an Activity context or the
     * tap throws ClassCastException.
     */
    private void initListener() {
        txtFloor.setOnClickListener(this);
        txtWall.setOnClickListener(this);
        txtRoof.setOnClickListener(this);

        layoutFloorItem.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                if (position == -1) {
                    if(jiaHouseDoorWindowBean == null) {
                        // Tapping add with no checked model does nothing.
                        if (checkedFloorMeaterial != null) {
                            // getTitle reads the room name shown at tap time, so setTitle decides
                            // the title sent to the edit screen.
                            IntentUtil.getInstance().toEditNeedActivity((Activity) context, checkedFloorMeaterial.id, getTitle(), checkedFloorMeaterial.positionType, 2, 1);
                        }
                    }else if(checkedDoorMeaterial != null){
                        // In door mode a fixed title and the other mode argument are sent instead
                        // of the room title.
                        IntentUtil.getInstance().toEditNeedActivity((Activity) context, checkedDoorMeaterial.id, "房门", checkedDoorMeaterial.positionType, 6, 1);
                    }
                }
            }
        });

        layoutWallItem.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                if (position == -1) {
                    if(jiaHouseDoorWindowBean == null) {
                        if (checkedWallMeaterial != null) {
                            IntentUtil.getInstance().toEditNeedActivity((Activity) context, checkedWallMeaterial.id, getTitle(), checkedWallMeaterial.positionType, 2, 1);
                        }
                    }else if(checkedWindowMeaterial != null){
                        IntentUtil.getInstance().toEditNeedActivity((Activity) context, checkedWindowMeaterial.id, "窗户", checkedWindowMeaterial.positionType, 6, 1);
                    }
                }
            }
        });

        layoutRoofItem.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                if (position == -1) {
                    if(jiaHouseDoorWindowBean == null) {
                        if (checkedRoofMeaterial != null) {
                            IntentUtil.getInstance().toEditNeedActivity((Activity) context, checkedRoofMeaterial.id, getTitle(), checkedRoofMeaterial.positionType, 2, 1);
                        }
                    }else if(checkedYaKouMeaterial != null){
                        IntentUtil.getInstance().toEditNeedActivity((Activity) context, checkedYaKouMeaterial.id, "垭口", checkedYaKouMeaterial.positionType, 6, 1);
                    }
                }
            }
        });

        layoutOtherItem.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                if (position == -1) {
                    // Passes a copy of the current "other" list; a null list is passed as an
                    // empty one.
                    IntentUtil.getInstance().toJiaSelectNeedItemActivity((Activity) context, roomIndex,
                            false, otherMeaterialRoadWork == null ? new ArrayList<ReportNeedModel>() : new ArrayList<>(otherMeaterialRoadWork), 2);
                }
            }
        });
    }

    /**
     * The title set here is also sent to the edit screen by the floor, wall and roof add labels.
     */
    public void setTitle(String title) {
        txtRoomName.setText(title);
    }

    public String getTitle(){
        return txtRoomName.getText().toString();
    }

    /**
     * Returns the text currently typed in the description field, which showData fills from
     * roomModel.reqDesc.
     */
    public String getDescContent(){
        return editZdxq.getText().toString();
    }

    /**
     * Returns the area stored by setInitData, or null before that call.
     */
    public JiaAreaBean getRoomArea() {
        return roomAreaModel;
    }

    /**
     * Returns the decorations currently selected in the floor row, or a new empty list when the
     * row reports null.
     */
    public List<JiaRoomMaterialRoadWorkBean.Ext.BasicDecoration> getCheckedFloorRoadWork() {
        List<JiaRoomMaterialRoadWorkBean.Ext.BasicDecoration> list = layoutFloorItem.getSelectLabelDatas();
        if(list == null){
            return new ArrayList<>();
        }
        return layoutFloorItem.getSelectLabelDatas();
    }

    /**
     * Null when nothing has been picked or loaded, or when the saved material had no catalog
     * match.
     */
    public JiaRoomMaterialRoadWorkBean getCheckedFloorMaterial(){
        return checkedFloorMeaterial;
    }

    public List<JiaRoomMaterialRoadWorkBean.Ext.BasicDecoration> getCheckedWallRoadWork() {
        List<JiaRoomMaterialRoadWorkBean.Ext.BasicDecoration> list = layoutWallItem.getSelectLabelDatas();
        if(list == null){
            return new ArrayList<>();
        }
        return layoutWallItem.getSelectLabelDatas();
    }

    public JiaRoomMaterialRoadWorkBean getCheckedWallMaterial(){
        return checkedWallMeaterial;
    }

    public List<JiaRoomMaterialRoadWorkBean.Ext.BasicDecoration> getCheckedRoofRoadWork() {
        List<JiaRoomMaterialRoadWorkBean.Ext.BasicDecoration> list = layoutRoofItem.getSelectLabelDatas();
        if(list == null){
            return new ArrayList<>();
        }
        return layoutRoofItem.getSelectLabelDatas();
    }

    /**
     * Returns the other needs currently selected in the other row, or a new empty list when the
     * row reports null.
     */
    public List<ReportNeedModel> getCheckedOtherRoadWork(){
        List<ReportNeedModel> list = layoutOtherItem.getSelectLabelDatas();
        if(list == null){
            return new ArrayList<>();
        }
        return layoutOtherItem.getSelectLabelDatas();
    }

    public JiaRoomMaterialRoadWorkBean getCheckedRoofMaterial(){
        return checkedRoofMeaterial;
    }

    /**
     * Null outside door mode, or when that list was empty or had no catalog match; the same holds
     * for the window and yaKou getters.
     */
    public JiaRoomMaterialRoadWorkBean getCheckedDoorMeaterial(){
        return checkedDoorMeaterial;
    }

    public JiaRoomMaterialRoadWorkBean getCheckedWindowMeaterial(){
        return checkedWindowMeaterial;
    }

    public JiaRoomMaterialRoadWorkBean getCheckedYaKouMeaterial(){
        return checkedYaKouMeaterial;
    }

    public int getRoomIndex(){
        return roomIndex;
    }

    /**
     * Returns the space type stored by setInitData, 0 before that call.
     */
    public int getMaterialSaceType(){
        return materialSpaceType;
    }
    @Override
    public void onClick(View v) {
        List<String> list;
        switch (v.getId()) {
            case R.id.txt_floor:
                list = getContent(1, txtFloor);
                if (list != null && list.size() > 0) {
                    customTextPicker.setContent(list);
                    customTextPicker.setTitle("地面材料");
                    customTextPicker.show(txtFloor);
                }
                break;
            case R.id.txt_wall:
                list = getContent(2, txtWall);
                if (list != null && list.size() > 0) {
                    customTextPicker.setContent(list);
                    customTextPicker.setTitle("墙面材料");
                    customTextPicker.show(txtWall);
                }
                break;
            case R.id.txt_roof:
                list = getContent(3, txtRoof);
                if (list != null && list.size() > 0) {
                    customTextPicker.setContent(list);
                    customTextPicker.setTitle("顶面材料");
                    customTextPicker.show(txtRoof);
                }
                break;
        }
    }

    /**
     * Lists, in catalog order, the names of models whose spaceType equals materialSpaceType and
     * whose positionType matches, and stores a parallel list of those models as the view's tag.
     * Example: entries (space 1, position 1, A), (1, 2, B), (1, 1, C) with materialSpaceType 1 and
     * positionType 1 give [A, C]. The tag is replaced even when the result is empty.
     */
    private List<String> getContent(int positionType, TextView view) {
        List<String> list = new ArrayList<>();
        List<JiaRoomMaterialRoadWorkBean> tempList = new ArrayList<>();
        // The catalog is parsed only on first use. A null or empty string leaves the cache null,
        // so each later call checks again.
        if (roomMaterialRoadWorkModels == null && !TextUtils.isEmpty(materialRoadWorkJsonStr)) {
            roomMaterialRoadWorkModels = GSONUtil.fromJson(materialRoadWorkJsonStr, new TypeToken<List<JiaRoomMaterialRoadWorkBean>>() {
            }.getType());
        }
        if (roomMaterialRoadWorkModels != null && roomMaterialRoadWorkModels.size() > 0) {
            for (JiaRoomMaterialRoadWorkBean model : roomMaterialRoadWorkModels) {
                if (model.spaceType == materialSpaceType && model.positionType == positionType) {
                    list.add(model.name);
                    tempList.add(model);
                }
            }
        }
        view.setTag(tempList);
        return list;
    }

    /**
     * Returns the first catalog model that matches name, space type and position type, or null
     * when none matches or there is no catalog. TextUtils.equals treats two nulls as equal, so a
     * null materialName matches only a model whose name is also null.
     */
    private JiaRoomMaterialRoadWorkBean getMaterialRoadWorkModelList(int positionType, String materialName, int spaceType) {
        if (roomMaterialRoadWorkModels == null && !TextUtils.isEmpty(materialRoadWorkJsonStr)) {
            roomMaterialRoadWorkModels = GSONUtil.fromJson(materialRoadWorkJsonStr, new TypeToken<List<JiaRoomMaterialRoadWorkBean>>() {
            }.getType());
        }
        if (roomMaterialRoadWorkModels != null && roomMaterialRoadWorkModels.size() > 0) {
            for (JiaRoomMaterialRoadWorkBean model : roomMaterialRoadWorkModels) {
                if (TextUtils.equals(model.name, materialName) && model.spaceType == spaceType && model.positionType == positionType) {
                    return model;
                }
            }
        }
        return null;
    }

    private void showInitData(){

    }
}
