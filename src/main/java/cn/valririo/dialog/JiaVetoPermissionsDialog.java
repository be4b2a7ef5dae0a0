/*
 * Consent dialog with up to two text blocks, confirm and cancel buttons, and two links that open
 * agreement text screens. A null or empty text block hides its view. Cancel dismisses and then
 * calls the callback with 1. Confirm calls the callback with no argument and then dismisses. The
 * links leave the dialog open. The text setters write straight into the holder, so they only work
 * after initDialogView's handler has run.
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
import cn.valririo.toolkit.IntentUtil;
import cn.valririo.widget.ActionSheetUtils;

/**
 * 定义一个Dialog，样式是两个选择按钮的一条简单信息
 */
public class JiaVetoPermissionsDialog extends ActionSheetUtils implements View.OnClickListener {

    /**
     * Either may be null; null or empty hides the matching view instead of showing blank text.
     */
    private String upContent, downContent;

    private DialogViewHolder holder;
    private Activity activity;
    private CallBack callBack;

    /**
     * The single-text form leaves downContent null, so the lower view is hidden.
     */
    public JiaVetoPermissionsDialog(CallBack callBack, String content) {
        this.callBack = callBack;
        this.upContent = content;
    }

    public JiaVetoPermissionsDialog(CallBack callBack, String upContent, String downContent) {
        this.callBack = callBack;
        this.upContent = upContent;
        this.downContent = downContent;
    }

    @Override
    protected ViewInitHandler initDialogView(final Activity activity, final Dialog dialog, final View layout) {
        this.activity = activity;
        return new ViewInitHandler() {
            @Override
            public void execute() {
                holder = new DialogViewHolder();
                ViewUtils.getInstance().viewInject(layout, holder);

                // Each block is checked for both null and empty, so an empty string hides the view
                // just as null does.
                if (upContent != null && !upContent.isEmpty()) {
                    holder.tv_content.setText(upContent);
                } else {
                    holder.tv_content.setVisibility(View.GONE);
                }

                if (downContent != null && !downContent.isEmpty()) {
                    holder.down_content.setText(downContent);
                } else {
                    holder.down_content.setVisibility(View.GONE);
                }

                setUpListener();
            }
        };
    }

    @Override
    public void initActionSheetLocation(Dialog dialog) {
        dialog.getWindow().setWindowAnimations(air.com.csj.homedraw.R.style.myDialogAnim);
    }

    /**
     * The two link views take the same listener as the buttons and are routed by id in onClick.
     */
    private void setUpListener() {
        holder.tv_confirm.setOnClickListener(this);
        holder.tv_cancel.setOnClickListener(this);
        holder.privacy_content.setOnClickListener(this);
        holder.user_content.setOnClickListener(this);
    }

    /**
     * holder is null until the init handler runs, so these setters throw NullPointerException if
     * called before the dialog view is built.
     */
    public void setTitleText(String val) {
        holder.txt_title.setText(val);
    }
    public void setConfirmText(String val) {
        holder.tv_confirm.setText(val);
    }
    public void setCancelText(String val) {
        holder.tv_cancel.setText(val);
    }
    public void setPrivacyText(String val) {
        holder.privacy_content.setText(val);
    }
    public void setUserText(String val) {
        holder.user_content.setText(val);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Cancel dismisses first and then passes 1, which lets the callback tell a decline
            // apart from confirm's no-argument call.
            case R.id.tv_cancel: {
                dismiss(dialog);
                if (callBack != null) {
                    callBack.execute(1);
                }
                break;
            }
            // Confirm reverses the order: the callback runs while the dialog is still open, then
            // the dialog is dismissed.
            case R.id.tv_confirm: {
                if (callBack != null) {
                    callBack.execute();
                }
                dismiss(dialog);
                break;
            }
            // Opens the agreement text screen without dismissing, so the dialog keeps its state.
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

    @Override
    protected int geDialogLayout() {
        return R.layout.veto_permissions_dialog;
    }


    private class DialogViewHolder implements UnMixable {
        TextView txt_title;
        TextView tv_content;
        TextView tv_cancel;
        TextView tv_confirm;
        TextView privacy_content;
        TextView user_content;
        TextView down_content;
    }
}
