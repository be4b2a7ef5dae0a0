/*
 * Shows an action sheet asking for a room name and, on confirm, hands the caller one comma-joined
 * string of path, file path and typed name, then dismisses the sheet. The holder is filled only
 * when the ViewInitHandler from initDialogView runs, and the confirm listener is attached in that
 * same step, so onClick cannot fire before holder exists.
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
import com.jalreza.utils.ToastUtil;

public class CXJEditHouseNameDialog extends ActionSheetUtils implements View.OnClickListener {
    private Activity activity;
    private CallBack callBack;

    private HouseViewHolder holder;
    private String _filePath;
    private String _path;

    /**
     * @param callBack 选择后的回调
     */
    public CXJEditHouseNameDialog(CallBack<String> callBack, String path, String filePath) {
        this.callBack = callBack;
        this._path = path;
        this._filePath = filePath;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_confirm) {
            //提交
            if (holder.edt_community.getText().toString().isEmpty()) {
                // Only a zero-length entry reaches this toast; text made only of spaces passes the
                // check.
                ToastUtil.showMessage("请填写房间名。");
                return;
            }
            // With path "p", filePath "f.json" and typed name "Bedroom", the callback receives
            // "p,f.json,Bedroom".
            String path = _path + "," + _filePath + "," + StringUtils.getString(holder.edt_community);
            callBack.execute(path);
            dismiss(dialog);
        }
    }

    @Override
    protected ViewInitHandler initDialogView(Activity mBaseActivity, Dialog mDialog, final View layout) {
        this.activity = mBaseActivity;
        return new ViewInitHandler() {
            @Override
            public void execute() {
                holder = new HouseViewHolder();
                // viewInject receives the inflated layout and the holder to populate, which must
                // happen before setUpListener reads holder.tv_confirm.
                ViewUtils.getInstance().viewInject(layout, holder);
                setUpListener();
            }
        };
    }

    private void setUpListener() {
        holder.tv_confirm.setOnClickListener(this);
    }


    @Override
    protected int geDialogLayout() {
        return R.layout.vr_edtihousename_dialog;
    }

    private class HouseViewHolder implements UnMixable {
        EditText edt_community;
        TextView tv_confirm;
    }
}
