/*
 * Fetches a URL into a byte array on a new thread for each call. The bytes, or null on any
 * failure, go to the listener through a handler on the main looper. download holds the whole body
 * in memory and reads it 8 KB at a time.
 */
package com.obrovel.mzwd.util;

import android.os.Handler;
import android.os.Looper;

import com.obrovel.mzwd.listener.OnGifDownloadCompleteListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a GIF (egg and level animations) off the main thread.
 */
public class GifDownloadUtil {

	/**
	 * Bound to the main looper, so listeners may update views directly.
	 */
	private static final Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * The listener gets the bytes on the main thread, or null when the download failed.
	 */
	public static void getGif(final String url, final OnGifDownloadCompleteListener listener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				final byte[] bytes = download(url);
				handler.post(new Runnable() {
					@Override
					public void run() {
						// Runs even when bytes is null, so the listener must handle that case.
						listener.onComplete(bytes);
					}
				});
			}
		}).start();
	}

	private static byte[] download(String url) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(30000);
			// Any status other than 200 returns null without reading the body.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = connection.getInputStream();
			try {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[8192];
				// read returns -1 at the end of the stream; the > 0 test stops there as well.
				for (int n; (n = in.read(buffer)) > 0;) {
					out.write(buffer, 0, n);
				}
				return out.toByteArray();
			} finally {
				in.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			// Runs on every path, including the early return and the exception, so the connection
			// is always released.
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
