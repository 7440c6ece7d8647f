/*
 * Builds the header shown above a question's answers: it inflates a layout and fills it from a
 * Question with the author's avatar, name and level, skin and age labels, age and category tags, a
 * picture list, the reward, the question text with link and #topic# spans, the answer and vote
 * counts, and an optional video cover. It also rotates a list of notices through a TextSwitcher.
 * setContent does its one-time setup only while mainLayout is null, so later calls only refresh
 * clicks, time, answer count, votes, the vote listener and the video area. A daemon Timer posts
 * message 1 to a Handler every five seconds, and the Handler runs updateCounter on the handler's
 * thread, which advances the shared index i through list. stopTimer cancels that timer, and taps
 * on notices, tags, pictures, links and topics start other activities.
 */
package com.obrovel.mzwd.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import cn.hers.android.constant.async.ImageAsyncTask;
import cn.hers.android.constant.async.JsonDataAsyncTask;
import cn.hers.android.constant.callback.ImageAsyncTaskCallback;
import cn.hers.android.constant.callback.JsonDataAsyncTaskCallback;
import cn.hers.android.constant.utils.UnitUtil;

import com.obrovel.mzwd.Browser;
import com.obrovel.mzwd.CategoryActivity;
import com.obrovel.mzwd.ExpandTabViewActivity;
import com.obrovel.mzwd.GalleryUrlActivity;
import com.obrovel.mzwd.Login;
import com.obrovel.mzwd.MainActivity;
import com.obrovel.mzwd.QuestionDetailActivity;
import com.obrovel.mzwd.R;
import com.obrovel.mzwd.TrialDetailActivity;
import com.obrovel.mzwd.entity.Question;
import com.obrovel.mzwd.frame.TRYFragment;
import com.obrovel.mzwd.listener.OnLoginCompleteListener;
import com.obrovel.mzwd.util.LevelUtil;
import com.obrovel.mzwd.util.MZApplictation;
import com.obrovel.mzwd.util.Util;
import com.obrovel.mzwd.util.VideoUtil;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ViewSwitcher.ViewFactory so the TextSwitcher set up in setContent builds its two
 * child TextViews through makeView.
 */
public class HeadViewQuestionDetail extends LinearLayout implements ViewSwitcher.ViewFactory {
    private static final String TAG = "----HeadViewQuestionDetail----";

    /** 自定义View布局。 */
    private View rootView;
    /** 主Layout。 */
    private LinearLayout mainLayout;
    /** 布局用的控件。 */
    private ImageView userIcon;
    private TextView userName, time, question_tv, answerNumber, voteNumber, rewardNumber,detail_age,detail_clicks;
    private TextView age_name;//年龄tag
    private TextView cname;//类目tag
    private ImageView userLevel, bestAnswerNotice, the_same_age_tag,detail_akin;
    
    private RelativeLayout videoFrame;
    private ImageView videoImageView, videoStart;
    
    /** 分享图片，取第一张加载完成的问题图片。 */
    private Bitmap shareBitmap;
    
    private TextSwitcher textSwitcher;
    private LinearLayout notice_view;
    

    /**
     * spreads is the raw notice array taken from the question, list holds the entries parsed from
     * it, and i is the index of the next notice updateCounter will show.
     */
    JSONArray spreads;
    List<SpreadsEntity> list = new ArrayList<SpreadsEntity>();
    int i = 0 ;
//    特卖通知
    private class SpreadsEntity{
        
        private String id;
        private String type;
        private String category;
        private String url;
        private String content;
        
        /**
         * Every field is read with optString, so a missing key gives an empty string rather than
         * an exception; a missing "url" then fails the non-empty check for type "4".
         */
        public SpreadsEntity(JSONObject object){
            this.id = object.optString("id");
            this.type = object.optString("type");
            this.category = object.optString("category");
            this.url = object.optString("url");
            this.content = object.optString("content");
        }
        
        public String getType() {
            return type;
        }
        public void setType(String type) {
            this.type = type;
        }
        public String getCategory() {
            return category;
        }
        public void setCategory(String category) {
            this.category = category;
        }
        public String getId() {
            return id;
        }
        public void setId(String id) {
            this.id = id;
        }
        public String getContent() {
            return content;
        }
        public void setContent(String content) {
            this.content = content;
        }
        public String getUrl() {
            return url;
        }
        public void setUrl(String url) {
            this.url = url;
        }
    }  
	
	/**
	 * Created and scheduled only in the first setContent pass; until then it is null, which
	 * stopTimer checks.
	 */
	Timer timer;
    /**
     * Runs on the Timer's own background thread, where views must not be touched, so it only posts
     * message what=1 to handler and leaves the text change to the handler's thread.
     */
    TimerTask task = new TimerTask() {   
        public void run() {   
              Message message = new Message();   
              message.what = 1;   
              handler.sendMessage(message);   
           }   
      };   
      @SuppressLint("HandlerLeak")
      final Handler handler = new Handler() {   
          @Override
		public void handleMessage(Message msg) {   
             switch (msg.what) {   
                    case 1:   
                    	updateCounter();
                    break;   
             }   
             super.handleMessage(msg);   
          }   
      };   
      /**
       * Shows list.get(i), then moves i forward and wraps to 0 after the last entry; with three
       * notices the order is 0, 1, 2, 0, and with one notice i stays 0. An empty list leaves the
       * switcher untouched.
       */
      private void updateCounter() {
    		if(!list.isEmpty()){
    			textSwitcher.setText(list.get(i).getContent());
    			if((i+1)==list.size()){
            		i = 0;
            	}else{
            		i++;
            	}
            }
      }
      
      /**
       * Cancelling ends all future runs of the task; before the first setContent the timer is null
       * and nothing happens.
       */
      public void stopTimer(){
          if(timer != null){
              timer.cancel();
          }
      }
      
	@Override
	public View makeView() {
		final TextView t = new TextView(getContext());
		t.setTextColor(getResources().getColor(R.color.red));
		t.setSingleLine(true);
			t.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					// This loop's i is local and shadows the rotation index field, so the rotation
					// is unaffected by a tap.
					for(int i=0;i<list.size();i++){
                        SpreadsEntity se = list.get(i);
                        if(se.getContent().equals(t.getText().toString())){
                        	// Types "0" and "1" pass the category under "category" and echo the
                        	// type; types "2" and "3" pass it under "category_ID" with a fixed
                        	// type string and add a slide-in transition. In all four, an id other
                        	// than "0" opens that question instead.
                        	if(se.getType().equals("0")){
                            	if(se.getId().equals("0")){
                            		Intent intent = new Intent(getContext(), CategoryActivity.class);
                                    intent.putExtra("category", se.getCategory()+"");
                                    intent.putExtra("type", se.getType()+"");
                                    getContext().startActivity(intent);
                        		}else{
                        			Intent intent = new Intent(getContext(), QuestionDetailActivity.class);
                                	intent.putExtra("id", se.getId()+"");
                                	getContext().startActivity(intent);
                        		}
        	                }else if(se.getType().equals("1")){
        	                	if(se.getId().equals("0")){
        	                		Intent intent = new Intent(getContext(), CategoryActivity.class);
        		                    intent.putExtra("category", se.getCategory()+"");
        		                    intent.putExtra("type", se.getType()+"");
        	                		getContext().startActivity(intent);
        	                	}else{
        	                		Intent intent = new Intent(getContext(), QuestionDetailActivity.class);
        	                    	intent.putExtra("id", se.getId()+"");
        	                    	getContext().startActivity(intent); 
        	                	}
        	                }else if(se.getType().equals("2")){
        	                	if(se.getId().equals("0")){
        	                		Intent intent = new Intent(getContext(), CategoryActivity.class);
        		                    intent.putExtra("category_ID", se.getCategory()+"");
        		                    intent.putExtra("type", "2");
        	                		// The transition call casts getContext() to Activity, so this
        	                		// view must be created with an Activity context.
        	                		getContext().startActivity(intent);
            	                    ((Activity) getContext()).overridePendingTransition(R.anim.push_right_in,R.anim.activity_hide);
        	                		
        	                	}else{
        	                		Intent intent = new Intent(getContext(), QuestionDetailActivity.class);
        	                    	intent.putExtra("id", se.getId()+"");
        	                    	getContext().startActivity(intent);
        	                	}
        	                }else if(se.getType().equals("3")){
        	                	if(se.getId().equals("0")){
        	                		Intent intent = new Intent(getContext(), CategoryActivity.class);
        		                    intent.putExtra("category_ID", se.getCategory()+"");
        		                    intent.putExtra("type", "3");
        	                		getContext().startActivity(intent);
            	                    ((Activity) getContext()).overridePendingTransition(R.anim.push_right_in,R.anim.activity_hide);
        	                	}else{
        	                		Intent intent = new Intent(getContext(), QuestionDetailActivity.class);
        	                    	intent.putExtra("id", se.getId()+"");
        	                    	getContext().startActivity(intent);
        	                	}
        	                }else if(se.getType().equals("4")){
                                // Type "4" opens the in-app browser only when a URL is present; an
                                // empty URL makes the tap do nothing.
                                if(!se.getUrl().equals("")){
                                    Intent intent = new Intent(getContext(), Browser.class);  
                                    intent.putExtra("param_name_url", se.getUrl()+"");
                                    intent.putExtra("param_name_title", "美人帮");
                                    getContext().startActivity(intent); 
                                }
        	                }else if(se.getType().equals("5")){
        	                	// Type "5" with id "0" and type "6" go through the static
        	                	// MainActivity.activity reference and cast it, so that reference
        	                	// must hold a MainActivity at tap time; any type outside "0" to
        	                	// "6" is ignored.
        	                	if(se.getId().equals("0")){
        	                		((MainActivity)MainActivity.activity).goToTRY();	
        	                	}else{
        	                		Intent intent = new Intent(getContext(), TrialDetailActivity.class);
        	                    	intent.putExtra("id", se.getId()+"");
        	                    	getContext().startActivity(intent);
        	                	}
        	                }else if(se.getType().equals("6")){
        	                	((MainActivity)MainActivity.activity).goToFriend();
        	                }
                        }
                    }
				}
			});
		return t;
	}
    /**
     * 初始化
     * @param context
     */
    public HeadViewQuestionDetail(Context context) {
        super(context);
        // All child views are looked up once here; setContent depends on them being set.
        init(context);
    }

    /**
     * 初始化。
     * @param context
     */
    private void init(Context context) {
        // Inflated without a parent and then added as this LinearLayout's only child at the end of
        // init.
        rootView = View.inflate(context, R.layout.head_view_question_detail, null);
        
        userIcon = (ImageView) rootView.findViewById(R.id.user_icon_head_view_question_detail);
        userName = (TextView) rootView.findViewById(R.id.user_name_head_view_question_detail);
        userLevel = (ImageView) rootView.findViewById(R.id.user_level_head_view_question_detail);
        
        time = (TextView) rootView.findViewById(R.id.time_head_view_question_detail);

        question_tv = (TextView) rootView.findViewById(R.id.question_head_view_question_detail);
                                        
        answerNumber = (TextView) rootView.findViewById(R.id.comment_number_head_view_question_detail);
        voteNumber = (TextView) rootView.findViewById(R.id.praise_number_head_view_question_detail);
        
        bestAnswerNotice = (ImageView) rootView.findViewById(R.id.best_answer_notice);
        
        rewardNumber = (TextView) rootView.findViewById(R.id.reward_number_head_view_question_detail);
        
        detail_age = (TextView)rootView.findViewById(R.id.detail_age);
        detail_akin = (ImageView)rootView.findViewById(R.id.detail_akin);
        detail_clicks = (TextView)rootView.findViewById(R.id.detail_clicks);
        
        notice_view = (LinearLayout)rootView.findViewById(R.id.notice_view);
        
        the_same_age_tag = (ImageView)rootView.findViewById(R.id.the_same_age_tag);
        age_name = (TextView)rootView.findViewById(R.id.age_name);
        cname = (TextView)rootView.findViewById(R.id.cname);
        
        addView(rootView);
    }

    /**
     * Answer count saved by the last setContent, read later by answerNumber().
     */
    private int number;
    @SuppressLint("NewApi")
    public void setContent(final Question question) {
        if(mainLayout == null) {
        	//特卖通知
        	spreads = question.getSpreads();
        	if(spreads!=null&&spreads.length()>0){
        		notice_view.setVisibility(View.VISIBLE);
        		// Each notice is parsed on its own; an element that is not a JSON object is logged
        		// and skipped while the rest are still added to list.
        		for(int i=0;i<spreads.length();i++){
                	try {
    					SpreadsEntity se = new SpreadsEntity(spreads.getJSONObject(i));
    					Log.e("--SpreadsEntity--", se.toString());
    					list.add(se);
    				} catch (JSONException e) {
    					e.printStackTrace();
    				}
                }
        	}else{
        		notice_view.setVisibility(View.GONE);
        	}
        	mainLayout = (LinearLayout) rootView.findViewById(R.id.main_layout_head_view_question_detail);
        	//特卖通知
        	textSwitcher = (TextSwitcher)rootView.findViewById(R.id.notice_tv);
			// The factory has to be set before any text is shown, because the TextSwitcher creates
			// its children through makeView; the timer is started only after this.
			textSwitcher.setFactory(this);
			Animation in = AnimationUtils.loadAnimation(getContext(), R.anim.bottom_in);
			Animation out = AnimationUtils.loadAnimation(getContext(), R.anim.exhange_top_out);
			textSwitcher.setInAnimation(in);
			textSwitcher.setOutAnimation(out);
			// A daemon timer with zero delay and a 5000 ms period, so the first notice is posted
			// at once and then every five seconds. It is started even when no notices were parsed,
			// in which case updateCounter does nothing.
			timer = new Timer(true);
	        timer.schedule(task,0,5*1000); 
	        
	        	

            
            // The skin checks run in a fixed order and each match overwrites the image, so the
            // last matching keyword wins. For example, text holding both the dry and the mixed
            // keywords ends with the mixed icon, because that check comes later.
            if(question.getSkin()!=null){
            	if(question.getSkin().contains("干性")) {
            		detail_akin.setImageResource(R.drawable.gan);
            	}
            	if(question.getSkin().contains("中性")) {
            		detail_akin.setImageResource(R.drawable.zhong);
            	}
            	if(question.getSkin().contains("油性")) {
            		detail_akin.setImageResource(R.drawable.you);
            	}
            	if(question.getSkin().contains("混合")) {
            		detail_akin.setImageResource(R.drawable.hun);
            	}
            	if(question.getSkin().contains("敏感")) {
            		detail_akin.setImageResource(R.drawable.min);
            	}
            }
            // The age label is filled only for a non-null, non-empty age; otherwise the layout's
            // own text stays.
            if(question.getAge()!=null&&!question.getAge().equals("")){
            	detail_age.setText("肌龄"+question.getAge());
            }
            
            //是否显示 相同年龄/类目/有用 tag
            the_same_age_tag = (ImageView)rootView.findViewById(R.id.the_same_age_tag);
          //年龄tag
            ImageView age_name_tag = (ImageView)rootView.findViewById(R.id.age_name_tag);
            //类目tag
            ImageView cname_tag = (ImageView)rootView.findViewById(R.id.cname_tag);
            // The age tag and the shared tag row appear only for a positive age id; a tap opens
            // CategoryActivity in mode "8" with that id and name.
            if(question.getAge_id()>0){
            	the_same_age_tag.setVisibility(View.VISIBLE);
            	age_name_tag.setVisibility(View.VISIBLE);
            	age_name.setText(question.getAge_name()+"");
            	age_name.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getContext(), CategoryActivity.class);
	                    intent.putExtra("category_ID", question.getAge_id()+"");
	                    intent.putExtra("type", "8");
	                    intent.putExtra("area_name", question.getAge_name()+"");
	                    getContext().startActivity(intent);
						((Activity) getContext()).overridePendingTransition(R.anim.push_right_in,R.anim.activity_hide);
					}
				});
            }
            // The empty check short-circuits before parseInt, so an empty cid skips the tag; a
            // non-empty cid must be a number. A positive one shows the category tag, which opens
            // CategoryActivity in mode "7".
            if(!question.getCid().equals("")&&Integer.parseInt(question.getCid())>0){
            	the_same_age_tag.setVisibility(View.VISIBLE);
            	cname_tag.setVisibility(View.VISIBLE);
        		cname.setText(question.getCname()+"");
        		cname.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getContext(), CategoryActivity.class);
	                    intent.putExtra("category_ID", question.getCid()+"");
	                    intent.putExtra("type", "7");
	                    intent.putExtra("area_name", question.getCname()+"");
	                    getContext().startActivity(intent);
						((Activity) getContext()).overridePendingTransition(R.anim.push_right_in,R.anim.activity_hide);
					}
				});
        	}
            
            // The avatar goes through the shared image loader with the app's avatar options;
            // tapping it opens the author's home page.
            MZApplictation.imageLoader.displayImage(question.getAvatarUrl(), userIcon, MZApplictation.userIconOption, MZApplictation.animateFirstListener);
            //跳转方法
            userIcon.setOnClickListener(new OnClickListener() {
                             
                @Override
                public void onClick(View v) {
                    Util.gotoHomeActivity(question.getUid(), question.getUserName(),getContext());
                }
            });

            // Each thumbnail view is added to mainLayout at once, in list order, with a
            // placeholder background and a 200dp minimum height; its bitmap is set later, when the
            // asynchronous load finishes.
            if(question.getSmallPics() != null && question.getSmallPics().length > 0) {
                for(int i = 0; i < question.getSmallPics().length; i ++) {
                    final ImageView questionImage = new ImageView(getContext());
                    questionImage.setBackgroundResource(R.drawable.goods_view_bg);
                    questionImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    questionImage.setMinimumHeight(UnitUtil.dpToPx(getContext(), 200));
                    questionImage.setAdjustViewBounds(true);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(0, 0, 0, UnitUtil.dpToPx(getContext(), 10));
                    questionImage.setLayoutParams(layoutParams);

                    // The load requests a width of the screen minus 2 × 10dp and uses a random key
                    // per picture. shareBitmap keeps the first bitmap to finish loading, which
                    // need not be the first in the list. A null bitmap leaves the placeholder.
                    ImageAsyncTask.getInstance().execute(new ImageAsyncTaskCallback() {
                        @Override
                        public void imageAsyncTaskFinish(String url, Bitmap bitmap) {
                            if(bitmap != null) {
                                if(shareBitmap == null) {
                                    shareBitmap = bitmap;
                                }
                                // Pictures taller than the screen get a fixed size of screen width
                                // minus 20 px, with the height scaled to keep the aspect ratio. On
                                // a 1080 px wide screen a 1000×3000 bitmap gives nw 1060 and nh
                                // 1060 × 3000 / 1000 = 3180, using integer division after the
                                // multiply.
                                if(bitmap.getHeight() > UnitUtil.getScreenHeight(getContext())) {
                                    // 先按比例缩放
                                    int w = bitmap.getWidth();
                                    int h = bitmap.getHeight();
                                    int nw = UnitUtil.getScreenWidth(getContext()) - 20;
                                    int nh = nw * h / w;

                                    LinearLayout.LayoutParams lp;
                                    // 超过4096像素的图片缩放到480*800并使用软件绘制
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && (bitmap.getWidth() > 4096 || bitmap.getHeight() > 4096)) {
                                        int newWidth = 480;
                                        int newHeight = 800;
                                        float scaleWidth = ((float)newWidth) / w;
                                        float scaleHeight = ((float)newHeight) / h;
                                        // 取得想要缩放的matrix参数
                                        Matrix matrix = new Matrix();
                                        matrix.postScale(scaleWidth, scaleHeight);
                                        // 得到新的图片
                                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);

                                        questionImage.setLayerType(ImageView.LAYER_TYPE_SOFTWARE, null);
                                        lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    } else {
                                        lp = new LinearLayout.LayoutParams(nw, nh);
                                    }
                                    lp.setMargins(0, 0, 0, UnitUtil.dpToPx(getContext(), 10));
                                    questionImage.setScaleType(ImageView.ScaleType.FIT_XY);
                                    questionImage.setLayoutParams(lp);
                                } else {
                                    // Pictures no taller than the screen fill the width, and their
                                    // height follows the aspect ratio over the screen width minus
                                    // 20dp. On a 1080 px screen where 20dp is 60 px, an 800×600
                                    // bitmap gets 600 × 1020 / 800 = 765 px.
                                    questionImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                    LinearLayout.LayoutParams l2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, bitmap.getHeight() > UnitUtil.getScreenHeight(getContext()) ? UnitUtil.getScreenHeight(getContext()) : bitmap.getHeight() * (UnitUtil.getScreenWidth(getContext()) - UnitUtil.dpToPx(getContext(), 20)) / bitmap.getWidth());
                                    l2.setMargins(0, 0, 0, UnitUtil.dpToPx(getContext(), 10));
                                    questionImage.setLayoutParams(l2);
                                }
                                questionImage.setImageBitmap(bitmap);
                                // A 500 ms fade-in after the bitmap is set.
                                FadeInBitmapDisplayer.animate(questionImage, 500);
                                
                            }
                        }
                    }, question.getSmallPics()[i], UnitUtil.getScreenWidth(getContext()) - UnitUtil.dpToPx(getContext(), 10) * 2, UUID.randomUUID().toString());
                    // The tag stores the thumbnail's index so the click opens the full-size list
                    // at the same position; this relies on getBigPics() being ordered like
                    // getSmallPics().
                    questionImage.setTag(i);
                    questionImage.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int item = (Integer)v.getTag();
                            showImageView(question.getBigPics(), item);
                        }
                    });
                    mainLayout.addView(questionImage);
                }
            }
            
            //判断是否显示采纳标示
            if(MZApplictation.user!=null){
            	// The accept-answer notice shows only for a logged-in user who is the asker or has
            	// the fixed uid compared here, and only when the reward is above zero.
            	if((MZApplictation.user.getUid().equals(question.getUid())||MZApplictation.user.getUid().equals("4162"))&&question.getReward()>0){
                	bestAnswerNotice.setVisibility(View.VISIBLE);
                }	
            }
            
            
            // The reward label appears only for a positive reward; a zero reward leaves it as the
            // layout sets it.
            if(question.getReward() > 0) {
                rewardNumber.setVisibility(View.VISIBLE);
                rewardNumber.setText("" + question.getReward());
            }
            
            question_tv.setText(question.getContent());
            // LinkMovementMethod is what makes the ClickableSpans added below respond to taps.
            question_tv.setMovementMethod(LinkMovementMethod.getInstance());  
            CharSequence text = question_tv.getText();
            // Only when the shown text is Spannable, each URLSpan found in it is replaced by a
            // MyURLSpan over the same range. clearSpans removes every other span from the copy, so
            // the browser screen opens instead of the default URL handling.
            if (text instanceof Spannable) {
    			int end = text.length();
                Spannable sp = (Spannable) question_tv.getText();
                URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
                SpannableStringBuilder style = new SpannableStringBuilder(text);
                style.clearSpans();
                for (URLSpan url : urls) {
                    MyURLSpan myURLSpan = new MyURLSpan(url.getURL());
                    style.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url), 
                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
    			}
                question_tv.setText(style);
    		}
            
            //处理热点话题
            SpannableString spStr = new SpannableString(question_tv.getText());
            SpannableString spStr2 = new SpannableString(question_tv.getText().toString().replace("#", " "));
            Pattern p=Pattern.compile("#(.*?)#");  
            Matcher m=p.matcher(spStr);
            while(m.find()){
            	int start = m.start();
            	int end = m.end();
            	spStr2.setSpan(new NoLineClickSpan(spStr2.toString().substring(start+1, end-1)),start, end,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            	question_tv.setText(spStr2);
            }
            
            // An author name equal to this fixed string is drawn in a pinkish red.
            if(question.getUserName().equals("美妆问答")){
            	userName.setTextColor(Color.rgb(255, 114, 114));
            }
            userName.setText(question.getUserName());

            LevelUtil.showLevel(userLevel, question.getUserLevel());
        }
       
        // Everything from here runs on every call, so it is the part that refreshes when
        // setContent is called again with updated data.
        detail_clicks.setText(question.getClicks());
        time.setText("" + question.getTime());
        
        // number keeps the count for answerNumber(); a positive count shows the number on the
        // filled button, and zero or less shows an empty label on the plain button.
        number = question.getAnswerNumber();
        if(number > 0) {
            answerNumber.setBackgroundResource(R.drawable.comment_button2);
            answerNumber.setText("" + number);
        } else {
            answerNumber.setBackgroundResource(R.drawable.comment_button);
            answerNumber.setText("");
        }
        
        setVotes(question);
        
        // The listener is set again on every call and replaces the previous one, so it always acts
        // on the latest Question. No network shows a toast, no user opens Login, and otherwise a
        // vote toggle request is sent.
        voteNumber.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	Log.e("==============", "http://qa.example/mobile/vote?id=" + question.getId() + "&type=1");
            	if(!MZApplictation.netWork){
            		Toast.makeText(getContext(), "网络不给力！", Toast.LENGTH_SHORT).show();
            	}else if(null ==MZApplictation.user){
            		// Login.onLoginCompleteListener is a static field that this replaces; after
            		// login it only sets TRYFragment.flag, and the vote is not sent automatically.
            		Login.onLoginCompleteListener = new OnLoginCompleteListener() {
						
						@Override
						public void onComplete() {
							TRYFragment.flag = true;
						}
					};
            		Intent intent = new Intent(getContext(), Login.class);
            		getContext().startActivity(intent);
	            }else{
	            	 JsonDataAsyncTask.getInstance().get(new JsonDataAsyncTaskCallback() {
	                     @Override
	                     public void jsonDataAsyncTaskFinish(String content, String url) {
	                    	 if(content != null) {
	                    		 Log.e("----HeadViewQuestionDetail----praiseOrUnpraise_content", content);
	                    		 try {
	                 				// Only status "0" changes state. vote "0" means the vote was
	                 				// withdrawn, so the count drops by one, and vote "1" means it
	                 				// was added, so the count rises by one. The Question object is
	                 				// changed in place, and setVotes then redraws from it.
	                 				if("0".equals(new JSONObject(content).optString("status"))){
	                 					if("0".equals(new JSONObject(content).optString("vote"))){
	                 						question.setVoted(0);
	                     					question.setVotes(question.getVotes() - 1);
	                     					
	                     					Toast.makeText(getContext(), "取消赞成功！", Toast.LENGTH_SHORT).show();
	                 					}
	                 					if("1".equals(new JSONObject(content).optString("vote"))){
	                 						question.setVoted(1);
	                 						question.setVotes(question.getVotes() + 1);
	                 						Toast.makeText(getContext(), "赞成功！", Toast.LENGTH_SHORT).show();
	                 					}
	                 					setVotes(question);
	                 				}
	                 			} catch (JSONException e) {  
	                 				e.printStackTrace();
	                 			}
	                     	}
	                     }
	                 }, "http://qa.example/mobile/vote?id=" + question.getId() + "&type=1",null,  UUID.randomUUID().toString());
	            }
            }
        });

        videoFrame = (RelativeLayout) rootView.findViewById(R.id.video_layout);
        videoImageView = (ImageView) rootView.findViewById(R.id.video_image_view);
        videoStart = (ImageView) rootView.findViewById(R.id.video_start);
        // The video area shows only with a non-empty video id and cover picture and a status other
        // than 2; tapping the cover plays through VideoUtil, which needs an Activity context.
        if(!TextUtils.isEmpty(question.getVideoID()) && question.getVideoStatus() != 2 && !TextUtils.isEmpty(question.getVideoPic())) {
            videoFrame.setVisibility(View.VISIBLE);
            MZApplictation.imageLoader.displayImage(question.getVideoPic(), videoImageView, MZApplictation.picOption, MZApplictation.animateFirstListener);
            videoImageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    VideoUtil.display((Activity) getContext(), question.getVideoID());
                }
            });
            // 根据视频状态显示播放按钮
            switch(question.getVideoStatus()) {
                case 0:
                    videoStart.setVisibility(View.GONE);
                    break;
                case 1:
                    videoStart.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    videoStart.setVisibility(View.GONE);
                    break;
            }
        } else {
            videoFrame.setVisibility(View.GONE);
        }
    }

    /**
     * Picks one of three backgrounds: no count shown when votes are zero or fewer, praise_button02
     * when the current user has voted, and praise_button01 otherwise.
     */
    private void setVotes(Question question) {
        if(question.getVotes() > 0) {
            if(question.getVoted() == 1) {
                voteNumber.setBackgroundResource(R.drawable.praise_button02);
            } else {
                voteNumber.setBackgroundResource(R.drawable.praise_button01);
            }
            voteNumber.setText(question.getVotes() + "");
        } else {
            voteNumber.setBackgroundResource(R.drawable.praise_button00);
            voteNumber.setText("");
        }

    }

    /**
     * Shows one less than the count saved by the last setContent; number itself is not changed, so
     * after 5 answers every call shows 4.
     */
    public void answerNumber() {
        answerNumber.setText("" + (number - 1));
    }
    
    /**
     * Opens the gallery on the full-size URLs starting at the tapped index, with a fade
     * transition, which needs an Activity context.
     */
    private void showImageView(String[] urls, int item) {
        Intent intent = new Intent(getContext(), GalleryUrlActivity.class);
        intent.putExtra("urls", urls);
        intent.putExtra("item", item);
        getContext().startActivity(intent);
        ((Activity)getContext()).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
    
    /**
     * 触发分享事件的时候获取分享图片。
     * @return 如果有图片，返回第一张加载完成的问题图片，否则返回默认图。
     */
    public Bitmap getShareBitmap() {
        // Falls back to the share_pic drawable until a question picture has loaded.
        return shareBitmap == null ? Util.readBitmap(getContext(), R.drawable.share_pic) : shareBitmap;
    }
    
    /**
     * Replaces the default URL handling: a tap clears the TextView's background and opens the
     * in-app browser with the span's URL.
     */
    private class MyURLSpan extends ClickableSpan {

        private String mUrl;

        MyURLSpan(String url) {
            mUrl = url;
        }

        @Override
        public void onClick(View widget) {
            widget.setBackgroundColor(Color.TRANSPARENT);
            Intent intent = new Intent(getContext(), Browser.class);
            intent.putExtra("param_name_url", mUrl);
            getContext().startActivity(intent);
        }
    }   
    
    /**
     * Draws its text green and underlined, and on tap opens ExpandTabViewActivity with the topic
     * word, without the # marks, as "name".
     */
    private class NoLineClickSpan extends ClickableSpan {  
        
    	private String text;
    	
        public NoLineClickSpan(String text) {
			this.text = text;
        	
		}

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(getResources().getColor(R.color.green));
            ds.setUnderlineText(true);
         }
        
		@Override
		public void onClick(View widget) {
			Log.e("onClick", text+"");
			Intent intent = new Intent(getContext(),ExpandTabViewActivity.class);
    		intent.putExtra("name", text+"");
    		getContext().startActivity(intent); 
		}
		
    }
    

}
