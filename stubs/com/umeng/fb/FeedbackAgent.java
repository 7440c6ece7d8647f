/*
 * Stand-in (stubs/) for Umeng feedback's FeedbackAgent: the feedback screen is Umeng's and is not to be had here,
 * so opening it does nothing.
 */
package com.umeng.fb;

import android.content.Context;

public class FeedbackAgent {

	public FeedbackAgent(Context context) {
	}

	public void startFeedbackActivity() {
	}
}
