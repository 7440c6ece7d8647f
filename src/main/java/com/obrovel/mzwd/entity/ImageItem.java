/*
 * Describes one picker image: id, thumbnail and full paths, an optional decoded bitmap, and the
 * selection flag that ImageGridAdapter toggles.
 */
package com.obrovel.mzwd.entity;

import android.graphics.Bitmap;

import java.io.Serializable;

public class ImageItem implements Serializable {
	private static final long serialVersionUID = 1L;
	public String imageId;
	public String thumbnailPath;
	public String imagePath;
	public Bitmap bitmap;
	public boolean isSelected = false;
}
