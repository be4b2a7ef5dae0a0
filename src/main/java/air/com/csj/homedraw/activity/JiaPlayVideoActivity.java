/*
 * Plays a video from the URL in the "string_extra" intent extra in a VideoView with a
 * MediaController. Without a network connection it shows a toast and loads nothing. A progress
 * dialog is shown before loading and hidden once the player is prepared. On newer API levels the
 * dialog is also shown and hidden again around buffering.
 */
package air.com.csj.homedraw.activity;

import air.com.csj.homedraw.R;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import cn.valririo.common.Utils;
import cn.valririo.holder.TitleViewHolder;
import cn.valririo.toolkit.BaseTitleActivity;

import com.jalreza.utils.ToastUtil;

/**
 * 视频播放
 */

public class JiaPlayVideoActivity extends BaseTitleActivity implements View.OnClickListener {

    private MediaController mMediaController;
    private ActivityViewHolder viewHolder = new ActivityViewHolder();
    /**
     * Filled from the intent in initDataBeforeView and parsed into a Uri by toLoasVedio.
     */
    private String url;

    @Override
    protected TitleViewHolder initViewHolder() {
        return viewHolder;
    }

    @Override
    protected void initViewDisplayHead() {

        viewHolder.mjsdk_nav_left.setVisibility(View.VISIBLE);
        viewHolder.mjsdk_head_title.setText("视频播放");
        viewHolder.mjsdk_nav_right.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void initViewDisplayBody() {
        super.initViewDisplayBody();

        // Returns before toLoasVedio, so with no network neither the dialog nor the player is set
        // up.
        if (true != Utils.isNetWorkAvailable(activity)) {
            ToastUtil.showMessage("网络连接不可用");
            return;
        }
        toLoasVedio();
    }

    /**
     * 加载并播放视频
     */
    private void toLoasVedio() {
        // Stays up until onPrepared or the end of buffering hides it.
        activity.showProgressDialog();

        Uri uri = Uri.parse(url);
        // 使用自定义的播放器
        viewHolder.videoview.setMediaController(new MediaController(this));
        viewHolder.videoview.setVideoURI(uri);
        viewHolder.videoview.start();
        viewHolder.videoview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // The info listener is registered only on API levels above 17; on older devices only
        // onPrepared hides the dialog.
        if (Build.VERSION.SDK_INT > 17) {
            viewHolder.videoview.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {

                    // 701 and 702 are MediaPlayer.MEDIA_INFO_BUFFERING_START and
                    // MEDIA_INFO_BUFFERING_END.
                    if (what == 701) {//开始缓冲
                        activity.showProgressDialog();
                    } else if (what == 702) {//缓冲结束
                        // If playback is paused when buffering ends, the dialog stays open until a
                        // later event hides it.
                        if (mp.isPlaying()) {//必须正在播放的情况下..
                            activity.hideProgressDialog();
                        }
                    }
                    // Returning true marks every info event as handled.
                    return true;
                }
            });
        }
        // Registered after start(), but preparation is asynchronous, so this listener is in place
        // before the prepared callback fires.
        viewHolder.videoview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                activity.hideProgressDialog();
            }
        });
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    @Override
    protected void initDataBeforeView() {
        super.initDataBeforeView();
        Intent intent = activity.getIntent();
        // Null when the extra is missing; the value is used as is by Uri.parse.
        url = intent.getStringExtra("string_extra");
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.jia_play_video_activity;
    }

    class ActivityViewHolder extends TitleViewHolder {
        LinearLayout ly_head;
        VideoView videoview;
    }
}
