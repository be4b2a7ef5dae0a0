/*
 * Pager adapter that serves the given fragments as pages in list order, with the page count equal
 * to the list size.
 */
package cn.valririo.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager 的页面即给定的各个 Fragment。
 */
public class MainActivityTabFragmentAdapter extends FragmentPagerAdapter {
    private final List<Fragment> mFragments;

    public MainActivityTabFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        // The list is stored by reference, so later changes to it change the pages the pager sees.
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
