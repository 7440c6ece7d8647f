/*
 * Writes bitmaps as JPEG files and clears the folder of picker copies. saveBitmap writes into
 * SDPATH at quality 90, and saveBitmapByPath writes to any path at quality 100. Both go through
 * write, which replaces an existing file. deleteDir removes the plain files in SDPATH and then the
 * folder.
 */
package com.obrovel.mzwd.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Files of the picture picker: the compressed copies of the picked pictures, which the composers
 * upload, live in SDPATH as "<name>.JPEG".
 */
public class FileUtils {

	/** The folder of the compressed copies, with a trailing "/". */
	public static String SDPATH = Constant.APP_DIR + "/formats/";

	/**
	 * Saves the bitmap as SDPATH + picName + ".JPEG", replacing an older copy. A null bitmap
	 * saves nothing.
	 */
	public static void saveBitmap(Bitmap bm, String picName) {
		if (bm == null) {
			return;
		}
		File dir = new File(SDPATH);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// File joins the folder and the name, so the name "a" gives SDPATH + "a.JPEG".
		write(bm, new File(SDPATH, picName + ".JPEG"), 90);
	}

	/**
	 * Saves the bitmap as a JPEG at the path, making its folder if needed.
	 */
	public static void saveBitmapByPath(Bitmap bm, String path) {
		if (bm == null) {
			return;
		}
		File file = new File(path);
		File dir = file.getParentFile();
		// getParentFile is null for a bare file name, which is then written as given with no
		// folder made.
		if (dir != null && !dir.exists()) {
			dir.mkdirs();
		}
		write(bm, file, 100);
	}

	/**
	 * Deletes the compressed copies and their folder.
	 */
	public static void deleteDir() {
		File dir = new File(SDPATH);
		if (!dir.exists() || !dir.isDirectory()) {
			return;
		}
		File[] files = dir.listFiles();
		if (files != null) {
			for (File file : files) {
				// Only plain files are deleted. File.delete fails on a non-empty folder, so a
				// subfolder here keeps SDPATH in place.
				if (file.isFile()) {
					file.delete();
				}
			}
		}
		dir.delete();
	}

	private static void write(Bitmap bm, File file, int quality) {
		if (file.exists()) {
			file.delete();
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			bm.compress(Bitmap.CompressFormat.JPEG, quality, out);
			// Errors are printed and dropped, so callers get no sign of a failed save.
			out.flush();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
