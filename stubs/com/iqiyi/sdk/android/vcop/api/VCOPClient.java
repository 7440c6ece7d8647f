/*
 * Stand-in (stubs/) for the iQiyi VCOP video cloud SDK, not rebuilt here. The cloud is not to be had, so the
 * client reports what it would report for an upload that goes through: upload() gives the file an id at once and
 * then, on a thread of its own, reports progress up to 100 and finishes with code SUCCESS (unless cancelled first);
 * a file that does not exist gives "" and onError. The "cloud" keeps each uploaded file's path, which is what
 * getVideoUrl plays.
 */
package com.iqiyi.sdk.android.vcop.api;

import android.os.Bundle;

import java.io.File;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class VCOPClient {

	private final Map<String, String> files = new ConcurrentHashMap<String, String>();
	private final Set<String> uploading = ConcurrentHashMap.newKeySet();

	public VCOPClient(String appKey, String appSecret) {
	}

	public String upload(String filePath, Map<String, String> metaData, final UploadResultListener listener) {
		File file = new File(filePath);
		if (!file.isFile()) {
			listener.onError(new VCOPException("no such file: " + filePath));
			return "";
		}
		final String fileId = UUID.randomUUID().toString().replace("-", "");
		files.put(fileId, file.getAbsolutePath());
		uploading.add(fileId);
		new Thread("vcop-upload") {
			@Override
			public void run() {
				for (int progress = 0; progress <= 100; progress += 25) {
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						return;
					}
					if (!uploading.contains(fileId)) {
						return;
					}
					listener.onProgress(fileId, progress);
				}
				uploading.remove(fileId);
				Bundle value = new Bundle();
				value.putString("code", ReturnCode.SUCCESS);
				listener.onFinish(fileId, value);
			}
		}.start();
		return fileId;
	}

	/** Stops an upload still going: SUCCESS, else FAILED. */
	public String cancelUpload(String fileId) {
		if (fileId != null && uploading.remove(fileId)) {
			files.remove(fileId);
			return ReturnCode.SUCCESS;
		}
		return ReturnCode.FAILED;
	}

	/** Where the uploaded video plays, or null for a video this cloud does not hold. */
	public String getVideoUrl(String fileId) {
		String path = fileId == null ? null : files.get(fileId);
		return path == null ? null : "file://" + path;
	}
}
