/*
 * A no-argument callback with no return value and no failure method.
 */
package com.obrovel.mzwd.listener;

/**
 * Called when the QQ account has been signed in and bound.
 */
public interface OnQQBindCompleteListener {
	void onComplete();
}
