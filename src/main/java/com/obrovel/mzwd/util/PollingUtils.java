/*
 * Schedules and cancels repeating starts of a service. Both methods build the PendingIntent the
 * same way, from the class and the action with request code 0, so stopPollingService matches the
 * alarm that startPollingService set. The same class and action must therefore be passed to both.
 */
package com.obrovel.mzwd.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

/**
 * Starts a service now and again every few seconds through the AlarmManager, and stops it.
 */
public class PollingUtils {

	/**
	 * Starts the service cls (with the action) at once, then every seconds seconds.
	 */
	public static void startPollingService(Context context, int seconds, Class<?> cls, String action) {
		AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		PendingIntent pendingIntent = getPendingIntent(context, cls, action);
		// ELAPSED_REALTIME does not wake the device, so polls wait while it sleeps. seconds *
		// 1000L is computed as a long, so large intervals do not overflow int.
		manager.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime(),
				seconds * 1000L, pendingIntent);
	}

	/**
	 * Cancels the alarm of startPollingService and stops the service.
	 */
	public static void stopPollingService(Context context, Class<?> cls, String action) {
		AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		PendingIntent pendingIntent = getPendingIntent(context, cls, action);
		manager.cancel(pendingIntent);
		pendingIntent.cancel();
		Intent intent = new Intent(context, cls);
		intent.setAction(action);
		context.stopService(intent);
	}

	private static PendingIntent getPendingIntent(Context context, Class<?> cls, String action) {
		Intent intent = new Intent(context, cls);
		intent.setAction(action);
		// FLAG_UPDATE_CURRENT reuses the pending intent for an equal intent, so a second start
		// replaces the first alarm instead of adding another.
		return PendingIntent.getService(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}
}
