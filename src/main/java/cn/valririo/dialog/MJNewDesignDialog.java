/*
 * Asks for a design name in a dialog built on ActionSheetUtils, with the heading and the prefilled
 * name supplied by the caller. The handler returned by initDialogView injects the views, shows
 * both texts and wires the buttons. Confirm sends the edited name to the callback and then
 * dismisses; cancel only dismisses.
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
import cn.valririo.widget.ActionSheetUtils;

import com.jalreza.utils.StringUtils;

/**
 * 新建设计
 */
public class MJNewDesignDialog extends ActionSheetUtils implements View.OnClickListener {
    private CallBack callBack;
    private HouseViewHolder holder;
    private Activity activity;
    /**
     * sTitle becomes the heading text and sLabel the initial, editable content of the name field.
     */
    private String sTitle,sLabel;
    public MJNewDesignDialog(CallBack<String> callBack,String sTitle,String sLabel) {
        this.callBack = callBack;
        this.sTitle = sTitle;
        this.sLabel = sLabel;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.newdesign_cancel:
                dismiss(dialog);
                break;
            case R.id.newdesign_confirm:
                // Only the name field's text is passed on, and the callback runs before the dialog
                // closes.
                callBack.execute(StringUtils.getString(holder.edt_designName));
                dismiss(dialog);
                break;
        }
    }

    @Override
    protected ActionSheetUtils.ViewInitHandler initDialogView(Activity activity, final Dialog dialog, final View layout) {
        this.activity = activity;
        return new ViewInitHandler() {
            @Override
            public void execute() {
                holder = new HouseViewHolder();
                // Until this handler runs, holder is null, so onClick can't be reached before the
                // views are injected.
                ViewUtils.getInstance().viewInject(layout, holder);
                holder.design_title.setText(sTitle);
                holder.edt_designName.setText(sLabel);
                setUpListener();
            }
        };
    }

    private void setUpListener() {
        holder.newdesign_cancel.setOnClickListener(this);
        holder.newdesign_confirm.setOnClickListener(this);
    }

    @Override
    protected int geDialogLayout() {
        return R.layout.jia_newdesign_dialog;
    }

    /**
     * Its fields are filled by the injection in initDialogView rather than assigned here.
     */
    private class HouseViewHolder implements UnMixable {
        TextView design_title;
        TextView newdesign_cancel;
        TextView newdesign_confirm;
        EditText edt_designName;
    }
}
