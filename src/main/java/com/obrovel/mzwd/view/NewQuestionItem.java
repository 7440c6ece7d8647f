/*
 * A list row view that inflates the question layout once, keeps the bound entity, and fills the
 * avatar, name, time, parsed content text, answer count and the u_level, tupian and zhiding images
 * from it. setContent must run before the avatar is tapped, because the click handler reads the
 * stored entity to open HomeActivity with its uid and username.
 */
package com.obrovel.mzwd.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrovel.mzwd.HomeActivity;
import com.obrovel.mzwd.R;
import com.obrovel.mzwd.entity.CommonEntity;
import com.obrovel.mzwd.util.MZApplictation;
import com.obrovel.mzwd.util.ParseMsgUtil;

public class NewQuestionItem extends LinearLayout {
	private TextView use_name, time, title, answer;
	private CommonEntity content;
	private ImageView tupian, zhiding, u_level, avatar;

	public NewQuestionItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public NewQuestionItem(Context context) {
		super(context);
		init();
	}

	private void init() {
		// Inflating with a null parent means the layout root's own layout_ attributes are not
		// applied; the tree is then attached through addView at the end.
		View view = LayoutInflater.from(getContext()).inflate(
				R.layout.newquestion_item, null);
		avatar = (ImageView) view.findViewById(R.id.avatar);
		answer = (TextView) view.findViewById(R.id.answers);
		title = (TextView) view.findViewById(R.id.title);
		use_name = (TextView) view.findViewById(R.id.use_name);
		time = (TextView) view.findViewById(R.id.time);
		tupian = (ImageView) view.findViewById(R.id.tupian);
		zhiding = (ImageView) view.findViewById(R.id.question_zhiding);
		u_level = (ImageView) view.findViewById(R.id.u_level);
		avatar.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reads content at click time, so the row must already be bound through
				// setContent.
				Intent intent = new Intent(getContext(), HomeActivity.class);
				intent.putExtra("uid", content.getUid());
				intent.putExtra("userName", content.getUsername());
				getContext().startActivity(intent);
				((Activity) getContext()).overridePendingTransition(
						R.anim.push_right_in, R.anim.activity_hide);
			}
		});
		addView(view);
	}

	public void setContent(CommonEntity content) {
		this.content = content;
		// Only the strings "0" to "5" pick a drawable; a null level or any other value leaves
		// u_level's current image as it is.
		if (content.getLevel() != null) {
			if (content.getLevel().equals("0"))
				u_level.setImageResource(R.drawable.tubiao_v0);
			if (content.getLevel().equals("1"))
				u_level.setImageResource(R.drawable.tubiao_v1);
			if (content.getLevel().equals("2"))
				u_level.setImageResource(R.drawable.tubiao_v2);
			if (content.getLevel().equals("3"))
				u_level.setImageResource(R.drawable.tubiao_v3);
			if (content.getLevel().equals("4"))
				u_level.setImageResource(R.drawable.tubiao_guwen);
			if (content.getLevel().equals("5"))
				u_level.setImageResource(R.drawable.tubiao_xiaomi);
		}

		MZApplictation.imageLoader.displayImage(content.getAvatar(), avatar,
				MZApplictation.userIconOption,
				MZApplictation.animateFirstListener);
		use_name.setText(content.getUsername());
		time.setText(content.getTime());
		SpannableStringBuilder sb = ParseMsgUtil.convetToHtml(content.getContent(), getContext());
		title.setText(sb);
		// The count is joined to a fixed suffix, so 3 answers display as "3 回答".
		answer.setText(content.getAnswers() + " 回答");
		// isEmpty treats null and "" alike, so either hides tupian.
		if (!TextUtils.isEmpty(content.getPic())) {
			tupian.setVisibility(View.VISIBLE);
		} else {
			tupian.setVisibility(View.GONE);
		}

		// The null-safe comparison hides zhiding when top is null.
		if ("1".equals(content.getTop())) {
			zhiding.setVisibility(View.VISIBLE);
		} else {
			zhiding.setVisibility(View.GONE);
		}
	}
}
