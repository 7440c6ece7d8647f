/*
 * Shows one question or system message: a header view holding the question, with a pull-to-refresh
 * XListView of its answers below, loaded 20 per page. onCreate reads the "id" and "system" extras,
 * init wires the views and listeners, and loadData requests the page held in the page field.
 * handlingData parses the reply into the shared answers list and notifies the adapter, and onLoad
 * then resets the list's loading indicators and footer. refresh and loadMore share the
 * isRefreshing flag to ignore new pulls while one is pending. Each failed load steps page back, so
 * a failed load-more asks for the same page again.
 */
package com.obrovel.mzwd;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.hers.android.constant.async.JsonDataAsyncTask;
import cn.hers.android.constant.callback.JsonDataAsyncTaskCallback;

import com.obrovel.mzwd.entity.Answer;
import com.obrovel.mzwd.entity.Question;
import com.obrovel.mzwd.util.LevelUtil;
import com.obrovel.mzwd.util.MZApplictation;
import com.obrovel.mzwd.util.Util;
import com.obrovel.mzwd.view.HeadViewQuestionDetail;
import com.obrovel.mzwd.view.RoundCornerImageView;
import com.obrovel.mzwd.view.XListView;
import com.obrovel.mzwd.view.XListViewFooter;
import com.obrovel.mzwd.view.XListViewHeader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SystemDetailActivity extends BaseActivity implements XListView.IXListViewListener{
	
	private Context context;//上下文对象
	private Handler handler;//用于UI更新
	
	private XListView listView;//问题详情列表对象
	private ImageButton backButton;//返回ImageButton
	private ImageButton answerButton;//回答ImageButton
	private ImageButton collectButton;//收藏ImageButton
	private ImageButton shareButton;//分享ImageButton
	private ImageButton deleteButton;//删除ImageButton
	private HeadViewQuestionDetail headView;//问题详情头视图
	
	private QuestionDetailOnClickListener onClickListener;//自定义OnClickListener，用于处理按钮单击事件
	private QuestionDetailAdapter adapter;//自定义列表适配器。显示 问题详情 列表
	
	private String id;//问题ID
	/**
	 * 1-based page number sent with each request: reset to 1 by refresh, raised by loadMore, and
	 * lowered again on any failed load when above 1.
	 */
	private int page;//数据页数
	/**
	 * Answer count reported by the server, compared with answers.size() to decide whether more
	 * pages exist; e.g. total 45 with 40 loaded keeps the footer in STATE_NORMAL.
	 */
	private int total;//问题回答总数
	/**
	 * When equal to "ok" the header shows the system-message view; any non-null value hides two
	 * layouts in every answer row.
	 */
	private String system;//问题系统信息
	private List<Answer> answers;//问题回答数据
	private Question question;//问题对象
	
	/**
	 * Set by refresh and loadMore and cleared by onLoad; while true, further pulls are ignored,
	 * and loadData skips the progress dialog because the list shows its own indicator.
	 */
	private boolean isRefreshing;//标志是否正在加载问题详情列表数据
	
	private final String TAG="SystemDetailActivity";//日志打印标记
	
	private final String QUESTION_DETAIL_URL="http://api.example/mobile/system_message?";//问题详情数据请求地址
	
	/**
	 * Used both as the request code for AnswerActivity and as the result code that triggers a
	 * refresh in onActivityResult.
	 */
	public  static final int SYSTEM_ANSWER=1;
	
	/**
	 * Passed to setResult when the activity finishes; this class assigns it only here.
	 */
	private int result=0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.system_detail);
		context=this;

		//接收从其他页面传过来的问题ID值，并赋值给id变量
		Intent intent=getIntent();
		// The id may be null or empty; init then shows a toast but carries on, and the value is
		// still put into the request URL.
		id=intent.getStringExtra("id");
		system=intent.getStringExtra("system");
		init();
		loadData();//加载 问题详情 列表数据
	}
	
	/**
	 * 初始化所有对象
	 * */
	private void init(){
		handler=new Handler();
		
		if(id==null||id.equals("")){
			Toast.makeText(context, "ID为空", Toast.LENGTH_SHORT).show();
		}
		
		page=1;//从第一页开始加载
		
		answers=new ArrayList<Answer>();//初始化存储 问题详情 列表数据的集合
		
		//关联ImageButton视图控件对象，并添加相应OnClickListener
		backButton=(ImageButton)findViewById(R.id.back_button_activity_question_detail);
		answerButton=(ImageButton)findViewById(R.id.answer_button_activity_question_detail);
		collectButton=(ImageButton)findViewById(R.id.collect_button_activity_question_detail);
		shareButton=(ImageButton)findViewById(R.id.share_button_activity_question_detail);
		
		onClickListener=new QuestionDetailOnClickListener();
		backButton.setOnClickListener(onClickListener);
		answerButton.setOnClickListener(onClickListener);
		collectButton.setOnClickListener(onClickListener);
		shareButton.setOnClickListener(onClickListener);
		
		listView=(XListView)findViewById(R.id.list_view_question_detail_activity);
		//创建问题详情头视图
		headView=new HeadViewQuestionDetail(context);
		
		//如果是系统消息
		if(system!=null&&system.equals("ok")){
			TextView tv=(TextView)findViewById(R.id.system_detail_title);
			tv.setText("系统消息");
			
			LinearLayout system_show_view=(LinearLayout)headView.findViewById(R.id.system_show_view);
			system_show_view.setVisibility(View.VISIBLE);
			
			View view=headView.findViewById(R.id.system_huifu);
			view.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					answerActivity(id, "0");
				}
			});
		}
		
		listView.addHeaderView(headView);//为列表对象添加头视图
		
		listView.setPullLoadEnable(true);//设置XListView能够加载更多数据
		listView.setXListViewListener(this);//传入一个实现了IXListView接口的对象
		
		//创建 问题详情 列表适配器对象，并为listView对象设置为数据适配器
		adapter=new QuestionDetailAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new QuestionDetailOnItemClickListener());
		
		//默认情况下把FootView隐藏，当有数据的时候再添加它
		listView.hideFootView();
	}
	
	/**
	 * 加载 问题详情 列表数据
	 * */
	private void loadData(){
		// Offline, no request is sent; page is rolled back, the flag cleared and onLoad closes any
		// open indicator.
		if(!MZApplictation.netWork){
			Toast.makeText(context, "网络不给力！",Toast.LENGTH_SHORT).show();
			// A load-more that could not be sent asks for the same page next time.
			if(page>1){
				page--;
			}
			isRefreshing=false;
			onLoad();
		}else{
			// The blocking dialog is shown only for loads not started by a pull, such as the first
			// load from onCreate.
			if(!isRefreshing){
				showDialog();
			}
			// For id "12" on page 2 the query ends in "id=12&page=2&pagesize=20"; the page size
			// matches the 20-row check in handlingData.
			String url=QUESTION_DETAIL_URL+"id="+id+"&page="+page+"&pagesize=20";
			Log.e("SystemDetailActivity--url:", ""+url);
			
			// A null content is treated as a failed request: the dialog is hidden, page is rolled
			// back and onLoad ends the loading state.
			JsonDataAsyncTask.getInstance().get(new JsonDataAsyncTaskCallback() {
				
				@Override
				public void jsonDataAsyncTaskFinish(String content, String key) {
					if(content!=null){
						Log.e("SystemDetailActivity--content", content);
						handlingData(content);
					}else{
						Log.e("SystemDetailActivity--content空空空", "asjdjasd");
						hideDialog();
						if(page>1){
							page--;
						}
						onLoad();
					}
				}
			}, url, null,  UUID.randomUUID().toString());
		}
	}
	
	/**
	 * 解析数据
	 * */
	private void handlingData(String content){
		try {
			JSONObject jsonObject=new JSONObject(content);
			
			// A nonzero status means an error; its "content" text is shown both as a toast and in
			// the header's question text, and page is rolled back.
			if(jsonObject.optInt("status")!=0){
				hideDialog();
				Toast.makeText(context, jsonObject.optString("content"), Toast.LENGTH_SHORT).show();
				TextView question_head_view_question_detail=(TextView)headView.findViewById(R.id.question_head_view_question_detail);
				question_head_view_question_detail.setText(jsonObject.optString("content"));
				if(page>1){
					page--;
				}
				onLoad();
				return;
			}
			
			//为问题回答总数赋值
			total=jsonObject.optInt("answers");
			JSONArray jsonArray=jsonObject.getJSONArray("answerlist");
			Log.e("answerlist", ""+jsonArray.toString());
			
			// The first page rebuilds the question and clears answers, so a refresh replaces rows
			// rather than appending duplicates; the footer is shown only if this page has rows.
			if(page==1){
				//创建Question对象，存储问题详情数据
				question=new Question(jsonObject);
				
				//赋值成功后，显示到 问题详情 头视图中
				headView.setContent(question);
				
				//如果存在已加载的回答数据，则先进行清除
				answers.clear();
				
				if(jsonArray.length()==0){
					listView.hideFootView();
					listView.setFooterDividersEnabled(false);
				}else{
					listView.showFootView();
					listView.setFooterDividersEnabled(true);
				}
				
			}
			
			//判断数据不够20条时候
			if (jsonArray.length() < 20){
				listView.setFootViewState(XListViewFooter.STATE_NO_MORE);
			}
			
			// Rows are appended, so page 2 follows page 1; answers parsed before a JSON error stay
			// in the list.
			for(int i=0;i<jsonArray.length();i++){
				answers.add(new Answer(jsonArray.getJSONObject(i)));
			}
		} catch (JSONException e) {
			Log.e("SystemDetailActivity--JSONException",e.toString());
			e.printStackTrace();
		}
		Log.e("SystemDetailActivity_dataHandling_onPostExecute", "page="+page);
		//当page=1，也就是为问题信息加载页面时，如果该问题为当前用户发布，则显示删除按钮
		if(page==1&&question!=null&&(MZApplictation.user.getUid().equals(question.getUid())||MZApplictation.user.getUid().equals("4162"))){
			deleteButton=(ImageButton)findViewById(R.id.system_delete_button_activity_question_detail);
			deleteButton.setVisibility(View.VISIBLE);
			deleteButton.setOnClickListener(onClickListener);
		}
		
		hideDialog();
		adapter.notifyDataSetChanged();
		onLoad();
	}

	/**
	 * 下拉刷新执行的方法，重写 IXListViewListener中的onRefresh方法
	 * */
	@Override
	public void onRefresh() {
		refresh();
	}

	/**
	 * 上拉加载执行的方法，重写 IXListViewListener中的onLoadMore方法
	 * */
	@Override
	public void onLoadMore() {
		loadMore();
	}
	
	/**
	 * isRefreshing is set at once, so pulls during the 1000 ms delay are ignored; the delayed task
	 * then resets page to 1 and reloads.
	 */
	private void refresh(){
		if(!isRefreshing){
			isRefreshing=true;
			//为刷新操作设置一个延时Task，等待1000毫秒后再执行
			handler.postDelayed(new Runnable() {
			@Override
				public void run() {
					page=1;
					loadData();
				}
			}, 1000);
		}
	}
	
	/**
	 * More is requested only while answers.size() < total; e.g. 20 loaded of 35 asks for page 2,
	 * while 35 of 35 just closes the footer through onLoad.
	 */
	private void loadMore(){
		if(!isRefreshing){
			isRefreshing=true;
			if(answers.size()<total){
				page++;
				loadData();
			}else{
				onLoad();
			}
		}
	}
	
	/**
	 * 加载数据结束后的操作
	 */
	private void onLoad() {
		//结束刷新
		listView.stopRefresh();
		listView.stopLoadMore();
		// STATE_NORMAL while answers remain and STATE_NO_MORE once all are loaded. isRefreshing is
		// cleared last so the next pull is accepted.
		if (answers.size() <total){
			listView.setFootViewState(XListViewFooter.STATE_NORMAL);
		}else{
			listView.setFootViewState(XListViewFooter.STATE_NO_MORE);
		}
		isRefreshing=false;
	}
	
	/**
	 * 结束当前Activity
	 * */
	private void finishActivity(){
		// The result is set before finish so the caller receives it.
		setResult(result);
		finish();
		overridePendingTransition(R.anim.activity_show, R.anim.push_right_out);//启用页面的空间移动动态
	}
	
	/**
	 * 启动 回答 Activity
	 * */
	private void answerActivity(String id,String aid){
		// aid "0" means answering the question itself, otherwise it is the id of the answer being
		// replied to; "is_system" is always "yes" from this screen.
		Intent intent=new Intent(context, AnswerActivity.class);
		intent.putExtra("id", id);
		intent.putExtra("aid", aid);
		intent.putExtra("is_system", "yes");
		startActivityForResult(intent, SYSTEM_ANSWER);
		overridePendingTransition(R.anim.bottom_in, R.anim.activity_hide);
	}
	
	private void showDialog() {
		Util.showProgressDialog(context, null, "请稍等...");
	}
	
	private void hideDialog() {
		Util.dismissDialog();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		case SYSTEM_ANSWER:
			// Only a SYSTEM_ANSWER result code from AnswerActivity reloads the list; other results
			// leave it as is.
			if (resultCode == SYSTEM_ANSWER) {
				// The header shows refreshing before the delayed refresh is scheduled.
				listView.mHeaderView.setState(XListViewHeader.STATE_REFRESHING);
				refresh();
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 重写按键响应
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key finishes with the result and transition, then still passes the event to the
		// superclass and returns its result.
		if (keyCode==KeyEvent.KEYCODE_BACK){
			finishActivity();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * 自定义 问题详情 列表适配器
	 * */
	private class QuestionDetailAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			// With no answers the adapter reports one row, so the placeholder image shows instead
			// of an empty list.
			return answers.size()==0?1:answers.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The placeholder is built fresh on each call and carries no tag, so the tag check
			// below never reuses it as an answer row.
			if(answers.size()==0){
				ImageView noCommentView=new ImageView(context);
				noCommentView.setBackgroundResource(R.drawable.item_background);
				noCommentView.setImageResource(R.drawable.no_comment_image);
				noCommentView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
				noCommentView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				return noCommentView;
			}else{
				ViewHolder holder;
				
				// A recycled view is reused only if it carries a ViewHolder tag; otherwise a new
				// row is inflated and its views looked up once.
				if(convertView!=null&&convertView.getTag()!=null){
					holder= (ViewHolder) convertView.getTag();
				}else{
					holder=new ViewHolder();
					convertView=View.inflate(context, R.layout.list_item_activity_question_detail, null);
					
					LinearLayout system_item=(LinearLayout)convertView.findViewById(R.id.system_item);
					RelativeLayout system_hidden_layou=(RelativeLayout)convertView.findViewById(R.id.system_hidden_layou);
					if(system!=null){
						system_hidden_layou.setVisibility(View.GONE);
						system_item.setVisibility(View.GONE);
					}
					
					holder.userIcom01=(RoundCornerImageView)convertView.findViewById(R.id.user_icon01_question_detail);
					holder.userName01=(TextView)convertView.findViewById(R.id.user_name01_question_detail);
					holder.userLevel01=(ImageView)convertView.findViewById(R.id.user01_level_question_detail);
					holder.commentContent01=(TextView)convertView.findViewById(R.id.comment01_question_detail);
					holder.commentContent02=(TextView)convertView.findViewById(R.id.comment02_question_detail);
					holder.userIcom02=(RoundCornerImageView)convertView.findViewById(R.id.user_icon02_question_detail);
					holder.time=(TextView)convertView.findViewById(R.id.time_question_detail);
					holder.delete=(TextView)convertView.findViewById(R.id.delete_question_detail);
					holder.user_lou_icon=(ImageView)convertView.findViewById(R.id.user_lou_icon);
					holder.user_lou_icon.setVisibility(View.GONE);
					holder.praiseNumber=(TextView)convertView.findViewById(R.id.praise_number_question_detail);
					holder.detail02_akin=(ImageView)convertView.findViewById(R.id.detail02_akin);
					holder.detail02_age=(TextView)convertView.findViewById(R.id.detail02_age);
					holder.comment=(ImageView)convertView.findViewById(R.id.comment_button_question_detail);
					convertView.setTag(holder);
				}
				
				// The adapter position indexes answers directly; header rows are not part of the
				// adapter's positions.
				final  Answer answer=answers.get(position);
				
				//为用户头像显示空间设置图片内容 
				MZApplictation.imageLoader.displayImage(answer.getAvatarUrl(), holder.userIcom01, MZApplictation.userIconOption,MZApplictation.animateFirstListener);
				// The row position is stored as the view's tag so the click listener reads the
				// index of the row the view currently shows.
				holder.userIcom01.setTag(position);
				
				//为用户头像显示控件添加用户单击事件监听器 
				holder.userIcom01.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						final int position=(Integer) v.getTag();
						Answer answer=answers.get(position);
						
						Util.gotoHomeActivity(answer.getUid(), answer.getUserName(), context);
					}
				});
				
				//设置用户名及其级别 
				holder.userName01.setText(answer.getUserName());
				LevelUtil.showLevel(holder.userLevel01, answer.getUserLevel());
				
				//设置回答内容
				holder.commentContent01.setText(answer.getContent());
				
				// 判断 是否有回复
				if(answer.getAid()==null){
					holder.commentContent02.setVisibility(View.GONE);
				}else{
					holder.commentContent02.setVisibility(View.VISIBLE);
					
					//为回复者设置头像和相应的监听事件
					MZApplictation.imageLoader.displayImage(answer.getAavatarUrl(), holder.userIcom02, MZApplictation.userIconOption,MZApplictation.animateFirstListener);
					holder.userIcom02.setTag(position);
					
					holder.userIcom02.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							final int position=(Integer) v.getTag();
							Answer answer=answers.get(position);
							
							Util.gotoHomeActivity(answer.getAuid(), answer.getAuserName(), context);
						}
					});
					holder.commentContent02.setText(Html.fromHtml("<font color='#74D1BB'>" + answer.getAuserName() + ": </font>" +answer.getAcontent()));
				}
				
				// 如果为当前用户发布，显示删除该评论
				if (answer.getUid().equals(MZApplictation.user.getUid())||MZApplictation.user.getUid().equals("4162")){
					holder.delete.setVisibility(View.VISIBLE);
					holder.delete.setTag(position);
					holder.delete.setOnClickListener(onClickListener);
				}else {
					holder.delete.setVisibility(View.GONE);
				}
				
				// A recycled row drops the last answer's skin mark and 肌龄 before this one's are set.
				holder.detail02_akin.setImageDrawable(null);
				holder.detail02_age.setText("");
				// 添加用户 肤质 信息
				if (answer.getSkin() != null) {
					Log.e("skin",answer.getSkin() + "-");
					// The checks are independent, so the last match wins; e.g. a skin string
					// containing both "混合" and "敏感" shows the min drawable.
					if (answer.getSkin().contains("干性")) {
						holder.detail02_akin
								.setImageResource(R.drawable.gan);
					}
					if (answer.getSkin().contains("中性")) {
						holder.detail02_akin
								.setImageResource(R.drawable.zhong);
					}
					if (answer.getSkin().contains("油性")) {
						holder.detail02_akin
								.setImageResource(R.drawable.you);
					}
					if (answer.getSkin().contains("混合")) {
						holder.detail02_akin
								.setImageResource(R.drawable.hun);
					}
					if (answer.getSkin().contains("敏感")) {
						holder.detail02_akin
								.setImageResource(R.drawable.min);
					}
				}
				Log.e("===============age==",answer.getAge()+"");
				//判断 是否有年龄信息
				if (answer.getAge()==null||answer.getAge().equals("0")||answer.getAge().endsWith("1")||answer.getAge().equals("")){
					
				}else{
					holder.detail02_age.setText("肌龄"+answer.getAge());
				}
				
				//设置回答时间
				holder.time.setText(answer.getTime());
				
				//设置赞 数 
				holder.praiseNumber.setText(answer.getVotes()+"  ");
				
				// A voted value of "1" picks the second praise background; any other value, null
				// included, picks the first.
				if("1".equals(answer.getVoted())){
					holder.praiseNumber.setBackgroundResource(R.drawable.praise_button02);
				}else{
					holder.praiseNumber.setBackgroundResource(R.drawable.praise_button01);
				}
				
				//为回复按钮添加单击事件监听器 
				holder.comment.setTag(position);
				// Replying passes this answer's id as aid, unlike the header button which passes
				// "0".
				holder.comment.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						final int position=(Integer) v.getTag();
						MobclickAgent.onEvent(context, "detail_reply_count");
						answerActivity(id, answers.get(position).getId());
					}
				});
				
				return convertView;
			}
		}
		
	}
	
	private static class ViewHolder{
		RoundCornerImageView userIcom01;// 问题回答用户头像
		TextView userName01;// 回答用户名
		RoundCornerImageView userIcom02;// 回复用户头像
		ImageView userLevel01;//问题回答用户级别
		TextView commentContent01;// 问题回答用户内容
		TextView commentContent02;// 回复内容
		TextView time;// 回答时间
		TextView delete;// 删除
		ImageView user_lou_icon;//楼主图标
		ImageView comment;//回复
		TextView praiseNumber;// 赞的数量
		public ImageView detail02_akin;// 显示用户 肤质 信息
		public TextView detail02_age;// 显示用户 年龄 信息
	}
	
	/**
	 * 自定义ListView列表视图的ItemClickListener，没有回答时点击提示项，跳转到回答页面
	 * */
	private class QuestionDetailOnItemClickListener implements AdapterView.OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			// The position counts the list's header rows; clicking position 2 while answers is
			// empty opens AnswerActivity for the question with aid "0".
			if(position==2&&answers.size()==0){
				answerActivity(SystemDetailActivity.this.id, "0");
			}
		}
		
	}
	
	/**
	 * 自定义 问题详情 列表视图的OnClickListener，用于处理相应按钮的单击事件
	 * */
	private class QuestionDetailOnClickListener implements View.OnClickListener{
		
		@Override
		public void onClick(View v) {
			// Only the back and answer button ids are handled; clicks from other views given this
			// listener reach default and do nothing.
			switch (v.getId()) {
			//当点击返回按钮后结束当前Activity
			case R.id.back_button_activity_question_detail:
				finishActivity();
				break;
				
			//当点击回答问题后，跳转到AnswerActivity
			case R.id.answer_button_activity_question_detail:
				MobclickAgent.onEvent(context, "detail_answer_count");
				answerActivity(id, "0");
				break;

			default:
				break;
			}
		}
	}
	
}
