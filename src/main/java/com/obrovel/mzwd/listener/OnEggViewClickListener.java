/*
 * A single-method callback whose one string argument may be null.
 */
package com.obrovel.mzwd.listener;

/**
 * Called when the user closes or uses the egg view; eggContent is the egg JSON text, or null.
 */
public interface OnEggViewClickListener {
	void onEggViewClick(String eggContent);
}
