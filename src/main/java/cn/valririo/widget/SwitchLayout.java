/*
 * A ViewPager whose pages are the very View objects handed to setPages, used as an
 * overscroll-aware page group. setPages gives each view a click listener and installs an adapter
 * that attaches and detaches those same views. A page-change listener registered in the
 * constructor tracks, in mDragFromLast, whether a drag began on the last page without revealing an
 * earlier one, and calls switchEnd when the pager settles there. Both listeners are read at event
 * time, so they may be set before or after setPages.
 */
package cn.valririo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 可左右滑动的页面组（引导页、广告轮播）。点击某页回调 ClickEventListener；
 * 在最后一页继续向后滑动或点击最后一页时回调 SwitchEventListener.onSwitchEnd。
 */
public class SwitchLayout extends ViewPager {

    public interface SwitchEventListener {
        void onSwitchEnd();
    }

    public interface ClickEventListener {
        void onClick(int position);
    }

    /**
     * Starts empty so the size checks in the page-change listener work before setPages; setPages
     * replaces it with the caller's own list, which the adapter then reads.
     */
    private List<View> mPages = new ArrayList<>();
    private SwitchEventListener mSwitchListener;
    private ClickEventListener mClickListener;
    /** 在最后一页开始拖动，且拖动中未回看前一页 */
    private boolean mDragFromLast;

    public SwitchLayout(Context context) {
        this(context, null);
    }

    public SwitchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Any scroll frame whose left page is below the last one means an earlier page
                // became visible; e.g. with 3 pages, position 1 while dragging back from page 2
                // clears the flag, so a back-and-forth drag is not taken as overscroll.
                if (position < mPages.size() - 1) {
                    mDragFromLast = false;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                boolean atLast = getCurrentItem() == mPages.size() - 1;
                if (state == SCROLL_STATE_DRAGGING) {
                    mDragFromLast = atLast;
                } else if (state == SCROLL_STATE_IDLE) {
                    // True only when the drag began on the last page, never revealed an earlier
                    // one, and the pager came to rest on the last page again, i.e. the user tried
                    // to swipe past the end.
                    if (mDragFromLast && atLast) {
                        switchEnd();
                    }
                    mDragFromLast = false;
                }
            }
        });
    }

    void setPages(List<View> pages) {
        mPages = pages;
        for (int i = 0; i < pages.size(); i++) {
            // A final copy, so each listener keeps its own page index.
            final int position = i;
            pages.get(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClickListener != null) {
                        mClickListener.onClick(position);
                    }
                    // The click listener is called first, then a tap on the last page also ends
                    // the group.
                    if (position == mPages.size() - 1) {
                        switchEnd();
                    }
                }
            });
        }
        // Each page object is the view itself, so isViewFromObject compares identity and
        // destroyItem only detaches the view; a view listed twice would already have a parent when
        // added the second time.
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mPages.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View page = mPages.get(position);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
    }

    int getPageCount() {
        return mPages.size();
    }

    void setSwitchListener(SwitchEventListener listener) {
        mSwitchListener = listener;
    }

    void setClickListener(ClickEventListener listener) {
        mClickListener = listener;
    }

    private void switchEnd() {
        if (mSwitchListener != null) {
            mSwitchListener.onSwitchEnd();
        }
    }
}
