/*
 * Shows a modal dialog with a title, a message, a text field, an optional photo and confirm and
 * cancel buttons, animating in when started and out before it closes. The chained setters store
 * each value in a field and also push it to the widget when the views are already bound, so they
 * work before or after the dialog is created; onCreate then applies whatever was stored. Confirm
 * checks that the text field is not empty, hands its text to the listener and closes with the exit
 * animation. The actual Dialog dismiss or cancel runs only once that animation ends.
 */
package cn.valririo.dialog;

import air.com.csj.homedraw.R;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.valririo.listener.OnEditTextDialogClickListener;
import cn.valririo.listener.OptAnimationLoader;
import cn.valririo.util.AppUtil;
import cn.valririo.util.GlideUtil;
import cn.valririo.util.ToastUtil;

public class EditTextDialogView extends Dialog implements View.OnClickListener {

    /**
     * Text values set before onCreate are kept here and applied there; null or empty values leave
     * the layout's own text in place.
     */
    private String mTitleText;
    private String mContentText;
    private String mCancelText;
    private String mConfirmText;
    private boolean isGoneCancelButton;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.content_text)
    TextView contentText;
    @BindView(R.id.confirm_button)
    Button confirmButton;
    @BindView(R.id.cancel_button)
    Button cancelButton;
    @BindView(R.id.layout_content_dialog)
    LinearLayout layoutContentDialog;
    @BindView(R.id.view_button_line)
    View viewButtonLine;
    @BindView(R.id.edit_content)
    EditText editContent;
    @BindView(R.id.img_photo)
    ImageView imgPhoto;

    /**
     * Optional; when null, button clicks still close the dialog but report nothing.
     */
    private OnEditTextDialogClickListener<Bitmap> onDialogClickListener;
    private AnimationSet mModalInAnim;
    private AnimationSet mModalOutAnim;
    private View mDialogView;
    /**
     * Chosen by dismissWithAnimation and read when the exit animation ends, to pick cancel over
     * dismiss on the superclass.
     */
    private boolean mCloseFromCancel;
    private Context context;
    /**
     * Starts empty so onCreate keeps the layout's hint unless a setter supplied one.
     */
    private String editContentHint="";
    private byte[] bytes;
    private Bitmap bitmap;

    public EditTextDialogView(Context context) {
        super(context, R.style.alert_dialog);
        this.context = context;
        // Back presses may close the dialog but touches outside it may not, so closing otherwise
        // goes through the buttons.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        isGoneCancelButton=false;
        // Both animations are loaded once here and reused on every show and close; the cast
        // assumes each resource loads as an AnimationSet.
        mModalInAnim = (AnimationSet) OptAnimationLoader.loadAnimation(getContext(), R.anim.modal_in);
        mModalInAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mDialogView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        mModalOutAnim = (AnimationSet) OptAnimationLoader.loadAnimation(getContext(), R.anim.modal_out);
        mModalOutAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hides the content at the end of the exit animation; the enter animation's
                // listener makes it visible again on the next show.
                mDialogView.setVisibility(View.GONE);
                // The real cancel or dismiss is posted rather than called inside the animation
                // callback, so the close happens after the callback returns.
                mDialogView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mCloseFromCancel) {
                            EditTextDialogView.super.cancel();
                        } else {
                            EditTextDialogView.super.dismiss();
                        }
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_edittext_alert);
        ButterKnife.bind(this);
        // The content view is what both animations run on, so it must be set before onStart plays
        // the enter animation.
        mDialogView = getWindow().getDecorView().findViewById(android.R.id.content);

        // Content width is the display width less 20dp; the photo is 20dp narrower again and half
        // as tall as wide. For example, with a 1080px display and dip2px(20) giving 60, the
        // content is 1020px and the photo 960 by 480px.
        int contentWidth= AppUtil.getInstance(context).getDisplayWidth()- AppUtil.getInstance(context).dip2px(20);
        layoutContentDialog.getLayoutParams().width = contentWidth;
        imgPhoto.getLayoutParams().width = contentWidth-AppUtil.getInstance(context).dip2px(20);
        imgPhoto.getLayoutParams().height = (contentWidth-AppUtil.getInstance(context).dip2px(20))/2;
        if (!TextUtils.isEmpty(mConfirmText)){
            confirmButton.setText(mConfirmText);
        }
        if (!TextUtils.isEmpty(mCancelText)){
            cancelButton.setText(mCancelText);
        }
        // The divider line is shown and hidden with the cancel button so a lone confirm button has
        // no stray separator.
        cancelButton.setVisibility(isGoneCancelButton?View.GONE:View.VISIBLE);
        viewButtonLine.setVisibility(isGoneCancelButton?View.GONE:View.VISIBLE);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        if (!TextUtils.isEmpty(mTitleText)){
            titleText.setText(mTitleText);
        }
        if (!TextUtils.isEmpty(mContentText)){
            contentText.setText(mContentText);
        }
        if (!TextUtils.isEmpty(editContentHint)){
            editContent.setHint(editContentHint);
        }
        if (bytes!=null){
            imgPhoto.postDelayed(new Runnable() {
                @Override
                public void run() {
                }
            },300);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Plays each time the dialog is shown, not only the first time.
        mDialogView.startAnimation(mModalInAnim);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_button:
                if (onDialogClickListener != null) {
                    onDialogClickListener.onCancelClick("");
                }
                dismissWithAnimation();
                break;
            case R.id.confirm_button:
                // An empty entry shows the field's hint as a long toast, or a fixed default
                // message when the hint is empty, and leaves the dialog open without calling the
                // listener.
                if (editContent.getText().toString().isEmpty()){
                    String toast = editContent.getHint().toString().isEmpty() ? "请输入内容" : editContent.getHint().toString();
                    ToastUtil.longToast(context,toast);
                    return;
                }
                if (onDialogClickListener != null) {
                    onDialogClickListener.onConfirmClick(editContent.getText().toString(),bitmap);
                }
                dismissWithAnimation();
                break;
        }
    }

    /**
     * The real Dialog.cancel() will be invoked async-ly after the animation finishes.
     */
    @Override
    public void cancel() {
        super.cancel();
        // Passing true makes the posted close call cancel on the superclass rather than dismiss
        // once the exit animation finishes.
        dismissWithAnimation(true);
    }

    /**
     * The real Dialog.dismiss() will be invoked async-ly after the animation finishes.
     */
    public void dismissWithAnimation() {
        dismissWithAnimation(false);
    }

    private void dismissWithAnimation(boolean fromCancel) {
        // The flag must be set before the animation starts because its end callback reads it.
        mCloseFromCancel = fromCancel;
        mDialogView.startAnimation(mModalOutAnim);
    }

    public EditTextDialogView setTitleText(String text) {
        mTitleText = text;
        // Widgets are null until onCreate binds them; in that case only the field is stored and
        // onCreate applies it.
        if (titleText != null){
            titleText.setText(mTitleText);
        }
        return this;
    }

    public EditTextDialogView setContentText(String text) {
        mContentText = text;
        if (contentText != null){
            contentText.setText(mContentText);
        }
        return this;
    }

    public EditTextDialogView setEditContentHint(String text) {
        editContentHint = text;
        if (editContent != null){
            editContent.setHint(editContentHint);
        }
        return this;
    }

    public EditTextDialogView setCancelText(String text) {
        mCancelText = text;
        if (cancelButton != null){
            cancelButton.setText(mCancelText);
        }
        return this;
    }

    public EditTextDialogView setImagePhoto(byte[] bytes) {
        this.bytes = bytes;
        if (imgPhoto != null){
            // The image is loaded only when the view is already bound, with a default drawable as
            // its placeholder.
            GlideUtil.getInstance(context).displayImage(bytes, imgPhoto, R.mipmap.global_img_default_white);
        }
        return this;
    }

    public EditTextDialogView setConfirmText(String text) {
        mConfirmText = text;
        if (confirmButton != null){
            confirmButton.setText(mConfirmText);
        }
        return this;
    }

    public EditTextDialogView setGoneCancelButton(boolean gone) {
        isGoneCancelButton = gone;
        if (cancelButton != null){
            // The divider line is toggled inside this check too, on the basis that it is bound
            // together with the cancel button.
            cancelButton.setVisibility(isGoneCancelButton?View.GONE:View.VISIBLE);
            viewButtonLine.setVisibility(isGoneCancelButton?View.GONE:View.VISIBLE);
        }
        return this;
    }

    public EditTextDialogView setOnDialogClickListener(OnEditTextDialogClickListener<Bitmap> listener) {
        this.onDialogClickListener = listener;
        return this;
    }
}
