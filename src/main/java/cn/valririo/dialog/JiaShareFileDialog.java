/*
 * Shows a bottom dialog for entering a phone number, prefilled from SharedPreferences.
 * initDialogView opens the preferences before returning the handler. The handler reads them to
 * fill the field or show a hint, then attaches the listeners. Confirm validates through hasError
 * and passes the text to the CallBack, and cancel just closes.
 */
package cn.valririo.dialog;

import air.com.csj.homedraw.R;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.valririo.common.CallBack;
import cn.valririo.common.UnMixable;
import cn.valririo.common.ViewUtils;
import cn.valririo.util.GPValues;
import cn.valririo.widget.ActionSheetUtils;

import com.jalreza.utils.EmptyUtils;
import com.jalreza.utils.StringUtils;
import com.jalreza.utils.ToastUtil;

/**
 * 分享文件弹窗
 */

public class JiaShareFileDialog extends ActionSheetUtils implements View.OnClickListener {
    private CallBack<String> callBack;
    private Activity activity;
    private SharedPreferences preferences;
    private WheelViewHolder holder;
    public JiaShareFileDialog(CallBack<String> callBack){
        this.callBack = callBack;
    }
    
    @Override
    protected int geDialogLayout() {
        return R.layout.jia_sharefile_dialog;
    }

    @Override
    protected ViewInitHandler initDialogView(final Activity activity, final Dialog dialog, final View layout) {
        this.activity = activity;
        // The preferences file name and the key read below are both GPValues.JIA_PHONE. Opening
        // the file here, before the handler is returned, means preferences is set by the time the
        // handler runs.
        this.preferences = activity.getSharedPreferences(GPValues.JIA_PHONE, Activity.MODE_PRIVATE);
        return new ViewInitHandler() {
            @Override
            public void execute() {
                holder = new WheelViewHolder();
                ViewUtils.getInstance().viewInject(layout, holder);
                String phoneHit = activity.getResources().getString(R.string.jia_sharefile_hint);
                // The hint string doubles as the default, so when no number has been saved, phone
                // equals the hint.
                String phone = preferences.getString(GPValues.JIA_PHONE, phoneHit);
                // Example: with nothing saved, phone equals the hint, contains is true, and the
                // field stays empty with the hint shown. A saved number that does not contain the
                // hint is put in as editable text instead.
                if(phone.contains(phoneHit)){
                    holder.edt_shareaccount.setHint(phoneHit);
                }else{
                    holder.edt_shareaccount.setText(phone);
                }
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
                // On confirm, an empty field shows a toast and keeps the dialog open. Otherwise
                // the text goes to the callback, and the dialog closes only when a callback
                // exists.
                if(!hasError()) {
                    if(callBack != null){
                        callBack.execute(StringUtils.getString(holder.edt_shareaccount));
                        dismiss(dialog);
                    }
                }
                break;
            case R.id.tv_cancel:
                dismiss(dialog);
                break;
        }
    }
    /**
     * Returns true, after showing a toast, when EmptyUtils judges the field text empty.
     */
    private boolean hasError(){
        if(EmptyUtils.isEmpty(StringUtils.getString(holder.edt_shareaccount))){
            ToastUtil.showMessage("请填写手机号");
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
