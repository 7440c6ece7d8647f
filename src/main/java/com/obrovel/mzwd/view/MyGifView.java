/*
 * Inflates mygifview into itself, starts the arrow GIF on it, and lets the owner add the picture
 * with setWel.
 */
package com.obrovel.mzwd.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ant.liao.GifView;
import com.obrovel.mzwd.R;

/**
 * An intro page of Welcome's pager: a full-page picture (setWel) under an arrow GIF that points
 * to the next page.
 */
public class MyGifView extends RelativeLayout {

	public MyGifView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.mygifview, this);
		GifView gifView = (GifView) findViewById(R.id.mygif);
		gifView.setGifImage(R.drawable.jiantou);
	}

	/** Puts the page's picture behind the arrow, filling the page. */
	public void setWel(ImageView imageView) {
		// Index 0 draws the picture first, under the inflated children; each call adds one more
		// picture.
		addView(imageView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}
}
