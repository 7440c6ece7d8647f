/*
 * Abstract page source for VerticalViewPager. The pager calls instantiateItem for each page
 * entering its window and expects the page view to be added to the container, calls destroyItem
 * for each page leaving it, and uses isViewFromObject during layout to find each child's page.
 */
package com.obrovel.mzwd.verticalvp;

import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies the pages of a VerticalViewPager, as a ViewPager adapter does: instantiateItem adds
 * the page for a position to the container and returns the key object the pager keeps;
 * destroyItem removes it again; isViewFromObject matches a page view with its key.
 */
public abstract class PagerAdapter {

	public abstract int getCount();

	public abstract boolean isViewFromObject(View view, Object object);

	/**
	 * Both defaults throw, so every adapter must override instantiateItem and destroyItem.
	 */
	public Object instantiateItem(ViewGroup container, int position) {
		throw new UnsupportedOperationException("Required method instantiateItem was not overridden");
	}

	public void destroyItem(ViewGroup container, int position, Object object) {
		throw new UnsupportedOperationException("Required method destroyItem was not overridden");
	}
}
