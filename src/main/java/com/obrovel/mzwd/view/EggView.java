/*
 * Builds a tap-to-open egg. The constructor inflates the egg layout, shows a progress dialog,
 * downloads the egg GIF and, depending on showType, preloads either the coin card or the goods
 * card picture. A tap hides the GIF, fades the matching card in and sends a request to hiteggUrl.
 * The JSON reply decides whether the card closes at once or waits for a tap, after which the
 * listener gets the reply's egg value or null. isSecondPicLoadComplete links the card picture load
 * to the tap, and isClick ignores further taps while a request is pending.
 */
package com.obrovel.mzwd.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.hers.android.constant.async.JsonDataAsyncTask;
import cn.hers.android.constant.callback.JsonDataAsyncTaskCallback;
import cn.hers.android.constant.utils.UnitUtil;

import com.ant.liao.GifView;
import com.obrovel.mzwd.PopActivity;
import com.obrovel.mzwd.R;
import com.obrovel.mzwd.listener.OnEggViewClickListener;
import com.obrovel.mzwd.listener.OnGifDownloadCompleteListener;
import com.obrovel.mzwd.util.GifDownloadUtil;
import com.obrovel.mzwd.util.MZApplictation;
import com.obrovel.mzwd.util.Util;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.umeng.analytics.MobclickAgent;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class EggView extends LinearLayout {
	
	ImageView tv;
	private RelativeLayout caiDan02Layout;
	private ImageView caiDan02;
	private TextView coinsTV;
	private TextView coinsTV2;
	private TextView coinsTitle;
	private RelativeLayout caiDan03Layout;
	private ImageView caiDan03;
	
	private TextView goodsNameView;
	private ImageView goodsImageView;
	/**
	 * This view's own GIF; a tap hides it and sets it to null.
	 */
	public GifView gf;
	
	/**
	 * Values of showType: SHOWCOINS selects the coin card layout and SHOWGOODS the goods card
	 * layout.
	 */
	public final static int SHOWCOINS=1;
	public final static int SHOWGOODS=2;
	/**
	 * Request code for the PopActivity opened from the goods card, so the host Activity can tell
	 * its result apart in onActivityResult.
	 */
	public final static int CAIDAN_GOODS_REQUESTCODE=1000;
	
	/**
	 * Set once the card picture has loaded or failed. A tap before then shows the progress dialog
	 * again, which stays until that load ends.
	 */
	private boolean isSecondPicLoadComplete;
	/**
	 * True from a tap until the request callback runs, so taps in between do nothing. The callback
	 * resets it to false even when content is null.
	 */
	private boolean isClick;
	
	/**
	 * Shows a progress dialog, which is dismissed when the GIF download finishes or when the
	 * second picture loads or fails.
	 */
	public  EggView(Context context, final String image, String zimage,
			final String coins,final int showType,String goodsPic,final String title,final String hiteggUrl,final OnEggViewClickListener listener) {
		super(context);
		init();
		Util.showProgressDialog(getContext(), null, null);
		loadGif(image);
		// Only the branch matching showType looks up its card views, so the other card's fields
		// stay null.
		if (showType==SHOWCOINS) {
			caiDan02Layout= (RelativeLayout) findViewById(R.id.cai_dan02_layout);
			coinsTV= (TextView) caiDan02Layout.findViewById(R.id.cai_dan_coins);
			coinsTV2= (TextView) caiDan02Layout.findViewById(R.id.cai_dan_coins2);
			caiDan02= (ImageView) caiDan02Layout.findViewById(R.id.cai_dan2);
			coinsTitle= (TextView) caiDan02Layout.findViewById(R.id.caidan_title);
			MZApplictation.imageLoader.displayImage(zimage, caiDan02,new ImageLoadingListener() {
				
				@Override
				public void onLoadingStarted(String imageUri, View view) {
				}
				
				@Override
				public void onLoadingFailed(String imageUri, View view,
						FailReason failReason) {
					// Failed, the card shows without its picture: no dialog waits for it.
					Util.dismissDialog();
					isSecondPicLoadComplete=true;
				}
				
				@Override
				public void onLoadingComplete(String imageUri, View view,
						Bitmap loadedImage) {
					Util.dismissDialog();
					isSecondPicLoadComplete=true;
					// For coins of exactly "500", "1000" or "10000" the three labels are blanked
					// and the card shows only its picture. Any other value, e.g. "200", goes into
					// both coin labels with title as the caption. coins must be non-null here, or
					// equals throws.
					if (coins.equals("500")||(coins.equals("1000"))||coins.equals("10000")) {
						coinsTV.setText("");
						coinsTV2.setText("");
						coinsTitle.setText("");
					}else {
						coinsTV.setText(coins);
						coinsTV2.setText(coins);
						coinsTitle.setText(title);
					}
					
				}
				
				@Override
				public void onLoadingCancelled(String imageUri, View view) {
					
				}
			});
		}else if (showType==SHOWGOODS) {
			caiDan03Layout= (RelativeLayout) findViewById(R.id.cai_dan03_layout);
			caiDan03= (ImageView) caiDan03Layout.findViewById(R.id.cai_dan3);
			goodsImageView= (ImageView) caiDan03Layout.findViewById(R.id.goods);
			goodsNameView= (TextView) caiDan03Layout.findViewById(R.id.goods_name);
			MZApplictation.imageLoader.displayImage(zimage, caiDan03,new ImageLoadingListener() {
				
				@Override
				public void onLoadingStarted(String imageUri, View view) {
				}
				
				@Override
				public void onLoadingFailed(String imageUri, View view,
						FailReason failReason) {
					// Failed, the card shows without its picture: no dialog waits for it.
					Util.dismissDialog();
					isSecondPicLoadComplete=true;
				}
				
				@Override
				public void onLoadingComplete(String imageUri, View view,
						Bitmap loadedImage) {
					Util.dismissDialog();
					isSecondPicLoadComplete=true;
					// The goods name is set only after the card picture loads; if the load fails
					// the name stays empty.
					goodsNameView.setText(title);
				}
				
				@Override
				public void onLoadingCancelled(String imageUri, View view) {
					
				}
			});
			// The goods picture loads on its own with the shared listener and plays no part in
			// dismissing the dialog.
			MZApplictation.imageLoader.displayImage(goodsPic, goodsImageView, MZApplictation.animateFirstListener);
		}
		this.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			if (!isClick) {
				isClick=true;
				// The GIF is removed on the first tap; later taps find gf null and skip this.
				if (gf!=null) {
					gf.setVisibility(View.GONE);
					gf.destroyDrawingCache();
					gf=null;
				}
				if (showType==SHOWCOINS) {
					// If the card picture has not loaded yet, the dialog stays up until its
					// onLoadingComplete or onLoadingFailed dismisses it.
					if (!isSecondPicLoadComplete) {
						Util.showProgressDialog(getContext(), null, null);
					}
					caiDan02Layout.setVisibility(View.VISIBLE);
					caiDan02Layout.setAnimation(AnimationUtils.loadAnimation(getContext(),android.R.anim.fade_in));
					caiDan02Layout.startLayoutAnimation();
					
				}else if (showType==SHOWGOODS) {
					if (!isSecondPicLoadComplete) {
						Util.showProgressDialog(getContext(), null, null);
					}
					caiDan03Layout.setVisibility(View.VISIBLE);
					caiDan03Layout.setAnimation(AnimationUtils.loadAnimation(getContext(),android.R.anim.fade_in));
					caiDan03Layout.startLayoutAnimation();
					// Clears any handler a previous reply set, so the card cannot be closed before
					// the new reply installs one.
					caiDan03Layout.setOnClickListener(null);
				}
				// A fresh random UUID is passed as the key for each tap's request.
				JsonDataAsyncTask.getInstance().get(new JsonDataAsyncTaskCallback() {
					@Override
					public void jsonDataAsyncTaskFinish(String content,
							String key) {
						isClick=false;
						if (content!=null) {
							try {
								final JSONObject jsonObject=new JSONObject(content);
								// optInt gives 0 when reward or id is missing or not numeric, and
								// the checks below read 0 as no reward or no goods.
								final int reward=jsonObject.optInt("reward");
								int id=jsonObject.optInt("id");
								Log.e("三十四 砸金蛋||六十六 砸邀请金蛋接口", "content="+content);
								Log.e("showType", showType+"");
								Log.e("reward", reward+"");
								if (showType==SHOWGOODS) {
									// A positive id keeps the goods card up until it is tapped.
									// Otherwise the card fades out at once and the listener gets
									// null.
									if (id>0) {
										caiDan03Layout.setOnClickListener(new OnClickListener() {
											
											@Override
											public void onClick(View v) {
												caiDan03Layout.setVisibility(View.GONE);
												caiDan03Layout.setAnimation(AnimationUtils.loadAnimation(getContext(),android.R.anim.fade_out));
												caiDan03Layout.startLayoutAnimation();
												
												Log.e("hiteggUrl---hiteggUrl", "hiteggUrl="+hiteggUrl);
												// With the activity-egg URL, tapping the card hands
												// the reply's egg string to the listener, or null
												// when it is empty. With other URLs the listener
												// gets null and PopActivity opens with the goods id,
												// type 2 and title under CAIDAN_GOODS_REQUESTCODE,
												// which needs the context to be an Activity.
												if (hiteggUrl.contains("http://qa.example/mobile/hit_activity_egg?target=")) {
													if (!TextUtils.isEmpty(jsonObject.optString("egg"))) {
														listener.onEggViewClick(jsonObject.optString("egg"));
													}else {
														listener.onEggViewClick(null);
													}
													
													
												}else {
													listener.onEggViewClick(null);
													Intent intent=new Intent(getContext(),PopActivity.class);
												 	intent.putExtra("param_name_id", id+"");
												 	intent.putExtra("param_name_type", 2);
												 	intent.putExtra("goodsName", title);
												 	((Activity) getContext()).startActivityForResult(intent, CAIDAN_GOODS_REQUESTCODE);
												}
												
												
												
												
											}
										});
									}else {
										caiDan03Layout.setVisibility(View.GONE);
										caiDan03Layout.setAnimation(AnimationUtils.loadAnimation(getContext(),android.R.anim.fade_out));
										caiDan03Layout.startLayoutAnimation();
										listener.onEggViewClick(null);
									}
									
								}else {
									
									
									// Activity-egg replies always wait for a tap on the coin card,
									// whatever reward is. Other replies close the card at once
									// when reward is 0 and wait for a tap otherwise.
									if (hiteggUrl.contains("http://qa.example/mobile/hit_activity_egg?target=")) {
										caiDan02Layout.setOnClickListener(new OnClickListener() {
											
											@Override
											public void onClick(View v) {
												caiDan02Layout.setVisibility(View.GONE);
												caiDan02Layout.setAnimation(AnimationUtils.loadAnimation(getContext(),android.R.anim.fade_out));
												caiDan02Layout.startLayoutAnimation();
												if (!TextUtils.isEmpty(jsonObject.optString("egg"))) {
													listener.onEggViewClick(jsonObject.optString("egg"));
												}else {
													listener.onEggViewClick(null);
												}
											}
										});
									}else {
										if (reward==0) {
											caiDan02Layout.setVisibility(View.GONE);
											caiDan02Layout.setAnimation(AnimationUtils.loadAnimation(getContext(),android.R.anim.fade_out));
											caiDan02Layout.startLayoutAnimation();
											listener.onEggViewClick(null);
										}else {
											caiDan02Layout.setOnClickListener(new OnClickListener() {
												@Override
												public void onClick(View v) {
													caiDan02Layout.setVisibility(View.GONE);
													caiDan02Layout.setAnimation(AnimationUtils.loadAnimation(getContext(),android.R.anim.fade_out));
													caiDan02Layout.startLayoutAnimation();
													if (!TextUtils.isEmpty(jsonObject.optString("egg"))) {
														listener.onEggViewClick(jsonObject.optString("egg"));
													}else {
														listener.onEggViewClick(null);
													}
													}
											});
										}
									}
								}
							} catch (JSONException e) {
								// A reply that is not valid JSON only prints the trace: the card
								// stays as it is and the listener is not called.
								e.printStackTrace();
							}
						}
					}

					
				}, hiteggUrl, null,UUID.randomUUID().toString());
				// Records the Umeng event for activity-egg URLs right after the request is queued,
				// not after its reply.
				if (hiteggUrl.contains("http://qa.example/mobile/hit_activity_egg?target=")) {
					MobclickAgent.onEvent(getContext(), "hit_egg_for_friend_count");
				}
				
				
			}
				
			
				
			}
		});
	}
	/**
	 * When bytes is null no GIF is shown and the view keeps its visibility; the dialog is
	 * dismissed in both cases.
	 */
	private void loadGif(String image) {
		GifDownloadUtil.getGif(image, new OnGifDownloadCompleteListener() {
			
			@Override
			public void onComplete(byte[] bytes) {
				
				if (bytes!=null) {
					setGifImage(bytes);
					setVisibility(View.VISIBLE);
					startAnimation(AnimationUtils.loadAnimation(getContext(),android.R.anim.fade_in));
					
				}
				Util.dismissDialog();
			}
		});
	}
	private void init() {
		// Inflated with no parent and then added to this view, which keeps the egg_gif reference
		// in gf.
		View view=LayoutInflater.from(getContext()).inflate(R.layout.egg_view, null);
		gf= (GifView) view.findViewById(R.id.egg_gif);
		addView(view);
	}
	/**
	 * Passes the GIF bytes to gf. On screens narrower than 720 px it also sizes the GIF to full
	 * width at a 320:340 ratio; e.g. width 480 gives 480*340/320 = 510 px high. Wider screens keep
	 * the GIF's own size. gf must still be non-null, that is, this must run before the first tap.
	 */
	@SuppressLint("NewApi")
	public void setGifImage(byte[] bytes){
		gf.setGifImage(bytes);	
		
		int width = UnitUtil.getScreenWidth(getContext());
		if (width<720) {
			gf.setShowDimension(width,width*340/320);
			gf.setLayoutParams(new LayoutParams(width,width*340/320));
		}
	}
}
