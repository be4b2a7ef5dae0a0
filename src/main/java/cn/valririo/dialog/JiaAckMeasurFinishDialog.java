/*
 * Shows a two-button action sheet asking the user to confirm, running the callback with no
 * arguments on confirm and closing on either button. Its layout comes from geDialogLayout, and the
 * handler from initDialogView binds the buttons and attaches the click listener.
 */
package cn.valririo.dialog;

import air.com.csj.homedraw.R;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import cn.valririo.common.CallBack;
import cn.valririo.common.UnMixable;
import cn.valririo.common.ViewUtils;
import cn.valririo.widget.ActionSheetUtils;

public class JiaAckMeasurFinishDialog extends ActionSheetUtils implements View.OnClickListener {

    private CallBack callBack;
    private Activity activity;
    private HouseViewHolder holder;

    public JiaAckMeasurFinishDialog(CallBack<String> callBack) {
        this.callBack = callBack;
    }

    @Override
    protected int geDialogLayout() {
        return R.layout.jia_ack_measure_finish_dialog;
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.todesign_cancel:
                dismiss(dialog);
                break;
            // The callback runs before the sheet is dismissed.
            case R.id.todesign_confirm:
                callBack.execute();
                dismiss(dialog);
                break;
        }
    }

    @Override
    protected ViewInitHandler initDialogView(final Activity activity, Dialog dialog, final View layout) {
        this.activity = activity;
        // The returned handler does the binding later, so holder stays null and clicks are not
        // wired until the base class runs it.
        return  new ViewInitHandler(){
            @Override
            public void execute() {
                holder = new HouseViewHolder();
                ViewUtils.getInstance().viewInject(layout, holder);
                setUpListener();
            }
        };
    }

    private void setUpListener(){
        holder.todesign_cancel.setOnClickListener(this);
        holder.todesign_confirm.setOnClickListener(this);

    }

    //dialog widget ID详见layout
    @SuppressWarnings("unused")
    private class HouseViewHolder implements UnMixable {
        TextView todesign_cancel;
        TextView todesign_confirm;
    }

}
