/*
 * Shows a bottom dialog with a title and a single confirm button. The button calls the CallBack
 * with no argument and then closes the dialog. The handler from initDialogView creates the holder
 * and attaches the only listener. setTitleText and setConfirmText read holder, so call them after
 * that handler has run.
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

/**
 * 预览页权限-禁止
 */

public class JiaPreviewPermissionsProhibitDialog extends ActionSheetUtils implements View.OnClickListener {
    private CallBack callBack;
    private Activity activity;
    private String htmlContent;
    private DialogViewHolder holder;

    public JiaPreviewPermissionsProhibitDialog(CallBack callBack,String htmlContent){
        this.callBack = callBack;
        this.htmlContent = htmlContent;
    }

    /**
     * Same as the two-argument form, but htmlContent is left null.
     */
    public JiaPreviewPermissionsProhibitDialog(CallBack d){
        this.callBack = d;
    }

    @Override
    protected int geDialogLayout() {
        return R.layout.preview_permissions_prohibit_dialog;
    }

    @Override
    protected ViewInitHandler initDialogView(final Activity activity, final Dialog dialog, final View layout) {
        this.activity = activity;
        return new ViewInitHandler() {
            @Override
            public void execute() {
                holder = new DialogViewHolder();
                ViewUtils.getInstance().viewInject(layout, holder);
                setUpListener();
            }
        };
    }

    @Override
    public void initActionSheetLocation(Dialog actionSheetDlg) {
        actionSheetDlg.getWindow().setWindowAnimations(R.style.myDialogAnim);
    }

    private void setUpListener() {
        holder.prohibit_confirm.setOnClickListener(this);
    }
    public void setTitleText(String content){
        holder.prohibit_title.setText(content);
    }
    public void setConfirmText(String content){
        holder.prohibit_confirm.setText(content);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the confirm id is handled; the callback runs before the dialog is dismissed.
            case R.id.prohibit_confirm:
                if (callBack != null) {
                    callBack.execute();
                }
                dismiss(dialog);
                break;
            default:
                break;
        }
    }

    private class DialogViewHolder implements UnMixable {

        TextView prohibit_title;
        TextView prohibit_confirm;
    }
}
