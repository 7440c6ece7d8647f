/*
 * A callback with no arguments, no return value and no failure method.
 */
package com.obrovel.mzwd.listener;

/**
 * Called when the user has signed in from the Login screen.
 */
public interface OnLoginCompleteListener {
	void onComplete();
}
