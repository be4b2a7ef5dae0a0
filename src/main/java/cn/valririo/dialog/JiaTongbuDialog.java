/*
 * Shows an action-sheet confirmation with a cancel button and a confirm button. Confirm runs the
 * supplied callback and then dismisses; cancel only dismisses. The layout id comes from
 * geDialogLayout. The handler returned by initDialogView fills the holder from that layout before
 * setUpListener runs, so listeners attach only after the views exist.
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

public class JiaTongbuDialog extends ActionSheetUtils implements View.OnClickListener {
    private Activity activity;
    private CallBack callBack;
    private WheelViewHolder holder;

    /**
     * The callback may be null, in which case confirm behaves exactly like cancel and only closes
     * the dialog.
     */
    public JiaTongbuDialog(CallBack<String> callBack) {
        this.callBack = callBack;
    }


    @Override
    protected ViewInitHandler initDialogView(final Activity activity, final Dialog dialog, final View layout) {
        this.activity = activity;
        return new ViewInitHandler() {
            @Override
            public void execute() {
                // The holder has to be filled before setUpListener, which dereferences its fields.
                holder = new WheelViewHolder();
                ViewUtils.getInstance().viewInject(layout, holder);
                setUpListener();
            }
        };
    }

    @Override
    public void initActionSheetLocation(Dialog dialog) {
        // Overrides placement without calling super, so the only window change applied here is the
        // enter/exit animation style.
        dialog.getWindow().setWindowAnimations(air.com.csj.homedraw.R.style.myDialogAnim);
    }

    private void setUpListener() {
        holder.tv_cancel.setOnClickListener(this);
        holder.tv_confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss(dialog);
                break;
            case R.id.tv_confirm:
                // The callback runs before dismissal, so it still sees the dialog as open.
                if (callBack != null) {
                    callBack.execute();
                }
                dismiss(dialog);
                break;
        }
    }

    private class WheelViewHolder implements UnMixable {
        TextView tv_cancel;
        TextView tv_confirm;
        View view_outside;
    }

    @Override
    protected int geDialogLayout() {
        return R.layout.jia_tongbu_dialog;
    }
}
