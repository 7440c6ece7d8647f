/*
 * Server replacement (stubs/): pictures the app uploads (question, answer and review pictures, avatars). Each is
 * kept in table "pictures" (path, data as base64) and served at its URL, http://qa.example/uploadfile/<folder>/<id>.jpg.
 */
package mzserver;

import java.util.Base64;

import org.json.JSONArray;
import org.json.JSONObject;

import mzserver.MzServer.Request;

public class Pictures {

	public static void register() {
		MzServer.on("/uploadfile/", request -> {
			JSONObject picture = Db.find("pictures", "path", request.path);
			return picture == null ? MzServer.error("no such picture") : Base64.getDecoder().decode(picture.getString("data"));
		});
	}

	/** Stores one uploaded picture and returns its URL. */
	public static String store(byte[] data, String folder) throws Exception {
		JSONObject picture = Db.insert("pictures", new JSONObject().put("data", Base64.getEncoder().encodeToString(data)));
		String path = "/uploadfile/" + folder + "/" + picture.getString("id") + ".jpg";
		picture.put("path", path);
		return "http://qa.example" + path;
	}

	/** Stores the uploaded pictures pic, pic1 … pic7 and returns them as the app reads "pics": [{pic, big}]. */
	public static JSONArray store(Request request, String folder) throws Exception {
		JSONArray pics = new JSONArray();
		for (int i = 0; i < 8; i++) {
			byte[] data = request.files.get(i == 0 ? "pic" : "pic" + i);
			if (data != null) {
				String url = store(data, folder);
				pics.put(new JSONObject().put("pic", url).put("big", url));
			}
		}
		return pics;
	}
}
