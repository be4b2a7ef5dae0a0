/*
 * A guide screen with two entries: one opens the video help screen with the GET_VIDEO_CASE code,
 * the other opens the model explanation screen. Setup only sets the status bar mode with the white
 * colour, and both views are routed to this activity's onClick, which dispatches by view id.
 */
package air.com.csj.homedraw.activity.ailf;

import air.com.csj.homedraw.R;

import android.view.View;
import android.widget.LinearLayout;

import cn.valririo.common.GPActionCode;
import cn.valririo.holder.TitleViewHolder;
import cn.valririo.toolkit.BaseTitleActivity;
import cn.valririo.toolkit.IntentUtil;
import cn.valririo.util.StatusBarUtil;

public class JiaModelBookActivity extends BaseTitleActivity implements View.OnClickListener {

    ActivityViewHolder viewHolder = new ActivityViewHolder();

    @Override
    protected TitleViewHolder initViewHolder() {
        return viewHolder;
    }
    @Override
    protected void initViewDisplayHead() {
        StatusBarUtil.getInstance(this).setStatusBarMode(true, R.color.jia_white);

    }

    @Override
    protected void initListener() {
        super.initListener();

        viewHolder.video_play.setOnClickListener(this);
        viewHolder.model_explain.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks from views with other ids are ignored.
        switch (v.getId()){
            case R.id.video_play:
                IntentUtil.getInstance().toJiaVideoPlayHelpActivitys(activity,GPActionCode.GET_VIDEO_CASE);
                break;
            case R.id.model_explain:

                IntentUtil.getInstance().toJiaModelExplainActivity(activity);
                break;
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.jalreza_model_book_activity;
    }


    class ActivityViewHolder extends TitleViewHolder{
        LinearLayout video_play;
        LinearLayout model_explain;
    }


}
