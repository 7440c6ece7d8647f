/*
 * Inflates login_view without a parent, publishes four of its views through the static fields,
 * starts the arrow GIF, and adds the inflated tree to fill this layout.
 */
package com.obrovel.mzwd.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.ant.liao.GifView;
import com.obrovel.mzwd.R;

/**
 * The login page of Welcome's pager: QQ and Weibo buttons, a cancel button and an arrow GIF that
 * points to the next page. The page's owner sets the listeners through the static fields, which
 * always hold the views of the LoginView built last.
 */
public class LoginView extends LinearLayout {

	/**
	 * Overwritten by every new LoginView; listeners set earlier stay on the older views.
	 */
	public static View login_view_qq;
	public static View login_view_sina;
	public static View login_cancle;
	public static View gf;

	public LoginView(Context context) {
		super(context);
		// Inflated with no root, so the XML root's layout params are not applied; addView supplies
		// full-size ones instead.
		View view = LayoutInflater.from(context).inflate(R.layout.login_view, null);
		login_view_qq = view.findViewById(R.id.login_view_qq);
		login_view_sina = view.findViewById(R.id.login_view_sina);
		login_cancle = view.findViewById(R.id.login_cancle);
		GifView gifView = (GifView) view.findViewById(R.id.gif);
		gifView.setGifImage(R.drawable.jiantou);
		gf = gifView;
		addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}
}
