/*
 * Shows a bottom dialog with three permission choices and maps each to its own CallBack argument:
 * 1, 2 or 3. The handler from initDialogView creates the holder and attaches listeners to the
 * three text views. onClick reports the chosen option and closes the dialog.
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
 * 权限弹窗
 */

public class JiaPermissionDialog extends ActionSheetUtils implements View.OnClickListener {
    private CallBack callBack;
    private Activity activity;
    private DialogViewHolder holder;

    public JiaPermissionDialog(CallBack callBack){
        this.callBack = callBack;
    }

    @Override
    protected int geDialogLayout() {
        return R.layout.jia_permission_dialog;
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
        holder.perm_only_used.setOnClickListener(this);
        holder.perm_no_used.setOnClickListener(this);
        holder.permission_no_pop.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The first two choices call the callback before dismissing; the third dismisses first and
        // then calls execute(3). A null callback is skipped, but the dialog still closes.
        switch (v.getId()) {
            case R.id.perm_only_used:
                if (callBack != null) {
                    callBack.execute(1);
                }
                dismiss(dialog);
                break;
            case R.id.perm_no_used:
                if (callBack != null) {
                    callBack.execute(2);
                }
                dismiss(dialog);
                break;
            case R.id.permission_no_pop:
                dismiss(dialog);
                if(callBack != null) {
                    callBack.execute(3);
                }
                break;
            default:
                break;
        }
    }

    /**
     * One view per choice; each is registered in setUpListener and matched by id in onClick.
     */
    private class DialogViewHolder implements UnMixable {
        TextView perm_only_used;
        TextView perm_no_used;
        TextView permission_no_pop;
    }
}
