/*
 * Builds albums in two passes over the MediaStore. The first pass maps image ids to thumbnail
 * paths; the second walks every image, newest first, grouping them by bucket id and attaching each
 * one's thumbnail. The result is cached in bucketList after the first build and is rebuilt only on
 * request. init must be called first, because both queries use the resolver it stores.
 */
package com.obrovel.mzwd.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;
import android.provider.MediaStore.Images.Thumbnails;

import com.obrovel.mzwd.entity.ImageBucket;
import com.obrovel.mzwd.entity.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Reads the device's pictures from the MediaStore and groups them into albums (one per folder),
 * with the thumbnail of each picture where the device has made one.
 */
public class AlbumHelper {

	private ContentResolver cr;

	/** Thumbnail path by image id. */
	private HashMap<String, String> thumbnailList = new HashMap<String, String>();

	/** The albums by bucket id, in the order their first picture was met. */
	private LinkedHashMap<String, ImageBucket> bucketList = new LinkedHashMap<String, ImageBucket>();

	/**
	 * Set after the first build even when the image query returned no cursor, so an empty result
	 * stays cached until a refresh.
	 */
	private boolean hasBuildImagesBucketList = false;

	public void init(Context context) {
		cr = context.getContentResolver();
	}

	/**
	 * The albums, newest pictures first in each. The list is read once; refresh reads it again.
	 * Each call returns a list of its own.
	 */
	public List<ImageBucket> getImagesBucketList(boolean refresh) {
		if (refresh || !hasBuildImagesBucketList) {
			buildImagesBucketList();
		}
		// The copy is a new list that holds the same ImageBucket objects. A later rebuild creates
		// new buckets, so lists already handed out keep their old contents.
		return new ArrayList<ImageBucket>(bucketList.values());
	}

	private void getThumbnail() {
		// Cleared first so thumbnails of deleted images do not linger across refreshes.
		thumbnailList.clear();
		String[] projection = { Thumbnails.IMAGE_ID, Thumbnails.DATA };
		Cursor cursor = cr.query(Thumbnails.EXTERNAL_CONTENT_URI, projection, null, null, null);
		// A null cursor leaves the map empty, so every image later gets a null thumbnailPath.
		if (cursor == null) {
			return;
		}
		try {
			int imageIdColumn = cursor.getColumnIndex(Thumbnails.IMAGE_ID);
			int dataColumn = cursor.getColumnIndex(Thumbnails.DATA);
			while (cursor.moveToNext()) {
				// The id becomes a string to match the String image ids used in the second pass.
				// If several thumbnails share an image id, the last one read wins.
				thumbnailList.put(String.valueOf(cursor.getLong(imageIdColumn)), cursor.getString(dataColumn));
			}
		} finally {
			cursor.close();
		}
	}

	private void buildImagesBucketList() {
		// Thumbnails must be read first, because each image looks up its thumbnail as it is added.
		getThumbnail();
		bucketList.clear();
		String[] columns = { Media._ID, Media.BUCKET_ID, Media.BUCKET_DISPLAY_NAME, Media.DATA };
		// Items are appended in cursor order, so sorting by DATE_ADDED descending puts the newest
		// picture first in every album.
		Cursor cursor = cr.query(Media.EXTERNAL_CONTENT_URI, columns, null, null,
				MediaStore.MediaColumns.DATE_ADDED + " DESC");
		if (cursor != null) {
			try {
				int idColumn = cursor.getColumnIndex(Media._ID);
				int bucketIdColumn = cursor.getColumnIndex(Media.BUCKET_ID);
				int bucketNameColumn = cursor.getColumnIndex(Media.BUCKET_DISPLAY_NAME);
				int dataColumn = cursor.getColumnIndex(Media.DATA);
				while (cursor.moveToNext()) {
					String id = String.valueOf(cursor.getLong(idColumn));
					String path = cursor.getString(dataColumn);
					// Rows without a file path are skipped and count toward no album.
					if (path == null) {
						continue;
					}
					File folder = new File(path).getParentFile();
					String bucketId = cursor.getString(bucketIdColumn);
					// A missing bucket id falls back to the folder path: /sdcard/DCIM/Camera/a.jpg
					// gives /sdcard/DCIM/Camera. A missing name falls back to the folder name,
					// Camera. A path with no folder gives "".
					if (bucketId == null) {
						bucketId = folder == null ? "" : folder.getPath();
					}
					String bucketName = cursor.getString(bucketNameColumn);
					if (bucketName == null) {
						bucketName = folder == null ? "" : folder.getName();
					}

					ImageBucket bucket = bucketList.get(bucketId);
					if (bucket == null) {
						bucket = new ImageBucket();
						bucket.bucketName = bucketName;
						// parentName is the folder above the album's folder, DCIM in that example,
						// or empty when there is none.
						File parent = folder == null ? null : folder.getParentFile();
						bucket.parentName = parent == null ? "" : parent.getName();
						bucket.imageList = new ArrayList<ImageItem>();
						bucketList.put(bucketId, bucket);
					}
					ImageItem imageItem = new ImageItem();
					imageItem.imageId = id;
					imageItem.imagePath = path;
					imageItem.thumbnailPath = thumbnailList.get(id);
					bucket.imageList.add(imageItem);
					bucket.count++;
				}
			} finally {
				// The cursor is closed even if reading a row throws.
				cursor.close();
			}
		}
		hasBuildImagesBucketList = true;
	}
}
