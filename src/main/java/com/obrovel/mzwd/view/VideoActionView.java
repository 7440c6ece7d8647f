/*
 * Lets the user attach a video through two buttons whose click actions the host supplies.
 * showVideoPic makes a thumbnail from a path or file: URI, shows it and keeps it for getVidePic.
 * It also makes the thumbnail open the video in an external player. hideVideoLayout hides the
 * preview area, and the delete button's action comes from the host as well.
 */
package com.obrovel.mzwd.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obrovel.mzwd.R;

public class VideoActionView extends RelativeLayout {
	private ImageButton recordVideoButton;
	private ImageButton localVideoButton;
	private RelativeLayout videoLayout;
	private ImageView videoImageView;
	private ImageView deleteVideoButton;
	private Bitmap bitmap;

	public VideoActionView(Context context) {
		super(context);
		init();
	}

	private void init() {
		View view = View
				.inflate(getContext(), R.layout.video_action_view, null);
		addView(view, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));

		recordVideoButton = (ImageButton) view
				.findViewById(R.id.record_video_button);
		localVideoButton = (ImageButton) view
				.findViewById(R.id.local_video_button);

		videoLayout = (RelativeLayout) view.findViewById(R.id.video_layout);
		videoImageView = (ImageView) view.findViewById(R.id.video_view);
		deleteVideoButton = (ImageView) view
				.findViewById(R.id.delete_video_button);
	}

	public void setRecordVideoButtonOnClickListener(OnClickListener onClickListener) {
		recordVideoButton.setOnClickListener(onClickListener);
	}

	public void setLocalVideoButtonOnClickListener(OnClickListener onClickListener) {
		localVideoButton.setOnClickListener(onClickListener);
	}

	/**
	 * A file: URI is reduced to its path because the thumbnail call takes a filesystem path; when
	 * no thumbnail can be made, the bitmap is null and the preview shows nothing.
	 */
	@SuppressLint("NewApi")
	public void showVideoPic( final String filePath) {
		if (filePath.startsWith("file:")) {
			bitmap = ThumbnailUtils.createVideoThumbnail(
					Uri.parse(filePath).getPath(), MediaStore.Images.Thumbnails.MINI_KIND);
		} else {
			bitmap = ThumbnailUtils.createVideoThumbnail(filePath,
					MediaStore.Images.Thumbnails.MINI_KIND);
		}
		
		videoLayout.setVisibility(View.VISIBLE);
		videoImageView.setImageBitmap(bitmap);
		// The MIME type is guessed from the file extension, so a path without a known extension is
		// sent with a null type.
		videoImageView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.e("+++++++++++++++++++++++++++++++", filePath);
				Intent intent = new Intent(Intent.ACTION_VIEW);
				String extension = MimeTypeMap.getFileExtensionFromUrl(filePath);
				String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
				Uri uri = Uri.parse(filePath);
				intent.setDataAndType(uri, mimeType);
				getContext().startActivity(intent);
			}
		});
	}

	/**
	 * Only hides the preview; the last thumbnail stays available through getVidePic.
	 */
	public void hideVideoLayout() {
		videoLayout.setVisibility(View.GONE);
	}

	public void setDeleteVideoButtonOnClickListener(OnClickListener onClickListener) {
		deleteVideoButton.setOnClickListener(onClickListener);
	}
	
	/**
	 * Returns the thumbnail from the latest showVideoPic call, or null before any call.
	 */
	public Bitmap getVidePic(){
		return bitmap;
	}
}
