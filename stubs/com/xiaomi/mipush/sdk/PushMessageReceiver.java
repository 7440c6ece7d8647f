/*
 * Stand-in (stubs/) for the Xiaomi push SDK, not rebuilt here: the base of the app's push receiver. A broadcast of
 * the push service (extra "content": the message's text) reaches onReceivePassThroughMessage; no push service runs
 * here, so nothing arrives unless something sends that broadcast.
 */
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {

	@Override
	public final void onReceive(Context context, Intent intent) {
		// Every broadcast becomes a pass-through message; the SDK also routes notifications and
		// command results to other callbacks.
		onReceivePassThroughMessage(context, new MiPushMessage(intent.getStringExtra("content")));
	}

	public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
	}
}
