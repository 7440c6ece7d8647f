/*
 * Fills the PagedListActivity hooks for the answers list: layout, list view, URL per page, JSON to
 * MyVote, empty picture, row view and the question to open. Rows reuse MyQuestionsActivity.row, so
 * both lists share one item layout.
 */
package com.obrovel.mzwd;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obrovel.mzwd.entity.MyVote;

import org.json.JSONObject;

/**
 * 我的回复 (她的回复 with the extra uid): paged list of the user's answers, 20 per page. Each row is
 * a MyVote, the entity of an answer together with its question. Pulling down reloads page 1;
 * pulling up appends the next page. A row opens the question.
 */
public class MyAnswersActivity extends PagedListActivity<MyVote> {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// uid is read from the intent inside the base class's onCreate, so it is already set here.
		if (uid!=null) {
			((TextView)findViewById(R.id.title_activity_my_answers)).setText("她的回复");
		}
	}

	@Override
	protected int layout() {
		return R.layout.activity_my_answers;
	}

	@Override
	protected int backButton() {
		return R.id.back_button_activity_my_answers;
	}

	@Override
	protected int listView() {
		return R.id.list_activity_my_answers;
	}

	@Override
	protected String url(int page) {
		// With a uid the same page query is asked for that user, e.g. page 2 adds "&uid=" and the
		// uid after the page size.
		if (uid!=null) {
			return "http://qa.site.example/mobile/myanswers?page=" + page + "&pagesize=20&uid=" + uid;
		}
		return "http://qa.site.example/mobile/myanswers?page=" + page + "&pagesize=20";
	}

	@Override
	protected MyVote row(JSONObject item) {
		return new MyVote(item);
	}

	@Override
	protected int emptyImage() {
		return R.drawable.no_activity_my_answers;
	}

	@Override
	protected View rowView(MyVote answer, View convertView) {
		// The answer's text goes in the first line and its question in the second, prefixed "问题：".
		return MyQuestionsActivity.row(context, convertView, answer.getContent(), "问题：" + answer.getQcontent(), answer.getTime());
	}

	@Override
	protected void open(MyVote answer) {
		Intent intent = new Intent(context, QuestionDetailActivity.class);
		intent.putExtra("id", answer.getQid());
		// Request code 1. A result of 1 from the question page makes the base class pass 1 on and
		// reload page 1.
		startActivityForResult(intent, 1);
	}
}
