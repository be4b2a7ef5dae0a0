/*
 * Lets the user edit a house's community and building values in a dialog built on
 * ActionSheetUtils, then hands both back to the caller as one string. The constructor reads the
 * two values from the bean, and the handler returned by initDialogView fills the edit fields and
 * wires the two buttons once the layout exists. Confirm passes the joined text to the callback and
 * then dismisses; cancel only dismisses.
 */
package cn.valririo.dialog;

import air.com.csj.homedraw.R;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.valririo.bean.MJHouseBean;
import cn.valririo.common.CallBack;
import cn.valririo.common.UnMixable;
import cn.valririo.common.ViewUtils;
import cn.valririo.widget.ActionSheetUtils;

import com.jalreza.utils.StringUtils;

/**
 * 编辑房屋名称
 */
public class MJEditHouseNameDialog extends ActionSheetUtils implements View.OnClickListener {
    private CallBack callBack;
    private HouseViewHolder holder;
    private Activity activity;
    private MJHouseBean mHouseBean;
    /**
     * Read once in the constructor, so later changes to the bean are not shown when the dialog is
     * built.
     */
    private String cummnity, building;

    public MJEditHouseNameDialog(CallBack<String> callBack, MJHouseBean houseBean) {
        this.mHouseBean = houseBean;
        this.callBack = callBack;
        cummnity = houseBean.getVillage();
        building = houseBean.getBuildingNo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss(dialog);
                break;
            case R.id.tv_confirm:
                // The result is the community text, a comma, then the building text; for example
                // "Garden" and "3" give "Garden,3". The callback runs before the dialog is
                // dismissed.
                callBack.execute(StringUtils.getString(holder.edt_community) + "," + StringUtils.getString(holder.edt_building));
                dismiss(dialog);
                break;
        }
    }

    @Override
    protected ActionSheetUtils.ViewInitHandler initDialogView(Activity activity, final Dialog dialog, final View layout) {
        this.activity = activity;
        // The views are looked up only when this handler runs, so holder stays null until then,
        // and onClick depends on that having happened.
        return new ViewInitHandler() {
            @Override
            public void execute() {
                holder = new HouseViewHolder();
                // Fills the holder's view fields from the inflated layout; the setText calls below
                // rely on every one of them being found.
                ViewUtils.getInstance().viewInject(layout, holder);
                holder.edt_community.setText(cummnity);
                holder.edt_building.setText(building);
                setUpListener();
            }
        };
    }

    private void setUpListener() {
        holder.tv_cancel.setOnClickListener(this);
        holder.tv_confirm.setOnClickListener(this);
    }

    @Override
    protected int geDialogLayout() {
        return R.layout.jia_edtihousename_dialog;
    }

    /**
     * Its fields are assigned by the injection above, not by this class.
     */
    private class HouseViewHolder implements UnMixable {
        TextView tv_cancel;
        TextView tv_confirm;
        EditText edt_community, edt_building;
    }
}
