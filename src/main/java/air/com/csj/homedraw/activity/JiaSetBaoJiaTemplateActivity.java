/*
 * Shows the user's quotation templates as hand-built tables and lets them delete items, edit unit
 * prices and add new items. getData fetches the templates into baoJiaTemplateModelList. showData
 * then appends a type label, a header row and a content column for each template into layout_item.
 * Item cells carry their quotation and their group and row indexes as view tags, which the dialogs
 * pass on to the request methods. A delete rebuilds all views from the edited list, while a price
 * edit patches one cell in place. A RESULT_OK return under request code 1 clears the views and
 * refetches.
 */
package air.com.csj.homedraw.activity;

import air.com.csj.homedraw.R;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valririo.bean.JiaBaoJiaTemplateBean;
import cn.valririo.common.CallBack;
import cn.valririo.common.LogUtil;
import cn.valririo.common.Utils;
import cn.valririo.dialog.EditUnitPriceDialog;
import cn.valririo.dialog.JiaBaseDialog;
import cn.valririo.holder.TitleViewHolder;
import cn.valririo.http.JiaBaseAsyncHttpTask;
import cn.valririo.request.JiaDelCustomItemRequest;
import cn.valririo.request.JiaEditUnitPriceRequest;
import cn.valririo.request.JiaGetBaoJiaTemplateRequest;
import cn.valririo.response.JiaBaseResponse;
import cn.valririo.toolkit.BaseTitleActivity;
import cn.valririo.toolkit.IntentUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalreza.utils.ToastUtil;

import java.util.List;

/**
 * 名称:设置报价模板界面
 */
public class JiaSetBaoJiaTemplateActivity extends BaseTitleActivity {


    ActivityViewHolder viewHolder = new ActivityViewHolder();
    /**
     * The group and row tags index into this list, and editPrice's view lookup assumes the views
     * were built from it in the same order.
     */
    private List<JiaBaoJiaTemplateBean> baoJiaTemplateModelList;
    /**
     * Row height of 40dp, converted to pixels. itemPing is 5dp of text padding, and itemLine is a
     * 1dp gap that lets the line-coloured background show through as grid lines.
     */
    private int itemHeight;
    private int itemPing;
    private int itemLine;

    @Override
    protected TitleViewHolder initViewHolder() {
        return viewHolder;
    }

    @Override
    protected void initViewDisplayHead() {
        viewHolder.mjsdk_head_title.setText("设置我的报价模板");
        // Converted to pixels once, so rows scale with the screen density.
        itemHeight = Utils.dip2px(activity, 40);
        itemLine = Utils.dip2px(activity, 1);
        itemPing = Utils.dip2px(activity, 5);
        // layout_item is still empty on this first call. Later calls must clear it first, because
        // showData only appends.
        getData();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.jia_set_baojia_template_activity;
    }

    @Override
    protected void initListener() {
        super.initListener();
        viewHolder.img_custom_procedure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.getInstance().toJiaCustomProcedureActivitys(activity);
            }
        });
    }

    private void getData() {
        JiaGetBaoJiaTemplateRequest request = new JiaGetBaoJiaTemplateRequest();
        new JiaBaseAsyncHttpTask(activity, request) {
            @Override
            public void onNormal(JiaBaseResponse response, String msgbox, String body) {
                super.onNormal(response, msgbox, body);
                Gson g = new Gson();
                // A TypeToken subclass keeps the generic List<JiaBaoJiaTemplateBean> type that
                // erasure would lose, so Gson builds beans rather than maps.
                baoJiaTemplateModelList = g.fromJson(body, new TypeToken<List<JiaBaoJiaTemplateBean>>() {
                }.getType());
                showData();
            }
        };
    }

    /**
     * Appends exactly three children per template, in the order label, header and content.
     * editPrice's index arithmetic depends on that order. It never clears layout_item itself.
     */
    private void showData() {
        // Template index, stored as the parent-position tag on each item cell.
        int i = 0;
        for (final JiaBaoJiaTemplateBean templateBean : baoJiaTemplateModelList) {
            LogUtil.trace("i = " + i);
            TextView textView = new TextView(activity);
            textView.setPadding(0, itemPing, 0, 0);
            textView.setText(templateBean.type);
            textView.setTextSize(14);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
            viewHolder.layout_item.addView(textView);

            LinearLayout title = new LinearLayout(activity);
            title.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
            title.setOrientation(LinearLayout.HORIZONTAL);
            title.setBackgroundColor(activity.getResources().getColor(R.color.color_line));
            // The row background uses the line colour, and with 1dp padding on the left, top and
            // right, the gaps around the cells show as borders.
            title.setPadding(itemLine, itemLine, itemLine, 0);
            {
                TextView tv1 = new TextView(activity);
                // Weights of 2:1:1 give the name half the width and the price and unit a quarter
                // each. For example, a 400px row splits into 200, 100 and 100, less the margins.
                tv1.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 2));
                tv1.setGravity(Gravity.CENTER);
                tv1.setBackgroundColor(activity.getResources().getColor(R.color.color_bg));
                tv1.setText("工程名称");
                title.addView(tv1);

                TextView tv2 = new TextView(activity);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                // Margins on the middle cell expose 1dp of background on each side, drawing the
                // two vertical lines between columns.
                params.leftMargin = itemLine;
                params.rightMargin = itemLine;
                tv2.setLayoutParams(params);
                tv2.setGravity(Gravity.CENTER);
                tv2.setBackgroundColor(activity.getResources().getColor(R.color.color_bg));
                tv2.setText("单价(元)");
                title.addView(tv2);

                TextView tv3 = new TextView(activity);
                tv3.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
                tv3.setGravity(Gravity.CENTER);
                tv3.setBackgroundColor(activity.getResources().getColor(R.color.color_bg));
                tv3.setText("单位");
                title.addView(tv3);

            }
            viewHolder.layout_item.addView(title);

            LinearLayout content = new LinearLayout(activity);
            content.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            content.setOrientation(LinearLayout.VERTICAL);
            content.setBackgroundColor(activity.getResources().getColor(R.color.color_line));
            // The content column pads left, right and bottom. Each row's 1dp top margin draws the
            // line above that row, closing the grid beneath the header.
            content.setPadding(itemLine, 0, itemLine, itemLine);
            viewHolder.layout_item.addView(content);

            // Row index within this template. Together with i, it lets a click find the quotation
            // in the list and its row view.
            int j = 0;
            for (final JiaBaoJiaTemplateBean.Quotation quotation : templateBean.quotations) {
                LinearLayout item = new LinearLayout(activity);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);
                params.topMargin = itemLine;
                item.setLayoutParams(params);
                item.setOrientation(LinearLayout.HORIZONTAL);

                {
                    TextView tv1 = new TextView(activity);
                    tv1.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 2));
                    tv1.setPadding(itemPing, 0, itemPing, 0);
                    tv1.setCompoundDrawablePadding(itemPing);
                    tv1.setTextSize(13);
                    tv1.setGravity(Gravity.CENTER);
                    tv1.setBackgroundColor(activity.getResources().getColor(R.color.jia_white));
                    tv1.setText(quotation.name);
                    tv1.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_baojia_item_offline, 0, 0, 0);
                    // The position tags are fixed when the view is built. The views therefore have
                    // to be rebuilt whenever the list order changes, as deleteData does.
                    tv1.setTag(R.id.tag_key_data, quotation);
                    tv1.setTag(R.id.tag_key_parent_position, i);
                    tv1.setTag(R.id.tag_key_position, j);
                    tv1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int parentPosition = (int) v.getTag(R.id.tag_key_parent_position);
                            int position = (int) v.getTag(R.id.tag_key_position);
                            JiaBaoJiaTemplateBean.Quotation data = (JiaBaoJiaTemplateBean.Quotation) v.getTag(R.id.tag_key_data);
                            deleteDataDialog(data, position, parentPosition);
                        }
                    });
                    item.addView(tv1);
                }
                {
                    TextView tv2 = new TextView(activity);
                    // This unkeyed tag slot holds the quotation id. The keyed setTag calls below
                    // use separate slots and leave it intact.
                    tv2.setTag(quotation.id);
                    LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                    params2.leftMargin = itemLine;
                    params2.rightMargin = itemLine;
                    tv2.setLayoutParams(params2);
                    tv2.setPadding(itemPing, 0, itemPing, 0);
                    tv2.setCompoundDrawablePadding(itemPing);
                    tv2.setTextSize(13);
                    tv2.setGravity(Gravity.CENTER);
                    tv2.setBackgroundColor(getResources().getColor(R.color.jia_white));
                    tv2.setHint("设置单价");
                    // The initial price goes through Utils.getTwoDecimal. After an edit, editPrice
                    // writes the entered string as it was typed.
                    tv2.setText(String.valueOf(Utils.getTwoDecimal(quotation.price)));
                    tv2.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_edit_unit_price, 0);
                    tv2.setTag(R.id.tag_key_data, quotation);
                    tv2.setTag(R.id.tag_key_parent_position, i);
                    tv2.setTag(R.id.tag_key_position, j);
                    tv2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int parentPosition = (int) v.getTag(R.id.tag_key_parent_position);
                            int position = (int) v.getTag(R.id.tag_key_position);
                            JiaBaoJiaTemplateBean.Quotation data = (JiaBaoJiaTemplateBean.Quotation) v.getTag(R.id.tag_key_data);
                            editPriceDialog(data, position, parentPosition);
                        }
                    });
                    item.addView(tv2);
                }
                {
                    TextView tv3 = new TextView(activity);
                    tv3.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
                    tv3.setTextSize(13);
                    tv3.setGravity(Gravity.CENTER);
                    tv3.setBackgroundColor(activity.getResources().getColor(R.color.jia_white));
                    tv3.setText(quotation.units);
                    item.addView(tv3);
                }
                // Rows are added in quotation order, so a row's child index within content equals
                // its position in the quotations list.
                content.addView(item);
                j++;
            }


            TextView tvAdd = new TextView(activity);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);
            layoutParams.topMargin = itemLine;
            tvAdd.setLayoutParams(layoutParams);
            tvAdd.setGravity(Gravity.CENTER);
            tvAdd.setBackgroundColor(activity.getResources().getColor(R.color.jia_white));
            tvAdd.setTextColor(activity.getResources().getColor(R.color.jia_mainbackgroud_color));
            tvAdd.setText("+ 增加施工项");
            // The add row comes after all item rows, so item rows keep indexes 0 to n-1 inside
            // content.
            content.addView(tvAdd);
            tvAdd.setTag(templateBean);
            tvAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JiaBaoJiaTemplateBean baoJiaTemplateModel = (JiaBaoJiaTemplateBean) v.getTag();
                    // typeNum 2 sends false as the fifth argument, and every other type sends
                    // true. The remaining arguments are the same in both branches.
                    if (baoJiaTemplateModel.typeNum == 2) {
                        IntentUtil.getInstance().toJiaAddBaoJiaTemplateActivity(activity, baoJiaTemplateModel.typeNum, 0, "",
                                false, 1);
                    } else {
                        IntentUtil.getInstance().toJiaAddBaoJiaTemplateActivity(activity, baoJiaTemplateModel.typeNum, 0, "",
                                true, 1);
                    }
                }
            });
            i++;
        }
    }

    /**
     * Shows a confirmation that names the item. Only the confirm callback goes on to send the
     * delete.
     */
    private void deleteDataDialog(final JiaBaoJiaTemplateBean.Quotation quotationModel, final int position, final int parentPosition) {
        new JiaBaseDialog(new CallBack() {
            @Override
            public void execute() {
                deleteData(quotationModel, position, parentPosition);
            }
        }, "您确定要删除 " + quotationModel.name + " 施工项吗？", true).createAndShowDialog(activity);
    }

    /**
     * The item leaves the local list only after the server call succeeds. Then every view is
     * cleared and rebuilt, because the index tags on the following items would otherwise point one
     * row too far.
     */
    private void deleteData(final JiaBaoJiaTemplateBean.Quotation quotationModel, final int position, final int parentPosition) {
        JiaDelCustomItemRequest request = new JiaDelCustomItemRequest();
        request.setCustomItemId(quotationModel.id);
        new JiaBaseAsyncHttpTask(activity, request) {
            @Override
            public void onNormal(JiaBaseResponse response, String msgbox, String body) {
                super.onNormal(response, msgbox, body);
                ToastUtil.showMessage("删除成功。");

                JiaBaoJiaTemplateBean data = baoJiaTemplateModelList.get(parentPosition);
                // remove(Object) drops the first element equal to the quotation. Because the
                // quotation was taken from this list, that entry is the one removed.
                data.quotations.remove(quotationModel);

                viewHolder.layout_item.removeAllViews();
                showData();
            }
        };
    }

    /**
     * The dialog is prefilled with String.valueOf of the raw price (12.5 gives "12.5"), not the
     * two-decimal text shown in the cell.
     */
    private void editPriceDialog(final JiaBaoJiaTemplateBean.Quotation quotationModel, final int position, final int parentPosition) {
        new EditUnitPriceDialog(new CallBack<String>() {
            @Override
            public void execute(String s) {
                editPrice(quotationModel, position, parentPosition, s);
            }
        }, String.valueOf(quotationModel.price)).createAndShowDialog(activity);
    }

    /**
     * Updates the model entry and the single price cell in place, without rebuilding the layout,
     * so every other view and its tags stay as they were.
     */
    private void editPrice(final JiaBaoJiaTemplateBean.Quotation quotationModel, final int position, final int parentPosition, final String price) {
        JiaEditUnitPriceRequest request = new JiaEditUnitPriceRequest();
        request.setId(quotationModel.id);
        request.setPrice(price);
        new JiaBaseAsyncHttpTask(activity, request) {
            @Override
            public void onNormal(JiaBaseResponse response, String msgbox, String body) {
                super.onNormal(response, msgbox, body);
                ToastUtil.showMessage("修改成功。");

                JiaBaoJiaTemplateBean data = baoJiaTemplateModelList.get(parentPosition);
                // The entered string must parse as a double here. Text that Double.parseDouble
                // rejects throws NumberFormatException inside this callback.
                data.quotations.get(position).price = Double.parseDouble(price);

                // 每个类型占三个子视图：类型名、表头、内容列表
                LinearLayout ll = viewHolder.layout_item;
                // For example, with parentPosition 1 the children are the label at 3, the header
                // at 4 and the content at 5, and 1 * 3 + 2 = 5.
                LinearLayout llType = (LinearLayout) ll.getChildAt(parentPosition * 3 + 2);
                LinearLayout llLabel = (LinearLayout) llType.getChildAt(position);
                // Child 1 of an item row is the price cell; the name is child 0 and the unit is
                // child 2.
                TextView tv = (TextView) llLabel.getChildAt(1);
                // Shows the entered text exactly, so "12" stays "12" rather than taking the
                // two-decimal form showData uses.
                tv.setText(price);
            }
        };
    }

    class ActivityViewHolder extends TitleViewHolder {
        LinearLayout layout_item;
        ImageView img_custom_procedure;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1://更改数据的界面
                    // Cleared before the refetch because showData only appends. Without this, the
                    // old tables would stay above the new ones.
                    viewHolder.layout_item.removeAllViews();
                    getData();
                    break;
            }
        }
    }
}
