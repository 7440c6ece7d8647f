/*
 * Replacement (stubs/) for the company library cn.hers.android.constant: posts a Weibo status with pictures for the
 * user whose Weibo token (auth) the app holds, synchronously: multipart POST of access_token, status and the files
 * to Weibo's statuses/upload.json (its host is mapped to the server replacement). Returns the answer, or "" on
 * failure.
 */
package cn.hers.android.constant.utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.hers.android.constant.Hers;
import cn.hers.android.constant.entity.UploadBean;

public class WeiboUtil {

	public static String upload(List<UploadBean> files, String status, String auth) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("access_token", auth);
		params.put("status", status);
		String response = Hers.text(Hers.request("POST", "https://api.weibo.com/2/statuses/upload.json", params, files), null);
		return response == null ? "" : response;
	}
}
