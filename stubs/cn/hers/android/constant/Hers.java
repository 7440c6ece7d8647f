/*
 * Replacement (stubs/) for the company library cn.hers.android.constant, which is not to be had: the internals
 * its classes share. Real HTTP with HttpURLConnection on background threads, answers handed to the Android main
 * thread, and ONE cookie store for every call so the server knows the signed-in user by its session (no request
 * sends a uid). The app's server answers under several host names, all of them one site, so the store hands the
 * cookies it holds to each of them.
 */
package cn.hers.android.constant;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import cn.hers.android.constant.entity.UploadBean;

public class Hers {

	private static final CookieManager COOKIES = new CookieManager(new OneSiteCookieStore(), CookiePolicy.ACCEPT_ALL);

	private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool(runnable -> {
		Thread thread = new Thread(runnable, "hers-http");
		thread.setDaemon(true);
		return thread;
	});

	/** Images fetched by ImageAsyncTask, by URL and width (BitmapUtil.cleanCache empties it). */
	public static final LruCache<String, Bitmap> IMAGES = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};

	public static void background(Runnable task) {
		BACKGROUND.execute(task);
	}

	public static void onMain(Runnable task) {
		new Handler(Looper.getMainLooper()).post(task);
	}

	/**
	 * One HTTP request: GET sends the params in the query, POST as a form or, with files, as multipart/form-data.
	 * Returns the body of a 2xx answer, or null on any failure.
	 */
	public static byte[] request(String method, String url, Map<String, String> params, List<UploadBean> files) {
		HttpURLConnection connection = null;
		try {
			if ("GET".equals(method)) {
				url = withQuery(url, params);
			}
			URI uri = new URI(url);
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(30000);
			connection.setRequestMethod(method);
			synchronized (COOKIES) {
				for (Map.Entry<String, List<String>> header : COOKIES.get(uri, Collections.<String, List<String>>emptyMap()).entrySet()) {
					if (!header.getValue().isEmpty()) {
						connection.setRequestProperty(header.getKey(), String.join("; ", header.getValue()));
					}
				}
			}
			if ("POST".equals(method)) {
				connection.setDoOutput(true);
				if (files != null) {
					String boundary = "----hers" + UUID.randomUUID().toString().replace("-", "");
					connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
					try (OutputStream out = connection.getOutputStream()) {
						writeMultipart(out, boundary, params, files);
					}
				} else {
					connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
					try (OutputStream out = connection.getOutputStream()) {
						out.write(form(params).getBytes(StandardCharsets.UTF_8));
					}
				}
			}
			int status = connection.getResponseCode();
			synchronized (COOKIES) {
				COOKIES.put(uri, connection.getHeaderFields());
			}
			if (status / 100 != 2) {
				return null;
			}
			try (InputStream in = connection.getInputStream()) {
				return readAll(in);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	/** The body as text (UTF-8 unless a charset is named), or null for none. */
	public static String text(byte[] body, String charset) {
		if (body == null) {
			return null;
		}
		return new String(body, charset == null ? StandardCharsets.UTF_8 : Charset.forName(charset));
	}

	/** Decodes the image; one wider than maxWidth (when maxWidth > 0) is scaled down to it. Null if it is none. */
	public static Bitmap decode(byte[] data, int maxWidth) {
		if (data == null) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		if (maxWidth > 0) {
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(data, 0, data.length, options);
			int sample = 1;
			while (options.outWidth / (sample * 2) >= maxWidth) {
				sample *= 2;
			}
			options = new BitmapFactory.Options();
			options.inSampleSize = sample;
		}
		Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
		if (bitmap != null && maxWidth > 0 && bitmap.getWidth() > maxWidth) {
			bitmap = Bitmap.createScaledBitmap(bitmap, maxWidth, bitmap.getHeight() * maxWidth / bitmap.getWidth(), true);
		}
		return bitmap;
	}

	public static byte[] readFile(File file) throws IOException {
		try (InputStream in = new FileInputStream(file)) {
			return readAll(in);
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	private static String withQuery(String url, Map<String, String> params) throws IOException {
		if (params == null || params.isEmpty()) {
			return url;
		}
		return url + (url.contains("?") ? "&" : "?") + form(params);
	}

	private static String form(Map<String, String> params) throws IOException {
		StringBuilder form = new StringBuilder();
		if (params != null) {
			for (Map.Entry<String, String> param : params.entrySet()) {
				if (form.length() > 0) {
					form.append('&');
				}
				form.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(param.getValue() == null ? "" : param.getValue(), "UTF-8"));
			}
		}
		return form.toString();
	}

	private static void writeMultipart(OutputStream out, String boundary, Map<String, String> params,
			List<UploadBean> files) throws IOException {
		if (params != null) {
			for (Map.Entry<String, String> param : params.entrySet()) {
				write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + param.getKey() + "\"\r\n\r\n");
				write(out, (param.getValue() == null ? "" : param.getValue()) + "\r\n");
			}
		}
		for (UploadBean file : files) {
			write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + file.getName()
					+ "\"; filename=\"" + file.getFileName() + "\"\r\nContent-Type: " + file.getContentType() + "\r\n\r\n");
			out.write(readFile(new File(file.getFilePath())));
			write(out, "\r\n");
		}
		write(out, "--" + boundary + "--\r\n");
	}

	private static void write(OutputStream out, String text) throws IOException {
		out.write(text.getBytes(StandardCharsets.UTF_8));
	}

	/** A cookie store that treats every host as the one site the app talks to: a cookie set by one goes to all. */
	private static class OneSiteCookieStore implements CookieStore {
		private final List<HttpCookie> cookies = new ArrayList<HttpCookie>();

		@Override
		public synchronized void add(URI uri, HttpCookie cookie) {
			remove(uri, cookie);
			if (!cookie.hasExpired()) {
				cookies.add(cookie);
			}
		}

		/**
		 * Gives every held cookie for any URI, whereas the JDK's in-memory CookieStore gives only
		 * cookies whose domain matches the URI's host.
		 */
		@Override
		public synchronized List<HttpCookie> get(URI uri) {
			return getCookies();
		}

		@Override
		public synchronized List<HttpCookie> getCookies() {
			cookies.removeIf(HttpCookie::hasExpired);
			return new ArrayList<HttpCookie>(cookies);
		}

		/**
		 * Always empty, whereas the CookieStore contract lists the URIs that cookies were added
		 * for.
		 */
		@Override
		public List<URI> getURIs() {
			return Collections.emptyList();
		}

		@Override
		public synchronized boolean remove(URI uri, HttpCookie cookie) {
			// Matches by name alone, ignoring the URI and the cookie's domain and path, so a new
			// cookie of one name replaces every held one. The JDK store removes only a cookie
			// equal to the given one.
			return cookies.removeIf(held -> held.getName().equals(cookie.getName()));
		}

		@Override
		public synchronized boolean removeAll() {
			cookies.clear();
			return true;
		}
	}
}
