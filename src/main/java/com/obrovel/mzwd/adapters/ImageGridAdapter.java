/*
 * Drives a picture-picking grid in one of two modes, chosen by whether bottom_dataList is null. In
 * picking mode it shows dataList with a camera tile at position 0 and lets the user toggle
 * selection. In the other mode it only displays bottom_dataList. Bitmaps load asynchronously
 * through BitmapCache, and callback applies a result only if the cell still shows the same image.
 * Each selection change updates selectTotal and map, then notifies TextCallback and
 * BottomImageCallback; a tap past the limit sends a message to mHandler instead.
 */
package com.obrovel.mzwd.adapters;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.obrovel.mzwd.R;
import com.obrovel.mzwd.entity.ImageItem;
import com.obrovel.mzwd.util.Bimp;
import com.obrovel.mzwd.util.BitmapCache;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageGridAdapter extends BaseAdapter {
	final String TAG = getClass().getSimpleName();

	public interface TextCallback {
		public void onListen(int count);
	}

	private TextCallback textcallback = null;

	public interface TakeCameraCallback {
		public void onListen();
	}

	private TakeCameraCallback takecameracallback = null;

	public interface BottomImageCallback {
		public void onListen(int listID);
	}

	private BottomImageCallback bottomimagelistener = null;
	private Activity act;
	/**
	 * 显示被选的图片
	 */
	public Map<String, String> map = new HashMap<String, String>();

	/**
	 * 显示选择的张数
	 */
	private int selectTotal = 0;

	private BitmapCache cache;
	private Handler mHandler;

	/**
	 * Shared by every cell. It sets the bitmap only when the first extra parameter equals the
	 * ImageView's current tag, which getView sets to the item's imagePath, so a recycled cell
	 * rebound to another item does not receive a late image.
	 */
	BitmapCache.ImageCallback callback = new BitmapCache.ImageCallback() {

		@Override
		public void imageLoad(ImageView imageView, Bitmap bitmap,
				Object... params) {
			if (imageView != null && bitmap != null) {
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

	private List<ImageItem> dataList;

	private List<ImageItem> bottom_dataList;

	public void setTextCallback(TextCallback listener) {
		textcallback = listener;
	}

	public void setTakeCameraCallback(TakeCameraCallback listener) {
		takecameracallback = listener;
	}

	public void setBottomImageCallback(BottomImageCallback listener) {
		bottomimagelistener = listener;
	}

	/**
	 * Inserts a blank ImageItem at index 0 of the caller's own list to back the camera tile, so
	 * passing the same list twice adds two placeholders; a null list is left alone.
	 */
	public ImageGridAdapter(Activity act, List<ImageItem> list,
			List<ImageItem> bottom_list, Handler mHandler) {
		this.act = act;
		dataList = list;
		this.bottom_dataList = bottom_list;
		if (dataList != null) {
			dataList.add(0, new ImageItem());
		}
		cache = new BitmapCache();

		this.mHandler = mHandler;
	}

	/**
	 * When bottom_dataList is present its size replaces dataList's, matching the mode test in
	 * getView.
	 */
	@Override
	public int getCount() {
		int count = 0;
		if (dataList != null) {
			count = dataList.size();
		}
		if (bottom_dataList != null) {
			count = bottom_dataList.size();
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class Holder {
		private ImageView iv;
		private ImageView selected;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Holder caches the two child views on the recycled row through the view tag, so
		// findViewById runs only when a row is first inflated.
		final Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = View.inflate(act, R.layout.item_image_grid, null);
			holder.iv = (ImageView) convertView.findViewById(R.id.image);
			holder.selected = (ImageView) convertView
					.findViewById(R.id.isselected);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// Picking mode; dataList must be non-null here, and its index 0 is the constructor's
		// placeholder.
		if (bottom_dataList == null) {
			final ImageItem item = dataList.get(position);
			// The tag is set before loading so callback can reject stale results; the
			// placeholder's imagePath is null, so the camera tile's tag is null.
			holder.iv.setTag(item.imagePath);
			if (position == 0) {
				holder.iv.setImageResource(R.drawable.grid_camera);
				holder.iv.setScaleType(ImageView.ScaleType.CENTER);
				holder.iv.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (takecameracallback != null)
							takecameracallback.onListen();
					}
				});
			} else {
				// Repaints the check mark from item.isSelected on every bind, because a recycled
				// row may still show another item's mark.
				cache.displayBmp(holder.iv, item.thumbnailPath,
						item.imagePath, callback);
				if (item.isSelected) {
					holder.selected.setImageResource(R.drawable.icon_data_select);
				} else {
					holder.selected.setImageResource(0);
				}
				holder.iv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String path = dataList.get(position).imagePath;
						// at most 8 images in total, including those already chosen
						if (selectTotal + Bimp.paths.size() < 8) {
							item.isSelected = !item.isSelected;
							if (item.isSelected) {
								holder.selected
										.setImageResource(R.drawable.icon_data_select);
								selectTotal++;
								if (textcallback != null)
									textcallback.onListen(selectTotal);
								if (bottomimagelistener != null)
									bottomimagelistener.onListen(position);
								// map holds each selected path as both key and value, giving the
								// set of paths picked in this grid.
								map.put(path, path);
							} else if (!item.isSelected) {
								holder.selected.setImageResource(0);
								selectTotal--;
								if (textcallback != null)
									textcallback.onListen(selectTotal);
								if (bottomimagelistener != null)
									bottomimagelistener.onListen(position);
								map.remove(path);
							}
						} else if ((selectTotal + Bimp.paths.size()) >= 8) {
							if (item.isSelected) {
								item.isSelected = !item.isSelected;
								holder.selected.setImageResource(0);
								selectTotal--;
								if (textcallback != null)
									textcallback.onListen(selectTotal);
								if (bottomimagelistener != null)
									bottomimagelistener.onListen(position);
								map.remove(path);
							} else {
								// Sends a message with what 0 to mHandler; the handler decides how
								// to react to a refused selection.
								Message message = Message.obtain(mHandler, 0);
								message.sendToTarget();
							}
						}
					}
				});
			}
		} else {
			// Display-only mode: an already decoded bitmap is shown directly, otherwise the image
			// loads through the cache using the same tag check.
			final ImageItem item = bottom_dataList.get(position);
			if (item.bitmap != null) {
				holder.iv.setImageBitmap(item.bitmap);
			} else {
				holder.iv.setTag(item.imagePath);
				cache.displayBmp(holder.iv, item.thumbnailPath,
						item.imagePath, callback);
			}
		}
		return convertView;
	}
}
