/*
 * Shows a bottom dialog with three lines of text and one of two button bars, chosen by the show
 * flag. ActionSheetUtils asks geDialogLayout for the layout and then calls initDialogView. The
 * handler that initDialogView returns builds the holder, fills the texts, picks the bar and wires
 * the clicks. The setter methods all read holder, so they may run only after that handler. onClick
 * reports the tapped button through the CallBack and dismisses the dialog.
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

/**
 * 底部弹窗
 */

public class JiaBaseDialog2 extends ActionSheetUtils implements View.OnClickListener {
    private CallBack callBack;
    private Activity activity;
    private String content,content2,content3;
    private DialogViewHolder holder;
    private boolean show;

    /**
     * Stores the three texts and the bar choice; these fields are read only when the init handler
     * runs.
     */
    public JiaBaseDialog2(CallBack callBack,String content, String content2,String content3,boolean show){
        this.callBack = callBack;
        this.content = content;
        this.content2 = content2;
        this.content3 = content3;
        this.show = show;
    }
    public JiaBaseDialog2(CallBack d){
    }
    @Override
    protected int geDialogLayout() {
        return R.layout.jia_base_dialog2;
    }

    @Override
    protected ViewInitHandler initDialogView(final Activity activity, final Dialog dialog, final View layout) {
        this.activity = activity;
        return new ViewInitHandler() {

            @Override
            public void execute() {
                holder = new DialogViewHolder();
                ViewUtils.getInstance().viewInject(layout, holder);
                holder.tv_content.setText(content);
                holder.tv_content2.setText(content2);
                holder.tv_content3.setText(content3);
                // With show true, the two-button bottom bar is visible and the confirm bar is
                // gone; with false it is the reverse, so exactly one bar is visible.
                if(show) {
                    holder.ly_bottom.setVisibility(View.VISIBLE);
                    holder.ly_confirm.setVisibility(View.GONE);
                }else{
                    holder.ly_bottom.setVisibility(View.GONE);
                    holder.ly_confirm.setVisibility(View.VISIBLE);
                }
                // Listeners are attached last, once the holder's views are in place.
                setUpListener();
            }
        };
    }

    @Override
    public void initActionSheetLocation(Dialog actionSheetDlg) {
        actionSheetDlg.getWindow().setWindowAnimations(R.style.myDialogAnim);
    }

    private void setUpListener() {
        holder.tv_confirm.setOnClickListener(this);
        holder.tv_confirm2.setOnClickListener(this);
        holder.tv_cancel.setOnClickListener(this);
    }
    /**
     * Like the other setters below, this needs holder, which stays null until the init handler has
     * executed.
     */
    public void setTitleText(String content){
        holder.txt_title.setText(content);
    }
    public void setConfirmText(String content){
        holder.tv_confirm.setText(content);
    }
    public void setConfirm2Text(String content){
        holder.tv_confirm2.setText(content);
    }
    public void setCancelText(String content){
        holder.tv_cancel.setText(content);
    }
    public void setCancelBackGround(int backGroud){
        holder.tv_cancel.setBackgroundResource(backGroud);
    }
    @Override
    public void onClick(View v) {
        // Both confirm ids call execute() before closing; cancel closes first and then calls
        // execute(1), so the argument tells the caller which kind of button was pressed.
        switch (v.getId()) {
            case R.id.tv_confirm:
            case R.id.tv_confirm2:
                if (callBack != null) {
                    callBack.execute();
                }
                // dialog is not declared in this class, so it is the field inherited from
                // ActionSheetUtils.
                dismiss(dialog);
                break;
            case R.id.tv_cancel:
                dismiss(dialog);
                if (callBack != null) {
                    callBack.execute(1);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Holds the layout's views; onClick matches against ids with the same names as the button
     * fields.
     */
    private class DialogViewHolder implements UnMixable {
        LinearLayout ly_confirm,ly_bottom;
        TextView txt_title;
        TextView tv_content;
        TextView tv_content2;
        TextView tv_content3;
        TextView tv_cancel;
        TextView tv_confirm;
        TextView tv_confirm2;
        View view_outside;
    }
}
