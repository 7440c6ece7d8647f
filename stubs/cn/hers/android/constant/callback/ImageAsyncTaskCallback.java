/*
 * Replacement (stubs/) for the company library cn.hers.android.constant: told the image an ImageAsyncTask fetched,
 * on the main thread; bitmap is null when it could not be fetched or decoded.
 */
package cn.hers.android.constant.callback;

import android.graphics.Bitmap;

public interface ImageAsyncTaskCallback {
	void imageAsyncTaskFinish(String key, Bitmap bitmap);
}
