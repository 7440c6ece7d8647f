/*
 * Fades an image in the first time its URI finishes loading, then records that URI so later loads
 * of the same image appear at once.
 */
package com.obrovel.mzwd.listener;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 图片第一次显示时淡入。
 */
public class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

	/**
	 * Shared by every instance for the whole process: each URI fades in only on its first display.
	 */
	static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// A null bitmap is neither animated nor recorded, so a later successful load of that URI
		// still fades in.
		if (loadedImage != null) {
			// The cast requires the loading target to be an ImageView.
			ImageView imageView = (ImageView) view;
			// contains on a linked list scans every recorded URI, so each check grows with the
			// number of images shown.
			boolean firstDisplay = !displayedImages.contains(imageUri);
			if (firstDisplay) {
				FadeInBitmapDisplayer.animate(imageView, 500);
				displayedImages.add(imageUri);
			}
		}
	}
}
