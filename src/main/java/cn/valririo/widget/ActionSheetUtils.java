/*
 * Base class for bottom-anchored action-sheet dialogs. A subclass supplies the layout id and a
 * ViewInitHandler that fills in the inflated view. createDialog inflates the layout, stretches it,
 * runs the handler, anchors the window to the bottom and sets the view as content.
 * createAndShowDialog also keeps the dialog in the public field and shows it.
 */
package cn.valririo.widget;

import air.com.csj.homedraw.R;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * ActionSheet基类
 */
public abstract class ActionSheetUtils {
	/**
	 * Holds the dialog from the latest createAndShowDialog call only.
	 */
	public Dialog dialog;

	/**初始化化dialog界面的统一处理*/
	protected abstract int geDialogLayout();
	protected abstract ViewInitHandler initDialogView(Activity me, Dialog dialog, View layout);
	public interface ViewInitHandler{
		void execute();
	}

	public final Dialog createAndShowDialog(Activity me){
		dialog = createDialog(me);
		show(dialog);
		return dialog;
	}

	public final Dialog createDialog(Activity me) {
		Dialog dialog = new Dialog(me, R.style.ActionSheet);
		LayoutInflater layoutInflater = (LayoutInflater) me.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View dialogContentView = layoutInflater.inflate(geDialogLayout(), null);
		ViewInitHandler viewInitHandler = initDialogView(me, dialog, dialogContentView);
		return initActionSheetLayout(dialog, dialogContentView, viewInitHandler);
	}

	private Dialog initActionSheetLayout(Dialog dialog, View dialogContentView, ViewInitHandler viewInitHandler) {
		// A huge minimum width makes the content stretch to the full width the window allows.
		dialogContentView.setMinimumWidth(10000);
		// The subclass fills in the views here, before the view is set as the dialog content.
		viewInitHandler.execute();
		initActionSheetLocation(dialog);
		dialog.setContentView(dialogContentView);
		return dialog;
	}

	public void initActionSheetLocation(Dialog dialog) {
		Window win = dialog.getWindow();
		WindowManager.LayoutParams lp = win.getAttributes();
		lp.x = 0;                // 新位置X坐标
		lp.y = -1000;            // 新位置Y坐标
		lp.gravity = Gravity.BOTTOM;
		dialog.onWindowAttributesChanged(lp);
		dialog.setCanceledOnTouchOutside(true);
	}

	public void  show(Dialog dialog){
		if(dialog == null){
			return;
		}
		try{
			// A dialog that is already showing is dismissed first and then shown again.
			if(dialog.isShowing()){
				dismiss(dialog);
			}
			dialog.show();
		}catch(RuntimeException e){
			e.printStackTrace();
		}
	}

	public void dismiss(Dialog dialog){
		if (dialog != null && dialog.isShowing()) {
			try {
				dialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
