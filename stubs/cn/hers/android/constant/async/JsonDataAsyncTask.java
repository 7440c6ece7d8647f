/*
 * Replacement (stubs/) for the company library cn.hers.android.constant: the app's requests to its server. Each
 * runs on a background thread (real HTTP, the one cookie store of Hers); the callback gets the response body, or
 * null on failure, on the main thread, with the key the caller passed.
 */
package cn.hers.android.constant.async;

import java.util.List;
import java.util.Map;

import cn.hers.android.constant.Hers;
import cn.hers.android.constant.callback.JsonDataAsyncTaskCallback;
import cn.hers.android.constant.entity.UploadBean;

public class JsonDataAsyncTask {

	private static final JsonDataAsyncTask INSTANCE = new JsonDataAsyncTask();

	public static JsonDataAsyncTask getInstance() {
		return INSTANCE;
	}

	/** GET, the params in the query. */
	public void get(JsonDataAsyncTaskCallback callback, String url, Map<String, String> params, String key) {
		run(callback, key, "GET", url, params, null);
	}

	/** POST, the params as a form. */
	public void post(JsonDataAsyncTaskCallback callback, String url, Map<String, String> params, String key) {
		run(callback, key, "POST", url, params, null);
	}

	/** POST as multipart/form-data: the params as fields, then the files. */
	public void upload(JsonDataAsyncTaskCallback callback, String url, List<UploadBean> files,
			Map<String, String> params, String key) {
		run(callback, key, "POST", url, params, files);
	}

	private void run(final JsonDataAsyncTaskCallback callback, final String key, final String method,
			final String url, final Map<String, String> params, final List<UploadBean> files) {
		Hers.background(new Runnable() {
			@Override
			public void run() {
				final String content = Hers.text(Hers.request(method, url, params, files), null);
				Hers.onMain(new Runnable() {
					@Override
					public void run() {
						callback.jsonDataAsyncTaskFinish(content, key);
					}
				});
			}
		});
	}
}
