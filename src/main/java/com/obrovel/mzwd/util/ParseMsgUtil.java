/*
 * Builds displayable text from a message. Html.fromHtml turns the markup into spans, then
 * EmojiconHandler replaces emoji characters with image spans sized for the screen.
 */
package com.obrovel.mzwd.util;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;

import com.rockerhieu.emojicon.EmojiconHandler;

/**
 * Turns a message text into what a TextView shows: its HTML marks as styles and its emoji as
 * the emoji keyboard's images.
 */
public class ParseMsgUtil {

	/** Emoji size, in dp. */
	private static final int EMOJI_SIZE = 20;

	public static SpannableStringBuilder convetToHtml(String text, Context context) {
		if (text == null) {
			return new SpannableStringBuilder();
		}
		SpannableStringBuilder sb = new SpannableStringBuilder(Html.fromHtml(text));
		// Converts dp to pixels: at a density of 2 the emoji are 40 pixels square.
		int size = (int) (EMOJI_SIZE * context.getResources().getDisplayMetrics().density);
		EmojiconHandler.addEmojis(context, sb, size, size);
		return sb;
	}
}
