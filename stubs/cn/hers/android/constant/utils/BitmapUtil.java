/*
 * Replacement (stubs/) for the company library cn.hers.android.constant: decodes local pictures (null when a file is
 * no picture) and empties the image caches (this library's, the app's cache folder and the image loader's).
 */
package cn.hers.android.constant.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.IOException;

import cn.hers.android.constant.Hers;

public class BitmapUtil {

	public static Bitmap getLocalBitmap(File file) {
		return getLocalBitmapLimitWidth(file, 0);
	}

	/** The picture scaled down to maxWidth when it is wider. */
	public static Bitmap getLocalBitmapLimitWidth(File file, int maxWidth) {
		try {
			return Hers.decode(Hers.readFile(file), maxWidth);
		} catch (IOException e) {
			return null;
		}
	}

	public static void cleanCache(Activity activity) {
		Hers.IMAGES.evictAll();
		delete(activity.getCacheDir());
		if (ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().clearMemoryCache();
			ImageLoader.getInstance().clearDiscCache();
		}
		Toast.makeText(activity, "缓存已清除", Toast.LENGTH_SHORT).show();
	}

	/** Deletes what the folder holds. */
	private static void delete(File folder) {
		File[] files = folder == null ? null : folder.listFiles();
		if (files != null) {
			for (File file : files) {
				delete(file);
				file.delete();
			}
		}
	}
}
