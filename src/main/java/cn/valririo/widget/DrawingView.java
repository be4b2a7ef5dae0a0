/*
 * Builds a collapsible room section: a header row with the room name and an arrow, a one-pixel
 * divider, and a container of images that starts hidden. initView creates these children and one
 * LayoutParams object that every image shares. setData fills the header and adds one image per
 * URL. Clicking the header calls setImageVisibility, which shows or hides the container and swaps
 * the arrow to match. Tapping an image opens the zoom activity for that image.
 */
package cn.valririo.widget;

import air.com.csj.homedraw.R;
import air.com.csj.homedraw.activity.JiaZoomImageViewActivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valririo.bean.JiaDrawingBean;
import cn.valririo.common.LogUtil;
import cn.valririo.common.Utils;
import cn.valririo.common.ViewUtils;
import cn.valririo.toolkit.BaseActivity;

public class DrawingView extends LinearLayout {

    Context context;
    TextView txtRoomName;
    LinearLayout layoutDrawing;
    /**
     * Computed once in initView and handed to every image that setData adds, so all images get the
     * same 16:9 box.
     */
    LinearLayout.LayoutParams imgParams;

    public DrawingView(Context context) {
        super(context);
        initView(context);
    }

    public DrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        this.setOrientation(LinearLayout.VERTICAL);

        //房间名称
        txtRoomName = new TextView(context);
        LayoutParams txtParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                Utils.dip2px(context, 40));
        txtRoomName.setLayoutParams(txtParams);
        int padding = Utils.dip2px(context, 20);
        txtRoomName.setPadding(padding, 0, padding, 0);
        // The down arrow matches the container's initial GONE state; setImageVisibility keeps the
        // icon and the state in step afterwards.
        Drawable rightDrawable = context.getDrawable(R.drawable.arrow_bottom_gray);
        txtRoomName.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, rightDrawable, null);
        txtRoomName.setBackgroundColor(context.getResources().getColor(R.color.jia_white));
        txtRoomName.setGravity(Gravity.CENTER_VERTICAL);
        this.addView(txtRoomName);

        //上面的view
        View viewTop = new View(context);
        LayoutParams params1 = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        viewTop.setLayoutParams(params1);
        viewTop.setBackgroundColor(context.getResources().getColor(R.color.color_line));
        this.addView(viewTop);

        //图片view
        layoutDrawing = new LinearLayout(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        layoutDrawing.setLayoutParams(layoutParams);
        layoutDrawing.setOrientation(LinearLayout.VERTICAL);
        layoutDrawing.setBackgroundColor(context.getResources().getColor(R.color.jia_white));
        // The section starts collapsed, so images appear only after the header is tapped or
        // setImageVisibility(VISIBLE) is called.
        layoutDrawing.setVisibility(View.GONE);
        this.addView(layoutDrawing);


        // Height is screen width divided by 16/9, giving a 16:9 box; for example 1080 px wide
        // gives 607.5, which the cast truncates to 607. The cast needs the context to be a
        // BaseActivity, or a ClassCastException is thrown.
        int height = (int) (Utils.initScreenSize((BaseActivity) this.context).widthPixels / (16f / 9));
        this.imgParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                height);
        initListener();
    }

    private void initListener() {
        txtRoomName.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any state other than VISIBLE, including INVISIBLE, counts as hidden, so the tap
                // makes the images visible.
                setImageVisibility(getImageVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
    }

    //设置房间名和图片
    public void setData(final JiaDrawingBean model) {
        // A null model changes nothing. Images are appended, not replaced, so a second call adds a
        // second set below the first.
        if (model != null) {
            txtRoomName.setText(model.name);
            LogUtil.trace("name=" + model.name);
            //图片
            for (int i = 0; i < model.url.size(); i++) {
                // Captured per iteration so each image's click handler opens its own URL rather
                // than the last one.
                final String url = model.url.get(i);
                LogUtil.trace("url=" + url);
                ImageView img = new ImageView(context);
                img.setLayoutParams(imgParams);
                img.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ViewUtils.getInstance().setContent(img, url);
                img.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, JiaZoomImageViewActivity.class);
                        intent.putExtra("string_extra", model.name);
                        intent.putExtra("string_extra2", url);
                        context.startActivity(intent);
                    }
                });
                layoutDrawing.addView(img);
            }


            // The closing divider is added only when at least one image exists, so an empty list
            // leaves the container empty.
            if (model.url.size() > 0) {
                View viewBottom = new View(context);
                LayoutParams params2 = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
                viewBottom.setLayoutParams(params2);
                viewBottom.setBackgroundColor(context.getResources().getColor(R.color.color_line));
                layoutDrawing.addView(viewBottom);
            }
        }
    }

    //显示
    public void setImageVisibility(int visibility) {
        layoutDrawing.setVisibility(visibility);
        // Only VISIBLE gets the up arrow; GONE and INVISIBLE both show the down arrow.
        if (visibility == View.VISIBLE) {
            Drawable rightDrawable = context.getDrawable(R.drawable.arrow_top_gray);
            txtRoomName.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, rightDrawable, null);
        } else {
            Drawable rightDrawable = context.getDrawable(R.drawable.arrow_bottom_gray);
            txtRoomName.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, rightDrawable, null);
        }
    }

    //获取显示
    public int getImageVisibility() {
        int visibility = layoutDrawing.getVisibility();
        return visibility;
    }
}
