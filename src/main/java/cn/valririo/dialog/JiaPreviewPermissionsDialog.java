/*
 * Shows a bottom dialog with HTML-formatted text, confirm and cancel buttons, and two links that
 * open agreement screens. The handler from initDialogView renders htmlContent when it is present,
 * then attaches the listeners. The setter methods use holder, so they may be called only after
 * that handler has run. Confirm reports execute() and cancel reports execute(1). The two links
 * start activities through IntentUtil with the stored activity and leave the dialog open.
 */
package cn.valririo.dialog;

import air.com.csj.homedraw.R;

import android.app.Activity;
import android.app.Dialog;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import cn.valririo.common.CallBack;
import cn.valririo.common.UnMixable;
import cn.valririo.common.ViewUtils;
import cn.valririo.toolkit.IntentUtil;
import cn.valririo.widget.ActionSheetUtils;

/**
 * 预览页权限
 */

public class JiaPreviewPermissionsDialog extends ActionSheetUtils implements View.OnClickListener {
    private CallBack callBack;
    private Activity activity;
    private String htmlContent;
    private DialogViewHolder holder;

    public JiaPreviewPermissionsDialog(CallBack callBack,String htmlContent){
        this.callBack = callBack;
        this.htmlContent = htmlContent;
    }

    /**
     * With this constructor htmlContent stays null, so the layout's own text in tv_content is
     * kept.
     */
    public JiaPreviewPermissionsDialog(CallBack d){
        this.callBack = d;
    }

    @Override
    protected int geDialogLayout() {
        return R.layout.preview_permissions_dialog;
    }

    @Override
    protected ViewInitHandler initDialogView(final Activity activity, final Dialog dialog, final View layout) {
        // The activity is kept because the link clicks in onClick pass it to IntentUtil.
        this.activity = activity;
        return new ViewInitHandler() {
            @Override
            public void execute() {
                holder = new DialogViewHolder();
                ViewUtils.getInstance().viewInject(layout, holder);
                // Null or empty content skips Html.fromHtml and leaves the layout's default text.
                if(htmlContent != null && !htmlContent.isEmpty())
                    holder.tv_content.setText(Html.fromHtml(htmlContent));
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
        holder.tv_cancel.setOnClickListener(this);
        holder.privacy_content.setOnClickListener(this);
        holder.user_content.setOnClickListener(this);
    }
    public void setTitleText(String content){
        holder.txt_title.setText(content);
    }
    public void setConfirmText(String content){
        holder.tv_confirm.setText(content);
    }
    public void setCancelText(String content){
        holder.tv_cancel.setText(content);
    }
    public void setPrivacyText(String content){
        holder.privacy_content.setText(content);
    }
    public void setUserText(String content){
        holder.user_content.setText(content);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                if (callBack != null) {
                    callBack.execute();
                }
                dismiss(dialog);
                break;
            // Cancel dismisses before calling execute(1), the reverse of the confirm order above.
            case R.id.tv_cancel:
                dismiss(dialog);
                if (callBack != null) {
                    callBack.execute(1);
                }
                break;
            // Link taps do not dismiss the dialog.
            case R.id.privacy_content:
                IntentUtil.getInstance().toJiaJMMAgreementTxtActivity(activity);
                break;
            case R.id.user_content:
                IntentUtil.getInstance().toJiaJMMUserAgreementTxtActivity(activity);
                break;
            default:
                break;
        }
    }

    private class DialogViewHolder implements UnMixable {

        TextView txt_title;
        TextView tv_content,privacy_content;
        TextView tv_cancel;
        TextView tv_confirm;
        TextView user_content;
    }
}
