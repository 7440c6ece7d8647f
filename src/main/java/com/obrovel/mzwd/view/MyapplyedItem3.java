/*
 * Builds one list row from a TrialEntity. The second constructor inflates my_applyed_item3, starts
 * an async load of the picture, and fills the title, stars, score and content. It then adds the
 * inflated view as this layout's only child at screen width. The XML constructor skips init, so a
 * row made that way stays empty.
 */
package com.obrovel.mzwd.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.hers.android.constant.async.ImageAsyncTask;
import cn.hers.android.constant.callback.ImageAsyncTaskCallback;
import cn.hers.android.constant.utils.UnitUtil;

import com.obrovel.mzwd.R;
import com.obrovel.mzwd.entity.TrialEntity;

import java.util.UUID;

/**
 * One row of the trials whose report is written (type 3): picture, title and the report's
 * score (0-10, shown as 0-5 stars) and text.
 */
public class MyapplyedItem3 extends LinearLayout {
	private TrialEntity entity;

	public MyapplyedItem3(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyapplyedItem3(Context context, final TrialEntity entity) {
		super(context);
		this.entity = entity;
		init();
	}

	private void init() {
		View item = LayoutInflater.from(getContext()).inflate(R.layout.my_applyed_item3, null);
		final ImageView pic = (ImageView) item.findViewById(R.id.t3_pic);
		// The picture loads asynchronously under a fresh random key for each row. A null bitmap
		// leaves the layout's own image in place.
		ImageAsyncTask.getInstance().execute(new ImageAsyncTaskCallback() {
			@Override
			public void imageAsyncTaskFinish(String key, Bitmap bitmap) {
				if (bitmap != null) {
					pic.setImageBitmap(bitmap);
				}
			}
		}, entity.getPic(), UUID.randomUUID().toString());
		TextView t3_title = (TextView) item.findViewById(R.id.t3_title);
		RatingBar ratingBar = (RatingBar) item.findViewById(R.id.room_ratingbar2);
		TextView score_t3 = (TextView) item.findViewById(R.id.score_t3);
		TextView t3_content = (TextView) item.findViewById(R.id.t3_content);

		t3_title.setText(entity.getTitle());
		// An empty score counts as "0". The stars take half the score, so a score of "7" shows 3.5
		// stars next to the text "7".
		String score = "".equals(entity.getScore()) ? "0" : entity.getScore();
		ratingBar.setRating(Float.parseFloat(score) / 2);
		score_t3.setText(score);
		t3_content.setText(entity.getContent());

		// The row gets the full screen width and wraps its height. Inflating with a null parent
		// leaves the view without the root's layout parameters from the XML, so they are set here
		// before addView.
		int width = UnitUtil.getScreenWidth(getContext());
		item.setLayoutParams(new LayoutParams(width, LayoutParams.WRAP_CONTENT));
		addView(item);
	}
}
