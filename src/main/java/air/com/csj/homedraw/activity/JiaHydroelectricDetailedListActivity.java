/*
 * Lists the electrical, water and other materials for one house. On opening it reads the house
 * from the "bean_extra" extra, fetches the consumables with engineConsumables and, when a result
 * comes back, parses three groups into fields and posts GET_DETAILED_LIST to its handler, which
 * builds the rows. The electricity and water sections each get one row widget per group, first
 * their fucai groups and then their zhucai groups. Other materials go into a single row with its
 * title hidden. A section with nothing to show is hidden.
 */
package air.com.csj.homedraw.activity;

import air.com.csj.homedraw.R;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import cn.valririo.bean.JiaHydroelectricDetailed;
import cn.valririo.bean.JiaHydroelectricDetailedItem;
import cn.valririo.bean.JiaHydroelectricDetailedListBean;
import cn.valririo.bean.MJHouseBean;
import cn.valririo.holder.TitleViewHolder;
import cn.valririo.toolkit.BaseTitleActivity;
import cn.valririo.widget.ItemHydroelectricDetailedList;

import com.alibaba.fastjson.JSONObject;
import com.jalreza.utils.ToastUtil;

import java.util.List;

public class JiaHydroelectricDetailedListActivity extends BaseTitleActivity {

    ActivityViewHolder viewHolder = new ActivityViewHolder();

    /**
     * Parsed from the "eletric" key, spelled as it appears in the reply.
     */
    JiaHydroelectricDetailedListBean eletric;
    JiaHydroelectricDetailedListBean water;
    /**
     * A flat list of items, not named groups, so it is shown as one row.
     */
    List<JiaHydroelectricDetailedItem> other;

    MJHouseBean houseBean;

    /**
     * Created in initViewDisplayHead before getData, which passes it on and posts to it.
     */
    MyHandler mHandler ;

    /**
     * Handed to engineConsumables as the message code for failures; the handler shows the bundle's
     * "message" string as a toast.
     */
    public final int FAIL_WHAT = 21;
    private final int GET_DETAILED_LIST = 120;


    @Override
    protected int getLayoutResId() {
        return R.layout.jia_hydroelectric_detailed_list_activity ;
    }

    @Override
    protected TitleViewHolder initViewHolder() {
        return viewHolder;
    }

    class ActivityViewHolder extends TitleViewHolder {
        LinearLayout layout_electricity;
        LinearLayout layout_water;
        LinearLayout layout_other;
    }

    @Override
    protected void initViewDisplayHead() {
        mHandler = new MyHandler();
        viewHolder.mjsdk_head_title.setText("水电清单");
        // getData reads houseBean._id with no null check, so the caller has to pass this extra.
        this.houseBean = (MJHouseBean) getIntent().getSerializableExtra("bean_extra");
        getData();
    }

    /** The house's wiring, plumbing and other materials as the engine lists them (circuit/get_circuit_consumablesList). */
    private void getData() {
        // A null result stops here: nothing is parsed and the sections stay as the layout defines
        // them.
        JSONObject result = engineConsumables(houseBean._id, mHandler, FAIL_WHAT);
        if (result == null) {
            return;
        }
        eletric = result.getObject("eletric", JiaHydroelectricDetailedListBean.class);
        water = result.getObject("water", JiaHydroelectricDetailedListBean.class);
        // The "other" value is read as a JSON array string and parsed into item beans.
        other = JSONObject.parseArray(result.getString("other"), JiaHydroelectricDetailedItem.class);
        // Rows are built in the handler and not called here directly.
        mHandler.sendEmptyMessage(GET_DETAILED_LIST);
    }

    /**
     * Rows are appended without clearing the layouts, so each call adds one more set.
     */
    private void showData() {
        // && binds tighter than ||, so the section hides when eletric is null or when both lists
        // are null or empty. For example, an empty fucai and a zhucai with 2 groups give a visible
        // section with 2 rows.
        if(eletric == null || (eletric.fucai == null || eletric.fucai.size() == 0) && (eletric.zhucai == null || eletric.zhucai.size() == 0)) {
            viewHolder.layout_electricity.setVisibility(View.GONE);
        }else {
            viewHolder.layout_electricity.setVisibility(View.VISIBLE);
            if(eletric.fucai != null) {
                for (JiaHydroelectricDetailed detailed : eletric.fucai) {
                    ItemHydroelectricDetailedList item = new ItemHydroelectricDetailedList(activity);
                    item.setItemData(detailed.items);
                    item.setMaterialsName(detailed.name);
                    item.setMaterialsVisibility(View.VISIBLE);
                    viewHolder.layout_electricity.addView(item);
                }
            }
            if(eletric.zhucai != null) {
                for (JiaHydroelectricDetailed detailed : eletric.zhucai) {
                    ItemHydroelectricDetailedList item = new ItemHydroelectricDetailedList(activity);
                    item.setItemData(detailed.items);
                    item.setMaterialsName(detailed.name);
                    item.setMaterialsVisibility(View.VISIBLE);
                    viewHolder.layout_electricity.addView(item);
                }
            }
        }


        if(water == null || (water.fucai == null || water.fucai.size() == 0) && (water.zhucai == null || water.zhucai.size() == 0)) {
            viewHolder.layout_water.setVisibility(View.GONE);
        }else {
            viewHolder.layout_water.setVisibility(View.VISIBLE);
            if(water.fucai != null) {
                for (JiaHydroelectricDetailed detailed : water.fucai) {
                    ItemHydroelectricDetailedList item = new ItemHydroelectricDetailedList(activity);
                    item.setItemData(detailed.items);
                    item.setMaterialsName(detailed.name);
                    item.setMaterialsVisibility(View.VISIBLE);
                    viewHolder.layout_water.addView(item);
                }
            }
            if(water.zhucai != null) {
                for (JiaHydroelectricDetailed detailed : water.zhucai) {
                    ItemHydroelectricDetailedList item = new ItemHydroelectricDetailedList(activity);
                    item.setItemData(detailed.items);
                    item.setMaterialsName(detailed.name);
                    item.setMaterialsVisibility(View.VISIBLE);
                    viewHolder.layout_water.addView(item);
                }
            }
        }


        // All other items share one row with an empty name, and the name view is hidden.
        if(other == null || other.size() == 0 ) {
            viewHolder.layout_other.setVisibility(View.GONE);
        }else {
            viewHolder.layout_other.setVisibility(View.VISIBLE);
            ItemHydroelectricDetailedList item = new ItemHydroelectricDetailedList(activity);
            item.setItemData(other);
            item.setMaterialsName("");
            item.setMaterialsVisibility(View.GONE);
            viewHolder.layout_other.addView(item);
        }

    }

    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case FAIL_WHAT:
                    ToastUtil.showMessage(msg.getData().getString("message"));
                    break;
                case GET_DETAILED_LIST:
                    // Last case, so the missing break has no effect.
                    showData();
            }
        }
    }
}
