/*
 * Shows a bottom sheet for adding an electrical circuit, where four labels each open a shared text
 * picker over a list the caller supplies. Each choice is written both to the tapped label and to a
 * matching field of a routes object. Confirm sends that object to the listener, and cancel reports
 * with no data. setData has to supply the four lists before the user taps a label, because the
 * picker is given whichever list matches the view.
 */
package cn.valririo.dialog;

import air.com.csj.homedraw.R;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import cn.valririo.bean.JiaDistributionBoxBean;
import cn.valririo.common.UnMixable;
import cn.valririo.common.ViewUtils;
import cn.valririo.listener.OnDialogClickListener;
import cn.valririo.widget.ActionSheetUtils;
import cn.valririo.widget.CustomTextPicker;

import java.util.List;

/**
 * 新增回路对话框
 * 
 */
public class JiaAddLoopDialog extends ActionSheetUtils implements View.OnClickListener {

    private WheelViewHolder holder;
    private List<String> voltageSpecList, pipeSpecList, wireSpecList;
    private List<String> eletricAvaliableRoutesList;
    
    /**
     * Holds the choices made in this dialog, and it is the object handed to onConfirmClick.
     */
    private JiaDistributionBoxBean.EletricCurrentRoutes routes;

    private OnDialogClickListener<JiaDistributionBoxBean.EletricCurrentRoutes> listener;// 确定/取消回调
    private CustomTextPicker customTextPicker;
    private Activity activity;

    @Override
    protected ViewInitHandler initDialogView(final Activity activity, final Dialog dialog, final View layout) {
        this.activity = activity;
        // A fresh routes object is made each time the view is built, so choices from an earlier
        // showing do not carry over.
        routes = new JiaDistributionBoxBean.EletricCurrentRoutes();

        return new ViewInitHandler() {

            @Override
            public void execute() { // handle the view

                holder = new WheelViewHolder();
                ViewUtils.getInstance().viewInject(layout, holder); // 将layout中的控件注入holder
                initTextPicker();
                initListener();
            }
        };
    }

    // 设置参数接口
    public ActionSheetUtils setDialogListener(OnDialogClickListener<JiaDistributionBoxBean.EletricCurrentRoutes> listener) {

        this.listener = listener;
        return this;
    }
    
    /**
     * The lists are stored by reference and handed to the picker on each tap, so they must be set
     * before a label is clicked.
     */
    public void setData(List<String> eletricAvaliableRoutesList, List<String> voltageSpecList, List<String> pipeSpecList, List<String> wireSpecList) {
        this.eletricAvaliableRoutesList = eletricAvaliableRoutesList;
        this.voltageSpecList = voltageSpecList;
        this.pipeSpecList = pipeSpecList;
        this.wireSpecList = wireSpecList;
    }

    private void initTextPicker() {
        customTextPicker = new CustomTextPicker(activity, new CustomTextPicker.ResultHandler() {
            
            @Override
            public void handle(TextView tv, String text) {
                tv.setText(text);
                switch(tv.getId()){
                case R.id.txt_select_position:
                    routes.name = text;
                    break;
                case R.id.txt_select_breaker:
                    routes.voltage_spec = text;
                    break;
                case R.id.txt_select_spool:
                    routes.pipe_spec = text;
                    break;
                case R.id.txt_select_cable:
                    routes.wire_spec = text;
                    break;
                }
                
            }
        });
        customTextPicker.setIsLoop(false);
    }

    private void initListener() {
        holder.txt_select_position.setOnClickListener(this);
        holder.txt_select_breaker.setOnClickListener(this);
        holder.txt_select_spool.setOnClickListener(this);
        holder.txt_select_cable.setOnClickListener(this);
        holder.tv_cancel.setOnClickListener(this);
        holder.tv_confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.txt_select_position:
            // The shared picker is loaded with the list for this label right before it opens,
            // since one picker instance serves all four fields.
            customTextPicker.setContent(eletricAvaliableRoutesList);
            customTextPicker.show((TextView) view);
            break;
        case R.id.txt_select_breaker:
            customTextPicker.setContent(voltageSpecList);
            customTextPicker.show((TextView) view);
            break;
        case R.id.txt_select_spool:
            customTextPicker.setContent(pipeSpecList);
            customTextPicker.show((TextView) view);
            break;
        case R.id.txt_select_cable:
            customTextPicker.setContent(wireSpecList);
            customTextPicker.show((TextView) view);
            break;
        case R.id.tv_confirm:
            // The sheet is dismissed before the listener runs, and the listener gets the routes
            // with only the fields the user actually picked.
            dismiss(dialog);
            // 确定
            if (listener != null)
                listener.onConfirmClick(dialog, routes);
            break;
        case R.id.tv_cancel:
            dismiss(dialog);
            if (listener != null)
                listener.onCancelClick(dialog);
            break;
        default:
            break;
        }

    }

    @Override
    protected int geDialogLayout() {

        return R.layout.jia_addloop_dialog; // 要显示的的dialog样式;
    }

    // 封装dialog的控件类（会被解析）
    private class WheelViewHolder implements UnMixable {

        TextView txt_select_position; // 安装位置

        TextView txt_select_breaker; // 空开型号

        TextView txt_select_spool; // 穿线管规格

        TextView txt_select_cable; // 电线规格

        TextView tv_cancel; // 取消

        TextView tv_confirm; // 确定

    }
}
