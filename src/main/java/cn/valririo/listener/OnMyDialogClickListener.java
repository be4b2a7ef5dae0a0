/*
 * No-argument callback, so the listener must capture any state it needs.
 */
package cn.valririo.listener;

/**
 * MyDialogView 的按钮回调
 */
public interface OnMyDialogClickListener {
    void onClick();
}
