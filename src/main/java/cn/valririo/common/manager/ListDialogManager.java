/*
 * Shows single-choice list dialogs built from a string list or an array resource, and remembers
 * the last dialog shown so it can be dismissed later. The overloads turn a title resource into
 * text. The CallBack variants wrap the callback in an item-click listener that passes on only the
 * clicked position. Every variant ends in the String-title overload, which builds the adapter and
 * creates the dialog through ActionSheetUtilSingleChoiceImpl.
 */
package cn.valririo.common.manager;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import cn.valririo.adapter.ActionSheetListAdapter;
import cn.valririo.common.CallBack;
import cn.valririo.common.ResourceUtils;
import cn.valririo.toolkit.BaseActivity;
import cn.valririo.util.ArrayUtils;
import cn.valririo.widget.ActionSheetUtilSingleChoiceImpl;

import java.util.List;

public class ListDialogManager {
    private static ListDialogManager instance;

	public static ListDialogManager getInstance() {
		if (instance == null) {
			instance = new ListDialogManager();
		}
		return instance;
	}

	/**
	 * Holds the last dialog created by showListDialog. Each new call replaces it, so
	 * dismissListDialog affects only the most recent one.
	 */
	private Dialog listDialog;


	public Dialog showListDialog(BaseActivity activity, String title, List<String> stringList,
                                                                          OnItemClickListener onItemClickListener) {
	    listDialog = ActionSheetUtilSingleChoiceImpl.getInstance().createAndShowDialog(activity, title, new ActionSheetListAdapter(activity, stringList), onItemClickListener);
	    return listDialog;
    }

	public Dialog showListDialog(BaseActivity activity, int titleId, List<String> stringList,
                                        OnItemClickListener onItemClickListener) {
	    return showListDialog(activity, ResourceUtils.getInstance().getString(titleId), stringList, onItemClickListener);
    }

    /**
     * Returns the listDialog field, which the nested call has just set.
     */
    public Dialog showListDialog(BaseActivity activity, int titleId, int listId, final CallBack callBack) {
        showListDialog(activity, titleId, getStringList(listId), new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Only the position is passed on, so the caller must look up the item text in the
                // same list.
                callBack.execute(position);
            }
        });
        return listDialog;
    }

    public Dialog showListDialog(BaseActivity activity, int titleId, List<String> stringList, final CallBack callBack) {
        showListDialog(activity, titleId, stringList, new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                callBack.execute(position);
            }
        });
        return listDialog;
    }

	public List<String> getStringList(int resId) {
		return ArrayUtils.getInstance().getStringList(resId);
	}

	public void dismissListDialog() {
		dismissDialog(listDialog);
	}

	/**
	 * A null dialog is ignored, and only a dialog that is still showing is dismissed, so repeated
	 * calls do nothing.
	 */
	public void dismissDialog(Dialog dialog) {
		if (dialog == null) {
			return;
		}
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}

}
