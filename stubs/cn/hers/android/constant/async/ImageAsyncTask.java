/*
 * Replacement (stubs/) for the company library cn.hers.android.constant: fetches an image by URL on a background
 * thread (kept in a memory cache) and hands the bitmap, or null, to the callback on the main thread.
 */
package cn.hers.android.constant.async;

import android.graphics.Bitmap;

import cn.hers.android.constant.Hers;
import cn.hers.android.constant.callback.ImageAsyncTaskCallback;

public class ImageAsyncTask {

	private static final ImageAsyncTask INSTANCE = new ImageAsyncTask();

	public static ImageAsyncTask getInstance() {
		return INSTANCE;
	}

	public void execute(ImageAsyncTaskCallback callback, String url, String key) {
		execute(callback, url, 0, key);
	}

	/** The image scaled down to maxWidth when it is wider. */
	public void execute(final ImageAsyncTaskCallback callback, final String url, final int maxWidth, final String key) {
		Hers.background(new Runnable() {
			@Override
			public void run() {
				String cacheKey = maxWidth + " " + url;
				Bitmap bitmap = Hers.IMAGES.get(cacheKey);
				if (bitmap == null) {
					bitmap = Hers.decode(Hers.request("GET", url, null, null), maxWidth);
					if (bitmap != null) {
						Hers.IMAGES.put(cacheKey, bitmap);
					}
				}
				final Bitmap result = bitmap;
				Hers.onMain(new Runnable() {
					@Override
					public void run() {
						callback.imageAsyncTaskFinish(key, result);
					}
				});
			}
		});
	}
}
