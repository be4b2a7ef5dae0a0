/*
 * Shows a bottom sheet for creating a house plan: a community name, a building name and a bedroom,
 * living-room and bathroom count. The constructor takes starting values from an optional house
 * bean, and the view handler fills the fields and builds a community dropdown from the
 * application's location POI list. The room counts are held in fields, changed only through a
 * number-picker dialog, and echoed into a read-only label. On confirm, the form is checked and one
 * comma-joined string goes to the callback.
 */
package cn.valririo.dialog;

import air.com.csj.homedraw.MyApplication;
import air.com.csj.homedraw.R;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.valririo.bean.JiaLocationBean;
import cn.valririo.bean.KeyValueBean;
import cn.valririo.bean.MJHouseBean;
import cn.valririo.common.CallBack;
import cn.valririo.common.UnMixable;
import cn.valririo.common.ViewUtils;
import cn.valririo.util.EmptyUtils;
import cn.valririo.util.NumberPickDialogUtil;
import cn.valririo.util.UmengAppUtil;
import cn.valririo.widget.ActionSheetUtils;

import com.jalreza.utils.StringUtils;
import com.jalreza.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 新增方案的actionsheet Dialog
 */
public class JiaAddHouseDialog extends ActionSheetUtils implements View.OnClickListener {

    private Activity activity;
    private WheelViewHolder holder;

    /**
     * Becomes true once the user commits a choice in the number picker.
     */
    private boolean bSetedHouseStruct = false;
    /**
     * These 2/2/1 defaults apply only when no house bean is passed; a bean overwrites all three
     * counts.
     */
    private int mRoomNum1 = 2; // 室
    private int mRoomNum2 = 2; // 厅
    private int mRoomNum3 = 1; // 卫
    private CallBack callBack; // 添加房屋回调函数，回调函数需要声明对应的参数与参数类型（能接受到这里）
    private JiaLocationBean mLocationBean;
    /**
     * Stays null when the location bean has no POI list, and the dropdown icon then does nothing
     * when tapped.
     */
    private List<KeyValueBean<String, CallBack>> mSpinnerList;
    private SpinnerDialogManager mSpinnerDlg; // 下拉框
    private MJHouseBean mHouseBean;

    /**
     * houseBean may be null for a blank form; when given, it seeds the room counts here and the
     * community and building text once the view is built.
     */
    public JiaAddHouseDialog(CallBack<String> callBack,
            MJHouseBean houseBean) {
        this.callBack = callBack;
        mHouseBean = houseBean;
        if(mHouseBean != null){
            mRoomNum1 = mHouseBean.beddingRooms;
            mRoomNum2 = mHouseBean.livingRooms;
            mRoomNum3 = mHouseBean.washingRooms;
        }
        mSpinnerDlg = new SpinnerDialogManager();
        // The location bean is read once, here, and initLocationList and LocationSpinnerCallBack
        // both depend on it.
        mLocationBean = MyApplication.getInstance().getLocationBean();
    }

    @Override
    protected ViewInitHandler initDialogView(final Activity activity, final Dialog dialog, final View layout) {

        this.activity = activity;
        
        return new ViewInitHandler() {

            @Override
            public void execute() { // handle the view

                holder = new WheelViewHolder();
                ViewUtils.getInstance().viewInject(layout, holder); // 将layout中的控件注入holder

                // 将默认的户型数据显示出来
                String housestruct = String.format("%d室%d厅%d卫", mRoomNum1, mRoomNum2,
                        mRoomNum3);
                // With the defaults this shows "2室2厅1卫"; showNumberDialog rewrites it in the same
                // format after each commit.
                holder.edt_housestruct.setText(housestruct);
                
                if(mHouseBean != null){
    				if(mHouseBean.village != null){
    					holder.edt_community.setText(mHouseBean.village);
    				}
    				if(mHouseBean.buildingNo != null){
    					// The building name gets a "_复制" suffix, so a bean with building "3号楼"
    					// starts the field as "3号楼_复制".
    					String address = mHouseBean.buildingNo;
    					address += "_复制";
    					holder.edt_building.setText(address);
    				}
                }

                // This must run after the views are injected, because it may prefill
                // edt_community; listeners are attached last.
                initLocationList();
                setUpListener();
            }
        };
    }

    // 为actionsheet 设置 在改变屏幕方向的时候的过度动画，在这里样式默认为底部弹出
    @Override
    public void initActionSheetLocation(final Dialog dialog) {

        dialog.getWindow().setWindowAnimations(R.style.myDialogAnim); // 添加动画
    }

    // 为控件加入点击事件
    private void setUpListener() {

        holder.tv_cancel.setOnClickListener(this);
        holder.tv_confirm.setOnClickListener(this);
        holder.edt_housestruct.setOnClickListener(this);
        holder.edt_community.setOnClickListener(this);
        holder.edt_locationlist.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.edt_housestruct: // 选择户型
            {
                showNumberDialog();
            }
            break;

            case R.id.edt_locationlist: // 小区更多
            {
                // 隐藏输入法键盘
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden before the dropdown opens, so it does not cover the list.
                imm.hideSoftInputFromWindow(holder.edt_locationlist.getWindowToken(), 0);

                if (mSpinnerList != null) {
                    // The dropdown opens anchored to the icon and uses the entries built in
                    // initLocationList; each entry runs its own LocationSpinnerCallBack.
                    mSpinnerDlg.show(activity, holder.edt_locationlist,
                            mSpinnerList, -1, -1,
                            R.drawable.pop_list_bg);
                }
            }
            break;

            case R.id.tv_cancel: // 取消
            {
                this.dismiss(dialog);
            }
            break;

            case R.id.tv_confirm: // 确定按钮
            {
                if (!hasError()) {
                    if (callBack != null) {
                        UmengAppUtil.AddNewHouse(activity);
                        // The result is community,building,room,living,bath; for example,
                        // "A,B,3,2,1" for community A, building B and the structure 3室2厅1卫.
                        callBack.execute(StringUtils.getString(holder.edt_community)+","+StringUtils.getString(holder.edt_building)+","+
                                         String.valueOf(mRoomNum1)+","+String.valueOf(mRoomNum2)+","+String.valueOf(mRoomNum3));
                        // The dialog closes only when a callback exists; with a null callback,
                        // confirm leaves it open.
                        this.dismiss(dialog); // 关闭dialog
                    }
                }
            }
            break;

            default:
                break;
        }
    }
    
    // 加载下拉列表小区
    private void initLocationList(){
    	// A null list skips the dropdown entirely; an empty list makes an empty dropdown and
    	// prefills nothing.
    	List<String> list = mLocationBean.getPoi();
    	if(list == null){
    		return;
    	}
		mSpinnerList = new ArrayList<KeyValueBean<String, CallBack>>(
				list.size());
		for (int i = 0; i < list.size(); i++) {
			String str = list.get(i);
			// Each entry stores its index rather than the text, and the callback reads the POI
			// list again when it runs.
			mSpinnerList.add(new KeyValueBean(str, new LocationSpinnerCallBack(
					i)));
		}
		if(list.size() > 0){
			// The first POI fills the community only if the field is still empty, so a name
			// already taken from the house bean is kept.
			if(holder != null && holder.edt_community.getText().toString().isEmpty()){
				holder.edt_community.setText(list.get(0));
			}
		}
    }
    

    // 子类，封装dialog的控件，会被解析
    private class WheelViewHolder implements UnMixable {

        View view_outside;

        TextView tv_confirm;

        TextView tv_cancel;

        TextView edt_housestruct;

        EditText edt_community;
        
        EditText edt_building;
        
        ImageView edt_locationlist;

    }
    
    /**
     * A dropdown entry's action, which puts the POI at index mPos into the community field.
     */
    class LocationSpinnerCallBack extends CallBack {

        public int mPos;
        
        public LocationSpinnerCallBack(int pos) {
            mPos = pos;
        }
        
        @Override
        public void execute() {
            List<String> list = mLocationBean.getPoi();
            // While copying an existing house, picking a POI changes nothing, so the copied
            // community name cannot be replaced from the list.
            if(mHouseBean == null){
            	holder.edt_community.setText(list.get(mPos));
            }
        }
    }

    // 验证表单数据是否填写正常
    private boolean hasError() {

        // The checks run in order and stop at the first blank field, so only one toast shows, with
        // the community checked first.
        if (EmptyUtils.isEmpty(StringUtils.getString(holder.edt_community))) {
            ToastUtil.showMessage("请填写方案名称");
            return true;
        }

        if (EmptyUtils.isEmpty(StringUtils.getString(holder.edt_building))) {
            ToastUtil.showMessage("请填写方案地址");
            return true;
        }
        
        return false;
    }
  
    // 显示户型选择对话框
    private void showNumberDialog() {

        // The picker opens with the current counts, so it reflects earlier commits or the values
        // from the house bean.
        final NumberPickDialogUtil dialogUtil = new NumberPickDialogUtil(activity, mRoomNum1, mRoomNum2,
                mRoomNum3);
        dialogUtil.createNumberPicKDialog();
        dialogUtil.setDlgListener(new NumberPickDialogUtil.DialogReturn() {

            @Override
            public void onDialogCompleted(boolean isCommit) {

                if (isCommit) {

                    bSetedHouseStruct = true;
                    // Values 1, 2 and 3 map to rooms, living rooms and bathrooms; they are read
                    // only on commit, so cancelling keeps the old counts and label.
                    mRoomNum1 = dialogUtil.GetNumViewVal(1);
                    mRoomNum2 = dialogUtil.GetNumViewVal(2);
                    mRoomNum3 = dialogUtil.GetNumViewVal(3);

                    String housestruct = String.format("%d室%d厅%d卫", mRoomNum1,
                            mRoomNum2, mRoomNum3);
                    holder.edt_housestruct.setText(housestruct);
                }
            }
        });
        return;
    }

    // 返回dialog布局id
    @Override
    protected int geDialogLayout() {

        return R.layout.jia_addhouse_dialog;
    }

}
