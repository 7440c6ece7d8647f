/*
 * Replacement (stubs/) for the company library cn.hers.android.constant: how a CheckVersion.checkLoad ended.
 * notUpdate: the installed version is the newest; finish: the user chose to update; close: the check ended without
 * an update (the user declined, or the server could not be asked).
 */
package cn.hers.android.constant.callback;

public interface CheckVersionFinishCallback {
	void notUpdate();

	void finish();

	void close();
}
