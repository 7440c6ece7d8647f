/*
 * Maps a user level number to a badge drawable in two sizes: showLevel for list rows and
 * showLevelOnHome for profile pages. Both use the same numbering, so a new level must be added to
 * both switches to show in both places.
 */
package com.obrovel.mzwd.util;

import android.widget.ImageView;

import com.obrovel.mzwd.R;

/**
 * The user level badges. Levels 0 to 3 are the grades, 4 the consultants (顾问) and 5 the
 * official accounts. Another value leaves the image as it is.
 */
public class LevelUtil {

	/**
	 * The small badge beside a user name in lists.
	 */
	public static void showLevel(ImageView imageView, int level) {
		// Each case sets exactly one drawable; unknown levels fall through to default without
		// touching the view.
		switch (level) {
		case 0:
			imageView.setImageResource(R.drawable.tubiao_v0);
			break;
		case 1:
			imageView.setImageResource(R.drawable.tubiao_v1);
			break;
		case 2:
			imageView.setImageResource(R.drawable.tubiao_v2);
			break;
		case 3:
			imageView.setImageResource(R.drawable.tubiao_v3);
			break;
		case 4:
			imageView.setImageResource(R.drawable.tubiao_guwen);
			break;
		case 5:
			imageView.setImageResource(R.drawable.tubiao_xiaomi);
			break;
		default:
			break;
		}
	}

	/**
	 * The larger badge of a profile page.
	 */
	public static void showLevelOnHome(ImageView imageView, int level) {
		// Same level numbers as showLevel; level 5 uses the official badge at this size.
		switch (level) {
		case 0:
			imageView.setImageResource(R.drawable.home_level0);
			break;
		case 1:
			imageView.setImageResource(R.drawable.home_level1);
			break;
		case 2:
			imageView.setImageResource(R.drawable.home_level2);
			break;
		case 3:
			imageView.setImageResource(R.drawable.home_level3);
			break;
		case 4:
			imageView.setImageResource(R.drawable.home_guwen);
			break;
		case 5:
			imageView.setImageResource(R.drawable.home_guanfang);
			break;
		default:
			break;
		}
	}
}
