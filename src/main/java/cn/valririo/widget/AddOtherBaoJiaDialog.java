/*
 * Shows a dialog for adding an extra quotation item. Tapping the name field opens a selection
 * screen, and the caller then passes the chosen Quotation back through setData. The user enters a
 * quantity; confirm validates both values, fills one reused JiaBaoJiaItemBean, hands it to the
 * listener and animates the dialog out. The modal_in animation plays on the content view in
 * onStart. dismissWithAnimation plays modal_out, and that animation's end listener posts the real
 * dismiss, so the window closes only after the animation has finished.
 */
package cn.valririo.widget;

import air.com.csj.homedraw.R;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valririo.bean.JiaBaoJiaItemBean;
import cn.valririo.bean.JiaBaoJiaTemplateBean;
import cn.valririo.listener.OnDialogClickListener;
import cn.valririo.listener.OptAnimationLoader;
import cn.valririo.toolkit.IntentUtil;

import com.jalreza.utils.ToastUtil;

public class AddOtherBaoJiaDialog extends Dialog implements  View.OnClickListener{

    /**
     * Created on the first valid confirm and then reused, so every later confirm passes the same
     * object with new values.
     */
    private JiaBaoJiaItemBean baoJiaItemModel;
    /**
     * Set through setData; while it is null, confirm refuses with the name field's hint as the
     * message.
     */
    private JiaBaoJiaTemplateBean.Quotation selectedData;
    /**
     * Cast to Activity when the name field is tapped, so the dialog must be built with an Activity
     * context.
     */
    private Context context;


    private OnDialogClickListener<JiaBaoJiaItemBean> mClickListener;
    private View mDialogView;
    private AnimationSet mModalInAnim;
    private AnimationSet mModalOutAnim;

    TextView titleText;
    TextView editName;
    EditText editNumber;
    View viewButtonLineHorizontal;
    Button confirmButton;
    View viewButtonLine;
    Button cancelButton;
    LinearLayout layoutButton;
    LinearLayout loading;

    public AddOtherBaoJiaDialog(Context context) {
        super(context, R.style.alert_dialog);
        this.context = context;
        // The back key closes the dialog, but a touch outside it does not.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        mModalInAnim = (AnimationSet) OptAnimationLoader.loadAnimation(getContext(), R.anim.modal_in);
        mModalOutAnim = (AnimationSet) OptAnimationLoader.loadAnimation(getContext(), R.anim.modal_out);
        // Closing is tied to the end of the out animation, not to the dismissWithAnimation call.
        mModalOutAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Posted to the view's queue, so the window is removed after the animation
                // callback has returned.
                mDialogView.post(new Runnable() {
                    @Override
                    public void run() {
                        AddOtherBaoJiaDialog.super.dismiss();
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
        setContentView(R.layout.add_other_baojia_dialog);
        titleText = (TextView) findViewById(R.id.title_text);
        editName = (TextView) findViewById(R.id.edit_name);
        editNumber = (EditText) findViewById(R.id.edit_number);
        viewButtonLineHorizontal = findViewById(R.id.view_button_line_horizontal);
        confirmButton = (Button) findViewById(R.id.confirm_button);
        viewButtonLine = findViewById(R.id.view_button_line);
        cancelButton = (Button) findViewById(R.id.cancel_button);
        layoutButton = (LinearLayout) findViewById(R.id.layout_button);
        loading = (LinearLayout) findViewById(R.id.loading);


        // Set here and used by onStart and dismissWithAnimation, so both need onCreate to have run
        // first; show triggers it.
        mDialogView = getWindow().getDecorView().findViewById(android.R.id.content);

        editName.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

    }

    @Override
    public void show() {
        super.show();
    }

    public AddOtherBaoJiaDialog setClickListener(final OnDialogClickListener<JiaBaoJiaItemBean> mClickListener) {
        this.mClickListener = mClickListener;
        return this;
    }

    @Override
    protected void onStart() {
        // Plays the in animation each time the dialog starts.
        mDialogView.startAnimation(mModalInAnim);
    }

    public void dismissWithAnimation() {
        mDialogView.startAnimation(mModalOutAnim);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.confirm_button:
                if (mClickListener != null) {
                    // The name check also fails when text is present but no Quotation was set
                    // through setData.
                    if (editName.getText().toString().trim().isEmpty() || selectedData==null) {
                        ToastUtil.showMessage(editName.getHint().toString());
                        return;
                    }
                    if (editNumber.getText().toString().trim().isEmpty()) {
                        ToastUtil.showMessage("请输入增项的数量");
                        return;
                    }
                    // Empty input was rejected above, so the "0" fallback is never reached here;
                    // text such as "1.2.3" that parseDouble cannot read is rejected with a message.
                    double number;
                    try {
                        number = Double.parseDouble(editNumber.getText().toString().trim().isEmpty()?"0":editNumber.getText().toString().trim());
                    } catch (NumberFormatException e) {
                        ToastUtil.showMessage("请输入增项的数量");
                        return;
                    }
                    // Only an exact zero is rejected; for example "0.0" parses to 0 and shows this
                    // message.
                    if (number==0) {
                        ToastUtil.showMessage("数量必须大于0");
                        return;
                    }
                    if (baoJiaItemModel==null) {
                        baoJiaItemModel = new JiaBaoJiaItemBean();
                    }
                    baoJiaItemModel.name = selectedData.name;
                    baoJiaItemModel.price = selectedData.price;
                    // Stores the trimmed text as typed, not the parsed number, so "2.50" stays
                    // "2.50".
                    baoJiaItemModel.num = editNumber.getText().toString().trim().isEmpty()?"0":editNumber.getText().toString().trim();
                    baoJiaItemModel.isCount = true;

                    mClickListener.onConfirmClick(this,baoJiaItemModel);
                }
                // Reached only after the listener call or when no listener is set; every failed
                // check returns earlier and keeps the dialog open.
                dismissWithAnimation();
                break;
            case R.id.edit_name:
                // The context is cast to Activity to open the selection screen; the chosen item
                // has to come back through setData.
                IntentUtil.getInstance().toJiaSelectNeedItemActivity((Activity) context,-1,true, null, 3);
                break;
            case R.id.cancel_button:
                // The animation is started before the listener is told, and the window closes
                // later when the animation ends.
                dismissWithAnimation();
                if (mClickListener != null) {
                    mClickListener.onCancelClick(this);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Writes to editName, which exists only after onCreate, so call this after the dialog has been
     * shown.
     */
    public void setData(JiaBaoJiaTemplateBean.Quotation selectedData){
        this.selectedData = selectedData;
        editName.setText(selectedData.name);
    }
}
