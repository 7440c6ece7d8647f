/*
 * Builds one row from a TrialEntity. init inflates the row, starts an async image load into its
 * picture, fills in the title and trial time, and wires the report button to start
 * DianPingActivity for a result. The row is set to the full screen width before it is added.
 */
package com.obrovel.mzwd.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.hers.android.constant.async.ImageAsyncTask;
import cn.hers.android.constant.callback.ImageAsyncTaskCallback;
import cn.hers.android.constant.utils.UnitUtil;

import com.obrovel.mzwd.DianPingActivity;
import com.obrovel.mzwd.R;
import com.obrovel.mzwd.entity.TrialEntity;

import java.util.UUID;

/**
 * One row of the trials whose report is still to be written (type 2): picture, title, trial
 * time and a button that opens the review screen for the tried product.
 */
public class MyapplyedItem2 extends LinearLayout {
	private TrialEntity entity;

	/**
	 * This constructor keeps entity null and builds no content.
	 */
	public MyapplyedItem2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyapplyedItem2(Context context, final TrialEntity entity) {
		super(context);
		this.entity = entity;
		init();
	}

	private void init() {
		View item = LayoutInflater.from(getContext()).inflate(R.layout.my_applyed_item2, null);
		final ImageView pic = (ImageView) item.findViewById(R.id.t2_pic);
		// The bitmap is applied only when the load returns one, so a failed load leaves the
		// layout's default picture; each row passes a fresh random key.
		ImageAsyncTask.getInstance().execute(new ImageAsyncTaskCallback() {
			@Override
			public void imageAsyncTaskFinish(String key, Bitmap bitmap) {
				if (bitmap != null) {
					pic.setImageBitmap(bitmap);
				}
			}
		}, entity.getPic(), UUID.randomUUID().toString());
		TextView t2_title = (TextView) item.findViewById(R.id.t2_title);
		TextView t2_time = (TextView) item.findViewById(R.id.t2_time);
		t2_title.setText(entity.getTitle());
		t2_time.setText(entity.getRaise_start() + "-" + entity.getRaise_end());

		// The report is a review of the product, written with the trial's id, as from the
		// product page.
		item.findViewById(R.id.t2_post_report).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The Context must be an Activity for the casts below. The review screen starts
				// with request code 5, so its result arrives in that activity's onActivityResult.
				Intent intent = new Intent(getContext(), DianPingActivity.class);
				intent.putExtra("pid", entity.getPid());
				intent.putExtra("tid", entity.getTid());
				intent.putExtra("title", entity.getTitle());
				((Activity) getContext()).startActivityForResult(intent, 5);
				((Activity) getContext()).overridePendingTransition(R.anim.bottom_in, R.anim.activity_hide);
			}
		});

		int width = UnitUtil.getScreenWidth(getContext());
		item.setLayoutParams(new LayoutParams(width, LayoutParams.WRAP_CONTENT));
		addView(item);
	}
}
