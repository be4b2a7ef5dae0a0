/*
 * Shows a confirmation bottom sheet with a message and either a two-button bar or a single-button
 * bar, chosen by the show flag. Optional labels replace the layout's default button text. The
 * confirm buttons run the callback with no arguments, the cancel button runs it with 1, and taps
 * on the outside areas only close the sheet. The public text setters use the injected holder, so
 * they work only after the view handler has run.
 */
package cn.valririo.dialog;

import air.com.csj.homedraw.R;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valririo.common.CallBack;
import cn.valririo.common.UnMixable;
import cn.valririo.common.ViewUtils;
import cn.valririo.widget.ActionSheetUtils;

public class JiaBaseDialog extends ActionSheetUtils implements View.OnClickListener {
    private Activity activity;
    private DialogViewHolder holder;
    private CallBack callBack;
    private String content;
    /**
     * True selects the cancel-and-confirm bar, and false selects the single confirm bar.
     */
    private boolean show;
    /**
     * An empty string means the layout's own button text is kept.
     */
    private String _first = "";
    private String _second = "";

    public JiaBaseDialog(CallBack back) {
    }

    public JiaBaseDialog(CallBack callBack, String content, boolean show) {
        this.callBack = callBack;
        this.content = content;
        this.show = show;
    }
    
    public JiaBaseDialog(CallBack callBack, String content,String first,String second, boolean show) {
        this.callBack = callBack;
        this.content = content;
        this.show = show;
        _first = first;
        _second = second;
    }

    /**
     * This form always uses the single-button bar, with first as the label of that button.
     */
    public JiaBaseDialog(CallBack callBack, String content,String first) {
        this.callBack = callBack;
        this.content = content;
        this.show = false;
        _first = first;
    }

    @Override
    protected ViewInitHandler initDialogView(final Activity activity, final Dialog dialog, final View layout) {
        this.activity = activity;

        return new ViewInitHandler() {

            @Override
            public void execute() { // handle the view

                holder = new DialogViewHolder();
                ViewUtils.getInstance().viewInject(layout, holder); // 将layout中的控件注入holder
                holder.tv_content.setText(content);
                // In the two-button bar, first labels cancel and second labels confirm; in the
                // single bar, first labels tv_confirm2 and second is ignored.
                if (show) {
                    holder.ly_bottom.setVisibility(View.VISIBLE);
                    holder.ly_confirm.setVisibility(View.GONE);
                    if(!_first.isEmpty()){
                        holder.tv_cancel.setText(_first);
                    }
                    if(!_second.isEmpty()){
                        holder.tv_confirm.setText(_second);
                    }
                } else {
                    holder.ly_bottom.setVisibility(View.GONE);
                    holder.ly_confirm.setVisibility(View.VISIBLE);
                    if(!_first.isEmpty()){
                        holder.tv_confirm2.setText(_first);
                    }
                }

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
        holder.tv_confirm.setOnClickListener(this);
        holder.tv_confirm2.setOnClickListener(this);
        holder.tv_cancel.setOnClickListener(this);
        holder.up_view.setOnClickListener(this);
        holder.down_view.setOnClickListener(this);
    }

    /**
     * holder is assigned only inside the view handler, so these setters must not be called before
     * the sheet's view is built.
     */
    public void setTitleText(String text) {
        holder.txt_title.setText(text);
    }

    public void setConfirmText(String text) {
        holder.tv_confirm.setText(text);
    }

    public void setConfirm2Text(String text) {
        holder.tv_confirm2.setText(text);
    }

    public void setCancelText(String text) {
        holder.tv_cancel.setText(text);
    }

    public void setCancelBackGround(int resId) {
        holder.tv_cancel.setBackgroundResource(resId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.tv_confirm:
        case R.id.tv_confirm2:
            // Both confirm buttons run the callback with no argument before the sheet closes, so
            // the caller cannot tell which of them was tapped.
            if (callBack != null) {
                callBack.execute();
            }
            dismiss(dialog);
            break;
        case R.id.tv_cancel:
            // Cancel closes the sheet first and then runs the callback with 1, which lets the
            // caller tell it apart from confirm.
            dismiss(dialog);
            if (callBack != null) {
                callBack.execute(1);
            }
            // 继续执行下面的关闭
        case R.id.up_view:
        // Taps on the areas above and below the content close the sheet without running the
        // callback.
        case R.id.down_view:
            dismiss(dialog);
            break;
        default:
            break;
        }
    }

    // 返回dialog布局id
    @Override
    protected int geDialogLayout() {

        return R.layout.jia_base_dialog;
    }

    // 封装dialog的view类（会被解析）
    private class DialogViewHolder implements UnMixable {

        View view_outside;

        View up_view;

        View down_view;
        
        TextView tv_content;
    	
        LinearLayout ly_bottom;
    	
        LinearLayout ly_confirm;
    	
        TextView tv_confirm2;
    	
        TextView tv_confirm;

        TextView tv_cancel;

        TextView txt_title;
    }
}
