/*
 * Library replacement (stubs/): UrlPagerAdapter of ru.truba.touchgallery.GalleryWidget (TouchGallery), which no
 * registry serves. One full-screen page per image URL: a progress spinner until the app's universal-image-loader
 * (initialised by the application) has loaded the image into the page, which then shows it fitted to the screen
 * (no zoom). Only the members the app calls.
 */
package ru.truba.touchgallery.GalleryWidget;

import java.util.List;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

public class UrlPagerAdapter extends BasePagerAdapter {

	public UrlPagerAdapter(Context context, List<String> resources) {
		super(context, resources);
	}

	@Override
	public Object instantiateItem(ViewGroup collection, int position) {
		FrameLayout page = new FrameLayout(mContext);
		ImageView image = new ImageView(mContext);
		image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		page.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		final ProgressBar progress = new ProgressBar(mContext);
		page.addView(progress, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		collection.addView(page, 0);

		// In TouchGallery each page is a UrlTouchImageView that downloads its own URL behind a
		// progress bar. Here the app's shared ImageLoader fills a plain ImageView behind an
		// indeterminate spinner.
		ImageLoader.getInstance().displayImage(mResources.get(position), image, new SimpleImageLoadingListener() {

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				progress.setVisibility(View.GONE);
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				progress.setVisibility(View.GONE);
			}
		});
		return page;
	}
}
