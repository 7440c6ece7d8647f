/*
 * Inflates a category header layout, fills it from one JSON object according to a type code, and
 * wires a watch checkbox to the server. setContent must run after construction, because it reads
 * the child views that init looks up and installs the click handler. A click with no logged-in
 * user opens the login screen and sends nothing. A click by a logged-in user calls watch, whose
 * asynchronous callback sets the checkbox and shows a toast from the response.
 */
package com.obrovel.mzwd.view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.hers.android.constant.async.JsonDataAsyncTask;
import cn.hers.android.constant.callback.JsonDataAsyncTaskCallback;

import com.obrovel.mzwd.Login;
import com.obrovel.mzwd.R;
import com.obrovel.mzwd.frame.TRYFragment;
import com.obrovel.mzwd.listener.OnLoginCompleteListener;
import com.obrovel.mzwd.util.LogUtil;
import com.obrovel.mzwd.util.MZApplictation;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class CategoryHeadView extends RelativeLayout {
	RoundCornerImageView imageView;
	TextView name,questionNumber,content,watchNumber,star_textView;
	TextView textView01, textView02,section;
	CheckBox watchCheckBox;
	private String TAG="==CategoryHeadView==";
	
	public CategoryHeadView(Context context) {
		super(context);
		init();
	}

	private void init(){
		// The layout is inflated with no parent, so it carries no layout params of its own; they
		// are set explicitly before it is added, giving full width and content height.
		RelativeLayout rootLayout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.category_head_view, null);
		rootLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		addView(rootLayout);
		imageView = (RoundCornerImageView) rootLayout.findViewById(R.id.image_category_head_view);
		name = (TextView) rootLayout.findViewById(R.id.name_category_head_view);
		section = (TextView) rootLayout.findViewById(R.id.section);
		content = (TextView) rootLayout.findViewById(R.id.content_category_head_view);
		questionNumber = (TextView) rootLayout.findViewById(R.id.question_number_category_head_view);
		watchNumber = (TextView) rootLayout.findViewById(R.id.watch_number_category_head_view);
		watchCheckBox = (CheckBox) rootLayout.findViewById(R.id.watch_checkbox_category_head_view);
		textView01 = (TextView) rootLayout.findViewById(R.id.textView01);
		textView02 = (TextView) rootLayout.findViewById(R.id.textView02);
		star_textView = (TextView) rootLayout.findViewById(R.id.star_textView);
	}
	
	/**
	 * type is compared with equals, so a null type throws here. Keys missing from jsonObject are
	 * read through optString and show up as empty text rather than failing.
	 */
	public void setContent(JSONObject jsonObject, String type, final String category){
		
		// Type "6" relabels both counters and fills the second one from "online". Every other type
		// fills it from "watch_count".
		if(type.equals("6")){
			textView01.setText("全部讨论 :");
			textView02.setText("在线人数 :");
			watchNumber.setText(jsonObject.optString("online"));
		}else{
			textView01.setText("问题 : ");
			textView02.setText("关注 : ");
			watchNumber.setText(jsonObject.optString("watch_count"));
		}
		name.setText(jsonObject.optString("name"));
		content.setText(jsonObject.optString("description"));
		questionNumber.setText(jsonObject.optString("total"));
		
		
		
		
		// Types "7" and "8" hide the counters and the description block and show the description
		// in star_textView instead. "7" also shows the section in parentheses, while "8" hides it.
		// For other types the section view keeps whatever visibility it already had.
		if(type.equals("7") || type.equals("8")){
			if(type.equals("8")){
				section.setVisibility(View.GONE);
			}else{
				section.setText("("+jsonObject.optString("section")+")");
				section.setVisibility(View.VISIBLE);
			}
			
			watchNumber.setVisibility(View.GONE);
			content.setVisibility(View.GONE);
			questionNumber.setVisibility(View.GONE);
			textView01.setVisibility(View.GONE);
			textView02.setVisibility(View.GONE);
			
			star_textView.setVisibility(View.VISIBLE);
			star_textView.setText(jsonObject.optString("description"));
		}
		
		// optInt returns 0 when "watch" is absent or not numeric, so a missing flag is shown as
		// not watched.
		if(jsonObject.optInt("watch")==0){
			watchCheckBox.setChecked(false);
			watchCheckBox.setBackgroundResource(R.drawable.watch_check_box01);
		}else{
			watchCheckBox.setChecked(true);
			watchCheckBox.setBackgroundResource(R.drawable.watch_check_box02);
		}
		
		watchCheckBox.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no user, the login listener is replaced so that a completed login only sets
				// TRYFragment.flag. The watch request is not sent for this click.
				if(MZApplictation.user == null){
					Login.onLoginCompleteListener = new OnLoginCompleteListener() {
						@Override
						public void onComplete() {
							TRYFragment.flag = true;
						}
					};
					Intent intent = new Intent(getContext(), Login.class);
					getContext().startActivity(intent);
				}
				else{
					// Before the request, the background switches to the neutral drawable and an
					// empty change listener is installed. The callback in watch sets only the
					// checked state, not this background.
					watchCheckBox.setBackgroundResource(R.drawable.watch_check_box);
					watchCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						
						@Override
						public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
						}
					});
					watch(type, category);
				}
			}
		});
		
		// The header image URL comes from the "curl" key.
		MZApplictation.imageLoader.getInstance().displayImage(jsonObject.optString("curl"), imageView);
		
	}
	
	/**
	 * Issues a GET with type and category appended unencoded to the query string, keyed by a fresh
	 * random UUID for each call.
	 */
	private void watch(String type, String category){
		JsonDataAsyncTask.getInstance().get(new JsonDataAsyncTaskCallback() {
			@Override
			public void jsonDataAsyncTaskFinish(String content, String key) {
				LogUtil.log(TAG, "watch()_content"+content);
				// A null response is ignored, so the checkbox keeps its current state and no toast
				// is shown.
				if(content != null)
					try {
						JSONObject jsonObject = new JSONObject(content);
						// Status 0 means success, and the server's "watch" value decides the
						// checked state: 1 means watched, anything else means not watched. Any
						// other status shows the server's "error" text.
						if(jsonObject.optInt("status") == 0){
							int watch = jsonObject.optInt("watch");
							
							if(watch == 1){
								watchCheckBox.setChecked(true);
								Toast.makeText(getContext(), "已成功关注", Toast.LENGTH_SHORT).show();
							}else{
								watchCheckBox.setChecked(false);
								Toast.makeText(getContext(), "已取消关注", Toast.LENGTH_SHORT).show();
							}
						}else{
							Toast.makeText(getContext(), "关注失败："+jsonObject.optString("error"), Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
			}
		}, "http://qa.example/mobile/watch?type="+type+"&category="+category, null, UUID.randomUUID().toString());
	}
}
