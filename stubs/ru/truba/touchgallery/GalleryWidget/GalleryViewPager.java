/*
 * Library replacement (stubs/): GalleryViewPager of ru.truba.touchgallery.GalleryWidget (TouchGallery), which no
 * registry serves. The pager of full-screen images that BasePagerAdapter/UrlPagerAdapter fill; pages turn by
 * swiping as in any ViewPager (no zoom). Only the members the app calls.
 */
package ru.truba.touchgallery.GalleryWidget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class GalleryViewPager extends ViewPager {

	public GalleryViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
