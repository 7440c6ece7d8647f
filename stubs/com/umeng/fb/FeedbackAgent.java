/*
 * Replacement (stubs/) for Umeng feedback's FeedbackAgent: startFeedbackActivity opens this replacement's own small
 * feedback screen (FeedbackActivity), which sends the text to the server replacement in place of Umeng's service.
 */
package com.umeng.fb;

import android.content.Context;
import android.content.Intent;

public class FeedbackAgent {

	private final Context context;

	public FeedbackAgent(Context context) {
		this.context = context;
	}

	public void startFeedbackActivity() {
		context.startActivity(new Intent(context, FeedbackActivity.class));
	}
}
