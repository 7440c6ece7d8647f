/*
 * Groups ImageItem entries under a bucket name and parent name, with a count starting at zero.
 */
package com.obrovel.mzwd.entity;

import java.util.List;

public class ImageBucket {
	public String parentName;
	public String bucketName;
	public int count = 0;
	public List<ImageItem> imageList;
}
