/*
 * Presents a bottom sheet with two share targets and a close entry, each target clickable through
 * both its icon and its label. The constructor creates the dialog and then wires the five views,
 * all to one onClick that forwards the tapped view to the optional ResultHandler and closes the
 * sheet afterwards; callers branch on the view's id to know which target was chosen.
 */
package cn.valririo.dialog;

import air.com.csj.homedraw.R;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

public class CustomShareDialog implements View.OnClickListener {
    private Dialog shareDialog;
    private Context context;
    private boolean isSystemAlert = false; // 是否是系统警告窗口
    private ImageView img_wechat;
    private TextView txt_wechat;
    private ImageView img_wxcircle;
    private TextView txt_wxcircle;
    private TextView txt_close;
    private ResultHandler handler;

    public CustomShareDialog(Context context, ResultHandler handler) {
        this(context, false, handler);
    }

    public CustomShareDialog(Context context, boolean isSystemAlert, ResultHandler handler) {
        this.context = context;
        this.handler = handler;
        this.isSystemAlert = isSystemAlert;

        initDialog();
        // Must come after initDialog, since every findViewById here searches shareDialog's content
        // view.
        initView();
    }

    /**
     * Built only while shareDialog is null; the window is anchored to the bottom and its layout
     * width set to the display's full pixel width, so on a 720-pixel screen lp.width is 720.
     */
    private void initDialog() {
        if (null == shareDialog) {
            shareDialog = new Dialog(context, R.style.DateDialog);
            shareDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            shareDialog.setContentView(R.layout.custom_share_dialog);
            Window window = shareDialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            WindowManager windowManager = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics display = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(display);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = display.widthPixels;
            window.setAttributes(lp);
        }
    }

    private void initView() {
        txt_wechat = (TextView) shareDialog.findViewById(R.id.txt_wechat);
        img_wechat = (ImageView) shareDialog.findViewById(R.id.img_wechat);
        txt_wxcircle = (TextView) shareDialog.findViewById(R.id.txt_wxcircle);
        img_wxcircle = (ImageView) shareDialog.findViewById(R.id.img_wxcircle);
        txt_close = (TextView) shareDialog.findViewById(R.id.txt_close);

        txt_wechat.setOnClickListener(this);
        img_wechat.setOnClickListener(this);
        txt_wxcircle.setOnClickListener(this);
        img_wxcircle.setOnClickListener(this);
        txt_close.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // The handler runs before dismiss, so the dialog is still showing while it runs; with no
        // handler the click simply closes it.
        if (null != handler) handler.handle(v);
        shareDialog.dismiss();
    }

    public void show() {
        try {
            // Failures while showing are printed and swallowed, so callers need no try block.
            shareDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface ResultHandler {
        void handle(View v);
    }

}
