/*
 * Serves fragments and tab titles to a ViewPager by position, from two lists that it holds by
 * reference.
 */
package com.project.my.study.student.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager adapter for LazyLoadBaseFragment pages; pages learn they are shown through
 * setUserVisibleHint.
 */
public class HomeBaseFragmentAdapter extends FragmentPagerAdapter {
    /**
     * The lists are not copied; after changing either one, the pager must be told through
     * notifyDataSetChanged.
     */
    private List<? extends Fragment> fragments;
    private List<String> titleList;

    public HomeBaseFragmentAdapter(FragmentManager fm, List<? extends Fragment> fragments, List<String> titleList) {
        super(fm);
        this.fragments = fragments;
        this.titleList = titleList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titleList needs an entry for every fragment position, or this throws
        // IndexOutOfBoundsException.
        return titleList.get(position);
    }
}
