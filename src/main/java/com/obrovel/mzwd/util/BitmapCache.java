/*
 * Loads grid pictures on a shared pool of two worker threads and hands them back on the main
 * thread. displayBmp prefers the thumbnail path and falls back to decoding the source file down to
 * about 256 pixels. It caches the result under whichever path it chose, so a later call for the
 * same path is answered synchronously. Entries are SoftReferences behind the instance lock, so
 * they can vanish under memory pressure and are then loaded again.
 */
package com.obrovel.mzwd.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads the small pictures of the picker grids off the main thread: the thumbnail when the device
 * has one, else the picture itself scaled down. Loaded pictures are kept (softly) by path.
 */
public class BitmapCache {

	/**
	 * When a callback is given it receives every result, including a null bitmap after a failed
	 * load, and showing the picture is left to it.
	 */
	public interface ImageCallback {
		/**
		 * On the main thread; params[0] is the source path the picture was asked for.
		 */
		public void imageLoad(ImageView imageView, Bitmap bitmap, Object... params);
	}

	private static final String TAG = "BitmapCache";

	/** The longest side of a picture decoded without a thumbnail, in pixels. */
	private static final int THUMB_SIDE = 256;

	/**
	 * Static, so at most two pictures decode at once across all instances.
	 */
	private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);

	/**
	 * Results are posted here because the ImageView may only be touched on the main thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * Written from worker threads and read from the main thread, so every access goes through the
	 * synchronized getCached and put.
	 */
	private final Map<String, SoftReference<Bitmap>> imageCache = new HashMap<String, SoftReference<Bitmap>>();

	/**
	 * Shows the picture of sourcePath in the ImageView: at once when cached, else through the
	 * callback once loaded.
	 */
	public void displayBmp(final ImageView iv, final String thumbPath, final String sourcePath,
			final ImageCallback callback) {
		if (TextUtils.isEmpty(thumbPath) && TextUtils.isEmpty(sourcePath)) {
			Log.e(TAG, "no paths");
			return;
		}
		// The key is the thumbnail path when there is one, so the same source seen with and
		// without a thumbnail takes two entries.
		final String path = TextUtils.isEmpty(thumbPath) ? sourcePath : thumbPath;
		Bitmap cached = getCached(path);
		if (cached != null) {
			if (callback != null) {
				callback.imageLoad(iv, cached, sourcePath);
			} else {
				iv.setImageBitmap(cached);
			}
			return;
		}
		// Clears the view while loading, so it does not keep showing an earlier picture in the
		// meantime.
		iv.setImageBitmap(null);
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = null;
				try {
					if (!TextUtils.isEmpty(thumbPath)) {
						bitmap = BitmapFactory.decodeFile(thumbPath);
					}
					// A thumbnail path that fails to decode falls back to the source file.
					if (bitmap == null && !TextUtils.isEmpty(sourcePath)) {
						bitmap = decodeScaled(sourcePath);
					}
				} catch (OutOfMemoryError e) {
					// An OutOfMemoryError leaves bitmap null, so the callback still runs. The gc
					// call only requests a collection.
					System.gc();
					e.printStackTrace();
				}
				if (bitmap != null) {
					put(path, bitmap);
				}
				final Bitmap loaded = bitmap;
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (callback != null) {
							callback.imageLoad(iv, loaded, sourcePath);
						} else if (loaded != null) {
							iv.setImageBitmap(loaded);
						}
					}
				});
			}
		});
	}

	private synchronized Bitmap getCached(String path) {
		SoftReference<Bitmap> reference = imageCache.get(path);
		// A reference whose bitmap was collected reads as null, the same as a miss.
		return reference == null ? null : reference.get();
	}

	private synchronized void put(String path, Bitmap bitmap) {
		imageCache.put(path, new SoftReference<Bitmap>(bitmap));
	}

	private static Bitmap decodeScaled(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sampleSize = 1;
		// Same halving as in Bimp, but down to 256. For 1024x768: 1024/1 and 1024/2 are too large,
		// 1024/4 is 256, so sampleSize is 4 and the result is 256x192.
		while (options.outWidth / sampleSize > THUMB_SIDE || options.outHeight / sampleSize > THUMB_SIDE) {
			sampleSize *= 2;
		}
		options = new BitmapFactory.Options();
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeFile(path, options);
	}
}
