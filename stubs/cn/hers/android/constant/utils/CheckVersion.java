/*
 * Replacement (stubs/) for the company library cn.hers.android.constant: the version check. Asks the URL the app
 * names (GET) for the newest version, {"versionCode": int, "versionName": text, "url": download URL,
 * "description": text}; when it is no newer than the installed one, tells notUpdate(); else offers the update in a
 * dialog: "立即更新" opens the download URL and tells finish(), "以后再说" tells close(). When the server can't be
 * asked, tells close().
 */
package cn.hers.android.constant.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.util.UUID;

import org.json.JSONObject;

import cn.hers.android.constant.async.JsonDataAsyncTask;
import cn.hers.android.constant.callback.CheckVersionFinishCallback;
import cn.hers.android.constant.callback.JsonDataAsyncTaskCallback;

public class CheckVersion {

	public static void checkLoad(final Activity activity, final String packageName, String url,
			final CheckVersionFinishCallback callback) {
		JsonDataAsyncTask.getInstance().get(new JsonDataAsyncTaskCallback() {
			@Override
			public void jsonDataAsyncTaskFinish(String content, String key) {
				if (content == null) {
					callback.close();
					return;
				}
				try {
					final JSONObject newest = new JSONObject(content);
					int installed = activity.getPackageManager().getPackageInfo(packageName, 0).versionCode;
					if (newest.optInt("versionCode") <= installed) {
						callback.notUpdate();
						return;
					}
					new AlertDialog.Builder(activity)
							.setTitle("发现新版本 " + newest.optString("versionName"))
							.setMessage(newest.optString("description"))
							.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(newest.optString("url"))));
									callback.finish();
								}
							})
							.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									callback.close();
								}
							}).show();
				} catch (Exception e) {
					callback.close();
				}
			}
		}, url, null, UUID.randomUUID().toString());
	}
}
