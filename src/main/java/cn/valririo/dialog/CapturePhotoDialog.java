/*
 * Builds a title-less dialog pinned to the bottom of the screen and stretched to the display
 * width, offering album, camera and close choices. All five views, text and icon alike, report to
 * one onClick, which passes the tapped view to the ResultHandler and then dismisses, so the caller
 * tells the choices apart by view id.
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

public class CapturePhotoDialog implements View.OnClickListener {
    private Dialog shareDialog;
    private Context context;
    private boolean isSystemAlert = false; // 是否是系统警告窗口
    private TextView txt_album;
    private ImageView img_album;
    private TextView txt_camera;
    private ImageView img_camera;
    private TextView txt_close;
    private ResultHandler handler;

    public CapturePhotoDialog(Context context, ResultHandler handler) {
        this(context, false, handler);
    }

    public CapturePhotoDialog(Context context, boolean isSystemAlert, ResultHandler handler) {
        this.context = context;
        this.handler = handler;
        this.isSystemAlert = isSystemAlert;

        initDialog();
        // initView must follow initDialog, because it looks the child views up in shareDialog's
        // content.
        initView();
    }

    /**
     * The null check makes this a one-time build; width comes from the default display's
     * widthPixels, so on a 1080-pixel-wide screen lp.width is 1080 and the sheet spans edge to
     * edge.
     */
    private void initDialog() {
        if (null == shareDialog) {
            shareDialog = new Dialog(context, R.style.DateDialog);
            shareDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            shareDialog.setContentView(R.layout.capture_photo_dialog);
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
        txt_album = (TextView) shareDialog.findViewById(R.id.txt_album);
        img_album = (ImageView) shareDialog.findViewById(R.id.img_album);
        txt_camera = (TextView) shareDialog.findViewById(R.id.txt_camera);
        img_camera = (ImageView) shareDialog.findViewById(R.id.img_camera);
        txt_close = (TextView) shareDialog.findViewById(R.id.txt_close);

        txt_album.setOnClickListener(this);
        img_album.setOnClickListener(this);
        txt_camera.setOnClickListener(this);
        img_camera.setOnClickListener(this);
        txt_close.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // A null handler is allowed: the tap then only closes the dialog, and the close view also
        // reaches the handler when one is set.
        if (null != handler) handler.handle(v);
        shareDialog.dismiss();
    }

    public void show() {
        try {
            // Any exception from showing is printed, so show never throws to the caller.
            shareDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface ResultHandler {
        void handle(View v);
    }

}
