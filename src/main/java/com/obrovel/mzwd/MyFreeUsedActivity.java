/*
 * Builds the three MyapplyedView pages up front and hands them to a ViewPager through a fixed
 * adapter. The tab images and the pager are tied both ways: a tab click sets the page, and a page
 * change redraws the tabs and loads that page once. Results from pages opened with request code 5
 * refresh the page in view. Back finishes with a slide-out animation.
 */
package com.obrovel.mzwd;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obrovel.mzwd.view.MyapplyedView;

/**
 * 我的试用: the user's trial applications in three tabs, each a MyapplyedView: 已申请 (type 1,
 * every application with its progress), 待提交 (type 2, received trials whose report is due) and
 * 已提交 (type 3, reports written). The first tab loads at once, the others when first shown.
 */
public class MyFreeUsedActivity extends BaseActivity {

	/** MyapplyedView opens trial and product pages with this request code. */
	private static final int DETAIL_REQUEST_CODE = 5;

	private ViewPager viewPager;
	private MyapplyedView[] views = new MyapplyedView[3];
	private ImageView[] tabs = new ImageView[3];
	private static final int[] TAB_NORMAL = { R.drawable.yishenqing01, R.drawable.daitijiao01, R.drawable.yitijiao01 };
	private static final int[] TAB_CHOSEN = { R.drawable.yishenqing02, R.drawable.daitijiao02, R.drawable.yitijiao02 };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_free_used);

		findViewById(R.id.my_free_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishActivity();
			}
		});
		tabs[0] = (ImageView) findViewById(R.id.yishenqing);
		tabs[1] = (ImageView) findViewById(R.id.daitijiao);
		tabs[2] = (ImageView) findViewById(R.id.yitijiao);
		for (int i = 0; i < tabs.length; i++) {
			// A final copy of the index for the click listener; each tab selects its own page.
			final int position = i;
			tabs[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					viewPager.setCurrentItem(position);
				}
			});
		}
		for (int i = 0; i < views.length; i++) {
			// Array index i gives type i + 1, so tab 0 is type 1, tab 1 type 2 and tab 2 type 3.
			views[i] = new MyapplyedView(this, i + 1);
		}

		viewPager = (ViewPager) findViewById(R.id.myfree_viewpager);
		// The adapter adds and removes the same three view instances, so a page leaving the pager
		// keeps its loaded data for when it returns.
		viewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return views.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				container.addView(views[position], new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
				return views[position];
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showTab(position);
				// Type 1 loads when built; the other tabs load the first time they are shown.
				if (!views[position].isLoaded) {
					views[position].load();
				}
			}
		});
		// onPageSelected is not called for the first page, so tab 0 is marked chosen here.
		showTab(0);
	}

	private void showTab(int position) {
		for (int i = 0; i < tabs.length; i++) {
			// Example: position 1 sets the chosen image on tab 1 and the normal image on tabs 0
			// and 2.
			tabs[i].setImageResource(i == position ? TAB_CHOSEN[i] : TAB_NORMAL[i]);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Back from a trial or product page (where a report may have been written): the tab
		// shown reloads.
		if (requestCode == DETAIL_REQUEST_CODE) {
			// Only the page now in view reloads; the other pages keep their data.
			views[viewPager.getCurrentItem()].refresh();
		}
	}

	private void finishActivity() {
		finish();
		overridePendingTransition(R.anim.activity_show, R.anim.push_right_out);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishActivity();
			// Returning true stops the default back handling, so the custom animation is the one
			// used.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
