/*
 * Stacks a SwitchLayout pager under a centered row of dots at the bottom and keeps the white dot
 * on the selected page. Pages come from one of two initSwitchPage overloads, both ending in
 * setPages, which hands the views to the pager and rebuilds one dot per page. An optional timer on
 * the main-thread handler advances the page every mPeriod milliseconds until stopTimer, a
 * non-positive period or detachment from the window.
 */
package cn.valririo.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import cn.valririo.common.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * SwitchLayout 加底部圆点指示器，可定时自动翻页。
 */
public class SwitchGroup extends FrameLayout {
    private final SwitchLayout mSwitchLayout;
    private final LinearLayout mDots;
    /**
     * Main-looper handler, so the timer task runs on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Delay between automatic page changes in milliseconds, read each time the task reposts
     * itself.
     */
    private int mPeriod;

    private final Runnable mTimerTask = new Runnable() {
        @Override
        public void run() {
            int count = mSwitchLayout.getPageCount();
            // With one page or none nothing moves, but the task still reposts itself.
            if (count > 1) {
                // Wraps after the last page, e.g. with 3 pages page 2 goes to 0.
                mSwitchLayout.setCurrentItem((mSwitchLayout.getCurrentItem() + 1) % count, true);
            }
            mHandler.postDelayed(this, mPeriod);
        }
    };

    public SwitchGroup(Context context) {
        this(context, null);
    }

    public SwitchGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSwitchLayout = new SwitchLayout(context);
        // The pager is created in code, so it gets a unique runtime id here.
        mSwitchLayout.setId(View.generateViewId());
        addView(mSwitchLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mDots = new LinearLayout(context);
        mDots.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // Keeps the dots 10 dp above the bottom edge.
        lp.bottomMargin = dp(10);
        addView(mDots, lp);
        mSwitchLayout.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateDots(position);
            }
        });
    }

    /** 引导页：每页一张背景图，texts 非空时叠加同序号的文字图 */
    public void initSwitchPage(int[] images, int[] texts) {
        List<View> pages = new ArrayList<>();
        for (int i = 0; i < images.length; i++) {
            FrameLayout page = new FrameLayout(getContext());
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setImageResource(images[i]);
            page.addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            // texts may be shorter than images; pages past its end get no overlay.
            if (texts != null && i < texts.length) {
                ImageView text = new ImageView(getContext());
                text.setImageResource(texts[i]);
                LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                // The text image sits 60 dp above the page bottom, above the dots.
                lp.bottomMargin = dp(60);
                page.addView(text, lp);
            }
            pages.add(page);
        }
        setPages(pages);
    }

    /** 广告轮播：每页一张网络图片 */
    public void initSwitchPage(String[] urls) {
        List<View> pages = new ArrayList<>();
        for (String url : urls) {
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ViewUtils.getInstance().setContent(image, url);
            pages.add(image);
        }
        setPages(pages);
    }

    public void setSwitchListener(SwitchLayout.SwitchEventListener listener) {
        mSwitchLayout.setSwitchListener(listener);
    }

    public void setClickListener(SwitchLayout.ClickEventListener listener) {
        mSwitchLayout.setClickListener(listener);
    }

    /** 每 period 毫秒翻到下一页，末页后回到第一页 */
    public void setTimerSwitch(int period) {
        // Removing the pending task first keeps repeated calls from stacking several timers.
        stopTimer();
        mPeriod = period;
        // A period of 0 or less only stops the timer.
        if (period > 0) {
            mHandler.postDelayed(mTimerTask, period);
        }
    }

    public void stopTimer() {
        mHandler.removeCallbacks(mTimerTask);
    }

    private void setPages(List<View> pages) {
        mSwitchLayout.setPages(pages);
        mDots.removeAllViews();
        // A single page gets no dots.
        if (pages.size() > 1) {
            for (int i = 0; i < pages.size(); i++) {
                View dot = new View(getContext());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
                lp.leftMargin = lp.rightMargin = dp(3);
                mDots.addView(dot, lp);
            }
        }
        // Colors the dots for the current page right away, without waiting for a page change.
        updateDots(mSwitchLayout.getCurrentItem());
    }

    private void updateDots(int selected) {
        for (int i = 0; i < mDots.getChildCount(); i++) {
            GradientDrawable d = new GradientDrawable();
            d.setShape(GradientDrawable.OVAL);
            // The selected dot is solid white; the others are white at about half opacity.
            d.setColor(i == selected ? Color.WHITE : Color.parseColor("#80FFFFFF"));
            mDots.getChildAt(i).setBackground(d);
        }
    }

    private int dp(int value) {
        // Rounds to the nearest pixel, e.g. 6 dp at density 2.75 is 16.5 + 0.5, truncated to 17.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the self-reposting task so it doesn't keep running after the view leaves the
        // window.
        stopTimer();
        super.onDetachedFromWindow();
    }
}
