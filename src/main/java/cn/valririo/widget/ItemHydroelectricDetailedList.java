/*
 * Builds one materials table: an optional name header, two column titles and a row per item.
 * initView inflates the layout and computes the row sizes once from the screen width. setItemData
 * then turns each item into a two-cell row showing its spec and its count with unit. Set the title
 * and visibility through the setters at any time.
 */
package cn.valririo.widget;

import air.com.csj.homedraw.R;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valririo.bean.JiaHydroelectricDetailedItem;
import cn.valririo.common.Utils;
import cn.valririo.toolkit.BaseActivity;

import java.util.List;

/**
 * 列表条目
 */
public class ItemHydroelectricDetailedList extends LinearLayout {
    private Context context;
    private LinearLayout layout_materials_name, layout_materials_item;
    private LinearLayout layout_item;

    private TextView txt_materials_name, txt_item_name_title, txt_item_number_title;

    private List<JiaHydroelectricDetailedItem> itemData;

    private int itemWidth;
    private int itemHeight;
    private int itemLine;

    public ItemHydroelectricDetailedList(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public void initView() {
        // Inflated with a null parent, so the root's XML layout attributes are dropped and addView
        // later applies default params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_hydroelectric_detailed_list, null);

        layout_materials_name = (LinearLayout) view.findViewById(R.id.layout_materials_name);
        layout_materials_item = (LinearLayout) view.findViewById(R.id.layout_materials_item);
        layout_item = (LinearLayout) view.findViewById(R.id.layout_item);

        txt_materials_name = (TextView) view.findViewById(R.id.txt_materials_name);
        txt_item_name_title = (TextView) view.findViewById(R.id.txt_item_name_title);
        txt_item_number_title = (TextView) view.findViewById(R.id.txt_item_number_title);

        // Row width is screen width minus 20dp; if 20dp is 60 px on a 1080 px screen, rows are
        // 1020 px. The cast requires a BaseActivity context.
        itemWidth = Utils.initScreenSize((BaseActivity) this.context).widthPixels - Utils.dip2px(context, 20);
        itemHeight = Utils.dip2px(context, 40);
        itemLine = Utils.dip2px(context, 1);
        // Changing the params object before addView means the first layout pass already uses this
        // width.
        layout_materials_item.getLayoutParams().width = itemWidth;
        addView(view);
    }

    public void setMaterialsName(String name) {
        txt_materials_name.setText(name);
    }

    public void setMaterialsVisibility(int visibility) {
        layout_materials_name.setVisibility(visibility);
    }

    public void setItemNameTitle(String itemNameTitle) {
        txt_item_name_title.setText(itemNameTitle);
    }

    public void setItemNumberTitle(String itemNumberTitle) {
        txt_item_number_title.setText(itemNumberTitle);
    }

    public void setItemData(List<JiaHydroelectricDetailedItem> itemData) {
        this.itemData = itemData;
        // A null list throws here. Rows are appended, so calling this twice shows both lists.
        for (JiaHydroelectricDetailedItem p : itemData) {
            LinearLayout layout = addItemView(p);
            layout_item.addView(layout);
        }
    }

    private LinearLayout addItemView(final JiaHydroelectricDetailedItem item) {
        LinearLayout layout = new LinearLayout(context);

        LayoutParams params = new LayoutParams(itemWidth, itemHeight);
        // A 1dp gap above every row separates rows without a divider view.
        params.topMargin = itemLine;
        layout.setLayoutParams(params);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        // With weightSum 2 and two zero-width cells of weight 1, each cell takes half the row; the
        // second cell's 1dp left margin comes out of its half.
        layout.setWeightSum(2);

        TextView txt_name = new TextView(context);
        LinearLayout.LayoutParams paramsName = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
        txt_name.setLayoutParams(paramsName);
        txt_name.setGravity(Gravity.CENTER);
        txt_name.setBackgroundColor(context.getResources().getColor(R.color.jia_white));
        txt_name.setText(item.spec);//型号
        layout.addView(txt_name);

        TextView txt_num = new TextView(context);
        LinearLayout.LayoutParams paramsNum = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
        paramsNum.leftMargin = itemLine;
        txt_num.setLayoutParams(paramsNum);
        // The count goes through Utils.getTwoDecimal and then the unit follows after one space;
        // single-line keeps long values from wrapping into a taller row.
        txt_num.setText(String.valueOf(Utils.getTwoDecimal(item.count)) + " " + item.unit);
        txt_num.setGravity(Gravity.CENTER);
        txt_num.setBackgroundColor(context.getResources().getColor(R.color.jia_white));
        txt_num.setSingleLine(true);
        layout.addView(txt_num);
        return layout;
    }
}
