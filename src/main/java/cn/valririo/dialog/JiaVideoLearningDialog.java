/*
 * Prompts the user about a learning video with play and close buttons and a two-image toggle:
 * video_agree and video_ignore, where each tap hides one and shows the other. Tapping the header,
 * the title or either image flips the toggle. Play and close both read it. If video_agree is
 * visible when either is tapped, AccountManager's video pop-up flag is set to false before the
 * callback runs. Play calls the callback with no argument and then dismisses; close dismisses and
 * then calls it with 1.
 */
package cn.valririo.dialog;

import air.com.csj.homedraw.R;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valririo.common.CallBack;
import cn.valririo.common.UnMixable;
import cn.valririo.common.ViewUtils;
import cn.valririo.common.manager.AccountManager;
import cn.valririo.widget.ActionSheetUtils;

public class JiaVideoLearningDialog extends ActionSheetUtils implements View.OnClickListener {

    private String content;
    private boolean show;
    private DialogViewHolder holder;
    private Activity activity;
    private CallBack callBack;

    public JiaVideoLearningDialog(CallBack callBack, String content, boolean show) {
        this.callBack = callBack;
        this.content = content;
        this.show = show;
    }

    /**
     * With a null callback, play and close only dismiss, and the video pop-up flag is left
     * untouched, because that write sits inside the null check.
     */
    public JiaVideoLearningDialog(CallBack callBack) {
        this.callBack = callBack;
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
    public void initActionSheetLocation(Dialog dialog) {
        dialog.getWindow().setWindowAnimations(air.com.csj.homedraw.R.style.myDialogAnim);
    }

    /**
     * Header, title, both toggle images, play and close all go through onClick.
     */
    private void setUpListener() {
        holder.video_agree.setOnClickListener(this);
        holder.video_ignore.setOnClickListener(this);
        holder.video_close.setOnClickListener(this);
        holder.video_play.setOnClickListener(this);
        holder.txt_title.setOnClickListener(this);
        holder.layout_head.setOnClickListener(this);
    }

    /**
     * Needs holder, so it only works after the init handler has run.
     */
    public void setTitleText(String val) {
        holder.txt_title.setText(val);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_head:
            case R.id.txt_title: {
                // Swaps whichever toggle image is visible for the other, the same result as
                // tapping the visible image directly.
                if (holder.video_agree.getVisibility() == View.VISIBLE) {
                    holder.video_ignore.setVisibility(View.VISIBLE);
                    holder.video_agree.setVisibility(View.GONE);
                } else {
                    holder.video_ignore.setVisibility(View.GONE);
                    holder.video_agree.setVisibility(View.VISIBLE);
                }
                break;
            }
            // Tapping the visible agree image swaps in the ignore image.
            case R.id.video_agree: {
                holder.video_ignore.setVisibility(View.VISIBLE);
                holder.video_agree.setVisibility(View.GONE);
                break;
            }
            // Tapping the ignore image swaps back to the agree image.
            case R.id.video_ignore: {
                holder.video_ignore.setVisibility(View.GONE);
                holder.video_agree.setVisibility(View.VISIBLE);
                break;
            }
            case R.id.video_play: {
                if (callBack != null) {
                    // The flag write depends on the toggle's state at tap time and happens before
                    // the callback, so the callback sees the updated flag.
                    if (holder.video_agree.getVisibility() == View.VISIBLE) {
                        AccountManager.getInstance().setVideoPopFlag(false);
                    }
                    callBack.execute();
                }
                dismiss(dialog);
                break;
            }
            case R.id.video_close: {
                // Close dismisses before running the callback, and passes 1 to distinguish it from
                // play.
                dismiss(dialog);
                if (callBack != null) {
                    if (holder.video_agree.getVisibility() == View.VISIBLE) {
                        AccountManager.getInstance().setVideoPopFlag(false);
                    }
                    callBack.execute(1);
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected int geDialogLayout() {
        return R.layout.jia_video_learning_dialog;
    }


    private class DialogViewHolder implements UnMixable {
        TextView txt_title;
        ImageView video_play;
        ImageView video_ignore;
        ImageView video_agree;
        ImageView video_close;
        LinearLayout layout_head;
    }
}
