/*
 * Shows the details of one trial product, fetched from the server by the "id" extra of the
 * launching Intent, and drives the flow for applying to it. onCreate binds the views in init and
 * then calls loadData, whose callback fills the views, turns links into in-app browser spans, and
 * chooses the apply button's image and tag from the "process" value. A click on that button (after
 * a login if no user is set) opens the progress screen, the share dialog or the comments page. A
 * completed share calls apply(), which asks for confirmation, posts the application and opens
 * PopActivity. onActivityResult reloads on result code 1 and records result, which back() hands to
 * the caller; the static shareBitmap is set by the image listener and cleared in onDestroy.
 */
package com.obrovel.mzwd;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.hers.android.constant.async.JsonDataAsyncTask;
import cn.hers.android.constant.callback.JsonDataAsyncTaskCallback;
import cn.hers.android.constant.utils.UnitUtil;

import com.obrovel.mzwd.entity.TrialDetail;
import com.obrovel.mzwd.frame.TRYFragment;
import com.obrovel.mzwd.listener.OnLoginCompleteListener;
import com.obrovel.mzwd.listener.OnSinaShareCompleteListener;
import com.obrovel.mzwd.listener.OnWeiXinShareCompleteListener;
import com.obrovel.mzwd.util.MZApplictation;
import com.obrovel.mzwd.util.MZQQUtil;
import com.obrovel.mzwd.util.MZSinaWeiBoUtil;
import com.obrovel.mzwd.util.ShareUtil;
import com.obrovel.mzwd.util.Util;
import com.obrovel.mzwd.wxapi.WXEntryActivity;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.tencent.open.HttpStatusException;
import com.tencent.open.NetworkUnavailableException;
import com.tencent.tauth.IRequestListener;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

public class TrialDetailActivity extends BaseActivity {

	private static final String TAG = "===TrialDetailActivity===";
	
	/**
	 * Holds this activity; dialogs, toasts, the progress dialog and MyURLSpan all use it as their
	 * Context.
	 */
	private Context context;
	
	private ImageButton backButton;
	private ImageButton applyButton;
	
	//商品名称
	private TextView title;
	//商品图片
	private ImageView goodsPic;
	//申报日期
	private TextView applyDate;
	//剩余时间的天、小时、分钟
	private TextView day,hour,minute;
	//试用商品总数
	private TextView totalNumber;
	//每个试用需要消耗的金币数目
	private TextView coins;
	//已经申报试用的数目
	private TextView applyedNumber;
	//报告提交时间
	private TextView reportDate;
	//该试用商品的规格
	private TextView size;
	//商品介绍
	private TextView goodsIntroduction;
	//申请要求
	private TextView applyDescription;
	
	//分享内容
    private String shareContent;
    
    //分享链接
    private String shareUrl;
    //分享的图片
    private static Bitmap shareBitmap;
	
	/**
	 * Overwritten in onCreate by the "id" extra. A missing extra makes it null, and the string
	 * concatenation in the request URLs then inserts the text null.
	 */
	private String id = "1";
	
	/**
	 * Set to 1 only when a child screen returns result code 1, otherwise 0; back() passes it to
	 * setResult so the caller learns whether an application went through.
	 */
	private int result;
	
	/**
	 * Null until the first response parses. The title tap checks it, while apply, seeComment and
	 * showShareDialog read it directly, because they are reachable only from handlers that run
	 * after a successful load.
	 */
	private TrialDetail trialDetail;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trial_detail);
		
		context = this;
		
		Intent intent = getIntent();
		id = intent.getStringExtra("id");
		
		// init must run before loadData, because the request callback writes into the views that
		// init looks up.
		init();
		
		loadData();
		
	}

	private void init() {
		
		backButton = (ImageButton)this.findViewById(R.id.back_button_activity_trial_detail);
		title = (TextView)this.findViewById(R.id.goods_name_trial_detail_activity);
		goodsPic = (ImageView)this.findViewById(R.id.goods_pic_trial_detail_activity);
		applyButton = (ImageButton)this.findViewById(R.id.apply_button);
		
		//根据屏幕的宽度去做 申请按钮的适配
		int width = UnitUtil.getScreenWidth(this) - UnitUtil.dpToPx(this, 20);
		int height = width * 35 / 305;
		
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
		applyButton.setLayoutParams(layoutParams);
		
		applyDate = (TextView)this.findViewById(R.id.apply_date_trial_detail);
		day = (TextView)this.findViewById(R.id.day_trial_detail);
		hour = (TextView)this.findViewById(R.id.hour_trial_detail);
		minute = (TextView)this.findViewById(R.id.minute_trial_detail);
		totalNumber = (TextView)this.findViewById(R.id.total_number_trial_detail);
		coins = (TextView)this.findViewById(R.id.coins_trial_detail);
		applyedNumber = (TextView)this.findViewById(R.id.applyed_number_trial_detail);
		reportDate = (TextView)this.findViewById(R.id.report_date_trial_detail);
		size = (TextView)this.findViewById(R.id.size_trial_detail);
		goodsIntroduction = (TextView)this.findViewById(R.id.goods_introduction_trial_detail);
		applyDescription = (TextView)this.findViewById(R.id.apply_description_trial_detail);
		
		backButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				back();
				
			}
		});
		
		// Tapping the title bar opens the share dialog, but only once data has loaded, since the
		// dialog text needs the product title.
		this.findViewById(R.id.detail_title).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (trialDetail != null) {
					showShareDialog();
				}
				
			}
		});
		
	}

	/**
	 * setResult must come before finish so the caller receives result; overridePendingTransition
	 * placed after finish sets the exit animation.
	 */
	private void back() {
		setResult(result);
		finish();
		overridePendingTransition(R.anim.activity_show,R.anim.push_right_out);
	}
	
    private void loadData() {
		
		// Offline, only a toast is shown: no request is made and the apply button gets no click
		// listener, so it does nothing.
		if(!MZApplictation.netWork){
			
			//在没有网络的时候，展示网络断开，或者是空白界面
			Toast.makeText(context, "网络不给力！", Toast.LENGTH_SHORT).show();
			
		}else{
			
			// The progress dialog is hidden first thing in the callback, so it also closes when
			// the response is empty.
			showDialog();
			MZApplictation.getCoins();
			
			String url = "http://qa.example/mobile/trial_product?id=" + id;
			
			// Each request is tagged with a fresh random UUID as its action string; the callback
			// ignores the action.
			JsonDataAsyncTask.getInstance().get(new JsonDataAsyncTaskCallback() {
				
				@Override
				public void jsonDataAsyncTaskFinish(String content, String action) {
					
					hideDialog();
					
					// A null or empty response leaves the views with their layout defaults and
					// installs no apply listener.
					if(content != null && !"".equals(content)){
						
						Log.e(TAG, "content:" + content);
						
						try {
							JSONObject jsonObject = new JSONObject(content);
							
							trialDetail = new TrialDetail(jsonObject);
							
							//加载商品的相关信息
							
							//商品名称
							title.setText(trialDetail.getTitle());
							
							//商品图片
							MZApplictation.imageLoader.displayImage(trialDetail.getPic(),goodsPic,MZApplictation.picOption,new AnimateFirstDisplayListener());
							
							//申请时间
							applyDate.setText(trialDetail.getRaise_start() + "——" + trialDetail.getRaise_end());
							//剩余时间的天、小时、分钟
							day.setText(trialDetail.getLeft_days());
							hour.setText(trialDetail.getLeft_hours());
							minute.setText(trialDetail.getLeft_minutes());
							//试用商品总数
							totalNumber.setText(trialDetail.getTotal());
							//每个试用需要消耗的金币数目
							coins.setText(trialDetail.getCoins()+"");
							//已经申报试用的数目
							applyedNumber.setText(trialDetail.getNumber()+"");
							//报告提交时间
							reportDate.setText(trialDetail.getSubmit_start() + "——" + trialDetail.getSubmit_end());
							//该试用商品的规格
							size.setText(trialDetail.getSpec());
							//商品介绍
							goodsIntroduction.setText(trialDetail.getIntro());
							//对商品介绍字段中的链接地址设置为可点击的
							goodsIntroduction.setMovementMethod(LinkMovementMethod.getInstance());
							// If the text the TextView holds is Spannable, every URLSpan in it is
							// replaced by a MyURLSpan over the same range, so a tap opens the
							// in-app Browser rather than the default link handler. For example, a
							// link over characters 10 to 30 is rebuilt as a MyURLSpan from 10 to
							// 30.
							CharSequence text = goodsIntroduction.getText();
							if (text instanceof Spannable) {
								int end = text.length();
								Spannable sp = (Spannable) goodsIntroduction.getText();
								URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
								SpannableStringBuilder style = new SpannableStringBuilder(text);
								// clearSpans drops every copied span, not only the links, so any
								// other styling is lost; the loop then re-adds just the links.
								style.clearSpans();

								for (URLSpan url : urls) {
									MyURLSpan myURLSpan = new MyURLSpan(url.getURL());
									// EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge
									// outside the link.
									style.setSpan(myURLSpan, sp.getSpanStart(url),
											sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								}

								goodsIntroduction.setText(style);
								
							}
							
							//申请要求
							applyDescription.setText(trialDetail.getRemark());
							//对申请要求中的链接地址设置为可点击的
							applyDescription.setMovementMethod(LinkMovementMethod.getInstance());
							// Same link rewrite as for the introduction, applied to the
							// application requirements.
							CharSequence applyText = applyDescription.getText();
							if (text instanceof Spannable) {
								int end = applyText.length();
								Spannable sp = (Spannable) applyDescription.getText();
								URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
								SpannableStringBuilder style = new SpannableStringBuilder(applyText);
								style.clearSpans();

								for (URLSpan url : urls) {
									MyURLSpan myURLSpan = new MyURLSpan(url.getURL());
									style.setSpan(myURLSpan, sp.getSpanStart(url),
											sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								}

								applyDescription.setText(style);
								
							}
							
							//Button在不同的状态下，背景图片的改变
							switch (trialDetail.getProcess()) {
							//未开始试用
							case 0:
								
								applyButton.setBackgroundResource(R.drawable.not_begin_trial_detail);
								
								break;
							//可以申请	
							case 1:
								
								//已经申请，显示“查看进度”按钮
								if (trialDetail.getApply() == 1) {
									
									applyButton.setBackgroundResource(R.drawable.view_progress);
									
								}else {//没有申请，显示“去申请”按钮
									
									applyButton.setBackgroundResource(R.drawable.apply_trial_detail);
									
								}
								
								break;
							case 2:
								
								applyButton.setBackgroundResource(R.drawable.apply_over_trial_detail);
								
								break;
							case 3:
								
								applyButton.setBackgroundResource(R.drawable.apply_over_trial_detail);
								
								break;

							default:
								break;
							}
							
							// The tag is read from the raw JSON, and the click handler dispatches
							// on it. optInt yields 0 when the key is absent, and a tag of 0 or 2
							// makes a click do nothing.
							applyButton.setTag(jsonObject.optInt("process"));
							
							applyButton.setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(View v) {
									
									// With no user, the action is deferred: a static callback is
									// registered on Login, and the same dispatch runs only after
									// the login completes.
									if(MZApplictation.user == null){
										Login.onLoginCompleteListener = new OnLoginCompleteListener() {

											@Override
											public void onComplete() {
												TRYFragment.flag = true;
												
												// The Handler is created inside onComplete, binding
												// it to the looper of the thread that calls
												// onComplete; the message with what 0 then runs the
												// dispatch in handleMessage.
												Message message = Message.obtain(new Handler(){
													@Override
													public void handleMessage(Message msg) {
														switch (msg.what) {
														case 0:
															
															// v is the clicked apply button captured by the
															// listener, so its tag still holds the process value
															// set when the data was loaded.
															switch ((Integer)v.getTag()) {
															//去申请
															case 1:
																
																//已经申请，显示“查看进度”按钮
																if (trialDetail.getApply() == 1) {
																	
																	//如果当前是已申请状态，那么点击就是查看进度
																	viewProgress();
																}else {//没有申请，显示“去申请”按钮
																	
																	//显示分享对话框
																	showShareDialog();
																}
																
																break;
															//查看评论
															case 3:
																
																seeComment();
																
																break;

															default:
																break;
															}
															
															break;

														default:
															
															break;
														}
													}
												},0);
												message.sendToTarget();
											}

										};

										Intent intent = new Intent(TrialDetailActivity.this,Login.class);
										TrialDetailActivity.this.startActivity(intent);
									}else{
										
										// Tag 1 opens progress if already applied, or the share
										// dialog if not. Tag 3 opens the comments, and any other
										// value does nothing.
										switch ((Integer)v.getTag()) {
										//去申请
										case 1:
											
											//已经申请，显示“查看进度”按钮
											if (trialDetail.getApply() == 1) {
												
												//如果当前是已申请状态，那么点击就是查看进度
												viewProgress();
											}else {//没有申请，显示“去申请”按钮
												
												//显示分享对话框
												showShareDialog();
											}
											
											break;
										//查看评论
										case 3:
											
											seeComment();
											
											break;

										default:
											break;
										}
									}
									
								}
							});
							
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			}, url, null, UUID.randomUUID().toString());
			
		}
		
	}
    
    /**
     * Builds a bottom confirmation dialog that states the coin cost; confirming posts the
     * application for id.
     */
    private void apply() {
		
		final Dialog dialog = new Dialog(context, R.style.ShareDialog);
		// The dialog is shown before its window content is set, then shown again after the window
		// has been positioned at the bottom.
		dialog.show();
		dialog.getWindow().setContentView(R.layout.apply_dilaog_layout);
		final TextView textView1 = (TextView)dialog.getWindow().findViewById(R.id.text01_apply_dialog);
		final TextView textView2 = (TextView)dialog.getWindow().findViewById(R.id.text02_apply_dialog);
		
		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.ShareDialogAnimation);
		LayoutParams params = window.getAttributes();
		params.height = LayoutParams.WRAP_CONTENT;
		params.width = LayoutParams.MATCH_PARENT;
		window.setGravity(Gravity.BOTTOM);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		
		//确定按钮
		dialog.getWindow().findViewById(R.id.sure_apply_button).setOnClickListener(new OnClickListener() {
			@Override
			@SuppressLint("NewApi")
			public void onClick(View v) {
				
				dialog.dismiss();
				
				// This progress dialog is dismissed in the callback, and again in
				// onActivityResult.
				Util.showProgressDialog(TrialDetailActivity.this, null, null);
				
				JsonDataAsyncTask.getInstance().get(new JsonDataAsyncTaskCallback(){
					
					@Override
					public void jsonDataAsyncTaskFinish(String content, String action) {
						Log.e(TAG, "applyTrial_apply" + content);
						Util.dismissDialog();
						// A null response only dismisses the progress dialog. Status 0 opens
						// PopActivity with the returned id and type 3 under request code 1, so its
						// result comes back through onActivityResult.
						if(content != null){
							
							try {
								JSONObject jsonObject = new JSONObject(content);
								
								int status = jsonObject.optInt("status");
								
								//申请成功
								if(status == 0){
									String requestId = jsonObject.optString("id");
									Intent intent = new Intent(TrialDetailActivity.this, PopActivity.class);
									intent.putExtra("param_name_id", requestId);
									intent.putExtra("param_name_type", 3);
									TrialDetailActivity.this.startActivityForResult(intent, 1);
									TrialDetailActivity.this.overridePendingTransition(R.anim.push_right_in, R.anim.activity_hide);
									
								}else {
									// On a non-zero status this screen closes with the current
									// result, and the server's "error" text is shown as a toast.
									back();
									Toast toast = Toast.makeText(TrialDetailActivity.this, jsonObject.optString("error"), Toast.LENGTH_SHORT);
									toast.show();
								}
								
							} catch (JSONException e) {
								// An unparsable response also closes the screen, without a
								// message.
								back();
								e.printStackTrace();
							}
						}
					}
					
				}, "http://qa.example/mobile/apply?id=" + id, null, UUID.randomUUID().toString());
				
			}
		});
		
		//取消
        dialog.getWindow().findViewById(R.id.cancle_apply_button).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				dialog.dismiss();
			}
		});
        
        //返回
        dialog.getWindow().findViewById(R.id.back_button_apply_dialog).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				
			}
		});
        //第一行提示文字
        textView1.setText("本单试用审核通过，获得资格后，");
        //第二行提示文字
        textView2.setText("需要消耗" + trialDetail.getCoins()+ "个金币。是否确认提交?");
		
	}
    
    //查看申请进度
    private void viewProgress() {
    	
    	// Request code 1: a result code of 1 from the progress screen makes onActivityResult
    	// reload the details.
    	Intent intent = new Intent(this, CheckQueryActivity.class);
    	intent.putExtra("id", id + "");
		startActivityForResult(intent, 1);
		overridePendingTransition(R.anim.push_right_in, R.anim.activity_hide);
    	
    }
    
    //查看评论: the product page with its reviews, as TRYFragment opens a trial in this state
    private void seeComment() {
    	Intent intent = new Intent(this, ProductDetailActivity.class);
    	intent.putExtra("id", trialDetail.getPid());
		startActivity(intent);
    }
    
    private void showDialog(){
		// Util keeps the progress dialog, so hideDialog and onActivityResult can dismiss it
		// without a reference.
		Util.showProgressDialog(context, null, "请稍等...");
	}
	
	private void hideDialog() {
		
		Util.dismissDialog();
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Clears any progress dialog left open by apply() while the child screen ran.
		Util.dismissDialog();
		
		// Only the literal code 1 counts as success. Activity.RESULT_OK is -1, so it and a cancel
		// (0) both reset result to 0.
		if(resultCode == 1){//申请成功后，重新加载数据
			loadData();
			result = 1;
		}else{
			result = 0;
		}
		
	}
	
	@SuppressLint("InlinedApi")
	private void showShareDialog(){
		
		// Every time the dialog opens, these flags are set to true. OnQQShareComplete uses
		// isQqWeiBoShare so that only the first successful share calls apply, and then clears it.
		MZApplictation.isSinaShare = true;
		MZApplictation.isQqWeiBoShare = true;
		MZApplictation.isPengYouQuanShare = true;
			
		shareContent = "小伙伴们快来呀，#美人帮#应用赠送"+ trialDetail.getTitle() +"，免费试用，先到先得!";
		
		//分享的链接
		shareUrl = this.getResources().getString(R.string.weixin_share_url);
		
		// The dialog is full width, anchored to the bottom, and closes on an outside touch.
		final Dialog dialog = new Dialog(context,R.style.ShareDialog);
		View view = View.inflate(context,R.layout.caidan_share_dialog, null);	
		dialog.setContentView(view,new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.ShareDialogAnimation);    
		window.setGravity(Gravity.BOTTOM);
		LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width =   WindowManager.LayoutParams.MATCH_PARENT;
		dialog.getWindow().setAttributes(lp);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		
		//朋友圈分享功能
		view.findViewById(R.id.pengyouquan_caidan_share).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// WXEntryActivity.type is set to SHARE_GOODS before the share starts.
				WXEntryActivity.type = WXEntryActivity.SHARE_GOODS;
				
				// apply() runs from the share-complete callback; the share dialog is dismissed
				// right after the share starts, whatever the outcome.
				ShareUtil.shareOnPengYouQuan(context,shareUrl, shareBitmap, shareContent, null,WXEntryActivity.SHARE_GOODS,new OnWeiXinShareCompleteListener() {
					
					@Override
					public void onComplete() {
						
						//邀请试用申请
						apply();
						
					}
				});
				
				dialog.dismiss();
				
			}
		});
		
		//腾讯 微博
		view.findViewById(R.id.qq_weibo_caidan_share).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// The outcome arrives in OnQQShareComplete, which decides whether to apply.
				MZQQUtil.getInstance().shareOnQQWeibo((Activity)context, shareBitmap, shareContent + "下载地址：" + "http://app.example/app.php", "分享", new OnQQShareComplete());
				
				dialog.dismiss();
				
			}
		});
		
		//新浪微博
		view.findViewById(R.id.sina_caidan_share).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// Share type 2 is passed to the Sina helper; completion triggers apply().
				shareOnSina(shareContent + "下载地址：" + "http://app.example/app.php", shareBitmap, 2, new OnSinaShareCompleteListener() {
					
					@Override
					public void onComplete() {
						
						//邀请试用申请
						apply();
						
					}
				});
				
				dialog.dismiss();
				
			}
		});

		//返回，取消按钮等
	    view.findViewById(R.id.back_button_cai_dan_share_dialog).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				
			}
		});
		
		((TextView)view.findViewById(R.id.title_caidan_share)).setText("分享到朋友圈后才可以申请该试用奥~");
		((TextView)view.findViewById(R.id.message_caidan_share)).setText("申请后您可以到个人主页->我的试\n里查询审核状态");
		
	}
	
	/**
	 * Delegates to the MZSinaWeiBoUtil singleton with this activity's context.
	 */
	public void shareOnSina(String content,Bitmap bitmap, int shareType,OnSinaShareCompleteListener onSinaShareCompleteListener) {
		
		MZSinaWeiBoUtil.getInstance().shareOnSina(context, content, bitmap, shareType, onSinaShareCompleteListener);
		
	}
	
	@Override
	protected void onDestroy() {
		// Clears the static image so it does not keep the last product picture after this screen
		// is gone.
		shareBitmap = null;
		super.onDestroy();
	}
	
	/**
	 * ret 0 is success: the first success since the dialog opened fetches shared coins and calls
	 * apply, and later successes only show a toast. ret 6 means the account has no Tencent Weibo,
	 * and any other value reports failure.
	 */
	public class OnQQShareComplete implements IRequestListener {

		@Override
		public void onComplete(JSONObject response, Object state) {
			if(response.optInt("ret") == 0){
				if(MZApplictation.isQqWeiBoShare){
					Util.getSharedCoinsNumber(context);
					MZApplictation.isQqWeiBoShare = false;
					
					//邀请试用申请
					apply();
					
				}else{
					Toast.makeText(context, "腾讯微博分享成功~", Toast.LENGTH_SHORT).show();
				}
				
			}else if(response.optInt("ret") == 6){
				Toast.makeText(context, "您还没有开通腾讯微博\n开通微博后才能分享到腾讯微博~", Toast.LENGTH_SHORT).show();
			}else{
				Toast.makeText(context, "腾讯微博分享失败~", Toast.LENGTH_SHORT).show();
			}
			
		}

		/**
		 * The exception callbacks are empty, so network and parse errors during the share produce
		 * no message and no application.
		 */
		@Override
		public void onConnectTimeoutException(ConnectTimeoutException e,
				Object state) {
			
		}

		@Override
		public void onHttpStatusException(HttpStatusException e, Object state) {
			
		}

		@Override
		public void onIOException(IOException e, Object state) {
			
		}

		@Override
		public void onJSONException(JSONException e, Object state) {
			
		}

		@Override
		public void onMalformedURLException(MalformedURLException e,
				Object state) {
			
		}

		@Override
		public void onNetworkUnavailableException(
				NetworkUnavailableException e, Object state) {
			
		}

		@Override
		public void onSocketTimeoutException(SocketTimeoutException e,
				Object state) {
			
		}

		@Override
		public void onUnknowException(Exception e, Object state) {
			
		}
		
	}
	
	/**
	 * Static, so displayedImages is shared across instances and lasts for the life of the process.
	 * The list is synchronized because loader callbacks may add URIs while others read them.
	 */
	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				
				// Only non-null loads replace the shared image, so a failed load keeps the
				// previous bitmap.
				shareBitmap = loadedImage;
				
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				// The 500 ms fade runs only the first time a URI is shown; reopening the same
				// product displays the image without animation.
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// back() finishes with the stored result and the slide-out animation; the key event still
		// goes on to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
		}

		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * A link span that opens its URL inside the app's Browser activity instead of the default
	 * handler.
	 */
	private class MyURLSpan extends ClickableSpan {

		private String mUrl;

		MyURLSpan(String url) {
			mUrl = url;
		}

		@Override
		public void onClick(View widget) {
			// Sets the tapped TextView's background to fully transparent.
			widget.setBackgroundColor(Color.parseColor("#00000000"));
			
			// The URL is passed under "param_name_url", the key Browser receives it by.
			Intent intent = new Intent(TrialDetailActivity.this.context,Browser.class);
			intent.putExtra("param_name_url", mUrl);
			TrialDetailActivity.this.context.startActivity(intent);
			
		}
	}

}
