/*
 * Handles a broadcast that asks to cancel a video upload. It reads the file id and notification id
 * from the intent extras and passes them to VideoUtil.cancleUpload. On success it removes the
 * notification whose id the callback reports; on failure it shows a long toast.
 */
package com.obrovel.mzwd.entity;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.obrovel.mzwd.listener.OnVideoCancleListener;
import com.obrovel.mzwd.util.VideoUtil;

public class VideoCancleBroadCastReciever extends BroadcastReceiver {
	@Override
	public void onReceive(final Context context, Intent intent) {
		String fileID = intent.getStringExtra("fileID");
		// Defaults to 0 when the sender did not put an nID extra.
		final int nID = intent.getIntExtra("nID", 0);
		Log.e("++++++onReceive++++++++", "notificationID==" + nID);
		Log.e("++++++onReceive++++++++", "fileID==" + fileID);
		VideoUtil.cancleUpload(nID, fileID, new OnVideoCancleListener() {
			@Override
			public void onSuccess(int notificationID, String fileID) {
				//执行任务取消
				NotificationManager manager = (NotificationManager) context
						.getSystemService(Context.NOTIFICATION_SERVICE);
				// Uses the id handed back by the callback rather than nID, so the notification
				// removed is the one VideoUtil reports as cancelled.
				manager.cancel(notificationID);
			}
			@Override
			public void onFialed() {
				Toast.makeText(context, "取消失败！", Toast.LENGTH_LONG).show();
			}
		});
	}
}
