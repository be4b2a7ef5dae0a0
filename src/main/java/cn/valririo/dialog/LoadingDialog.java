/*
 * Modal loading dialog with a circular progress bar and a message line, using the
 * transparent_dialog style. The whole view is built in the constructor, so setMessage can be
 * called right after construction. Tapping outside does not cancel it.
 */
package cn.valririo.dialog;

import air.com.csj.homedraw.R;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.valririo.common.Utils;

public class LoadingDialog extends Dialog {

    /**
     * Both are assigned in createLoadingDialog from the inflated loading_dialog layout.
     */
    private TextView tv_msg;
    private ProgressBar progressBar;

    /**
     * 有参的构造方法
     *
     * @param context
     */
    public LoadingDialog(Context context) {
        // The style is applied through super, before the content view is built.
        super(context, R.style.transparent_dialog);
        createLoadingDialog(context);
    }

    /**
     * 创建加载dilog
     *
     * @param context
     */
    public void createLoadingDialog(Context context) {

        View view = LayoutInflater.from(context).inflate(R.layout.loading_dialog, null);// 得到加载view
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.dialog_view);// 加载布局
        progressBar = (ProgressBar) view.findViewById(R.id.pb_Circle);
        tv_msg = (TextView) view.findViewById(R.id.tv_msg);

        // The dialog is not cancelled by touches outside it.
        setCanceledOnTouchOutside(false);// 点击外部不可取消
        // The content area has a fixed 100 by 100 dp size, converted through Utils.dip2px,
        // whatever the message length.
        setContentView(layout, new LinearLayout.LayoutParams(Utils.dip2px(context, 100), Utils.dip2px(context, 100)));// 设置布局

    }

    /**
     * 设置提示内容
     *
     * @param msg
     */
    public void setMessage(String msg) {
        // tv_msg is assigned during construction, so this works even before the dialog is shown.
        tv_msg.setText(msg);
    }
}
