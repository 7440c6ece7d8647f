/*
 * Receives pass-through push messages and forwards their text to the application's shared handler,
 * which shows it as a long Toast on the main thread.
 */
package com.obrovel.mzwd;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.obrovel.mzwd.util.MZApplictation;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

/**
 * 小米推送的消息接收器：把推送消息的内容交给 MZApplictation 的 DemoHandler 显示。
 */
public class DemoMessageReceiver extends PushMessageReceiver {

	@Override
	public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
		Message msg = Message.obtain();
		// Only the content string is forwarded; handleMessage casts obj back to String.
		msg.obj = message.getContent();
		MZApplictation.getHandler().sendMessage(msg);
	}

	/**
	 * 在主线程显示推送消息的内容。
	 */
	public static class DemoHandler extends Handler {

		private Context context;

		public DemoHandler(Context context) {
			// Bound to the main looper, so the Toast runs on the UI thread whichever thread sends
			// the message.
			super(Looper.getMainLooper());
			this.context = context;
		}

		@Override
		public void handleMessage(Message msg) {
			Toast.makeText(context, (String) msg.obj, Toast.LENGTH_LONG).show();
		}
	}
}
