/*
 * Shows a bottom sheet with a grid of material options taken from the list given to the
 * constructor. Each cell shows a name and an icon. Tapping a cell passes its list position to the
 * callback and then closes the sheet. Cells are square, sized so that four fit across the screen
 * after a fixed margin.
 */
package cn.valririo.dialog;

import air.com.csj.homedraw.R;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valririo.bean.JiaMaterialCalculate;
import cn.valririo.common.CallBack;
import cn.valririo.common.UnMixable;
import cn.valririo.common.Utils;
import cn.valririo.common.ViewUtils;
import cn.valririo.widget.ActionSheetUtils;

import java.util.List;

/**
 * 增加材料选项的dialog
 * 
 */
public class JiaAddMaterialDialog extends ActionSheetUtils {

    private WheelViewHolder holder;
    /**
     * Receives the index of the tapped material in materialCalculateList, and it is called without
     * a null check, so the constructor must get a non-null callback.
     */
    private CallBack<Integer> callBack;
    private List<JiaMaterialCalculate> materialCalculateList;
    private Activity activity;

    public JiaAddMaterialDialog(CallBack<Integer> callBack, List<JiaMaterialCalculate> materialCalculateList) {
        this.callBack = callBack;
        this.materialCalculateList = materialCalculateList;
    }

    @Override
    protected ViewInitHandler initDialogView(final Activity activity, final Dialog dialog, final View layout) {

        this.activity = activity;

        return new ViewInitHandler() {

            @Override
            public void execute() { // handle the view

                holder = new WheelViewHolder();
                ViewUtils.getInstance().viewInject(layout, holder); // 将layout中的控件注入holder

                holder.grid_view.setAdapter(new MyGridAdapter());
                setUpListener();
            }
        };
    }

    // 为actionsheet 设置 在改变屏幕方向的时候的过度动画，在这里样式默认为底部弹出
    @Override
    public void initActionSheetLocation(final Dialog dialog) {

        dialog.getWindow().setWindowAnimations(R.style.myDialogAnim); // 添加动画
    }

    // 为控件加入点击事件
    private void setUpListener() {
        holder.grid_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position matches an index into materialCalculateList because the adapter
                // maps position to list index directly.
                callBack.execute(position);
                JiaAddMaterialDialog.this.dialog.dismiss();
            }
        });
    }

    // 返回dialog布局id
    @Override
    protected int geDialogLayout() {

        return R.layout.jia_add_material_dialog;
    }

    class MyGridAdapter extends BaseAdapter {

        /**
         * The side length in pixels of each square cell, set once when the adapter is made.
         */
        int width = 0;

        public MyGridAdapter() {
            // The 120dp margin is taken off the screen width and the rest is split four ways; for
            // example, 1080 px minus a 360 px margin leaves 720, giving 180 px cells.
            width = (Utils.initScreenSize(activity).widthPixels - Utils.dip2px(activity, 120.0F)) / 4; // 每行4个
        }

        @Override
        public int getCount() {
            return materialCalculateList.size();
        }

        @Override
        public JiaMaterialCalculate getItem(int position) {
            return materialCalculateList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new item view is inflated for every position, and convertView is not reused.
            View _convertView = LayoutInflater.from(activity).inflate(R.layout.item_add_material_dialog, null);

            // 找到item中的控件
            LinearLayout layout_item = (LinearLayout) _convertView.findViewById(R.id.layout_item);

            TextView txt_name = (TextView) _convertView.findViewById(R.id.txt_name);

            ImageView img_icon = (ImageView) _convertView.findViewById(R.id.img_icon);

            {
                // 定义每个item的 高宽
                ViewGroup.LayoutParams lp_item = layout_item.getLayoutParams();
                // Height and width are both set to the computed width, which makes every cell
                // square.
                lp_item.height = width;
                lp_item.width = width;
            }

            JiaMaterialCalculate calculate = materialCalculateList.get(position);
            txt_name.setText(calculate.name);
            ViewUtils.getInstance().setContent(img_icon, calculate.icon);

            return _convertView;
        }

    }

    // 封装dialog的wheel类（会被解析）
    private class WheelViewHolder implements UnMixable {

        GridView grid_view;

    }
}
