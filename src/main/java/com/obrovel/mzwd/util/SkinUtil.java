/*
 * Sets the profile skin icon from free-form skin text using substring tests.
 */
package com.obrovel.mzwd.util;

import android.text.TextUtils;
import android.widget.ImageView;

import com.obrovel.mzwd.R;

/**
 * The skin type icon, as the profile pages show it.
 */
public class SkinUtil {

	/**
	 * The checks run in order and the last match wins (混合 and 敏感 together show min). An empty
	 * skin shows zhong; a value that matches none leaves the image as it is.
	 */
	public static void showSkin(ImageView imageView, String skin) {
		if (TextUtils.isEmpty(skin)) {
			imageView.setImageResource(R.drawable.zhong);
			return;
		}
		// Every test runs, so text such as "干性偏油性" matches both 干性 and 油性 and ends on you.
		if (skin.contains("干性")) {
			imageView.setImageResource(R.drawable.gan);
		}
		if (skin.contains("中性")) {
			imageView.setImageResource(R.drawable.zhong);
		}
		if (skin.contains("油性")) {
			imageView.setImageResource(R.drawable.you);
		}
		if (skin.contains("混合")) {
			imageView.setImageResource(R.drawable.hun);
		}
		if (skin.contains("敏感")) {
			imageView.setImageResource(R.drawable.min);
		}
	}
}
