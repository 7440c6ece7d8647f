/*
 * Fills a list view with question rows built from CommonEntity items, or with a single placeholder
 * image when the first page came back empty with a count of zero. getView inflates the row layout
 * only for a new view, keeps its children in a Holder stored as the view's tag, and then fills
 * each widget from the item at that position. Along the way it starts image downloads and attaches
 * click handlers that open other activities with string extras. In the ntype 1 list, the first row
 * also shows up to four pinned entries from topsArray, two lines at a time. Which pair is visible
 * depends on the static Constant.viewRefeshflag. Row inflation, topFresh and topFresh2 all read
 * and flip that flag, so the order of those calls decides what the user sees.
 */
package com.obrovel.mzwd.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.hers.android.constant.async.ImageAsyncTask;
import cn.hers.android.constant.callback.ImageAsyncTaskCallback;
import cn.hers.android.constant.utils.UnitUtil;

import com.obrovel.mzwd.Browser;
import com.obrovel.mzwd.CategoryActivity;
import com.obrovel.mzwd.HomeActivity;
import com.obrovel.mzwd.MainActivity;
import com.obrovel.mzwd.QuestionDetailActivity;
import com.obrovel.mzwd.R;
import com.obrovel.mzwd.TrialDetailActivity;
import com.obrovel.mzwd.entity.CommonEntity;
import com.obrovel.mzwd.util.Constant;
import com.obrovel.mzwd.util.LevelUtil;
import com.obrovel.mzwd.util.MZApplictation;
import com.obrovel.mzwd.view.NumberImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewQuestionAdapter extends BaseAdapter{
   private  List<CommonEntity> datalist = new ArrayList<CommonEntity>();
   /**
    * Together with count, this detects the empty case: page 1, count 0 and an empty list give the
    * placeholder row.
    */
   private  int page = 1;
   private  int count = -1;
   private Context context;
   /**
    * Pinned entries for the first row. Each is a JSON object read for content, type, id, category
    * and url. It is used only when ntype is 1.
    */
   private JSONArray topsArray;
   /**
    * Each newly inflated row appends its top1..top4 views here in that order. Entries 0..3
    * therefore belong to the first row inflated, whose pair topFresh swaps.
    */
   private List<TextView> viewlist = new ArrayList<TextView>();
   
   /**
    * Selects the placeholder image and the list variant. Value 1 enables the pinned block and
    * hides the skin icon for rows not marked as the same skin type. Value 6 replaces the area
    * label with the address label.
    */
   private int ntype;
   /**
    * Only when this is 1 can a row show the u_nick badge, and only for items whose nick is also 1.
    */
   private int special;
   
   /**
    * Stores the caller's list reference itself, so items the caller adds to that list show up
    * after the view is notified of the change.
    */
   public NewQuestionAdapter(int special,Context context,List<CommonEntity> datalist,int page ,int count,JSONArray topsArray,int ntype){
       this.special = special;
	   this.context= context;
       this.datalist = datalist;
       this.page = page;
       this.count = count;
       this.topsArray = topsArray;
       this.ntype = ntype;
   }
   
  /**
   * Caches the child views of one inflated row. It is set as the row's tag, so a recycled
   * convertView can skip every findViewById call.
   */
  class Holder{
	  private ImageView avatar,last_answer;
	  private TextView use_name,title,time,answer;
	  private ImageView zhiding,u_level,u_hot,skin;
	  private TextView age;
	  private ImageView tag;
	  private ImageView categoryView;
	  private TextView same_age_text;
	  private ImageView same_age_pic;
	  private TextView area_name_text;
	  private ImageView area_icon;
	  private ImageView u_nick;
	  
	  private TextView address_name_text;
	  private ImageView address_icon;
	  private LinearLayout show_view;
	  private TextView top1;
	  private TextView top2;
	  private TextView top3;
	  private TextView top4;
	  private ImageView coinIV;
	  private LinearLayout picLayout;//小图的区域
	  private RelativeLayout videoLayout;
	  private ImageView videoPic,videoStart;
  }
  
  /**
   * With the flag at 1, this shows top3 and top4, hides top1 and top2, and sets the flag to 2.
   * With any other value it shows top1 and top2 and sets the flag to 1. If no row has been
   * inflated yet, it changes neither the views nor the flag.
   */
  public void topFresh(){
	  //在 top1、top2 与 top3、top4 之间切换显示
	  if(Constant.viewRefeshflag==1){
		  if(viewlist.size()>0){
			  viewlist.get(0).setVisibility(View.GONE);
			  viewlist.get(1).setVisibility(View.GONE);
			  viewlist.get(2).setVisibility(View.VISIBLE);
			  viewlist.get(3).setVisibility(View.VISIBLE);
			  Constant.viewRefeshflag=2;
		  }
	  }else{
		  if(viewlist.size()>0){
			  viewlist.get(0).setVisibility(View.VISIBLE);
			  viewlist.get(1).setVisibility(View.VISIBLE);
			  viewlist.get(2).setVisibility(View.GONE);
			  viewlist.get(3).setVisibility(View.GONE);
			  Constant.viewRefeshflag=1;
		  }
	  }
  }
  
  /**
   * Flips the shared flag the same way topFresh does but leaves every view alone. The next
   * inflated row then picks the pair that matches the new value.
   */
  public void topFresh2(){
	  //只切换标志，不改动视图
	  if(Constant.viewRefeshflag==1){
		  Constant.viewRefeshflag = 2;
	  }else{
		  Constant.viewRefeshflag = 1;
	  }
  }
  
  
  
  @Override
    public int getCount() {
        // A null list counts as empty rather than throwing. An empty first page is one row: the placeholder.
        return datalist!=null?(datalist.size() == 0 && page == 1 && count==0 ? 1 : datalist.size()):0;
    }
  
    @Override
    public Object getItem(int position) {
        // The placeholder row has no backing item. This method reads the list directly at the
        // given position.
        return datalist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position, so ids are not stable if the list is reordered.
        return position;
    }

    @Override
    @SuppressLint("InlinedApi")
    public View getView(int position, View convertView, ViewGroup parent) {
        // Same condition as the placeholder case in getCount. The placeholder is built fresh on
        // every call and ignores convertView, so it is never recycled.
        if (datalist.size() == 0 && page == 1 && count==0) {
            ImageView nullTips = new ImageView(context);
            // ntype 3 and 5 share one image. Any ntype outside 0, 1, 2, 3 and 5 leaves the
            // ImageView without an image.
            if (ntype == 0) {
                nullTips.setImageResource(R.drawable.no_new_question);
            } else if (ntype == 1) {
                nullTips.setImageResource(R.drawable.no_watch_question);
            }  else if (ntype == 2) {
                nullTips.setImageResource(R.drawable.no_hot_quetion);
            }  else if (ntype == 3) {
                nullTips.setImageResource(R.drawable.no_qiang_da);
            }  else if (ntype == 5) {
                nullTips.setImageResource(R.drawable.no_qiang_da);
            }  
            nullTips.setScaleType(ScaleType.FIT_CENTER);
            // The placeholder asks to fill the list in both directions so the image can be centred
            // by FIT_CENTER.
            AbsListView.LayoutParams mLayoutParams = new AbsListView.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
            nullTips.setLayoutParams(mLayoutParams);
            return nullTips;
        } else {
            Holder holder = null;
            if (convertView == null) {
               holder = new Holder();
               // Runs only when there is no view to recycle, so the sizing, the viewlist
               // registration and the flag flip below happen once per new row, not once per bind.
               convertView = View.inflate(context, R.layout.newquestion_item, null);
               holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
               holder.show_view = (LinearLayout) convertView.findViewById(R.id.show_view);
               
               LinearLayout show_view_inner = (LinearLayout) convertView.findViewById(R.id.show_view_inner);
               int width = UnitUtil.getScreenWidth(context);
               // The pinned block keeps a 640:160 aspect ratio. For example, a 720 px wide screen
               // gives 720*160/640 = 180 px of height.
               int height = width*160/640;
               show_view_inner.setLayoutParams(new LinearLayout.LayoutParams(width, height));
               show_view_inner.setGravity(Gravity.CENTER_VERTICAL);
     
               holder.top1 = (TextView) convertView.findViewById(R.id.top1);
               holder.top2 = (TextView) convertView.findViewById(R.id.top2);
               holder.top3 = (TextView) convertView.findViewById(R.id.top3);
               holder.top4 = (TextView) convertView.findViewById(R.id.top4);

               // Each pinned line takes half the block height, so two visible lines fill it. On
               // the 720 px example each line is 90 px tall.
               LayoutParams lp = new LayoutParams(width, height/2);
               holder.top1.setLayoutParams(lp);
               holder.top2.setLayoutParams(lp);
               holder.top3.setLayoutParams(lp);
               holder.top4.setLayoutParams(lp);
               // Every new row appends four entries. The list therefore grows by four per
               // inflation, and topFresh only ever touches the first four.
               viewlist.add(holder.top1);
               viewlist.add(holder.top2);
               viewlist.add(holder.top3);
               viewlist.add(holder.top4);
               
               //响应TOP的显示情况，方便刷新需求
               if(Constant.viewRefeshflag==2){
            	   holder.top1.setVisibility(View.GONE);
            	   holder.top2.setVisibility(View.GONE);
            	   holder.top3.setVisibility(View.VISIBLE);
            	   holder.top4.setVisibility(View.VISIBLE);
            	   Constant.viewRefeshflag=1;
               }else{
            	   holder.top1.setVisibility(View.VISIBLE);
            	   holder.top2.setVisibility(View.VISIBLE);
            	   holder.top3.setVisibility(View.GONE);
            	   holder.top4.setVisibility(View.GONE);
            	   Constant.viewRefeshflag=2;
               }
               
               // Registering a listener makes the block clickable, so taps on its background go to
               // this empty handler instead of being passed on as a list-item click.
               holder.show_view.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
				}
				
			  });
               
               holder.tag = (ImageView) convertView.findViewById(R.id.tag);
               holder.answer = (TextView) convertView.findViewById(R.id.answers);
               holder.last_answer =  (ImageView) convertView.findViewById(R.id.last_answer);
               holder.title  = (TextView) convertView.findViewById(R.id.title);
               holder.use_name = (TextView) convertView.findViewById(R.id.use_name);
               holder.time = (TextView) convertView.findViewById(R.id.time);
               holder.zhiding = (ImageView) convertView.findViewById(R.id.question_zhiding);
               holder.u_level = (ImageView) convertView.findViewById(R.id.u_level);
               holder.u_hot = (ImageView) convertView.findViewById(R.id.u_hot);
               holder.skin = (ImageView) convertView.findViewById(R.id.skin);
               holder.age = (TextView) convertView.findViewById(R.id.age);
               holder.same_age_pic = (ImageView) convertView.findViewById(R.id.same_age_pic);
               holder.same_age_text = (TextView) convertView.findViewById(R.id.same_age_text);
               holder.area_name_text = (TextView) convertView.findViewById(R.id.area_name_text);
               holder.u_nick = (ImageView) convertView.findViewById(R.id.u_nick);
               holder.area_icon = (ImageView) convertView.findViewById(R.id.area_icon);
               holder.address_name_text = (TextView) convertView.findViewById(R.id.address_name_text);
               holder.address_icon = (ImageView) convertView.findViewById(R.id.address_icon);
               holder.categoryView = (ImageView) convertView.findViewById(R.id.question_category);
               holder.picLayout = (LinearLayout) convertView.findViewById(R.id.pic_layout);
               holder.coinIV = (ImageView) convertView.findViewById(R.id.coins_iv);
               holder.videoLayout = (RelativeLayout)convertView.findViewById(R.id.video_layout);
               holder.videoPic = (ImageView)convertView.findViewById(R.id.video_pic);
               holder.videoStart = (ImageView) convertView.findViewById(R.id.video_start);
               convertView.setTag(holder);
            } else {
               holder = (Holder) convertView.getTag();
            }
            // In this branch the list is non-empty or the placeholder conditions fail, so the
            // position maps directly onto datalist.
            final CommonEntity item = datalist.get(position);
            
            // Anonymous callbacks and listeners need an effectively final reference to the holder.
            final Holder finalHolder = holder;
            // A tag of "0" means no tag image. Any other value loads the image from the item's
            // turl in the background. The callback sets the bitmap only when one arrives, so a
            // failed load leaves whatever the view showed before.
            if(!item.getTag().equals("0")){
        	   ImageAsyncTask.getInstance().execute(new ImageAsyncTaskCallback() {
    					@Override
    					public void imageAsyncTaskFinish(String url, Bitmap bitmap) {
    						if(bitmap!=null){
    							finalHolder.tag.setImageBitmap(bitmap);
    						}
    					}
                   },item.getTurl(),UUID.randomUUID().toString());
        	   holder.tag.setVisibility(View.VISIBLE);
        	   holder.tag.setOnClickListener(new OnClickListener() {
        		
        		@Override
        		public void onClick(View v) {
        			MobclickAgent.onEvent(context, "category_key_count");
        			Intent intent = new Intent(context, CategoryActivity.class);
					// The values are turned into strings by concatenating an empty string, which
					// makes every extra a String. The receiving activity reads them that way.
					intent.putExtra("category_ID", item.getCategory()+"");
					intent.putExtra("tag", item.getTag()+"");
					intent.putExtra("type", item.getType()+"");
					intent.putExtra("isTrue", "1");
					context.startActivity(intent);
					((Activity)context).overridePendingTransition(R.anim.push_right_in,R.anim.activity_hide);
        		}
        	   });
            }else{
            	holder.tag.setVisibility(View.GONE);
            }
            
            // The badge appears only when both the item and the adapter allow it. Every other case
            // hides it, so recycled rows never keep a stale badge.
            if (item.getNick()==1 && special ==1) {
				holder.u_nick.setVisibility(View.VISIBLE);
			} else {
				holder.u_nick.setVisibility(View.GONE);
			}
            
            // Any positive area id shows a tappable icon and name. Both open the category screen
            // as type "6", passing the area id and name.
            if (item.getArea() > 0) {
				holder.area_icon.setVisibility(View.VISIBLE);
				holder.area_name_text.setVisibility(View.VISIBLE);
				holder.area_name_text.setText(item.getArea_name());
				holder.area_icon.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						MobclickAgent.onEvent(context, "list_area_count");
						Intent intent = new Intent(context, CategoryActivity.class);
						intent.putExtra("category_ID",item.getArea()+"");
						intent.putExtra("type", "6");
						intent.putExtra("area_name", item.getArea_name()+"");
						context.startActivity(intent);
						((Activity)context).overridePendingTransition(R.anim.push_right_in,R.anim.activity_hide);
					}
				});
				holder.area_name_text.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						MobclickAgent.onEvent(context, "list_area_count");
						Intent intent = new Intent(context, CategoryActivity.class);
						intent.putExtra("category_ID",item.getArea()+"");
						intent.putExtra("type", "6");
						intent.putExtra("area_name", item.getArea_name()+"");
						context.startActivity(intent);
						((Activity)context).overridePendingTransition(R.anim.push_right_in,R.anim.activity_hide);
					}
				});
			} else {
				holder.area_icon.setVisibility(View.GONE);
				holder.area_name_text.setVisibility(View.GONE);
			}
            // The address list hides the area label even when area is positive, and shows the
            // address only when it is non-empty. In other lists the address views are never
            // touched here.
            if (ntype  == 6) {
            	holder.area_icon.setVisibility(View.GONE);
				holder.area_name_text.setVisibility(View.GONE);
				
				if (!item.getAddress().equals("")) {
					holder.address_name_text.setText(item.getAddress()+"");
					holder.address_icon.setVisibility(View.VISIBLE);
					holder.address_name_text.setVisibility(View.VISIBLE);
				} else {
					holder.address_icon.setVisibility(View.GONE);
					holder.address_name_text.setVisibility(View.GONE);
				}
			}
            
            // The avatar and the user name open the same profile screen with the item's uid and
            // userName.
            holder.avatar.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,
							HomeActivity.class);
					intent.putExtra("uid", item.getUid());
					intent.putExtra("userName", item.getUsername());
					context.startActivity(intent);
				}
			});
           holder.use_name.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,
							HomeActivity.class);
					intent.putExtra("uid", item.getUid());
					intent.putExtra("userName", item.getUsername());
					context.startActivity(intent);
				}
			});
            
            
           //首条显示置顶推荐内容
           if(topsArray!=null&&topsArray.length()>0&&ntype==1&&position==0){
        	        holder.show_view.setVisibility(View.VISIBLE);
        	        // The row holds four top lines, top1 to top4; tops beyond the fourth have no line.
        	        for(int i=0;i<topsArray.length()&&i<4;i++){
	                    // If fewer than four entries exist, the remaining lines keep their earlier
	                    // text and listeners. Each line shows its entry's content string.
	                    final JSONObject jb = topsArray.optJSONObject(i);
	                    // Picks the i-th of the four holder lines, so entry 0 fills top1, entry 1
	                    // fills top2, and so on.
	                    TextView tv = new TextView[]{holder.top1, holder.top2, holder.top3, holder.top4}[i];
	                    tv.setText(jb.optString("content"));
                        tv.setOnClickListener(new OnClickListener() {
			
				@Override
				public void onClick(View v) {
					// Every tap logs an analytics event and then routes on the entry's type. Types
					// "0" to "3" open a category screen when id is "0" and the question detail
					// otherwise. Type "4" opens the browser for a non-empty url. Type "5" opens
					// the trial center or a trial detail. Type "6" opens the friend view. Any
					// other type only logs the event.
					MobclickAgent.onEvent(context, "xiu_command_count");
					
					// Types "0" and "1" send the category under the key "category" and pass their
					// own type through. Types "2" and "3" use "category_ID" with a fixed type and
					// also play the slide-in transition.
					if(jb.optString("type").equals("0")){
						if(jb.optString("id").equals("0")){
							Intent intent = new Intent(context, CategoryActivity.class);
							intent.putExtra("category", jb.optString("category")+"");
							intent.putExtra("type", jb.optString("type")+"");
							context.startActivity(intent);
						}else{
							//详情
							 Intent intent = new Intent(context,QuestionDetailActivity.class);
						     // The detail id comes from optInt, so a non-numeric id becomes "0".
						     // The trial branch passes the id string unchanged.
						     intent.putExtra("id", jb.optInt("id")+"");
	                         context.startActivity(intent);
						}

					}else if(jb.optString("type").equals("1")){
						if(jb.optString("id").equals("0")){
							Intent intent = new Intent(context, CategoryActivity.class);
							intent.putExtra("category", jb.optString("category")+"");
							intent.putExtra("type", jb.optString("type")+"");
							context.startActivity(intent);
						}else{
							//详情
							 Intent intent = new Intent(context,QuestionDetailActivity.class);
						     intent.putExtra("id", jb.optInt("id")+"");
	                         context.startActivity(intent);
						}
					}else if(jb.optString("type").equals("2")){
						if(jb.optString("id").equals("0")){
							Intent intent = new Intent(context, CategoryActivity.class);
							intent.putExtra("category_ID", jb.optString("category")+"");
							intent.putExtra("type", "2");
							context.startActivity(intent);
							((Activity)context).overridePendingTransition(R.anim.push_right_in,R.anim.activity_hide);
						}else{
							//详情
							 Intent intent = new Intent(context,QuestionDetailActivity.class);
						     intent.putExtra("id", jb.optInt("id")+"");
	                         context.startActivity(intent);
						}
					}else if(jb.optString("type").equals("3")){
						if(jb.optString("id").equals("0")){
							Intent intent = new Intent(context, CategoryActivity.class);
							intent.putExtra("category_ID", jb.optString("category")+"");
							intent.putExtra("type", "3");
							context.startActivity(intent);
							((Activity)context).overridePendingTransition(R.anim.push_right_in,R.anim.activity_hide);
						}else{
							//详情
							 Intent intent = new Intent(context,QuestionDetailActivity.class);
						     intent.putExtra("id", jb.optInt("id")+"");
	                         context.startActivity(intent);
						}
					}else if(jb.optString("type").equals("4")){
//						浏览器打开网页
						if(!jb.optString("url").equals("")){
	                        // The title passed to the browser is a fixed string, not one taken
	                        // from the entry.
	                        Intent intent = new Intent(context, Browser.class);
	                        intent.putExtra("param_name_url", jb.optString("url")+"");
	                        intent.putExtra("param_name_title", "美人帮");
	                        context.startActivity(intent);
						 }
					}else if(jb.optString("type").equals("5")){
//						试用中心
						if(jb.optString("id").equals("0")){
							((MainActivity) MainActivity.activity).goToTRY();
						}else{
							// 试用详情
							 Intent intent = new Intent(context,TrialDetailActivity.class);
						     // In type "5" an id of "0" calls goToTRY on the static
						     // MainActivity.activity instead. Type "6" always calls goToFriend on
						     // it, whatever the id is.
						     intent.putExtra("id", jb.optString("id")+"");
	                         context.startActivity(intent);
						}

					}else if(jb.optString("type").equals("6")){
						((MainActivity) MainActivity.activity).goToFriend();
					}
				}
				});
        	  }
           }else{
        	   holder.show_view.setVisibility(View.GONE);
           }
           // The category image is requested for every row, even one whose category is 0.
           // showCategory later decides whether the view is shown.
           ImageAsyncTask.getInstance().execute(new ImageAsyncTaskCallback() {
				@Override
				public void imageAsyncTaskFinish(String url, Bitmap bitmap) {
					if(bitmap!=null){
						finalHolder.categoryView.setImageBitmap(bitmap);
					}
				}
           },item.getCurl(),UUID.randomUUID().toString());
           
           // Tapping the category icon always sends tag "0", unlike the tag-image handler, which
           // passes the item's own tag.
           holder.categoryView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					MobclickAgent.onEvent(context, "category_key_count");

					
					Intent intent = new Intent(context, CategoryActivity.class);
					intent.putExtra("tag", "0");
					intent.putExtra("category_ID", item.getCategory()+"");
					intent.putExtra("type", item.getType()+"");
					context.startActivity(intent);
					((Activity)context).overridePendingTransition(R.anim.push_right_in,R.anim.activity_hide);
				}
			});
            // The level is drawn only when the string is non-empty. It must parse as an int, or
            // Integer.parseInt throws a NumberFormatException. An empty level leaves the previous
            // row's level image.
            if(!TextUtils.isEmpty(item.getLevel())){
            	LevelUtil.showLevel(holder.u_level, Integer.parseInt(item.getLevel()));
            }
            
            // A recycled row drops the last asker's skin mark, 肌龄 and same-age marks before this one's are set.
            holder.skin.setImageDrawable(null);
            holder.age.setText("");
            holder.same_age_pic.setVisibility(View.GONE);
            holder.same_age_text.setVisibility(View.GONE);
            // Each substring test runs in turn and can overwrite the previous one, so when several
            // match the last match wins. A non-null string that matches none still makes the view
            // visible, with no image.
            if(item.getSkin() != null ){
            	if (item.getSkin().contains("干性")) {
					holder.skin.setImageResource(R.drawable.gan);
				}
				if (item.getSkin().contains("中性")) {
					holder.skin.setImageResource(R.drawable.zhong);
				}
				if (item.getSkin().contains("油性")) {
					holder.skin.setImageResource(R.drawable.you);
				}
				if (item.getSkin().contains("混合")) {
					holder.skin.setImageResource(R.drawable.hun);
				}
				if (item.getSkin().contains("敏感")) {
					holder.skin.setImageResource(R.drawable.min);
				}
            	holder.skin.setVisibility(View.VISIBLE);
            }
           // A value ending in "1" is not shown as an age. It is handled further down as the
           // same-age mark. For example, "25" shows as the age text, while "21", "0" and "" show
           // nothing here.
           if(!item.getAge().equals("0") && !item.getAge().endsWith("1") && !item.getAge().equals("")){
        	   holder.age.setText("肌龄"+item.getAge());
           }

           // A watch value of "1" overrides the skin image and the age text set above. When watch
           // is null, the skin and age results stand as they are.
           if(item.getWatch()!=null){
	            if(item.getWatch().equals("1")){
	                      holder.skin.setImageResource(R.drawable.haoyou);
	                      holder.skin.setVisibility(View.VISIBLE);
	                      holder.age.setText("已关注");
	            }else{
	            	      // Not watched: a skin1 of "1" replaces the age text with the same-skin
	            	      // label. Otherwise the ntype 1 list hides the skin icon.
	            	      if(item.getSkin1().equals("1") ){
	                         holder.age.setText("同肤质");
	            	      }else{
	            	    	   if(ntype==1){
	            	    		   holder.skin.setVisibility(View.GONE);
	            	    	   }
	            	      }
	         
		                 // The same age-ending rule as above, here turning on the same-age icon
		                 // and text that were reset to hidden earlier.
		                 if(item.getAge().endsWith("1")){
						         holder.same_age_pic.setVisibility(View.VISIBLE);
						         holder.same_age_text.setVisibility(View.VISIBLE);
		                 }
	            }
           }
           
           // The avatar is loaded through the shared application image loader with its user-icon
           // options.
           MZApplictation.imageLoader.displayImage(item.getAvatar(), holder.avatar, MZApplictation.userIconOption,MZApplictation.animateFirstListener);
           // The comparison uses the untrimmed name while the displayed text is trimmed. A name
           // with surrounding spaces therefore gets the second colour.
           if (item.getUsername().equals("美妆问答"))
           {
        	   holder.use_name.setTextColor(Color.rgb(255, 114, 114));
           }
           else
           {
        	   holder.use_name.setTextColor(Color.rgb(170, 183, 77));
           }
           holder.use_name.setText(item.getUsername().trim());
           holder.time.setText(item.getTime());
           holder.title.setText(item.getContent());
           // Types 1 to 4 each pick a badge and show it, and 0 hides it. Any other value leaves
           // the badge as the recycled row last had it.
           if (item.getAtype()==1) {
			    holder.last_answer.setImageResource(R.drawable.last_guanfang);
			    holder.last_answer.setVisibility(View.VISIBLE);
		   }

           if (item.getAtype()==2) {
			   holder.last_answer.setImageResource(R.drawable.last_guwen);
			   holder.last_answer.setVisibility(View.VISIBLE);
		   }

           if (item.getAtype()==3) {
			   holder.last_answer.setImageResource(R.drawable.last_zhuanjia);
			   holder.last_answer.setVisibility(View.VISIBLE);
		   }

           if (item.getAtype()==4) {
			   holder.last_answer.setImageResource(R.drawable.last_daren);
			   holder.last_answer.setVisibility(View.VISIBLE);
		   }
           
           if (item.getAtype()==0) {
			   holder.last_answer.setVisibility(View.GONE);
		   }
        
           // The count is printed directly before a fixed suffix, for example 12 followed by the
           // suffix.
           holder.answer.setText(item.getAnswers()+"人评论");
           // The pin badge shows only when top is "1" and no tag image is shown. The
           // constant-first equals also tolerates a null top.
           if("1".equals(item.getTop()) && item.getTag().equals("0")){
        	   holder.zhiding.setVisibility(View.VISIBLE);
           }else{
        	   holder.zhiding.setVisibility(View.GONE);
           } 
           
           // A null hot value leaves the hot icon in whatever state the recycled row had.
           if(item.getHot()!=null){
	           if(item.getHot().equals("1")){
	        	   holder.u_hot.setVisibility(View.VISIBLE);
	           }else{
	        	   holder.u_hot.setVisibility(View.GONE);
	           } 
           }
           
           //添加问题分类标示
           showCategory(item.getCategory(),holder.categoryView);
           //添加问题悬赏标志
           if (item.getReward()>0) {
           	// Any positive reward shows the coin icon. Zero or negative hides it.
           	holder.coinIV.setVisibility(View.VISIBLE);
           }else {
        	   holder.coinIV.setVisibility(View.GONE);
			   
		   }
           //add 小图区域
           if(item.getSmallPics()!=null&&item.getSmallPics().length>0 ){
        	   // The layout is cleared because a recycled row still holds the previous item's
        	   // thumbnails.
        	   holder.picLayout.setVisibility(View.INVISIBLE);
        	   holder.picLayout.removeAllViews();
        	   holder.picLayout.setVisibility(View.VISIBLE);
        	   
               // Five square thumbnails share the width after a 30 dp inset and 40 px of gaps. For
               // example, on a 720 px screen where dpToPx gives 60, each side is (720 - 60 - 40) /
               // 5 = 124 px.
               int w = (UnitUtil.getScreenWidth(context)-UnitUtil.dpToPx(context, 30)-4*10)/5;
   			   LinearLayout.LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, w);
   			   lp.gravity = Gravity.LEFT;
   			   lp.setMargins(0, 10, 0, 0);
   			   holder.picLayout.setLayoutParams(lp);
   			   
   			   
   			   int smallFaceLength = item.getSmallPics().length;
        	   for(int i=0;i<smallFaceLength; i++ ){
        		   LinearLayout.LayoutParams ivlp = new LinearLayout.LayoutParams(w, w);
        		   // Every thumbnail except the first gets an 8 px left margin, so the first sits
        		   // flush with the edge.
        		   ivlp.setMargins(8, 0, 0, 0);  
        		   
        		   // The first four pictures become plain cropped images. The fifth goes into a
        		   // NumberImageView, and the loop stops there, so at most five views are added.
        		   if(i<4){
        		      ImageView imageView = new ImageView(context);
        		      imageView.setScaleType(ScaleType.CENTER_CROP);
        		      MZApplictation.imageLoader.displayImage(item.getSmallPics()[i], imageView, MZApplictation.picOption,MZApplictation.animateFirstListener);
        		      //第一个不留空，剩下的留空
        		      if(i>0){
          		          imageView.setLayoutParams(ivlp);
        			  }else{
        				  imageView.setLayoutParams(new LinearLayout.LayoutParams(w, w));
        			  }
        		      holder.picLayout.addView(imageView);
        		   }else if(i==4){
        			      NumberImageView number_iv = new NumberImageView(context);
        			      MZApplictation.imageLoader.displayImage(item.getSmallPics()[i], number_iv.getImageView(), MZApplictation.picOption,MZApplictation.animateFirstListener);
        			      number_iv.setLayoutParams(ivlp);
         		          holder.picLayout.addView(number_iv);
         		          
         		         // The count overlay is set only when pictures remain hidden. For example,
         		         // with 7 pictures the fifth thumbnail is labelled 7, while with exactly 5
         		         // it has no number.
         		         if (smallFaceLength > 5) {
         		        	 number_iv.setText(smallFaceLength);
         		         }
 
        			   break;
        		    }
               }
           }else{
        	   holder.picLayout.setVisibility(View.GONE);
           }
	       //视频区域
           if(TextUtils.isEmpty(item.getVideoID()) || item.getVideoStatus() == 2|| TextUtils.isEmpty(item.getVideoPic())){
        	   // The video block needs a video id, a cover picture and a status other than 2. If
        	   // any of these is missing, the block is hidden.
        	   holder.videoLayout.setVisibility(View.GONE);
           }else{
        	   holder.videoLayout.setVisibility(View.VISIBLE);
        	   MZApplictation.imageLoader.displayImage(item.getVideoPic(),holder.videoPic,MZApplictation.picOption,MZApplictation.animateFirstListener);
        	   // Stores the video URL as the cover view's tag so it can be read from that view
        	   // later.
        	   holder.videoPic.setTag(item.getVideoUrl());
        	   // Status 1 shows the start icon, and 0 hides it. Any other value leaves the icon as
        	   // the recycled row had it.
        	   switch (item.getVideoStatus()) {
        	   case 0:
        		   holder.videoStart.setVisibility(View.GONE);
        		   break;
        	   case 1:
        		   holder.videoStart.setVisibility(View.VISIBLE);break;
        	   case 2:
        		   holder.videoStart.setVisibility(View.GONE);break;
        	   }
           }
        }
       // Either a newly inflated row or the recycled convertView, now bound to this position's
       // item.
       return convertView;
    }

    /**
     * Shows the category icon for any non-zero category and hides it for 0, whatever image the
     * background load delivers.
     */
    private void showCategory(int category, ImageView button) {
		if (category!=0) {
			button.setVisibility(View.VISIBLE);
		}else {
			button.setVisibility(View.GONE);
		}
	}
}
