/*
 * A no-argument callback that reports only completion, never failure.
 */
package com.obrovel.mzwd.listener;

/**
 * Called when a share to WeChat has completed.
 */
public interface OnWeiXinShareCompleteListener {
	void onComplete();
}
