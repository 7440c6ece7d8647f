/*
 * Supplies the PagedListActivity hooks for questions and holds the static row builder that
 * MyAnswersActivity also uses. MyCollectActivity extends this class and changes only its title,
 * URL and empty picture.
 */
package com.obrovel.mzwd;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obrovel.mzwd.entity.Question;

import org.json.JSONObject;

/**
 * 我的发布 (她的发布 with the extra uid): paged list of Question rows, 20 per page. Pulling down
 * reloads page 1; pulling up appends the next page. A row opens the question.
 */
public class MyQuestionsActivity extends PagedListActivity<Question> {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// uid is read in the base class's onCreate, which has already run.
		if (uid!=null) {
			((TextView)findViewById(R.id.title_my_questions)).setText("她的发布");
		}
	}

	@Override
	protected int layout() {
		return R.layout.activity_my_questions;
	}

	@Override
	protected int backButton() {
		return R.id.back_button_activity_my_questions;
	}

	@Override
	protected int listView() {
		return R.id.list_activity_my_questions;
	}

	/**
	 * The list's URL for the page: my questions, or those of the extra uid.
	 */
	@Override
	protected String url(int page) {
		if (uid!=null) {
			return "http://qa.site.example/mobile/myquestions?page=" + page + "&pagesize=20&uid=" + uid;
		}
		return "http://qa.site.example/mobile/myquestions?page=" + page + "&pagesize=20";
	}

	@Override
	protected Question row(JSONObject item) {
		return new Question(item);
	}

	/**
	 * The picture an empty list shows.
	 */
	@Override
	protected int emptyImage() {
		return R.drawable.no_activity_my_questions;
	}

	@Override
	protected View rowView(Question question, View convertView) {
		// Example: 3 answers gives the second line "3个回答".
		return row(context, convertView, question.getContent(), question.getAnswerNumber() + "个回答", question.getTime());
	}

	@Override
	protected void open(Question question) {
		Intent intent = new Intent(context, QuestionDetailActivity.class);
		intent.putExtra("id", question.getId());
		// Request code 1. A result of 1 from the question page makes the base class reload page 1
		// and pass the result on.
		startActivityForResult(intent, 1);
	}

	/** A row of list_item_my_answers (my questions' and my answers' rows): its text, second line and time. */
	static View row(Context context, View convertView, String content, String content02, String time) {
		ViewHolder holder = null;
		// Views without a tag (the empty picture) are not reused; a fresh row is inflated.
		if (convertView != null && convertView.getTag() != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			convertView = View.inflate(context, R.layout.list_item_my_answers, null);
			holder = new ViewHolder();
			holder.content = (TextView) convertView.findViewById(R.id.content_item_my_answers);
			holder.content02 = (TextView) convertView.findViewById(R.id.content02_item_my_answers);
			holder.time = (TextView) convertView.findViewById(R.id.time_item_my_answers);
			convertView.setTag(holder);
		}
		holder.content.setText(content);
		holder.content02.setText(content02);
		holder.time.setText(time);
		return convertView;
	}

	private static class ViewHolder {
		private TextView content;
		private TextView content02;
		private TextView time;
	}
}
