/*
 * Shows a bottom dialog with one text field for an invitation code and cancel and confirm buttons.
 * The handler returned by initDialogView creates the holder and attaches the listeners. onClick
 * validates the field through hasError and passes the entered text to the CallBack. Cancel closes
 * the dialog without calling the callback.
 */
package cn.valririo.dialog;

import air.com.csj.homedraw.R;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.valririo.common.CallBack;
import cn.valririo.common.UnMixable;
import cn.valririo.common.ViewUtils;
import cn.valririo.util.EmptyUtils;
import cn.valririo.widget.ActionSheetUtils;

import com.jalreza.utils.StringUtils;
import com.jalreza.utils.ToastUtil;

/**
 * 填写邀请码弹窗
 */

public class JiaBdcodeFileDialog extends ActionSheetUtils implements View.OnClickListener {
    private CallBack<String> callBack;
    private Activity activity;
    private WheelViewHolder holder;
    public JiaBdcodeFileDialog(CallBack<String> callBack){
        this.callBack = callBack;
    }
    
    @Override
    protected int geDialogLayout() {
        return R.layout.jia_bdcode_dialog;
    }

    @Override
    protected ViewInitHandler initDialogView(final Activity activity, final Dialog dialog, final View layout) {
        this.activity = activity;
        return new ViewInitHandler() {

            @Override
            public void execute() {
                holder = new WheelViewHolder();
                ViewUtils.getInstance().viewInject(layout, holder);
                // Listeners are set only after the holder is filled, since setUpListener reads its
                // views.
                setUpListener();
            }
        };
    }

    @Override
    public void initActionSheetLocation(Dialog actionSheetDlg) {
        actionSheetDlg.getWindow().setWindowAnimations(R.style.myDialogAnim);
    }

    private void setUpListener() {
        holder.tv_cancel.setOnClickListener(this);
        holder.tv_confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_confirm:
                // On confirm, an empty field shows a toast and leaves the dialog open. Otherwise
                // the text goes to the callback and the dialog closes, but only when a callback
                // was given.
                if(!hasError()){
                    if(callBack != null){
                        callBack.execute(StringUtils.getString(holder.edt_shareaccount));
                        dismiss(dialog);
                    }
                }
                break;
            case R.id.tv_cancel:
                // Cancel only dismisses; the callback is not told.
                dismiss(dialog);
                break;
        }
    }
    /**
     * Returns true, after showing a toast, when EmptyUtils judges the field text empty; the toast
     * is part of the check.
     */
    private boolean hasError(){
        if(EmptyUtils.isEmpty(StringUtils.getString(holder.edt_shareaccount))){
            ToastUtil.showMessage("请填写邀请码");
            return true;
        }
        return false;
    }
    private class WheelViewHolder implements UnMixable {
        EditText edt_shareaccount;
        TextView tv_cancel;
        TextView tv_confirm;
        View view_outside;
    }
}
