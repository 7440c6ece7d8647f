/*
 * Each start runs one request on a new thread, then passes the answer to update on the main
 * thread, where the static counts are compared and replaced; finally that start is stopped by its
 * id. The counts are static fields so other code can read them without binding, which onBind does
 * not support.
 */
package com.obrovel.mzwd.util;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import cn.hers.android.constant.utils.HttpUtil;

import org.json.JSONObject;

/**
 * Started by the alarm of PollingUtils: asks the server how many questions are newer than the
 * last one seen ("lastId") and how many messages are unread, keeps both counts, and broadcasts
 * "notice_change" when either has changed, so the menu updates its badges. Each start polls once
 * and the service then stops itself. Its action is "com.ryantang.service.PollingService".
 */
public class PollingService extends Service {

	/** Questions newer than "lastId" (the new-question badge). */
	public static int count;

	/** Unread messages (the new-message badge). */
	public static int newmessages;

	private Handler handler;

	@Override
	public void onCreate() {
		super.onCreate();
		// Results are posted here so that update and stopSelf run on the main thread.
		handler = new Handler(Looper.getMainLooper());
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		// lastId is read at each start, so every poll uses the value stored most recently.
		final String url = "http://api.example/mobile/newcount?lastid="
				+ SharePreferenceUtil.getPrefInt(this, "lastId", 0);
		new Thread(new Runnable() {
			@Override
			public void run() {
				final String result = HttpUtil.get(url, null, null);
				handler.post(new Runnable() {
					@Override
					public void run() {
						update(result);
						// stopSelf with startId stops the service only if no later start has
						// arrived in the meantime, so overlapping polls are not cut short.
						stopSelf(startId);
					}
				});
			}
		}).start();
		// Not sticky: if the process dies, the system does not restart the service, and the next
		// alarm starts it again.
		return START_NOT_STICKY;
	}

	/**
	 * A failed or unreadable answer keeps the counts.
	 */
	private void update(String result) {
		if (result == null) {
			return;
		}
		try {
			JSONObject object = new JSONObject(result);
			// A missing field reads as 0, which clears that badge.
			int newCount = object.optInt("count", 0);
			int newMessages = object.optInt("newmessages", 0);
			// Compared before the fields are overwritten. Going from 3 questions and 0 messages to
			// 3 and 1 sets isChange and sends one broadcast; the same answer twice sends nothing.
			boolean isChange = newCount != count || newMessages != newmessages;
			count = newCount;
			newmessages = newMessages;
			Log.e("PollingService", "count " + count + ", newmessages " + newmessages);
			if (isChange) {
				Intent intent = new Intent();
				intent.setAction("notice_change");
				sendBroadcast(intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
