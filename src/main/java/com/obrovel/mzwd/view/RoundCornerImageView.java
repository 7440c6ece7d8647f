/*
 * Clips the ImageView's drawing to a rounded rectangle. init turns the dp radii into pixels once;
 * each onDraw rebuilds the clip path for the current size and lets ImageView draw inside it.
 */
package com.obrovel.mzwd.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView whose picture is drawn with rounded corners (user avatars, thumbnails).
 */
public class RoundCornerImageView extends ImageView {

	/** Corner radii in dp. */
	private static final int ROUND_WIDTH = 5;
	private static final int ROUND_HEIGHT = 5;

	private final Path clipPath = new Path();
	private final RectF rect = new RectF();
	private float roundWidth;
	private float roundHeight;

	public RoundCornerImageView(Context context) {
		super(context);
		init();
	}

	public RoundCornerImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public RoundCornerImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// At density 2.0, the 5 dp radii become 10 px on each axis.
		float density = getResources().getDisplayMetrics().density;
		roundWidth = ROUND_WIDTH * density;
		roundHeight = ROUND_HEIGHT * density;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The path is reset and rebuilt on every draw, so a size change since the last frame is
		// picked up. Reusing the two fields avoids allocating during drawing.
		clipPath.reset();
		rect.set(0, 0, getWidth(), getHeight());
		clipPath.addRoundRect(rect, roundWidth, roundHeight, Path.Direction.CW);
		// save and restore scope the clip to this image's drawing, so nothing drawn on the canvas
		// afterwards is clipped.
		canvas.save();
		canvas.clipPath(clipPath);
		super.onDraw(canvas);
		canvas.restore();
	}
}
