/*
 * A single-method callback whose byte-array argument may be null.
 */
package com.obrovel.mzwd.listener;

/**
 * Called on the main thread with the downloaded GIF, or null when the download failed.
 */
public interface OnGifDownloadCompleteListener {
	void onComplete(byte[] bytes);
}
