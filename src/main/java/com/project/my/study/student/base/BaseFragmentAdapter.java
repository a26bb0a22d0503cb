/*
 * Serves a fixed list of BaseFragment pages and their titles to a ViewPager, and remembers
 * whichever page the pager last made primary.
 */
package com.project.my.study.student.base;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class BaseFragmentAdapter extends FragmentPagerAdapter {
	private List<BaseFragment> fragments;
	private List<String> titleList;
	private BaseFragment mCurrentFragment;
	public BaseFragmentAdapter(FragmentManager fm, List<BaseFragment> fragments, List<String> titleList) {
		super(fm);
		if (this.fragments != null) {
			this.fragments.clear();
		}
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
		// titleList needs an entry for every position in fragments.
		return titleList.get(position);
	}
	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object)
	{
		// The pager passes the shown page here; the cast holds because getItem only returns list
		// entries, and getCurrentFragment returns null until the first call.
		mCurrentFragment = (BaseFragment) object;
		super.setPrimaryItem(container, position, object);
	}

	public BaseFragment getCurrentFragment()
	{
		return mCurrentFragment;
	}
}
