/*
 * Builds and reads back an editable price sheet for one room, or for its door, window and yakou
 * positions, as sections of a header row followed by item rows. An init call (setInitData or
 * setInitDoorWindowData) must come first: it stores the material JSON and the edit flag, and in
 * read-only mode it creates the id list that row building appends to. setData, or
 * showDoorWindowData, then looks up each section's material entry in the JSON, which is parsed
 * once on first use, and adds one row per basic decoration. Each row keeps its bean, its enabled
 * flag and its input views as tags on its name cell. In edit mode, tapping a name toggles the row
 * and setBaoJiaTemplate can fill in prices; in read-only mode, tapping the title loads
 * descriptions for the collected ids into a dialog. The get*Baojia methods rebuild beans from the
 * rows and refill the section totals that getRoomPrice adds up, so they must run before it.
 */
package cn.valririo.widget;

import air.com.csj.homedraw.R;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valririo.bean.JiaAreaBean;
import cn.valririo.bean.JiaBaoJiaItemBean;
import cn.valririo.bean.JiaBaoJiaPositionBean;
import cn.valririo.bean.JiaBaoJiaRoomBean;
import cn.valririo.bean.JiaBaoJiaTemplateBean;
import cn.valririo.bean.JiaMaterialDescBean;
import cn.valririo.bean.JiaRoomMaterialRoadWorkBean;
import cn.valririo.common.Utils;
import cn.valririo.dialog.InfoDialog;
import cn.valririo.http.JiaBaseAsyncHttpTask;
import cn.valririo.request.JiaGetBasicMaterialDescRequest;
import cn.valririo.response.JiaBaseResponse;
import cn.valririo.toolkit.BaseActivity;
import cn.valririo.util.GSONUtil;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * A LinearLayout that holds one inflated sheet layout, with floor, wall, roof and other sections
 * whose item rows are built in code at runtime.
 */
public class BaoJiaRoomView extends LinearLayout {

    /**
     * Used for inflating views and reading resources. showBaoJiaTemplate casts it to Activity and
     * getInfoData casts it to BaseActivity, so those paths need it to be such an activity.
     */
    private Context context;
    /**
     * Set only by setData. showData reads its floor, wall, roof and other arrays, and
     * showInfoDialog uses its name as the dialog title.
     */
    private JiaBaoJiaRoomBean roomModel;
    /**
     * Supplies the title text and the area strings that showData parses for the size labels.
     */
    private JiaAreaBean roomAreaModel;
    /**
     * Passed as the spaceType in showData's lookups. The door, window and yakou lookups in
     * showDoorWindowData pass their own literal value instead.
     */
    private int materialSpaceType;
    /**
     * Pixel sizes computed once in initView: 5dp name padding, a 40dp row height and a 1dp gap
     * between cells and rows.
     */
    private int drawablePadding;
    private int itemHeight;
    private int itemLine;

    /** 数据是否可改变 */
    private boolean isEdit;
    /**
     * Raw JSON list of material entries. getMaterialRoadWorkModelList parses it into
     * roomMaterialRoadWorkModels the first time that list is null.
     */
    private String materialRoadWorkJsonStr;
    /**
     * Created only in read-only mode by the init methods. Row building then appends each row's id
     * to it, and getInfoData sends the ids when the title is tapped.
     */
    private List<String> materialRoadWorkIds;
    /**
     * Parsed cache of materialRoadWorkJsonStr. Once it is non-null, later changes to the JSON
     * string no longer affect lookups.
     */
    private List<JiaRoomMaterialRoadWorkBean> roomMaterialRoadWorkModels;

    /** 该房间的门窗妆饰数据 */
    private JiaBaoJiaPositionBean doorInfo;
    /**
     * Like doorInfo, a non-null windowInfo or yakouInfo makes the matching getter report a fixed
     * material name instead of the text of txtWall or txtRoof.
     */
    private JiaBaoJiaPositionBean windowInfo;
    private JiaBaoJiaPositionBean yakouInfo;

    /**
     * txtFloor, txtWall and txtRoof carry the position id in their plain tag. getFloorBaojia and
     * the other getters return null while that tag is missing or empty.
     */
    TextView txtRoomName;
    TextView txtRoomPrice;
    LinearLayout layoutFloorTitle;
    TextView txtFloorTitle;
    TextView txtFloor;
    TextView txtFloorSize;
    LinearLayout layoutFloorItem;
    LinearLayout layoutWallTitle;
    TextView txtWallTitle;
    TextView txtWall;
    TextView txtWallSize;
    LinearLayout layoutWallItem;
    LinearLayout layoutRoofTitle;
    TextView txtRoofTitle;
    TextView txtRoof;
    TextView txtRoofSize;
    LinearLayout layoutRoofItem;
    LinearLayout layoutOtherTitle;
    LinearLayout layoutOtherItem;
    /**
     * Per-section totals of price × quantity for enabled rows. Each get*Baojia resets its own
     * total before getBaojiaData adds to it, and getRoomPrice adds all four.
     */
    private double floorPrice;
    private double wallPrice;
    private double roofPrice;
    private double otherPrice;
    /**
     * Created on first use and then reused for every description popup.
     */
    private InfoDialog infoDialog;

    /**
     * Both constructors run the same setup, so a view built in code and one inflated from XML end
     * up with the same child sheet.
     */
    public BaoJiaRoomView(Context context) {
        super(context);
        initView(context);
    }

    public BaoJiaRoomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Inflates the sheet, binds its section views, adds it as the only child and converts the dp
     * sizes to pixels. The title tap listener is attached last.
     */
    private void initView(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.view_baojia_room, null);
        txtRoomName = view.findViewById(R.id.txt_room_name);
        txtRoomPrice = view.findViewById(R.id.txt_room_price);
        txtFloorTitle = view.findViewById(R.id.txt_floor_title);
        txtFloor = view.findViewById(R.id.txt_floor);
        txtFloorSize = view.findViewById(R.id.txt_floor_size);
        txtWallTitle = view.findViewById(R.id.txt_wall_title);
        txtWall = view.findViewById(R.id.txt_wall);
        txtWallSize = view.findViewById(R.id.txt_wall_size);
        txtRoofTitle = view.findViewById(R.id.txt_roof_title);
        txtRoof = view.findViewById(R.id.txt_roof);
        txtRoofSize = view.findViewById(R.id.txt_roof_size);
        layoutFloorTitle = view.findViewById(R.id.layout_floor_title);
        layoutWallTitle = view.findViewById(R.id.layout_wall_title);
        layoutRoofTitle = view.findViewById(R.id.layout_roof_title);
        layoutFloorItem = view.findViewById(R.id.layout_floor_item);
        layoutWallItem = view.findViewById(R.id.layout_wall_item);
        layoutRoofItem = view.findViewById(R.id.layout_roof_item);
        layoutOtherTitle = view.findViewById(R.id.layout_other_title);
        layoutOtherItem = view.findViewById(R.id.layout_other_item);
        this.addView(view);

        // A 40dp row height, a 1dp separator gap and 5dp of padding for drawables and names,
        // converted through the context's display metrics.
        itemHeight = Utils.dip2px(context, 40);
        itemLine = Utils.dip2px(context, 1);
        drawablePadding = Utils.dip2px(context, 5);
        initListener();
    }

    /**
     * setInitData later overwrites this text with the room area name.
     */
    public void setTitle(String title) {
        txtRoomName.setText(title);
    }

    /**
     * Must precede setData. Stores the lookup inputs and the edit flag, shows the room area name,
     * and in read-only mode adds a trailing prompt icon and a fresh id list for getInfoData.
     */
    public void setInitData(JiaAreaBean roomAreaModel, int materialSpaceType, String materialRoadWorkJsonStr, boolean isEdit) {
        this.roomAreaModel = roomAreaModel;
        this.materialSpaceType = materialSpaceType;
        this.materialRoadWorkJsonStr = materialRoadWorkJsonStr;
        this.isEdit = isEdit;

        txtRoomName.setText(roomAreaModel.name);
        // The prompt icon signals that the title can be tapped: initListener fetches descriptions
        // only while isEdit is false.
        if (!isEdit) {
            txtRoomName.setCompoundDrawablesRelativeWithIntrinsicBounds(0
                    , 0, R.drawable.ic_prompt, 0);
            txtRoomName.setCompoundDrawablePadding(drawablePadding);
            materialRoadWorkIds = new ArrayList<>();
        }
    }

    /**
     * The door and window counterpart of setInitData. It leaves the title and its icon unchanged,
     * and must precede showDoorWindowData for the same reasons.
     */
    public void setInitDoorWindowData(String materialRoadWorkJsonStr, boolean isEdit) {
        this.materialRoadWorkJsonStr = materialRoadWorkJsonStr;
        this.isEdit = isEdit;
        if (!isEdit) {
            materialRoadWorkIds = new ArrayList<>();
        }
    }

    /**
     * Reuses the floor, wall and roof sections to show the door, window and yakou rows. All
     * sections are hidden first, and a section becomes visible again only when its info is
     * non-null and a matching material entry with decorations exists.
     */
    public void showDoorWindowData(JiaBaoJiaPositionBean doorInfo, JiaBaoJiaPositionBean windowInfo, JiaBaoJiaPositionBean yakouInfo) {
        this.doorInfo = doorInfo;
        this.windowInfo = windowInfo;
        this.yakouInfo = yakouInfo;

        layoutFloorItem.setVisibility(View.GONE);
        layoutFloorTitle.setVisibility(View.GONE);
        layoutWallItem.setVisibility(View.GONE);
        layoutWallTitle.setVisibility(View.GONE);
        layoutRoofItem.setVisibility(View.GONE);
        layoutRoofTitle.setVisibility(View.GONE);
        layoutOtherItem.setVisibility(View.GONE);
        layoutOtherTitle.setVisibility(View.GONE);

        if (doorInfo != null) {
            // The door, window and yakou lookups match by these fixed position and space type
            // values and the given name, not by materialSpaceType.
            JiaRoomMaterialRoadWorkBean modelFloor = getMaterialRoadWorkModelList(8, "房门", 3);
            if (modelFloor != null
                    && modelFloor.ext != null
                    && modelFloor.ext.basicDecoration != null) {
                layoutFloorItem.setVisibility(View.VISIBLE);
                layoutFloorTitle.setVisibility(View.VISIBLE);
                txtFloorTitle.setText("房门");
                // Only the plain tag is set here, not txtFloor's text. That is why getFloorBaojia
                // takes its material name from doorInfo.
                txtFloor.setTag(doorInfo.id);
                addBaojiaItem(layoutFloorItem, modelFloor.ext.basicDecoration, doorInfo);
            }
        }
        if (windowInfo != null) {
            JiaRoomMaterialRoadWorkBean modelWall = getMaterialRoadWorkModelList(8, "窗户", 3);
            if (modelWall != null
                    && modelWall.ext != null
                    && modelWall.ext.basicDecoration != null) {
                layoutWallItem.setVisibility(View.VISIBLE);
                layoutWallTitle.setVisibility(View.VISIBLE);
                txtWallTitle.setText("窗户");
                txtWall.setTag(windowInfo.id);
                addBaojiaItem(layoutWallItem, modelWall.ext.basicDecoration, windowInfo);
            }
        }
        if (yakouInfo != null) {
            JiaRoomMaterialRoadWorkBean modelRoof = getMaterialRoadWorkModelList(8, "垭口", 3);
            if (modelRoof != null
                    && modelRoof.ext != null
                    && modelRoof.ext.basicDecoration != null) {
                layoutRoofItem.setVisibility(View.VISIBLE);
                layoutRoofTitle.setVisibility(View.VISIBLE);
                txtRoofTitle.setText("垭口");
                txtRoof.setTag(yakouInfo.id);
                addBaojiaItem(layoutRoofItem, modelRoof.ext.basicDecoration, yakouInfo);
            }
        }
    }

    /**
     * Stores the room model and builds its sections at once. showData does nothing unless
     * setInitData has already supplied roomAreaModel.
     */
    public void setData(JiaBaoJiaRoomBean roomModel) {
        this.roomModel = roomModel;
        showData();
    }

    /**
     * Only updates the label. The internal totals behind getRoomPrice are unaffected.
     */
    public void setPrice(double roomPrice) {
        txtRoomPrice.setText(Utils.getNumberFormatByPrice(roomPrice, 2) + "元");
    }

    /**
     * Applies template prices to all four sections. Containers without tagged rows, such as those
     * in read-only mode, are left unchanged.
     */
    public void setBaoJiaTemplate(List<JiaBaoJiaTemplateBean> baoJiaTemplates) {
        if (baoJiaTemplates == null || baoJiaTemplates.size() == 0) {
            return;
        }

        showBaoJiaTemplate(layoutFloorItem, baoJiaTemplates);
        showBaoJiaTemplate(layoutWallItem, baoJiaTemplates);
        showBaoJiaTemplate(layoutRoofItem, baoJiaTemplates);
        showBaoJiaTemplate(layoutOtherItem, baoJiaTemplates);
    }

    /**
     * For each item row, finds the first quotation in any template whose id equals the row's
     * material id and posts its price into the row's price field. Rows with no match keep their
     * text.
     */
    private void showBaoJiaTemplate(LinearLayout layoutBaoJiaBaseItem, List<JiaBaoJiaTemplateBean> baoJiaTemplates) {
        // Index 0 is skipped because addBaojiaItem and addOtherNeedBaojiaItem put the header row
        // first.
        for (int i = 1; i < layoutBaoJiaBaseItem.getChildCount(); i++) {
            LinearLayout layoutItem = (LinearLayout) layoutBaoJiaBaseItem.getChildAt(i);
            EditText editPrice = (EditText) layoutItem.getChildAt(1);
            TextView txtMaterialName = (TextView) layoutItem.getChildAt(0);
            Object objData = txtMaterialName.getTag(R.id.tag_data);
            // tag_data is set only in edit mode, so the first untagged row ends the scan; in
            // read-only mode that is the first item row.
            if (objData == null) {
                break;
            }

            // A decoration row and a bean row both expose an id. Any other tag type leaves the id
            // empty, which matches only a quotation whose id is also empty.
            String materialId = "";
            if (objData instanceof JiaRoomMaterialRoadWorkBean.Ext.BasicDecoration) {
                JiaRoomMaterialRoadWorkBean.Ext.BasicDecoration decoration = (JiaRoomMaterialRoadWorkBean.Ext.BasicDecoration) objData;
                materialId = decoration.id;
            } else if (objData instanceof JiaBaoJiaItemBean) {
                JiaBaoJiaItemBean itemBean = (JiaBaoJiaItemBean) objData;
                materialId = itemBean.id;
            }

            // isOk carries the inner loop's match out to the outer loop, so the first matching
            // quotation across all templates wins.
            boolean isOk = false;
            for (JiaBaoJiaTemplateBean templateModel : baoJiaTemplates) {
                for (JiaBaoJiaTemplateBean.Quotation quotation : templateModel.quotations) {
                    if (TextUtils.equals(materialId, quotation.id)) {
                        ((Activity)context).runOnUiThread(new SetTemplatePriceRunnable(editPrice, quotation));
                        isOk = true;
                        break;
                    }
                }
                if (isOk) {
                    break;
                }
            }
        }
    }

    /**
     * Writes a quotation price into an EditText when run, formatted by Utils.getTwoDecimal.
     */
    class SetTemplatePriceRunnable implements Runnable {
        EditText editPrice;
        JiaBaoJiaTemplateBean.Quotation quotation;

        public SetTemplatePriceRunnable(EditText editPrice,
                                        JiaBaoJiaTemplateBean.Quotation quotation) {
            this.editPrice = editPrice;
            this.quotation = quotation;
        }

        @Override
        public void run() {
            editPrice.setText(String.valueOf(Utils.getTwoDecimal(quotation.price)));
        }
    }

    /**
     * Fills the size labels and adds rows for the first floor, wall and roof entries and for all
     * other-need entries. Returns early until both setData and setInitData have run.
     */
    public void showData() {
        if (roomModel == null
                || roomAreaModel == null) {
            return;
        }

        // An empty area string shows as "0.0㎡", because the double 0d concatenated with a string
        // prints as "0.0". A non-empty string that is not a number throws NumberFormatException.
        txtFloorSize.setText((TextUtils.isEmpty(roomAreaModel.area) ? 0d : Utils.getTwoDecimal(Double.parseDouble(roomAreaModel.area))) + "㎡");
        if (roomModel.floorArray != null && roomModel.floorArray.size() > 0) {
            // Only the first element of each array is used. The floor lookup passes position type
            // 1, the wall 2 and the roof 3, each with that element's material name.
            JiaRoomMaterialRoadWorkBean modelFloor = getMaterialRoadWorkModelList(1, roomModel.floorArray.get(0).materialName, materialSpaceType);
            if (modelFloor != null
                    && modelFloor.ext != null
                    && modelFloor.ext.basicDecoration != null) {
                layoutFloorItem.setVisibility(View.VISIBLE);
                txtFloor.setText(roomModel.floorArray.get(0).materialName);
                // This id tag is what getFloorBaojia later checks to decide whether the floor
                // section exists.
                txtFloor.setTag(roomModel.floorArray.get(0).id);
                addBaojiaItem(layoutFloorItem, modelFloor.ext.basicDecoration, roomModel.floorArray.get(0));
            }
        }
        txtWallSize.setText((TextUtils.isEmpty(roomAreaModel.wallfaceArea) ? 0d : Utils.getTwoDecimal(Double.parseDouble(roomAreaModel.wallfaceArea))) + "㎡");
        if (roomModel.wallArray != null && roomModel.wallArray.size() > 0) {
            JiaRoomMaterialRoadWorkBean modelWall = getMaterialRoadWorkModelList(2, roomModel.wallArray.get(0).materialName, materialSpaceType);
            if (modelWall != null
                    && modelWall.ext != null
                    && modelWall.ext.basicDecoration != null) {
                layoutWallItem.setVisibility(View.VISIBLE);
                txtWall.setText(roomModel.wallArray.get(0).materialName);
                txtWall.setTag(roomModel.wallArray.get(0).id);
                addBaojiaItem(layoutWallItem, modelWall.ext.basicDecoration, roomModel.wallArray.get(0));
            }
        }
        txtRoofSize.setText((TextUtils.isEmpty(roomAreaModel.area) ? 0d : Utils.getTwoDecimal(Double.parseDouble(roomAreaModel.area))) + "㎡");
        if (roomModel.roofArray != null && roomModel.roofArray.size() > 0) {
            JiaRoomMaterialRoadWorkBean modelRoof = getMaterialRoadWorkModelList(3, roomModel.roofArray.get(0).materialName, materialSpaceType);
            if (modelRoof != null
                    && modelRoof.ext != null
                    && modelRoof.ext.basicDecoration != null) {
                layoutRoofItem.setVisibility(View.VISIBLE);
                txtRoof.setText(roomModel.roofArray.get(0).materialName);
                txtRoof.setTag(roomModel.roofArray.get(0).id);
                addBaojiaItem(layoutRoofItem, modelRoof.ext.basicDecoration, roomModel.roofArray.get(0));
            }
        }
        // Other-need items need no JSON lookup; their rows come directly from the beans.
        if (roomModel.otherNeedArray != null && roomModel.otherNeedArray.size() > 0) {
            layoutOtherItem.setVisibility(View.VISIBLE);
            addOtherNeedBaojiaItem(layoutOtherItem, roomModel.otherNeedArray);
        }
    }

    /**
     * Adds a header row and then one row per decoration to the container. A row is pre-filled from
     * the entry in model.basicMaterialArray with the same id, and a decoration with no such entry
     * starts empty and disabled.
     */
    private void addBaojiaItem(LinearLayout layoutContainer,
                               List<JiaRoomMaterialRoadWorkBean.Ext.BasicDecoration> basicDecorationModels,
                               JiaBaoJiaPositionBean model) {
        // The header uses the same 1.5 : 1 : 1 weights and 1dp side margins as the item rows, so
        // its columns line up with theirs.
        LinearLayout layoutBaoJiaItem = new LinearLayout(context);
        layoutBaoJiaItem.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, itemHeight));
        layoutBaoJiaItem.setOrientation(LinearLayout.HORIZONTAL);
        TextView textView1 = new TextView(context);
        textView1.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.5f));
        textView1.setGravity(Gravity.CENTER);
        textView1.setBackgroundColor(context.getResources().getColor(R.color.color_bg));
        textView1.setText("工程名称");
        layoutBaoJiaItem.addView(textView1);
        TextView textView2 = new TextView(context);
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
        lp2.leftMargin = itemLine;
        lp2.rightMargin = itemLine;
        textView2.setLayoutParams(lp2);
        textView2.setGravity(Gravity.CENTER);
        textView2.setBackgroundColor(context.getResources().getColor(R.color.color_bg));
        textView2.setText("单价(元)");
        layoutBaoJiaItem.addView(textView2);
        TextView textView3 = new TextView(context);
        textView3.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
        textView3.setGravity(Gravity.CENTER);
        textView3.setBackgroundColor(context.getResources().getColor(R.color.color_bg));
        textView3.setText(Html.fromHtml("数量<br /><small><small>(米、平米、项)</small></small>"));
        layoutBaoJiaItem.addView(textView3);
        layoutContainer.addView(layoutBaoJiaItem);
        for (JiaRoomMaterialRoadWorkBean.Ext.BasicDecoration decoration : basicDecorationModels) {
            LinearLayout layoutItem = addItemView(decoration.name);
            TextView txtItemName = (TextView) layoutItem.getChildAt(0);
            EditText editItemPrice = (EditText) layoutItem.getChildAt(1);
            EditText editItemNumber = (EditText) layoutItem.getChildAt(2);

            // Stays false unless a matching saved item with isCount true is found, so unmatched
            // decorations start struck through.
            boolean isEnabled = false;
            if (model != null
                    && model.basicMaterialArray != null) {
                for (JiaBaoJiaItemBean materialModel : model.basicMaterialArray) {
                    if (TextUtils.equals(materialModel.id, decoration.id)) {
                        // A saved price of zero is shown as an empty field so that the hint
                        // appears. A missing num also becomes an empty field.
                        editItemPrice.setText(materialModel.price == Double.valueOf(0) ? "" : String.valueOf(Utils.getTwoDecimal(materialModel.price)));
                        editItemNumber.setText(TextUtils.isEmpty(materialModel.num) ? "" : materialModel.num);
                        isEnabled = materialModel.isCount;
                        break;
                    }
                }
            }

            if (isEdit) {
                txtItemName.setCompoundDrawablePadding(drawablePadding);
                editItemPrice.setHint("设置单价");
                editItemNumber.setHint("设置数量");
                // The listener and getBaojiaData find everything through these tags on the name
                // cell, so no other reference to the row is kept.
                txtItemName.setTag(R.id.tag_data, decoration);
                txtItemName.setTag(R.id.tag_is_enabled, isEnabled);
                txtItemName.setTag(R.id.tag_view_name, txtItemName);
                txtItemName.setTag(R.id.tag_view_price, editItemPrice);
                txtItemName.setTag(R.id.tag_view_number, editItemNumber);
                // Each tap flips the stored flag and restyles the row. The flag is read from the
                // tag rather than captured, so repeated taps alternate.
                txtItemName.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean isEnabled = (boolean) v.getTag(R.id.tag_is_enabled);
                        v.setTag(R.id.tag_is_enabled, !isEnabled);

                        setItemEnabled(!isEnabled, (TextView) v.getTag(R.id.tag_view_name)
                                , (EditText) v.getTag(R.id.tag_view_price)
                                , (EditText) v.getTag(R.id.tag_view_number));
                    }
                });
                // Enabling both inputs here is overridden at once by setItemEnabled when the row
                // starts disabled.
                editItemPrice.setEnabled(true);
                editItemNumber.setEnabled(true);
            } else {
                editItemPrice.setEnabled(false);
                editItemNumber.setEnabled(false);
                // In read-only mode no row gets tags, so the collected ids are the only record of
                // which decorations are shown.
                materialRoadWorkIds.add(decoration.id);
            }
            // Applies the initial strike-through or normal style after the edit mode setup, so in
            // edit mode its enable state wins over the lines above.
            setItemEnabled(isEnabled, txtItemName, editItemPrice, editItemNumber);
            layoutContainer.addView(layoutItem);
        }
    }

    /**
     * Same layout as addBaojiaItem, but each row comes from a bean in the list. In edit mode that
     * bean object is the row's tag_data, and getBaojiaData later writes the edited price, quantity
     * and flag back into it.
     */
    private void addOtherNeedBaojiaItem(LinearLayout layoutContainer, List<JiaBaoJiaItemBean> basicMaterialArray) {
        if (basicMaterialArray == null) {
            return;
        }

        LinearLayout layoutBaoJiaItem = new LinearLayout(context);
        layoutBaoJiaItem.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, itemHeight));
        layoutBaoJiaItem.setOrientation(LinearLayout.HORIZONTAL);
        TextView textView1 = new TextView(context);
        textView1.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.5f));
        textView1.setGravity(Gravity.CENTER);
        textView1.setBackgroundColor(context.getResources().getColor(R.color.color_bg));
        textView1.setText("工程名称");
        layoutBaoJiaItem.addView(textView1);
        TextView textView2 = new TextView(context);
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
        lp2.leftMargin = itemLine;
        lp2.rightMargin = itemLine;
        textView2.setLayoutParams(lp2);
        textView2.setGravity(Gravity.CENTER);
        textView2.setBackgroundColor(context.getResources().getColor(R.color.color_bg));
        textView2.setText("单价(元)");
        layoutBaoJiaItem.addView(textView2);
        TextView textView3 = new TextView(context);
        textView3.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
        textView3.setGravity(Gravity.CENTER);
        textView3.setBackgroundColor(context.getResources().getColor(R.color.color_bg));
        textView3.setText(Html.fromHtml("数量<br /><small><small>(米、平米、项)</small></small>"));
        layoutBaoJiaItem.addView(textView3);
        layoutContainer.addView(layoutBaoJiaItem);

        for (JiaBaoJiaItemBean model : basicMaterialArray) {
            LinearLayout layoutItem = addItemView(model.name);
            TextView txtItemName = (TextView) layoutItem.getChildAt(0);
            EditText editItemPrice = (EditText) layoutItem.getChildAt(1);
            EditText editItemNumber = (EditText) layoutItem.getChildAt(2);
            boolean isEnabled = false;

            editItemPrice.setText(model.price == Double.valueOf(0) ? "" : String.valueOf(Utils.getTwoDecimal(model.price)));
            editItemNumber.setText(TextUtils.isEmpty(model.num) ? "" : model.num);
            // The enabled state comes straight from the bean's isCount, unlike addBaojiaItem,
            // which needs a matching id.
            isEnabled = model.isCount;
            if (isEdit) {
                txtItemName.setCompoundDrawablePadding(drawablePadding);
                editItemPrice.setHint("设置单价");
                editItemNumber.setHint("设置数量");
                txtItemName.setTag(R.id.tag_data, model);
                txtItemName.setTag(R.id.tag_is_enabled, isEnabled);
                txtItemName.setTag(R.id.tag_view_name, txtItemName);
                txtItemName.setTag(R.id.tag_view_price, editItemPrice);
                txtItemName.setTag(R.id.tag_view_number, editItemNumber);
                txtItemName.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean isEnabled = (boolean) v.getTag(R.id.tag_is_enabled);
                        v.setTag(R.id.tag_is_enabled, !isEnabled);

                        setItemEnabled(!isEnabled, (TextView) v.getTag(R.id.tag_view_name)
                                , (EditText) v.getTag(R.id.tag_view_price)
                                , (EditText) v.getTag(R.id.tag_view_number));
                    }
                });
                editItemPrice.setEnabled(true);
                editItemNumber.setEnabled(true);
            } else {
                editItemPrice.setEnabled(false);
                editItemNumber.setEnabled(false);
                materialRoadWorkIds.add(model.id);
            }
            setItemEnabled(isEnabled, txtItemName, editItemPrice, editItemNumber);
            layoutContainer.addView(layoutItem);
        }
    }

    /**
     * Builds an unattached row whose children are always at index 0 for the name, 1 for the price
     * and 2 for the quantity. The callers and getBaojiaData cast by these positions.
     */
    private LinearLayout addItemView(String name) {
        LinearLayout layoutItem = new LinearLayout(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, itemHeight);
        // The 1dp top margin lets the container background show through as a line between rows.
        lp.topMargin = itemLine;
        layoutItem.setLayoutParams(lp);
        layoutItem.setOrientation(LinearLayout.HORIZONTAL);
        TextView textItem1 = new TextView(context);
        textItem1.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.5f));
        textItem1.setGravity(Gravity.CENTER);
        textItem1.setBackgroundColor(context.getResources().getColor(R.color.jia_white));
        textItem1.setText(name);
        textItem1.setPadding(drawablePadding, 0, 0, 0);
        layoutItem.addView(textItem1);
        EditText editItem2 = new EditText(context);
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
        lp2.leftMargin = itemLine;
        lp2.rightMargin = itemLine;
        editItem2.setLayoutParams(lp2);
        editItem2.setGravity(Gravity.CENTER);
        editItem2.setBackgroundColor(context.getResources().getColor(R.color.jia_white));
        // Numeric input with sign and decimal point allowed. A lone "-" can still be typed, which
        // toNumberText later turns into "0".
        editItem2.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        editItem2.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        editItem2.setSingleLine(true);
        layoutItem.addView(editItem2);
        EditText editItem3 = new EditText(context);
        editItem3.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
        editItem3.setGravity(Gravity.CENTER);
        editItem3.setBackgroundColor(context.getResources().getColor(R.color.jia_white));
        editItem3.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        editItem3.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        editItem3.setSingleLine(true);
        layoutItem.addView(editItem3);

        return layoutItem;
    }

    /**
     * Styles a row as counted or not counted. Disabled rows get grey strike-through text in all
     * three cells; enabled rows get normal text. Only in edit mode does it also switch the leading
     * icon and the input enable state.
     */
    private void setItemEnabled(boolean isEnabled, TextView nameView
            , EditText priceView, EditText numberView) {
        if (!isEnabled) {
            // setFlags replaces the paint's entire flag set, so this turns strike-through and
            // anti-aliasing on together.
            nameView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            nameView.setTextColor(context.getResources().getColor(R.color.jia_grey_0));
            priceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            priceView.setTextColor(context.getResources().getColor(R.color.jia_grey_0));
            numberView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            numberView.setTextColor(context.getResources().getColor(R.color.jia_grey_0));
            // In read-only mode the inputs are already disabled and no icon is shown, so only the
            // text styling changes.
            if (isEdit) {
                nameView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_baojia_item_addition
                        , 0, 0, 0);
                priceView.setEnabled(false);
                numberView.setEnabled(false);
            }
        } else {
            // A flag value of 0 removes the strike-through and every other paint flag set by the
            // disabled branch.
            nameView.getPaint().setFlags(0);
            nameView.setTextColor(context.getResources().getColor(R.color.common_font_normal));
            priceView.getPaint().setFlags(0);
            priceView.setTextColor(context.getResources().getColor(R.color.common_font_normal));
            numberView.getPaint().setFlags(0);
            numberView.setTextColor(context.getResources().getColor(R.color.common_font_normal));
            if (isEdit) {
                nameView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_baojia_item_offline
                        , 0, 0, 0);
                priceView.setEnabled(true);
                numberView.setEnabled(true);
            }
        }
    }

    /**
     * The title tap does something only in read-only mode. The check runs at tap time, so a later
     * init call that changes isEdit changes this behavior.
     */
    private void initListener() {
        txtRoomName.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isEdit) {
                    getInfoData();
                }
            }
        });
    }

    /**
     * Sends the collected ids to fetch their descriptions. Nothing is requested when the list is
     * null, as in edit mode, or empty, as when no row was built.
     */
    private void getInfoData() {
        if (materialRoadWorkIds != null
                && materialRoadWorkIds.size() != 0) {
            JiaGetBasicMaterialDescRequest request = new JiaGetBasicMaterialDescRequest();
            request.setIds(materialRoadWorkIds);
            new JiaBaseAsyncHttpTask((BaseActivity) context, request) {
                @Override
                public void onNormal(JiaBaseResponse response, String message, String data) {
                    super.onNormal(response, message, data);
                    // The data string is parsed as a JSON array. A null result shows no dialog.
                    List<JiaMaterialDescBean> listMaterialDesc = JSONObject.parseArray(data, JiaMaterialDescBean.class);
                    if (listMaterialDesc != null) {
                        StringBuffer stringShow = new StringBuffer();
                        for (JiaMaterialDescBean desc : listMaterialDesc) {
                            // For example, a name of A, a project name of B and a description of C
                            // add "    A - B：\nC\n\n" to the text.
                            stringShow.append("    " + desc.name + " - " + desc.projectName + "：\n" + desc.projectDesc + "\n\n");
                        }
                        showInfoDialog(stringShow.toString());
                    }
                }
            };
        }
    }

    /**
     * Titles the dialog with roomModel.name, so it relies on setData having run.
     */
    private void showInfoDialog(String infoText) {
        if (infoDialog == null) {
            infoDialog = new InfoDialog(context);
        }
        infoDialog.show(roomModel.name, infoText);
    }

    /**
     * Returns the title as currently displayed, which after setInitData is the room area name.
     */
    public String getTitle() {
        return txtRoomName.getText().toString();
    }

    public JiaAreaBean getRoomArea() {
        return roomAreaModel;
    }

    /**
     * Resets floorPrice and, when the section has an id tag, rebuilds its rows into a bean and
     * adds their total back. Returns null when there is no id, which leaves the total at zero.
     */
    public JiaBaoJiaPositionBean getFloorBaojia() {
        floorPrice = 0;
        if (txtFloor.getTag() == null
                || TextUtils.isEmpty((String) txtFloor.getTag())) {
            return null;
        }

        JiaBaoJiaPositionBean model = new JiaBaoJiaPositionBean();
        model.basicMaterialArray = getBaojiaData(layoutFloorItem);
        // In door mode txtFloor has no text, so the name comes from the door branch instead.
        if (doorInfo != null) {
            model.materialName = "房门";
        } else {
            model.materialName = txtFloor.getText().toString();
        }
        model.id = (String) txtFloor.getTag();
        return model;
    }

    /**
     * The wall counterpart of getFloorBaojia; a non-null windowInfo fixes the name.
     */
    public JiaBaoJiaPositionBean getWallBaojia() {
        wallPrice = 0;
        if (txtWall.getTag() == null
                || TextUtils.isEmpty((String) txtWall.getTag())) {
            return null;
        }

        JiaBaoJiaPositionBean model = new JiaBaoJiaPositionBean();
        model.basicMaterialArray = getBaojiaData(layoutWallItem);
        if (windowInfo != null) {
            model.materialName = "窗户";
        } else {
            model.materialName = txtWall.getText().toString();
        }
        model.id = (String) txtWall.getTag();
        return model;
    }

    /**
     * The roof counterpart of getFloorBaojia; a non-null yakouInfo fixes the name.
     */
    public JiaBaoJiaPositionBean getRoofBaojia() {
        roofPrice = 0;
        if (txtRoof.getTag() == null
                || TextUtils.isEmpty((String) txtRoof.getTag())) {
            return null;
        }

        JiaBaoJiaPositionBean model = new JiaBaoJiaPositionBean();
        model.basicMaterialArray = getBaojiaData(layoutRoofItem);
        if (yakouInfo != null) {
            model.materialName = "垭口";
        } else {
            model.materialName = txtRoof.getText().toString();
        }
        model.id = (String) txtRoof.getTag();
        return model;
    }

    /**
     * Needs no id check. An empty or read-only section gives an empty list and leaves otherPrice
     * at zero.
     */
    public List<JiaBaoJiaItemBean> getOtherNeedBaojia() {
        otherPrice = 0;
        return getBaojiaData(layoutOtherItem);
    }

    /**
     * Reads each row after the header back into item beans. Only enabled rows add price × quantity
     * to the matching section total. For example, 25.5 × "4" adds 102.0. It stops at the first row
     * without tag_data, so read-only views give an empty list and zero totals. A missing
     * tag_is_enabled reads as false.
     */
    private List<JiaBaoJiaItemBean> getBaojiaData(LinearLayout layoutItemBaoJia) {
        List<JiaBaoJiaItemBean> listResult = new ArrayList<>();

        for (int i = 1; i < layoutItemBaoJia.getChildCount(); i++) {
            // Children that are not LinearLayouts are skipped without ending the scan.
            if (layoutItemBaoJia.getChildAt(i) instanceof LinearLayout) {
                LinearLayout layoutChild = (LinearLayout) layoutItemBaoJia.getChildAt(i);
                TextView textName = (TextView) layoutChild.getChildAt(0);
                EditText editPrice = (EditText) textName.getTag(R.id.tag_view_price);
                EditText editNumber = (EditText) textName.getTag(R.id.tag_view_number);
                boolean isEnabled = Boolean.TRUE.equals(textName.getTag(R.id.tag_is_enabled));
                Object objData = textName.getTag(R.id.tag_data);

                if (objData == null) {
                    return listResult;
                }

                // Stays null only when tag_data is neither a decoration nor a bean; that also ends
                // the scan.
                JiaBaoJiaItemBean itemDataModel = null;
                if (objData instanceof JiaRoomMaterialRoadWorkBean.Ext.BasicDecoration) {
                    // A decoration row produces a new bean carrying the decoration's id and item
                    // type and the displayed name.
                    JiaRoomMaterialRoadWorkBean.Ext.BasicDecoration decoration = (JiaRoomMaterialRoadWorkBean.Ext.BasicDecoration) objData;
                    itemDataModel = new JiaBaoJiaItemBean();
                    itemDataModel.id = decoration.id;
                    itemDataModel.cItemType = decoration.cItemType;
                    itemDataModel.name = textName.getText().toString();
                    // Price and quantity both fall back to 0 when empty or not a number, such as
                    // a lone "-".
                    itemDataModel.price = Double.parseDouble(toNumberText(editPrice.getText().toString()));
                    itemDataModel.num = toNumberText(editNumber.getText().toString());
                    itemDataModel.isCount = isEnabled;
                } else if (objData instanceof JiaBaoJiaItemBean) {
                    // The bean taken from the tag is updated in place, so the list returned here
                    // shares those objects with the list that was passed to
                    // addOtherNeedBaojiaItem.
                    itemDataModel = (JiaBaoJiaItemBean) objData;
                    itemDataModel.price = Double.parseDouble(toNumberText(editPrice.getText().toString()));
                    itemDataModel.num = toNumberText(editNumber.getText().toString());
                    itemDataModel.isCount = isEnabled;
                }

                if (itemDataModel == null) {
                    return listResult;
                }

                // Cannot throw, because toNumberText has already turned num into a parseable
                // string.
                double itemNumber = Double.parseDouble(itemDataModel.num);
                if (isEnabled) {
                    // The container's identity picks which section total receives the amount.
                    if (layoutItemBaoJia == layoutFloorItem) {
                        floorPrice += itemDataModel.price * itemNumber;
                    } else if (layoutItemBaoJia == layoutWallItem) {
                        wallPrice += itemDataModel.price * itemNumber;
                    } else if (layoutItemBaoJia == layoutRoofItem) {
                        roofPrice += itemDataModel.price * itemNumber;
                    } else if (layoutItemBaoJia == layoutOtherItem) {
                        otherPrice += itemDataModel.price * itemNumber;
                    }
                }
                listResult.add(itemDataModel);
            }
        }

        return listResult;
    }

    /**
     * Returns the trimmed text if Double.parseDouble accepts it, and "0" otherwise. For example, "
     * 3.5 " gives "3.5", an empty string gives "0", and "1e2" is kept as it is.
     */
    private static String toNumberText(String text) {
        String trimmed = text.trim();
        try {
            Double.parseDouble(trimmed);
            return trimmed;
        } catch (NumberFormatException e) {
            return "0";
        }
    }

    public int getMaterialSaceType() {
        return materialSpaceType;
    }

    /**
     * Returns the first parsed entry whose name, spaceType and positionType all match, or null
     * when there is no JSON, no entries or no match.
     */
    private JiaRoomMaterialRoadWorkBean getMaterialRoadWorkModelList(int positionType, String positionName, int spaceType) {
        // Parsing happens only while the cache is null and the string is non-empty, so a parse
        // that yields an empty list is kept, and a null result is retried on the next call.
        if (roomMaterialRoadWorkModels == null
                && !TextUtils.isEmpty(materialRoadWorkJsonStr)) {
            roomMaterialRoadWorkModels = (List<JiaRoomMaterialRoadWorkBean>) GSONUtil.fromJson(materialRoadWorkJsonStr, new TypeToken<List<JiaRoomMaterialRoadWorkBean>>() {}.getType());
        }

        if (roomMaterialRoadWorkModels == null || roomMaterialRoadWorkModels.size() <= 0) {
            return null;
        }

        // TextUtils.equals treats two null names as equal, so a null positionName can match an
        // entry whose name is null.
        for (JiaRoomMaterialRoadWorkBean model : roomMaterialRoadWorkModels) {
            if (TextUtils.equals(model.name, positionName)
                    && model.spaceType == spaceType
                    && model.positionType == positionType) {
                return model;
            }
        }

        return null;
    }

    /**
     * Adds the totals left by the last get*Baojia calls. For example, floor rows of 25.5 × 4 and
     * wall rows of 10 × 3 give 132.0. Before those calls it returns 0.
     */
    public double getRoomPrice() {
        return floorPrice + wallPrice + roofPrice + otherPrice;
    }

    /**
     * Returns the door position stored by showDoorWindowData, or null in room mode.
     */
    public JiaBaoJiaPositionBean getDoorInfo() {
        return doorInfo;
    }

    public JiaBaoJiaPositionBean getWindowInfo() {
        return windowInfo;
    }

    public JiaBaoJiaPositionBean getYakouInfo() {
        return yakouInfo;
    }
}
