/*
 * Stand-in (stubs/) for the iQiyi VCOP video cloud SDK, not rebuilt here: told how an upload goes, on the upload's
 * own thread. onFinish's Bundle holds "code" (ReturnCode.isSuccess tells success).
 */
package com.iqiyi.sdk.android.vcop.api;

import android.os.Bundle;

public interface UploadResultListener {
	void onProgress(String fileId, int progress);

	void onFinish(String fileId, Bundle value);

	void onError(VCOPException e);
}
