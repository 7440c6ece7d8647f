/*
 * A no-argument callback that reports only completion, never failure.
 */
package com.obrovel.mzwd.listener;

/**
 * Called when a share to Weibo has completed.
 */
public interface OnSinaShareCompleteListener {
	void onComplete();
}
