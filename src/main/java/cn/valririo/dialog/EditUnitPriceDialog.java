/*
 * Presents an action sheet with a price field filled from the given value and hands the entered
 * price to a callback on confirm. The base class supplies the layout through geDialogLayout and
 * runs the handler from initDialogView to bind the widgets, which must happen before any click is
 * handled.
 */
package cn.valririo.dialog;

import air.com.csj.homedraw.R;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.valririo.common.CallBack;
import cn.valririo.common.UnMixable;
import cn.valririo.common.ViewUtils;
import cn.valririo.widget.ActionSheetUtils;

public class EditUnitPriceDialog extends ActionSheetUtils implements View.OnClickListener {

    private CallBack callBack;
    private Activity activity;
    private HouseViewHolder holder;
    private String price;

    public EditUnitPriceDialog(CallBack<String> callBack,String price) {
        this.callBack = callBack;
        this.price=price;
    }

    @Override
    protected int geDialogLayout() {
        return R.layout.jia_edit_unit_price_dialog;
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.tv_cancel:
                dismiss(dialog);
                break;
            case R.id.tv_confirm:
                price=holder.edit_price.getText().toString();
                // An empty field is reported as "0", so the callback always receives a non-empty
                // string.
                callBack.execute(TextUtils.isEmpty(price)?"0":price);
                dismiss(dialog);
                break;
        }
    }

    @Override
    protected ActionSheetUtils.ViewInitHandler initDialogView(final Activity activity, Dialog dialog, final View layout) {
        // Views are not bound here; the returned handler binds them into the holder later and
        // fills in the starting price.
        this.activity = activity;
        return  new ViewInitHandler(){
            @Override
            public void execute() {
                holder = new HouseViewHolder();
                ViewUtils.getInstance().viewInject(layout, holder);
                holder.edit_price.setText(price);
                setUpListener();
            }
        };
    }

    private void setUpListener(){
        holder.tv_cancel.setOnClickListener(this);
        holder.tv_confirm.setOnClickListener(this);

    }

    //dialog widget ID详见layout
    @SuppressWarnings("unused")
    private class HouseViewHolder implements UnMixable {
        TextView tv_cancel;
        TextView tv_confirm;
        EditText edit_price;
    }

}
