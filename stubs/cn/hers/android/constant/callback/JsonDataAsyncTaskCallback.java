/*
 * Replacement (stubs/) for the company library cn.hers.android.constant: told the answer of a JsonDataAsyncTask
 * request on the main thread; content is the response body, or null when the request failed.
 */
package cn.hers.android.constant.callback;

public interface JsonDataAsyncTaskCallback {
	void jsonDataAsyncTaskFinish(String content, String key);
}
