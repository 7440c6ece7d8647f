/*
 * Two callbacks: success with a notification id and a file id, failure with nothing.
 */
package com.obrovel.mzwd.listener;

/**
 * Told whether cancelling a video upload worked.
 */
public interface OnVideoCancleListener {
	void onSuccess(int notificationID, String fileID);

	void onFialed();
}
