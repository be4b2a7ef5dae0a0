/*
 * Lets a dialog's owner react to confirm, with the entered data, or to cancel.
 */
package cn.valririo.listener;

import android.app.Dialog;

/**
 * 对话框确定/取消回调，确定时带回对话框里填好的数据
 */
public interface OnDialogClickListener<T> {
    void onConfirmClick(Dialog dialog, T data);

    void onCancelClick(Dialog dialog);
}
