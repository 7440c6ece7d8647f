package com.obrovel.mzwd.util;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.hers.android.constant.async.JsonDataAsyncTask;
import cn.hers.android.constant.callback.JsonDataAsyncTaskCallback;

import com.obrovel.mzwd.MainActivity;
import com.obrovel.mzwd.R;

import java.util.UUID;

import org.json.JSONObject;

/**
 * On each broadcast, fetches the new-message count, then notifies and sends "notice_change" only
 * when the count differs from the stored one.
 */
@SuppressLint("HandlerLeak")
public class ConnectionChangeReceiver extends BroadcastReceiver {

	/**
	 * Kept from the latest onReceive so the handler can build the notification.
	 */
	private Context context;
	private String title="美妆问答";
	private String message;

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Log.e("Notice", "start");
			NotificationManager notificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			Notification notification = new Notification(R.drawable.ic_launcher,
					title, System.currentTimeMillis());
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			notification.defaults = Notification.DEFAULT_LIGHTS;
			notification.ledARGB = Color.BLUE;
			notification.ledOnMS = 5000;
			Intent notificationIntent = new Intent(context, MainActivity.class);
			PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
					notificationIntent, 0);
			notification.setLatestEventInfo(context, title,
					 message, contentIntent); //设置通知的事件消息
			// Fixed id 2, so each new notification replaces the previous one.
			notificationManager.notify(2, notification); // 通知一下才会生效哦！
		}
	};

	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;
		MZApplictation.checkNetState();
		// lastId defaults to 0 when the preference is unset.
		JsonDataAsyncTask.getInstance().get(new JsonDataAsyncTaskCallback() {
			@Override
			public void jsonDataAsyncTaskFinish(String result, String key) {
				try {
					// Any failure here, including a non-JSON result, is caught and leaves
					// PollingService.newmessages unchanged.
					Log.e("[ConnectionChangeReceiver]", result);
					JSONObject object = new JSONObject(result);
					int newmessages = object.optInt("newmessages", 0);
					// With a stored 3, a fetched 3 does nothing and 5 notifies "您有5条新消息". A drop to 0 only
					// broadcasts, which hides the badge.
					boolean isChange=false;
					if(newmessages!=PollingService.newmessages){
						isChange=true;
					}
					PollingService.newmessages = newmessages;
					if (isChange) {
						if(PollingService.newmessages>0){
							message="您有"+newmessages+"条新消息";
							handler.sendEmptyMessage(0);
						}
						sendBroadcast();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, "http://api.example/mobile/newcount?lastid="
				+ SharePreferenceUtil.getPrefInt(context, "lastId", 0), null, UUID.randomUUID().toString());
	}

	/**
	 * Dropped when MainActivity.activity is null. The stored count is still updated.
	 */
	private static void sendBroadcast() {
		Intent intent = new Intent();
		intent.setAction("notice_change");
		if(MainActivity.activity!=null){
			MainActivity.activity.sendBroadcast(intent);
		}
	}

}
