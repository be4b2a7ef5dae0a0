/*
 * Returns the typed text on both confirm and cancel, plus extra data on confirm.
 */
package cn.valririo.listener;

/**
 * 带输入框的对话框回调：确定时带回输入的文字和附带的数据
 */
public interface OnEditTextDialogClickListener<T> {
    void onConfirmClick(String text, T data);

    void onCancelClick(String text);
}
