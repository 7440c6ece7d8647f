/*
 * Keeps each switch as a small UTF-8 file under APP_DIR/status. read returns the whole file as a
 * string, and write replaces its contents. The get and cache methods pair by file name, so
 * getAnswer returns what cacheAnswer last wrote. An I/O error is printed, and read then returns
 * null, the same as for a missing file.
 */
package com.obrovel.mzwd.util;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The switches of the settings page, "on" or "off": answer notices and system notices. Its
 * callers have no Context, so each value is a small file in the app folder. Nothing stored
 * reads as null (the settings page then keeps its default, on).
 */
public class StatusUtil {

	private static final String STATUS_DIR = Constant.APP_DIR + "/status";
	private static final String ANSWER = "answer_notice";
	private static final String SYSTEM = "system_notice";

	public static String getAnswer() {
		return read(ANSWER);
	}

	public static String getSystem() {
		return read(SYSTEM);
	}

	public static void cacheAnswer(String value) {
		write(ANSWER, value);
	}

	public static void cacheSystem(String value) {
		write(SYSTEM, value);
	}

	private static String read(String name) {
		File file = new File(STATUS_DIR, name);
		if (!file.exists()) {
			return null;
		}
		FileInputStream in = null;
		try {
			in = new FileInputStream(file);
			// The buffer is sized from the file length, so the whole value fits in one array.
			byte[] bytes = new byte[(int) file.length()];
			int length = 0;
			// read may return fewer bytes than asked, so the loop continues until the buffer is
			// full or the stream ends; length counts the bytes actually read.
			for (int n; length < bytes.length && (n = in.read(bytes, length, bytes.length - length)) > 0;) {
				length += n;
			}
			return new String(bytes, 0, length, "UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			close(in);
		}
	}

	private static void write(String name, String value) {
		File dir = new File(STATUS_DIR);
		if (!dir.exists()) {
			// The folder is made first, because FileOutputStream does not create missing folders.
			dir.mkdirs();
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(new File(dir, name));
			out.write(value.getBytes("UTF-8"));
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			close(out);
		}
	}

	private static void close(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
			}
		}
	}
}
