package cn.valririo.dialog;

import air.com.csj.homedraw.R;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.valririo.listener.OnMyDialogClickListener;
import cn.valririo.listener.OptAnimationLoader;
import cn.valririo.widget.ProgressHelper;

import com.pnikosis.materialishprogress.ProgressWheel;

/**
 * Shows either a title, a message and confirm/cancel buttons or a progress wheel with a caption,
 * chosen once by the constructor flag. Setters may run before or after the dialog is shown: each
 * stores its value and also applies it if the views are already bound, and onCreate applies every
 * stored value after binding. onStart plays the entry animation on the window's content view.
 * Closing plays the exit animation, whose end handler hides that view and posts the real dismiss
 * or cancel chosen by mCloseFromCancel.
 */
public class MyDialogView extends Dialog implements View.OnClickListener {

    /**
     * These fields are bound by ButterKnife in onCreate and are null before it, which is why the
     * setters check for null.
     */
    @BindView(R.id.title_text)
    TextView titleText;

    @BindView(R.id.content_text)
    TextView contentText;

    @BindView(R.id.confirm_button)
    Button confirmButton;

    @BindView(R.id.cancel_button)
    Button cancelButton;

    @BindView(R.id.layout_content_dialog)
    LinearLayout layoutContentDailog;

    @BindView(R.id.progressWheel)
    ProgressWheel progressWheel;

    @BindView(R.id.progress_content_text)
    TextView progressContentText;

    @BindView(R.id.layout_progress_dialog)
    LinearLayout layoutProgressDialog;

    @BindView(R.id.view_button_line)
    View viewButtonLine;

    @BindView(R.id.loading)
    LinearLayout loading;

    /**
     * Pending texts are held here so that values set before onCreate are still shown once the
     * views exist.
     */
    private String mTitleText;
    private String mContentText;
    private String mProgressContentText;

    private String mCancelText;
    private String mConfirmText;
    private ProgressHelper mProgressHelper;

    private OnMyDialogClickListener onCancelClickListener;
    private OnMyDialogClickListener onConfirmClickListener;

    /**
     * The window's content view, assigned in onCreate. Both animations run on it, so neither may
     * start before onCreate.
     */
    private View mDialogView;
    private AnimationSet mModalInAnim;
    private AnimationSet mModalOutAnim;
    private boolean mCloseFromCancel;


    /**
     * Fixed at construction; no setter switches between the progress and message layouts.
     */
    private boolean isProgress;
    private boolean isGoneCancelButton;

    public MyDialogView(Context context, boolean isProgress) {
        super(context, R.style.alert_dialog);
        // The back key cancels the dialog, while touches outside it are ignored.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        isGoneCancelButton = false;
        this.isProgress = isProgress;

        // The wheel itself is attached to the helper later, in onCreate, once it has been bound.
        mProgressHelper = new ProgressHelper(context);

        // The cast requires modal_in to load as an AnimationSet; any other result throws
        // ClassCastException.
        mModalInAnim = (AnimationSet) OptAnimationLoader.loadAnimation(getContext(), R.anim.modal_in);
        mModalInAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Makes the content visible again after the entry animation, since an earlier exit
                // animation leaves it GONE.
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
                mDialogView.setVisibility(View.GONE);
                // Posting defers the real close to a later pass of the message queue instead of
                // running it inside the animation callback.
                mDialogView.post(new Runnable() {
                    @Override
                    public void run() {
                        // 判断是否为取消触发的关闭，是:执行cancel()，否:执行dismiss()
                        if (mCloseFromCancel) {
                            // Calls the superclass directly, because this class's cancel override
                            // would start the exit animation again.
                            MyDialogView.super.cancel();
                        } else {
                            MyDialogView.super.dismiss();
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
        setContentView(R.layout.dialog_alert);
        ButterKnife.bind(this);
        mDialogView = getWindow().getDecorView().findViewById(android.R.id.content);
        mProgressHelper.setProgressWheel(progressWheel);
        // Exactly one of the two layouts is visible, depending on the constructor flag.
        if (isProgress) {
            layoutContentDailog.setVisibility(View.GONE);
            layoutProgressDialog.setVisibility(View.VISIBLE);
        } else {
            layoutContentDailog.setVisibility(View.VISIBLE);
            layoutProgressDialog.setVisibility(View.GONE);
        }
        // A null or empty stored label keeps the button's default text from the layout.
        if (!TextUtils.isEmpty(mConfirmText)) {
            confirmButton.setText(mConfirmText);
        }
        if (!TextUtils.isEmpty(mCancelText)) {
            cancelButton.setText(mCancelText);
        }
        // The divider follows the cancel button, so hiding the button also removes the line beside
        // it.
        cancelButton.setVisibility(isGoneCancelButton ? View.GONE : View.VISIBLE);
        viewButtonLine.setVisibility(isGoneCancelButton ? View.GONE : View.VISIBLE);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        if (!TextUtils.isEmpty(mTitleText)) {
            titleText.setText(mTitleText);
        }

        // Unlike the title, both texts are set even when nothing was stored.
        contentText.setText(mContentText);
        progressContentText.setText(mProgressContentText);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each show replays the entry animation.
        mDialogView.startAnimation(mModalInAnim);
    }

    @Override
    public void onClick(View view) {
        // The matching listener, if any, runs first; the exit animation then starts whether or not
        // a listener was set.
        switch (view.getId()) {
            case R.id.cancel_button:
                if (onCancelClickListener != null) {
                    onCancelClickListener.onClick();
                }
                dismissWithAnimation();
                break;
            case R.id.confirm_button:
                if (onConfirmClickListener != null) {
                    onConfirmClickListener.onClick();
                }
                dismissWithAnimation();
                break;
        }
    }


    public MyDialogView setTitleText(String text) {
        mTitleText = text;
        // Before onCreate only the field is stored; onCreate applies it later.
        if(titleText!=null)
            titleText.setText(mTitleText);
        return this;
    }


    public MyDialogView setContentText(String text) {
        mContentText = text;
        if (contentText != null) {
            contentText.setText(mContentText);
        }
        return this;
    }

    public MyDialogView setProgressContentText(String progressContentText) {
        mProgressContentText = progressContentText;
        if (MyDialogView.this.progressContentText != null) {
            MyDialogView.this.progressContentText.setText(mProgressContentText);
        }
        return this;
    }

    /**
     * 设置cancelText值
     *
     * @param text 属性值
     * @return MyDialogView
     */
    public MyDialogView setCancelText(String text) {
        mCancelText = text;
        if (cancelButton != null) {
            cancelButton.setText(text);
        }
        return this;
    }

    /**
     * 设置confirmText的值
     *
     * @param text 属性值
     * @return MyDialogView
     */
    public MyDialogView setConfirmText(String text) {
        mConfirmText = text;
        if (confirmButton != null) {
            confirmButton.setText(text);
        }
        return this;
    }

    public MyDialogView setGoneCancelButton(boolean goneCancelButton) {
        isGoneCancelButton = goneCancelButton;
        if (cancelButton != null) {
            cancelButton.setVisibility(isGoneCancelButton ? View.GONE : View.VISIBLE);
            // Assumes viewButtonLine is bound whenever cancelButton is, which holds because both
            // are bound together in onCreate.
            viewButtonLine.setVisibility(isGoneCancelButton ? View.GONE : View.VISIBLE);
        }

        return this;
    }

    /**
     * 设置确认按钮事件
     *
     * @param myDialogClickListener 点击事件
     * @return MyDialogView
     */
    public MyDialogView setOnConfirmClickListener(OnMyDialogClickListener myDialogClickListener) {
        onConfirmClickListener = myDialogClickListener;
        return this;
    }

    /**
     * 设置取消按钮事件
     *
     * @return MyDialogView
     */
    public MyDialogView setOnCancelClickListener(OnMyDialogClickListener myDialogClickListener) {
        onCancelClickListener = myDialogClickListener;
        return this;
    }

    /**
     * The superclass cancel runs at once, then the exit animation starts with fromCancel set, so
     * its end handler calls the superclass cancel once more.
     */
    @Override
    public void cancel() {
        super.cancel();
        dismissWithAnimation(true);
    }

    /**
     * Plays the exit animation and dismisses the dialog when it ends.
     */
    public void dismissWithAnimation() {
        dismissWithAnimation(false);
    }

    /**
     * The flag is shared with the exit animation's end handler, so if this is called again during
     * the animation, the last value decides between cancel and dismiss.
     */
    private void dismissWithAnimation(boolean fromCancel) {
        mCloseFromCancel = fromCancel;
        mDialogView.startAnimation(mModalOutAnim);
    }

    /**
     * Gives callers the helper that drives the progress wheel once onCreate has attached it.
     */
    public ProgressHelper getProgressHelper() {
        return mProgressHelper;
    }

}
