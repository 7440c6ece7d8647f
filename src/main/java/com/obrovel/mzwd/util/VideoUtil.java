/*
 * Wraps video capture and picking through system intents, and upload cancelling and playback
 * through a shared VCOPClient. initVcopClient must run before cancleUpload or display, because
 * both call the client directly. Capture and picking results arrive in the calling Activity's
 * onActivityResult under the given request code.
 */
package com.obrovel.mzwd.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import com.iqiyi.sdk.android.vcop.api.ReturnCode;
import com.iqiyi.sdk.android.vcop.api.VCOPClient;
import com.obrovel.mzwd.listener.OnVideoCancleListener;

import java.io.File;

/**
 * 视频：录制、选择本地视频，经爱奇艺视频云（VCOP）上传、取消上传和播放。
 */
public class VideoUtil {

	private static final String VCOP_APP_KEY = "YOUR_VCOP_APP_KEY";
	private static final String VCOP_APP_SECRET = "YOUR_VCOP_APP_SECRET";

	public static VCOPClient vcopClient;

	public static void initVcopClient() {
		vcopClient = new VCOPClient(VCOP_APP_KEY, VCOP_APP_SECRET);
	}

	/**
	 * 录制视频，保存到 outputPath
	 */
	public static void videoCapture(Activity activity, String outputPath, int requestCode) {
		File file = new File(outputPath);
		// Makes the parent folder first so the capture app can write to outputPath.
		file.getParentFile().mkdirs();
		Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * 选择本地视频
	 */
	public static void getLocalVideo(Activity activity, int requestCode) {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * 取消上传：成功时告诉 listener 通知的 id 和文件 id
	 */
	public static void cancleUpload(int notificationID, String fileID, OnVideoCancleListener listener) {
		// The cancel call runs on the calling thread, and its return code decides which listener
		// method runs.
		if (ReturnCode.isSuccess(vcopClient.cancelUpload(fileID))) {
			listener.onSuccess(notificationID, fileID);
		} else {
			listener.onFialed();
		}
	}

	/**
	 * 播放视频
	 */
	public static void display(Activity activity, String videoId) {
		String url = vcopClient.getVideoUrl(videoId);
		// With an empty URL the user sees a toast and no player is opened.
		if (TextUtils.isEmpty(url)) {
			Toast.makeText(activity, "视频暂时无法播放", Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.parse(url), "video/*");
		activity.startActivity(intent);
	}
}
