/*
 * Binds a list of ImageBucket albums to grid cells that are reused through a view holder. Each
 * cover loads through a BitmapCache that the adapter owns. A cell's ImageView carries the cover's
 * image path as its tag. The shared callback sets a loaded bitmap only while the path passed back
 * with it still equals that tag, so a reused cell never shows another album's cover.
 */
package com.obrovel.mzwd.adapters;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrovel.mzwd.R;
import com.obrovel.mzwd.entity.ImageBucket;
import com.obrovel.mzwd.entity.ImageItem;
import com.obrovel.mzwd.util.BitmapCache;

import java.util.List;

/**
 * The album grid of the picture picker: each cell shows the album's first picture, its name and
 * how many pictures it holds.
 */
public class ImageBucketAdapter extends BaseAdapter {
	final String TAG = getClass().getSimpleName();

	private Activity act;
	private List<ImageBucket> dataList;
	/**
	 * One cache per adapter, made in the constructor and used for every cover.
	 */
	private BitmapCache cache;

	/**
	 * A picture that arrives after its cell was rebound to another album is dropped.
	 */
	BitmapCache.ImageCallback callback = new BitmapCache.ImageCallback() {

		@Override
		public void imageLoad(ImageView imageView, Bitmap bitmap, Object... params) {
			if (imageView != null && bitmap != null) {
				// The first extra parameter is compared with the tag, which getView sets from the
				// cover's image path.
				String url = (String) params[0];
				if (url != null && url.equals(imageView.getTag())) {
					imageView.setImageBitmap(bitmap);
				} else {
					Log.e(TAG, "callback, bmp not match");
				}
			} else {
				Log.e(TAG, "callback, bmp null");
			}
		}
	};

	public ImageBucketAdapter(Activity act, List<ImageBucket> list) {
		this.act = act;
		dataList = list;
		cache = new BitmapCache();
	}

	@Override
	public int getCount() {
		// A null list gives an empty grid instead of failing.
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class Holder {
		private ImageView iv;
		private TextView name;
		private TextView count;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		// A cell is inflated once and then reused; the Holder kept in its tag saves the
		// findViewById calls on reuse.
		if (convertView == null) {
			holder = new Holder();
			convertView = View.inflate(act, R.layout.item_image_bucket, null);
			holder.iv = (ImageView) convertView.findViewById(R.id.image);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.count = (TextView) convertView.findViewById(R.id.count);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		ImageBucket item = dataList.get(position);
		holder.name.setText(item.bucketName);
		holder.count.setText("" + item.count);
		if (item.imageList != null && item.imageList.size() > 0) {
			ImageItem cover = item.imageList.get(0);
			// The tag must be set before displayBmp, since the callback matches against it.
			holder.iv.setTag(cover.imagePath);
			cache.displayBmp(holder.iv, cover.thumbnailPath, cover.imagePath, callback);
		} else {
			// An album without pictures clears both the tag and the image. A late callback for the
			// cell's previous album then cannot match, and the reused cell shows no old cover.
			holder.iv.setTag(null);
			holder.iv.setImageBitmap(null);
		}
		return convertView;
	}
}
