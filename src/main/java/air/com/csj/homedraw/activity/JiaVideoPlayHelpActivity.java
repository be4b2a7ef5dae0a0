/*
 * Web page for video playback help; sets a white status bar and header and loads the "video_url"
 * intent extra into the shared web view.
 */
package air.com.csj.homedraw.activity;

import air.com.csj.homedraw.R;

import cn.valririo.util.StatusBarUtil;

/**
 * 项目名称：air.com.csj.homedraw.activity 视频播放帮助页面
 *
 */
public class JiaVideoPlayHelpActivity extends JiaBaseWebViewActivity {
    @Override
    protected void initViewDisplayHead() {
        StatusBarUtil.getInstance(this).setStatusBarMode(true, R.color.jia_white);
        // pageType is assigned before the base header setup runs, so that value is already in
        // place when it does.
        pageType = "videoPlay";
        super.initViewDisplayHead();
        String action = getIntent().getStringExtra("video_url");
        viewHolder.jia_web.loadUrl(action);

        viewHolder.mjsdk_common_header.setBackgroundColor(activity.getResources().getColor(R.color.white));
    }
}
