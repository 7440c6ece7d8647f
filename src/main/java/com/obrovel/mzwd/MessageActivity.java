/*
 * Shows messages as a paged, pull-to-refresh list that loads twenty items per request from a JSON
 * endpoint and lets the user open or delete them. loadData fetches the page held in the page
 * field. handlingData parses the response into messages and then calls onLoad, which stops the
 * list's refresh and load-more indicators and clears isRefreshing. refresh and onLoadMore set
 * isRefreshing, so a second request cannot start until onLoad runs. MessageAdapter renders
 * messages, or a single empty-state image when the first page reports a total of zero, and the
 * click listeners use list position p as messages index p-1 to open or delete a message.
 */
package com.obrovel.mzwd;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.hers.android.constant.async.JsonDataAsyncTask;
import cn.hers.android.constant.callback.JsonDataAsyncTaskCallback;

import com.obrovel.mzwd.entity.Message;
import com.obrovel.mzwd.view.RoundCornerImageView;
import com.obrovel.mzwd.view.XListView;
import com.obrovel.mzwd.view.XListViewFooter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息页面
 */
public class MessageActivity extends BaseActivity implements XListView.IXListViewListener {

	/**
	 * Holds the activity itself; dialogs, toasts, intents and row inflation in the inner classes
	 * use it.
	 */
	private Context context;
	//数据源
	private List<Message> messages;
	private XListView listView;
	
	/**
	 * The 1-based page number sent by the next request; onLoadMore advances it and both failure
	 * paths step it back.
	 */
	private int page;
	/**
	 * Compared with messages.size() to decide whether more pages remain; while it is still -1,
	 * size < total is false, so onLoadMore only calls onLoad.
	 */
	private int total = -1;//默认-1，没有任何数据
	
	/**
	 * Set true before a request starts and cleared only in onLoad, so a pull refresh and a load
	 * more never overlap.
	 */
	private boolean isRefreshing;
	private MessageAdapter adapter;
	
	/**
	 * Created in onCreate, so it posts the delayed refresh on this activity's main thread.
	 */
	private Handler handler;

	private ImageLoadingListener animateFirstListener;
	
	//图片加载
	private ImageLoader imageLoader;
	private DisplayImageOptions userIconOption;
	ImageButton delete_message_button;
	public static boolean isMessage = false;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.messge_view);
		
		this.context = this;
		// Hides MainActivity's unread badges as soon as this screen opens; the null checks cover
		// those static views not being set.
		if(MainActivity.message_count_show != null)
			MainActivity.message_count_show.setVisibility(View.INVISIBLE);
		if(MainActivity.user_new_message != null)
			MainActivity.user_new_message.setVisibility(View.INVISIBLE);
		page = 1;
		
		messages = new ArrayList<Message>();
		adapter = new MessageAdapter();

		imageLoader = ImageLoader.getInstance();
		// Loading, empty-URI and failure states all show the same default avatar, and results are
		// cached in memory and on disc.
		userIconOption = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.user_pic)
			.showImageForEmptyUri(R.drawable.user_pic)
			.showImageOnFail(R.drawable.user_pic)
			.cacheInMemory(true)
			.cacheOnDisc(true)
			.build();
		
		animateFirstListener = new AnimateFirstDisplayListener();
		
		handler = new Handler();
		
		// listView is null on a new instance, so this block wires the views once and starts the
		// first load.
		if (listView == null) {
			
			findViewById(R.id.slide_button_view_message).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					MessageActivity.this.finish();
				}
			});
			
			delete_message_button = (ImageButton)findViewById(R.id.delete_message_button);
			delete_message_button.setOnClickListener(new View.OnClickListener() {
				
				@SuppressLint({ "InlinedApi", "NewApi" })
				@Override
				public void onClick(View v) {
					new AlertDialog.Builder(context).setTitle("是否删除当前页面所有消息？")
					.setPositiveButton("确认", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// -1 tells deleteMessage to delete every loaded message rather than
							// one index.
							deleteMessage(-1);
						}
					})
					.setNegativeButton("取消", null).show();
				}
			});
			listView = (XListView) findViewById(R.id.list_view_message);
			listView.setPullLoadEnable(true);
			listView.setXListViewListener(this);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new MessageOnItemClickListener());
			listView.setOnItemLongClickListener(new MessageOnItemLongClickListener());
			
			// The footer stays hidden until the first page's total is known; handlingData shows it
			// when total is non-zero.
			listView.hideFootView();
			
			showDialog();
			loadData();
		}
	}

	/**
	 * Requests the page held in page with pagesize 20, for example ?page=3&pagesize=20 after two
	 * load-mores; each call passes a fresh random UUID as the task's last argument.
	 */
	private void loadData() {
		
		String url = "http://qa.example/mobile/messages";
		url += "?page="+page+"&pagesize=20";
		
		JsonDataAsyncTask.getInstance().get(new JsonDataAsyncTaskCallback() {
			
			@Override
			public void jsonDataAsyncTaskFinish(String result, String code) {
				// A null result skips parsing but still hides the dialog and runs onLoad, so the
				// list never stays stuck refreshing, and gives a load more's page back.
				if (result != null) {
					handlingData(result);
				} else {
					if (page > 1) {
						page--;
					}
					hideDialog();
					onLoad();
				}
			}
		}, url, null, UUID.randomUUID().toString());
	}
	
	/**
	 * A missing "total" becomes 0 through optInt, while a missing "list" throws and lands in the
	 * catch, which rolls page back. Page 1 clears messages first, so a refresh replaces the list
	 * instead of appending to it.
	 */
	private void handlingData(String result) {
		int list_length = 0;
		try {
			JSONObject jsonObject = new JSONObject(result);
			//总条数
			total = jsonObject.optInt("total");
			//获取数据
			JSONArray jsonArray = jsonObject.getJSONArray("list");
			if (page == 1) {
				messages.clear();
				if(total == 0){
					listView.hideFootView();
					listView.setFooterDividersEnabled(false);
				}else{
					listView.showFootView();
					listView.setFooterDividersEnabled(true);
				}
			}
			
			// Appends items in server order after any already loaded.
			for (int length = jsonArray.length() ; list_length < length ; list_length++) {
				JSONObject _jsonObject = jsonArray.getJSONObject(list_length);
				messages.add(new Message(_jsonObject));
			}
			
		} catch (JSONException e) {
			// Rolling back lets the next load more retry the same page, for example a failed page
			// 3 returns to 2 and onLoadMore increments it to 3 again.
			if (page > 1) {
				page--;
			}
			e.printStackTrace();
		}
		
		// These run after both success and a parse failure, so isRefreshing is cleared either way.
		hideDialog();
		adapter.notifyDataSetChanged();
		onLoad();
	}
	
	@Override
	public void onRefresh() {
		refresh();
	}

	/**
	 * Waits 1000 ms before resetting page to 1 and loading; the isRefreshing guard drops repeated
	 * pulls during that delay and the request.
	 */
	private void refresh() {
		if (!isRefreshing) {
			isRefreshing = true;
			handler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					page = 1;
					loadData();
				}
			}, 1000);
		}
	}
	
	@Override
	public void onLoadMore() {
		if (!isRefreshing) {
			isRefreshing = true;
			// Requests the next page only while fewer messages than total are loaded, for example
			// 40 of 45 loads page 3; at 45 of 45 onLoad just resets the indicators and shows the
			// no-more footer.
			if (messages.size() < total) {
				page++;
				loadData();
			} else {
				onLoad();
			}
		}
	}
	
	/**
	 * With position -1 the ids of all loaded messages are joined with commas, such as "7,9,12";
	 * otherwise position is a direct index into messages. The list changes only after the server
	 * answers.
	 */
	private void deleteMessage(final int position){
		//加载框
		showDialog();
		String ids = "";
		 if(position == -1){
			 for (int i = 0; i < messages.size(); i++) {
				 if(i == messages.size()-1){
					 ids += messages.get(i).getId();
				 }else{
					 ids += messages.get(i).getId() + ",";
				 }
			 }
		 }else{
			 ids = messages.get(position).getId();
		 }
		 
		 JsonDataAsyncTask.getInstance().get(new JsonDataAsyncTaskCallback() {
				
				@Override
				public void jsonDataAsyncTaskFinish(String result, String code) {
					if (result == null) {
						Toast.makeText(context, "删除失败，稍后再试", Toast.LENGTH_SHORT).show();
						hideDialog();
						return;
					}
					try {
						//status  0：正常   非0：异常信息
						int status = new JSONObject(result).optInt("status", 1);
						if ( status == 0 ) {
							//删除消息列表中这条数据，重新更新列表
							if(position == -1){
								page = 1;
								total = 0;
								messages.clear();
							}else{
								messages.remove(position);
							}
							// Hides the footer once the last message is gone, whether one or all
							// were deleted.
							if(messages.size() <= 0){
								listView.hideFootView();
								listView.setFooterDividersEnabled(false);
							}
							adapter.notifyDataSetChanged();
						} else {
							Toast.makeText(context, "删除失败，稍后再试", Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						// An unparseable response shows no toast; the dialog is still closed
						// below.
						e.printStackTrace();
					}
					hideDialog();
				}
			}, "http://qa.example/mobile/messagedel?ids=" + ids, null, UUID.randomUUID().toString());
	}
		
	/**
	 * Ends every load path. Without it isRefreshing would stay true, and refresh and onLoadMore
	 * would ignore all later requests.
	 */
	private void onLoad() {
		listView.stopRefresh();
		listView.stopLoadMore();
		// The footer stays normal while fewer than total messages are loaded. STATE_NO_MORE marks
		// loading as finished.
		if (messages.size() < total) {
			listView.setFootViewState(XListViewFooter.STATE_NORMAL);
		} else {
			listView.setFootViewState(XListViewFooter.STATE_NO_MORE);//加载完毕
		}
		isRefreshing = false;
	}
	
	private void showDialog() {
	}
	
	private void hideDialog() {
	}
	
	/**
	 * Reads the outer page, total and messages directly, so changing them followed by
	 * notifyDataSetChanged is what updates the list.
	 */
	private class MessageAdapter extends BaseAdapter {

		/**
		 * Shared across getView calls and reassigned on each one.
		 */
		ViewHolder holder;
		
		@Override
		public int getCount() {
			int msg_count = 0;
			
			// The empty state counts as one row only after page 1 has loaded with total 0; at the
			// initial total of -1 the count is 0.
			if(page == 1 && messages.size() == 0 && total == 0){
				msg_count = 1;
			}else{
				msg_count = messages.size();
			}
			return msg_count;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@SuppressLint("InlinedApi")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = null;
			// Matches getCount's empty-state test; the image row also hides the delete-all button.
			if(page == 1 && messages.size() == 0 && total == 0){
				delete_message_button.setVisibility(View.GONE);
				ImageView imageView = new ImageView(context);
				view = imageView;
				imageView.setImageResource(R.drawable.no_message_view);
				imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
				imageView.setLayoutParams(layoutParams);
			}else{
				// Reuses convertView only when it carries a ViewHolder; the empty-state ImageView
				// has no tag, so a row is inflated in its place.
				if ( convertView != null && (holder=(ViewHolder) convertView.getTag() ) != null) {
				} else {
					convertView = View.inflate(context, R.layout.list_item_message, null);
					holder = new ViewHolder(); 
					holder.userIcon = (RoundCornerImageView) convertView.findViewById(R.id.user_icon_item_message);
					holder.userName = (TextView) convertView.findViewById(R.id.user_name_item_message);
					holder.newIcon = (ImageView) convertView.findViewById(R.id.new_item_message);
					holder.time = (TextView) convertView.findViewById(R.id.time_item_message);
					holder.content01 = (TextView) convertView.findViewById(R.id.content_item_message);
					holder.content02 = (TextView) convertView.findViewById(R.id.content02_item_message);
					convertView.setTag(holder);
				}
				
				delete_message_button.setVisibility(View.VISIBLE);
				
				Message message = messages.get(position);
				
				// "0" marks an unread message; the item click sets it to "1".
				if ("0".equals(message.getOld())) {
					holder.newIcon.setVisibility(View.VISIBLE);
				} else {
					holder.newIcon.setVisibility(View.GONE);
				}
				
				imageLoader.displayImage(message.getAvatarUrl(), holder.userIcon, userIconOption, animateFirstListener);
				// A sender with exactly this name gets the red rgb(255,114,114) name color and
				// every other sender gets gray.
				if(message.getUserName().equals("美妆问答")){
					holder.userName.setTextColor(Color.rgb(255, 114, 114));
				}else{
					holder.userName.setTextColor(Color.GRAY);
				}
				holder.userName.setText(message.getUserName());
				holder.time.setText(message.getTime());
				// Types 1 to 3 show a second line quoting the question or answer the message
				// refers to; types 4 to 10 hide that line.
				switch (message.getType()) {
				
				case 1:
					holder.content02.setVisibility(View.VISIBLE);
					holder.content01.setText(message.getAnswer());
					
					holder.content02.setText("回答你的提问："+message.getQuestion());
					break;
				case 2:
					holder.content02.setVisibility(View.VISIBLE);
					holder.content01.setText(message.getReply());
					
					holder.content02.setText("回复你的回答："+message.getAnswer());
					break;
				case 3:
					holder.content02.setVisibility(View.VISIBLE);
					holder.content01.setText(message.getVote());
					
					holder.content02.setText("被赞的回答：" + message.getAnswer());
					
					
					break;
					
				case 4:
					holder.content02.setVisibility(View.GONE);
					holder.content01.setText("系统消息 : "+message.getContent());
					// Segments wrapped in & pairs become spans. For "a &b& c" the match on the
					// original text runs from 2 to 5, and sStr, with each & turned into a space,
					// keeps the same length and offsets, so the span covers " b " and holds "b"
					// from substring(3, 4).
					SpannableString spStr=new SpannableString(holder.content01.getText());
					SpannableString sStr = new SpannableString(
							holder.content01.getText().toString().replace("&", " "));
					String regex="&(.*?)&";
					Pattern pattern=Pattern.compile(regex);
					Matcher m=pattern.matcher(spStr);
					while(m.find()){
						int start = m.start();
						int end = m.end();
						
						// When no & pair is found the loop body never runs, and the text stays
						// displayed with its & characters.
						sStr.setSpan(new NoLineClickSpan(sStr
								.toString().substring(start + 1, end - 1)),
								start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
						holder.content01.setText(sStr);
					}
					break;
				case 5:
					holder.content02.setVisibility(View.GONE);
					holder.content01.setText(message.getContent());
					break;
				case 6:
					holder.content02.setVisibility(View.GONE);
					holder.content01.setText(message.getContent());
					break;
				case 7:
					holder.content02.setVisibility(View.GONE);
					holder.content01.setText(message.getContent());
					break;
				case 8:
					holder.content02.setVisibility(View.GONE);
					holder.content01.setText(message.getContent());
					break;
				case 9:
					holder.content02.setVisibility(View.GONE);
					holder.content01.setText(message.getContent());
					break;
				case 10:
					holder.content02.setVisibility(View.GONE);
					holder.content01.setText(message.getContent());
					break;
				}
				view = convertView;
			}
			return view;
		}
		
	}
	
	/**
	 * Caches a row's subviews so rebinding a recycled row skips findViewById.
	 */
	private static class ViewHolder {
		
		private RoundCornerImageView userIcon;//用户头像
		
		private TextView userName;//用户姓名
	
		private ImageView newIcon;//新
		
		private TextView time;//时间
		
		private TextView content01;//回答或者有红点
		
		private TextView content02;//被赞
		
	}
	//点击跳转具体类 每个不同分别跳转
	private class MessageOnItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			
			// Ignores position 0 and an empty list; any other position p is used as messages index
			// p-1.
			if(messages.size() != 0 && position != 0){
				
				 Message message = messages.get(position - 1);
				
				 // Marks the message read only locally; notifyDataSetChanged then hides its new
				 // icon.
				 message.setOld("1");
				 
				adapter.notifyDataSetChanged();
				Intent intent;
				// Types 1 to 3 open the question by qid, 4 opens the system detail, 5 and 8 do
				// nothing, and 10 switches MainActivity to its friend view and closes this screen.
				switch (message.getType()) {
				case 1://回答
				case 2://回复
				case 3://赞
					// Records a Umeng analytics event before opening the question.
					MobclickAgent.onEvent(context, "message_question_detail_count");
					//点击条目跳转到回答列表 回复列表
					intent = new Intent(context, QuestionDetailActivity.class);
					intent.putExtra("id", message.getQid());
					context.startActivity(intent);
					overridePendingTransition(R.anim.push_right_in,R.anim.activity_hide);
					break;
				case 5:	
					
					break;
				case 6:
					intent = new Intent(context, RelationsActivity.class);
					intent.putExtra("type", 0);
					startActivity(intent);
					overridePendingTransition(R.anim.push_right_in,R.anim.activity_hide);
					break;
				case 7:
					intent = new Intent(context, MyFreeUsedActivity.class);
					startActivity(intent);
					break;
				case 4:
					intent = new Intent(context, SystemDetailActivity.class);
					// Appending "" passes the id as a String extra whatever type getSystem_gid
					// returns.
					intent.putExtra("id", message.getSystem_gid()+ "");
					intent.putExtra("system", "ok");
					context.startActivity(intent);
					overridePendingTransition(R.anim.push_right_in,R.anim.activity_hide);
					break;
				case 8:
					
					break;
				case 9://找回彩蛋
					intent = new Intent(context, EggAwardActivity.class);
					startActivity(intent);
					break;
				case 10:
					MainActivity mainActivity = (MainActivity)MainActivity.activity;
					mainActivity.goToFriend();
					finish();
					break;
				}
			}
		}
	}
	
	//长按删除
	private class MessageOnItemLongClickListener implements AdapterView.OnItemLongClickListener {

		@SuppressLint({ "InlinedApi", "NewApi" })
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,
				final int position, long id) {
			// Uses the same position 0 guard and p-1 mapping as the item click.
			if(messages.size() != 0 && position != 0){
				new AlertDialog.Builder(context).setTitle("是否删除该消息")
				.setPositiveButton("确认", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						deleteMessage(position - 1);
					}
				})
				.setNegativeButton("取消", null).show();
			}
			
			// Consumed, so the item click does not open the message behind the dialog.
			return true;
		}
	}
	/**
	 * Draws each marked segment in R.color.red with no underline.
	 */
	private class NoLineClickSpan extends ClickableSpan {
		private String text;

		public NoLineClickSpan(String text) {
			super();
			this.text = text;
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			ds.setColor(getResources().getColor(R.color.red));
			ds.setUnderlineText(false);
		}

		@Override
		public void onClick(View widget) {
		}

	}
	
	/**
	 * Fades an image in over 500 ms only the first time its URI finishes loading. displayedImages
	 * is static and synchronized, so it is shared across instances and outlives this activity, and
	 * later displays of the same URI skip the animation.
	 */
	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		final static List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}
}
