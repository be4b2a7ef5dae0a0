/*
 * Shows a bottom dialog with a single confirm button. The handler from initDialogView creates the
 * holder and attaches the button's listener. Pressing the button only closes the dialog and
 * reports nothing to the callback.
 */
package cn.valririo.dialog;

import air.com.csj.homedraw.R;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import cn.valririo.bean.MJHouseBean;
import cn.valririo.common.CallBack;
import cn.valririo.common.UnMixable;
import cn.valririo.common.ViewUtils;
import cn.valririo.widget.ActionSheetUtils;

public class JiaExperienceDialog extends ActionSheetUtils implements View.OnClickListener {
    private CallBack<String> callBack;
    private Activity activity;
    private WheelViewHolder holder;
    public JiaExperienceDialog(CallBack<String> callBack,MJHouseBean houseBean){
        this.callBack = callBack;
    }
    @Override
    protected int geDialogLayout() {
        return R.layout.jia_experience_dialog;
    }

    @Override
    protected ViewInitHandler initDialogView(final Activity activity, final Dialog dialog, final View layout) {
        this.activity = activity;
        return new ViewInitHandler() {
            @Override
            public void execute() {
                // The listener is attached after the holder is filled, because setUpListener reads
                // holder.tv_confirm.
                holder = new WheelViewHolder();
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
        holder.tv_confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Confirm only dismisses the dialog; no other id is handled.
            case R.id.tv_confirm:
                dismiss(dialog);
                break;
        }
    }

    private class WheelViewHolder implements UnMixable {
        TextView tv_confirm;
    }
}
