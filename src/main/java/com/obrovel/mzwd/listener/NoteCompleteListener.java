/*
 * Declares a single-method callback that receives text and returns nothing.
 */
package com.obrovel.mzwd.listener;

/**
 * Called with the text of the mood note the user has just saved.
 */
public interface NoteCompleteListener {
	void onComplete(String text);
}
