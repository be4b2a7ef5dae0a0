package cn.valririo.toolkit;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

/**
 * Tabs over a ViewPager of fragments: tab i shows fragment i. A tab may be selected before
 * initViewPager(); the pager then opens on it. selectTab(previous, selected) is told of each
 * change (previous is -1 the first time).
 */
public class ViewPagerUtils {
    private final Activity activity;
    private final ViewPager viewPager;
    private final List<View> tabs;
    private final List<? extends Fragment> fragments;
    /**
     * -1 until a tab is chosen; it may be set before the pager has an adapter.
     */
    private int current = -1;

    public ViewPagerUtils(Activity activity, ViewPager viewPager, List<View> tabs, List<? extends Fragment> fragments) {
        this.activity = activity;
        this.viewPager = viewPager;
        this.tabs = tabs;
        this.fragments = fragments;
    }

    public void initViewPager() {
        viewPager.setAdapter(new FragmentPagerAdapter(((FragmentActivity) activity).getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onTabSelected(position);
            }
        });
        // Page 0 is already the default, so only a later preselected tab needs a move; the
        // resulting page change finds current unchanged and notifies nothing.
        if (current > 0) {
            viewPager.setCurrentItem(current, false);
        }
    }

    /** The pager moves first (its page change comes back here), so selectTab sees it on the new page. */
    public void onTabSelected(int position) {
        // Before initViewPager there is no adapter, so only current is recorded. Moving the pager
        // calls back here through onPageSelected, and the check on current keeps selectTab to one
        // call per change.
        if (viewPager.getAdapter() != null && position < fragments.size() && viewPager.getCurrentItem() != position) {
            viewPager.setCurrentItem(position);
        }
        if (position != current) {
            int previous = current;
            current = position;
            selectTab(previous, position);
        }
    }

    /** Marks the selected tab. */
    public void selectTab(int previous, int position) {
        for (int i = 0; i < tabs.size(); i++) {
            // Every tab is reset, so at most one stays selected; none is selected when position is
            // out of range.
            tabs.get(i).setSelected(i == position);
        }
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }
}
