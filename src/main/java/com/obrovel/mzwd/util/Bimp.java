/*
 * Holds the picture selection as shared static state: paths lists the picked files, bmp their
 * decoded bitmaps at the same indexes, and decodedCount marks how far decoding has got.
 * revitionImageSize decodes one file in two passes, first its size and then its pixels at a
 * power-of-two reduction. dropCurrent removes the entry at decodedCount from both lists so their
 * indexes stay aligned. The lists are synchronized wrappers, so a single call is atomic but a size
 * check followed by a change is not.
 */
package com.obrovel.mzwd.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The pictures picked for the post being written, shared by the composers and the picker:
 * paths holds their paths (at most 8), bmp the decoded pictures in the same order, and decodedCount how many
 * of paths are already decoded into bmp.
 */
public class Bimp {

	/** The longest side a decoded picture may keep, in pixels. */
	private static final int MAX_SIDE = 1000;

	/**
	 * dropCurrent uses this as the index into both lists, so it must be below paths.size()
	 * whenever that method runs.
	 */
	public static int decodedCount = 0;

	public static boolean act_bool = true;

	/** Decoded pictures, index-aligned with paths. */
	public static List<Bitmap> bmp = Collections.synchronizedList(new ArrayList<Bitmap>());

	/** Paths of the picked pictures. */
	public static List<String> paths = Collections.synchronizedList(new ArrayList<String>());

	/**
	 * Decodes the picture at path, halved as often as needed for its longest side to fit
	 * MAX_SIDE. Null when the file is no picture.
	 */
	public static Bitmap revitionImageSize(String path) throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only outWidth and outHeight and allocates no pixels. For a file
		// that is not a picture both stay -1, the loop below ends at once, and the second decode
		// returns null.
		options.inJustDecodeBounds = true;
		InputStream in = new BufferedInputStream(new FileInputStream(path));
		try {
			BitmapFactory.decodeStream(in, null, options);
		} finally {
			in.close();
		}
		int sampleSize = 1;
		// Doubles the sample size until both sides fit. For a 3000x2000 picture: 3000/1 is 3000
		// and 3000/2 is 1500, both too large, then 3000/4 is 750, so sampleSize is 4 and the
		// result is about 750x500.
		while (options.outWidth / sampleSize > MAX_SIDE || options.outHeight / sampleSize > MAX_SIDE) {
			sampleSize *= 2;
		}
		// Fresh options turn inJustDecodeBounds off again, so this pass returns pixels.
		options = new BitmapFactory.Options();
		options.inSampleSize = sampleSize;
		in = new BufferedInputStream(new FileInputStream(path));
		try {
			return BitmapFactory.decodeStream(in, null, options);
		} finally {
			in.close();
		}
	}

	/**
	 * Drops the path at decodedCount, which could not be loaded, and the bitmap already added for it, so
	 * paths and bmp stay aligned and the loading loop goes on with the next path.
	 */
	public static void dropCurrent() {
		paths.remove(decodedCount);
		// Removes from bmp only when it has an entry at that index, so a failure before the bitmap
		// was added leaves bmp untouched instead of throwing.
		if (bmp.size() > decodedCount) {
			bmp.remove(decodedCount);
		}
	}
}
