/*
 * Copies Bimp.bmp into a local list, pairing each picture with its original index, and pages
 * through that list with a ViewPager. Deletions are recorded in a separate list and do not touch
 * Bimp at once. The pager's adapter reads only the local list, and every deletion calls
 * notifyDataSetChanged so all pages are rebuilt. apply() is the only step that writes to Bimp, and
 * both paths that call it finish the activity right after.
 */
package com.obrovel.mzwd;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrovel.mzwd.util.Bimp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Shows the pictures picked for the post being written, starting at index "ID" of Bimp.bmp, and
 * lets the user remove them. Removals take effect on 完成 (or when the last picture is removed),
 * taking the same index out of Bimp.bmp and Bimp.paths and lowering Bimp.decodedCount, so the composer's
 * grid and its loader stay aligned. 返回 and back leave Bimp as it was.
 */
public class PhotoActivity extends BaseActivity {

	private ViewPager pager;
	private TextView indexView;
	private PhotoAdapter adapter;

	/** The pictures still shown, and the Bimp index each one came from. */
	private List<Bitmap> bitmaps = new ArrayList<Bitmap>();
	private List<Integer> indexes = new ArrayList<Integer>();
	/**
	 * Bimp indexes the user deleted, in the order they were deleted; apply() sorts them before
	 * using them.
	 */
	private List<Integer> removed = new ArrayList<Integer>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo);

		// Both lists grow together, so pager position p always maps to indexes.get(p). For
		// example, with three pictures and the middle one removed, indexes becomes [0, 2].
		for (int i = 0; i < Bimp.bmp.size(); i++) {
			bitmaps.add(Bimp.bmp.get(i));
			indexes.add(i);
		}
		// Defaults to 0 when the extra is missing. An out-of-range value is ignored below, which
		// leaves the pager on its first page.
		int id = getIntent().getIntExtra("ID", 0);

		pager = (ViewPager) findViewById(R.id.viewpager);
		indexView = (TextView) findViewById(R.id.photo_bt_index);
		Button exitButton = (Button) findViewById(R.id.photo_bt_exit);
		Button delButton = (Button) findViewById(R.id.photo_bt_del);
		Button enterButton = (Button) findViewById(R.id.photo_bt_enter);

		adapter = new PhotoAdapter();
		pager.setAdapter(adapter);
		// Registered before setCurrentItem so the jump to id also refreshes the counter. showIndex
		// is called again afterwards in case no selection event fires, as when the pager stays on
		// page 0.
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showIndex();
			}
		});
		if (id >= 0 && id < bitmaps.size()) {
			pager.setCurrentItem(id);
		}
		showIndex();

		exitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		delButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With nothing left to show there is nothing to remove.
				if (bitmaps.size() == 0) {
					return;
				}
				// The current page's Bimp index moves from indexes to removed, and the bitmap at
				// the same position is dropped, so the two lists stay aligned.
				int position = pager.getCurrentItem();
				removed.add(indexes.remove(position));
				bitmaps.remove(position);
				// Removing the last picture leaves nothing to show: the removals take effect.
				if (bitmaps.size() == 0) {
					apply();
					finish();
					return;
				}
				// Because getItemPosition returns POSITION_NONE, every page is rebuilt from the
				// shorter list. The counter is refreshed after the rebuild so it reads the pager's
				// updated current item.
				adapter.notifyDataSetChanged();
				showIndex();
			}
		});
		enterButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				apply();
				finish();
			}
		});
	}

	/**
	 * Takes the removed pictures out of Bimp, highest index first so the lower ones keep their
	 * place. Each of them was decoded, so Bimp.decodedCount drops by one for each.
	 */
	private void apply() {
		// Sorting ascending and then walking backwards removes the highest index first. For
		// example, removed [2, 0] sorts to [0, 2], so 2 is removed before 0, and index 0 still
		// points at the right picture when its turn comes.
		Collections.sort(removed);
		for (int i = removed.size() - 1; i >= 0; i--) {
			int index = removed.get(i);
			// An index past the end of either list is skipped, and decodedCount is left unchanged
			// for it.
			if (index < Bimp.bmp.size() && index < Bimp.paths.size()) {
				Bimp.bmp.remove(index);
				Bimp.paths.remove(index);
				Bimp.decodedCount -= 1;
			}
		}
		// Cleared so that a second apply() call would not remove the same indexes again.
		removed.clear();
	}

	/** "n/total" of the picture shown. */
	private void showIndex() {
		if (bitmaps.size() == 0) {
			indexView.setText("");
		} else {
			// Pager positions start at zero, so the first of three pictures shows 1/3.
			indexView.setText((pager.getCurrentItem() + 1) + "/" + bitmaps.size());
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes without calling apply(), so removals made on this screen are discarded.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private class PhotoAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return bitmaps.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page's key object is its own ImageView, as returned by instantiateItem.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// A new ImageView is made for every page and none is reused; destroyItem takes it out
			// of the pager again.
			ImageView imageView = new ImageView(PhotoActivity.this);
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			imageView.setImageBitmap(bitmaps.get(position));
			container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		/** Pages are rebuilt after a removal, since their pictures have shifted. */
		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}
	}
}
