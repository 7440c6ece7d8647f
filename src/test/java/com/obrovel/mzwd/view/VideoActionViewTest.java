/*
 * Builds a VideoActionView from the application context and checks its inflated layout. The video
 * image is found by its R id, and the video layout starts hidden, shows for a video and hides
 * again.
 */
package com.obrovel.mzwd.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;

import com.obrovel.mzwd.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The packaged layouts carry R.java's ids: a layout inflated by the app's code finds its views by them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VideoActionViewTest {

	@Test
	public void inflatesItsLayoutAndFindsViewsByRJavaIds() {
		VideoActionView view = new VideoActionView(RuntimeEnvironment.getApplication());

		assertTrue(view.findViewById(R.id.video_view) instanceof ImageView);
		assertEquals(View.GONE, view.findViewById(R.id.video_layout).getVisibility());

		// A path to no file still shows the layout.
		view.showVideoPic("/sdcard/none.mp4");
		assertEquals(View.VISIBLE, view.findViewById(R.id.video_layout).getVisibility());
		view.hideVideoLayout();
		assertEquals(View.GONE, view.findViewById(R.id.video_layout).getVisibility());
	}
}
