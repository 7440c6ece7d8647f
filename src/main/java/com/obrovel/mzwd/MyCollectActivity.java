/*
 * Takes all of MyQuestionsActivity and overrides only the title, the URL and the empty picture.
 */
package com.obrovel.mzwd;

import android.os.Bundle;
import android.widget.TextView;

/**
 * 我的收藏: the questions the user collected, listed as MyQuestionsActivity lists questions (its layout, rows,
 * paging and result), from the collect list.
 */
public class MyCollectActivity extends MyQuestionsActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// super.onCreate builds the layout and starts page 1. The title is set afterwards, so it
		// also replaces "她的发布" when a uid is passed.
		super.onCreate(savedInstanceState);
		((TextView)findViewById(R.id.title_my_questions)).setText("我的收藏");
	}

	@Override
	protected String url(int page) {
		// Takes no uid, unlike the parent's URL.
		return "http://qa.site.example/mobile/mycollect?page=" + page + "&pagesize=20";
	}

	@Override
	protected int emptyImage() {
		return R.drawable.no_activity_my_collect;
	}
}
