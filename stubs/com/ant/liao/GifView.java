/*
 * Library replacement (stubs/): GifView of com.ant.liao, which no registry serves. A view that shows a GIF given
 * as a resource id or as bytes: animated with android.graphics.Movie where the platform decodes it, else its
 * first frame decoded by BitmapFactory. setShowDimension sets the size it is drawn at (default: the GIF's own).
 * Only the members the app calls.
 */
package com.ant.liao;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.Rect;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

public class GifView extends View {

	/** Delay between two drawn frames of an animated GIF. */
	private static final int FRAME_DELAY = 50;

	private Movie movie;
	private Bitmap firstFrame;
	private long movieStart;
	private int showWidth = -1;
	private int showHeight = -1;

	public GifView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Shows the GIF held in a raw or drawable resource. */
	public void setGifImage(int resId) {
		InputStream is = getResources().openRawResource(resId);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = is.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			setGifImage(out.toByteArray());
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				is.close();
			} catch (IOException e) {
			}
		}
	}

	/** Shows the GIF held in bytes. */
	public void setGifImage(byte[] bytes) {
		movie = Movie.decodeByteArray(bytes, 0, bytes.length);
		firstFrame = movie == null ? BitmapFactory.decodeByteArray(bytes, 0, bytes.length) : null;
		movieStart = 0;
		requestLayout();
		invalidate();
	}

	/** Draws the GIF scaled to width x height pixels. */
	public void setShowDimension(int width, int height) {
		showWidth = width;
		showHeight = height;
		requestLayout();
		invalidate();
	}

	private int imageWidth() {
		if (showWidth > 0) {
			return showWidth;
		}
		return movie != null ? movie.width() : firstFrame != null ? firstFrame.getWidth() : 0;
	}

	private int imageHeight() {
		if (showHeight > 0) {
			return showHeight;
		}
		return movie != null ? movie.height() : firstFrame != null ? firstFrame.getHeight() : 0;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int w = imageWidth() + getPaddingLeft() + getPaddingRight();
		int h = imageHeight() + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int left = getPaddingLeft();
		int top = getPaddingTop();
		if (movie != null) {
			long now = SystemClock.uptimeMillis();
			if (movieStart == 0) {
				movieStart = now;
			}
			int duration = movie.duration();
			movie.setTime(duration > 0 ? (int) ((now - movieStart) % duration) : 0);
			canvas.save();
			canvas.translate(left, top);
			canvas.scale((float) imageWidth() / movie.width(), (float) imageHeight() / movie.height());
			movie.draw(canvas, 0, 0);
			canvas.restore();
			if (duration > 0) {
				postInvalidateDelayed(FRAME_DELAY);
			}
		} else if (firstFrame != null) {
			canvas.drawBitmap(firstFrame, null, new Rect(left, top, left + imageWidth(), top + imageHeight()), null);
		}
	}
}
