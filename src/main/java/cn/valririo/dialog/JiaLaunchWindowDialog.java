/*
 * Shows a popup dialog with an image and a close control. setImage scales a bitmap loaded from a
 * file to four fifths of the screen width. The handler from initDialogView creates the holder and
 * attaches the listeners, and setImage reads holder, so it must run after that handler. Tapping
 * the image reports through the CallBack and closes the dialog unless the current user's
 * launch-window page type is "nopop". Tapping the close icon or the background closes the dialog
 * and calls execute(1), but only when canClose is true.
 */
package cn.valririo.dialog;

import air.com.csj.homedraw.R;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.valririo.common.CallBack;
import cn.valririo.common.UnMixable;
import cn.valririo.common.ViewUtils;
import cn.valririo.common.manager.AccountManager;
import cn.valririo.widget.ActionSheetUtils;

import com.jalreza.utils.CommonUtil;

/**
 * 弹框
 */

public class JiaLaunchWindowDialog extends ActionSheetUtils implements View.OnClickListener {
    private CallBack callBack;
    private Activity activity;
    private String content;
    private DialogViewHolder holder;
    private boolean show;
    /**
     * Defaults to true, but both constructors overwrite it.
     */
    private boolean canClose = true;

    public JiaLaunchWindowDialog(CallBack callBack, String content, boolean show, boolean canClose){
        this.callBack = callBack;
        this.content = content;
        this.show = show;
        this.canClose = canClose;
    }

    /**
     * With this constructor, content and show keep their default values.
     */
    public JiaLaunchWindowDialog(CallBack callBack, boolean canClose){
        this.callBack = callBack;
        this.canClose = canClose;
    }

    @Override
    protected int geDialogLayout() {
        return R.layout.jia_launch_window_dialog;
    }

    /**
     * Needs holder, so call this only after the init handler has run; CommonUtil loads the bitmap
     * from filepath.
     */
    public void setImage(Context context, String filepath) {
        Bitmap bitmap = CommonUtil.getBitmapFromPath(filepath);
        int imgX = bitmap.getWidth();
        int imgY = bitmap.getHeight();
        // Height-to-width ratio of the source image, used below so the scaled image keeps its
        // shape.
        float scale = (float) imgY / (float) imgX;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        // 图片宽度为屏幕宽度的4/5，高度按原比例缩放
        float x = dm.widthPixels * 4 / 5;
        float y = scale * x;
        Matrix matrix = new Matrix();
        // Example: a 600x900 bitmap has scale 1.5. On that screen x = 864 and y = 1296, so both
        // factors are 864/600 = 1296/900 = 1.44 and the image is resized evenly.
        matrix.postScale(x / (float) imgX, y / (float) imgY);
        // The matrix produces the resized copy; the true flag turns on filtering while scaling.
        Bitmap realBitmap = Bitmap.createBitmap(bitmap, 0, 0, imgX, imgY, matrix, true);
        holder.video_play.setImageBitmap(realBitmap);
    }

    @Override
    protected ViewInitHandler initDialogView(final Activity activity, final Dialog dialog, final View layout) {
        this.activity = activity;
        return new ViewInitHandler() {

            @Override
            public void execute() {
                holder = new DialogViewHolder();
                ViewUtils.getInstance().viewInject(layout, holder);
                setUpListener();
            }
        };
    }

    @Override
    public void initActionSheetLocation(Dialog actionSheetDlg) {
        actionSheetDlg.getWindow().setWindowAnimations(R.style.myDialogAnim);
    }

    private void setUpListener() {
        holder.video_close.setOnClickListener(this);
        holder.video_play.setOnClickListener(this);
        holder.back_parent.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.video_play:
                if (callBack != null) {
                    callBack.execute();
                }
                // The dialog stays open after an image tap when the page type is "nopop"; the
                // callback has already run in either case.
                if(!AccountManager.getInstance().getUser().getLaunchWindow().getPageType().equals("nopop")){
                    dismiss(dialog);
                }
                break;
            case R.id.back_parent:
            case R.id.video_close:
                // With canClose false, close-icon and background taps are ignored entirely,
                // callback included.
                if(canClose) {
                    dismiss(dialog);
                    // Here the dialog is dismissed before the callback runs.
                    if (callBack != null) {
                        callBack.execute(1);
                    }
                }
                break;
            default:
                break;
        }
    }

    private class DialogViewHolder implements UnMixable {
        ImageView video_close;
        ImageView video_play;
        RelativeLayout back_parent;
        LinearLayout launch_window_continer;
    }
}
