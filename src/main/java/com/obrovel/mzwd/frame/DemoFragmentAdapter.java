/*
 * Feeds the home pager from a list of ContentFragments held by reference, so the page count is
 * always the list's current size.
 */
package com.obrovel.mzwd.frame;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The home pager's adapter: page i is the i-th ContentFragment of the list.
 */
public class DemoFragmentAdapter extends FragmentPagerAdapter {

	private List<ContentFragment> mFragmentList;

	public DemoFragmentAdapter(FragmentManager fm, List<ContentFragment> mFragmentList) {
		super(fm);
		this.mFragmentList = mFragmentList;
	}

	@Override
	public Fragment getItem(int position) {
		// An index outside the list's range throws IndexOutOfBoundsException.
		return mFragmentList.get(position);
	}

	@Override
	public int getCount() {
		return mFragmentList.size();
	}
}
