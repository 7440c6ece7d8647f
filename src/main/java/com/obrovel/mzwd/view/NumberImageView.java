/*
 * Draws an image that fills the frame, and can lay a white text badge showing a picture count over
 * its bottom-right corner.
 */
package com.obrovel.mzwd.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrovel.mzwd.R;

public class NumberImageView extends FrameLayout {
	private ImageView imageView;
	private TextView textView;

	public NumberImageView(Context context) {
		super(context);
		init();
	}

	/**
	 * The image is added first, so any label added later draws on top of it.
	 */
	private void init() {
		imageView = new ImageView(getContext());
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	@SuppressLint("ResourceAsColor") 
	public void setText(int number) {
		textView = new TextView(getContext());
		textView.setText("共" + number + "张");
		textView.setTextColor(Color.WHITE);
		textView.setBackgroundResource(R.color.subtransparent_light);
		textView.setPadding(10, 0, 10, 0);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
		addView(textView, lp);
	}
	
	public ImageView getImageView(){
		return imageView;
	}
	
}
