/*
 * Feeds a two-section pinned-header list for a product page: section 0 is a single row holding the
 * supplied head view, and section 1 lists product comments or, when the list is empty, a single
 * placeholder image. getItemView binds each comment row through a cached ViewHolder and wires
 * vote, picture and delete clicks. Those clicks read the row position from the clicked view's tag
 * and call voteComment, showImageView or deleteComment. The vote and delete paths send GET
 * requests through JsonDataAsyncTask, change the shared comments list only when the JSON reply has
 * status 0, and then call notifyDataSetChanged so the rows are rebuilt. getSectionHeaderView
 * builds a three-tab header for section 1 whose highlighted tab comes from flag, which refreshView
 * sets.
 */
package za.co.immedia.pinnedheaderlistview;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.hers.android.constant.async.JsonDataAsyncTask;
import cn.hers.android.constant.callback.JsonDataAsyncTaskCallback;

import com.obrovel.mzwd.GalleryUrlActivity;
import com.obrovel.mzwd.MyTabHostFive;
import com.obrovel.mzwd.R;
import com.obrovel.mzwd.entity.ProductComment;
import com.obrovel.mzwd.util.LogUtil;
import com.obrovel.mzwd.util.MZApplictation;
import com.obrovel.mzwd.util.SkinUtil;
import com.obrovel.mzwd.util.Util;
import com.obrovel.mzwd.view.ProductDetailHeadView;
import com.obrovel.mzwd.view.RoundCornerImageView;

import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class TestSectionedAdapter extends SectionedBaseAdapter {

	/**
	 * The same list instance the caller passed in; voting changes its entries and deleting removes
	 * from it, so the caller sees those changes.
	 */
	private List<ProductComment> comments;
	/**
	 * These six fields point at the tab views of the most recently built section-1 header;
	 * getSectionHeaderView overwrites them on every call, and the tab click listeners restyle
	 * through them.
	 */
	private TextView daren;
	private TextView shiyong;
	private TextView yonghu;
	private LinearLayout daren_layout;
	private LinearLayout shiyong_layout;
	private LinearLayout yonghu_layout;
	/**
	 * Caches the child views of one comment row, so findViewById runs only when a row is first
	 * inflated; the holder is stored as the row's tag.
	 */
	private static class ViewHolder {

		private ImageView highLight;
		private RoundCornerImageView userIcon;
		private TextView userName;
		private ImageView userSkin;
		private TextView userAge;
		private TextView voteNumber;
		private TextView comment;
		private RatingBar ratingBar;
		private TextView rate;
		private CheckBox moreCheckBox;
		private LinearLayout picLayout;
		private ImageView pic01;
		private ImageView pic02;
		private ImageView pic03;
		private ImageView pic04;
		private LinearLayout picLayout02;
		private ImageView pic05;
		private ImageView pic06;
		private ImageView pic07;
		private ImageView pic08;
		private TextView deleteButton;

	}

	
	private String TAG = "===TestSectionedAdapter===";

	/**
	 * Created in the constructor, so it posts to the looper of the thread that built the adapter;
	 * showOrHideMoreButton uses it to delay the line-count check.
	 */
	private Handler handler;

	private ProductDetailHeadView headView;

	private MyTabHostFive context;
	/**
	 * Selected tab index for the section-1 header: 0 selects shiyong, 1 daren and 2 yonghu,
	 * matching the indexes passed to changeTab. It starts on daren.
	 */
	private int flag = 1;

	public TestSectionedAdapter(MyTabHostFive context,
			ProductDetailHeadView headView, List<ProductComment> comments) {
		this.context = context;
		this.headView = headView;
		this.comments = comments;
		handler = new Handler();
	}

	public Object getItem(int section, int position) {
		return null;
	}

	public long getItemId(int section, int position) {
		return 0;
	}

	/**
	 * The count is fixed: the head view section and the comment section.
	 */
	public int getSectionCount() {
		return 2;
	}

	/**
	 * Section 0 always has one row. Section 1 has one row per comment but never fewer than one, so
	 * the placeholder image has a row: 0 comments give 1 row and 3 comments give 3.
	 */
	public int getCountForSection(int section) {

		if (section == 0) {
			return 1;
		}

		return comments.size() == 0 ? 1 : comments.size();
	}

	public View getItemView(int section, int position, View convertView,
			ViewGroup parent) {

		View tempView = null;

		// Sections other than 0 and 1 fall through and return null.
		switch (section) {

		case 0:
			// When no head view was supplied, the row view stays null.
			if (headView != null) {
				tempView = headView;
			}
			break;
		case 1:

			// In the empty state a new placeholder image is built on every call and convertView is
			// ignored.
			if (comments.size() == 0) {

				ImageView img = new ImageView(context);
				tempView = img;

				img.setBackgroundResource(R.drawable.item_background);
				img.setImageResource(R.drawable.no_comment);
				// AbsListView layout params are used because the image is returned directly as a
				// list row.
				img.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
						AbsListView.LayoutParams.WRAP_CONTENT));
				img.setScaleType(ImageView.ScaleType.FIT_CENTER);

			} else {

				ViewHolder holder = null;

				// A recycled placeholder ImageView has no tag, so this tag check, not a null check
				// alone, forces a fresh inflate when the list switches from the empty state to
				// real comments.
				if (convertView != null && convertView.getTag() != null) {
					holder = (ViewHolder) convertView.getTag();
				} else {

					holder = new ViewHolder();

					convertView =
							View.inflate(context, R.layout.list_item_activity_product_detail, null);
					
					holder.highLight = (ImageView) convertView
							.findViewById(R.id.high_light_product_detail);
					holder.userIcon = (RoundCornerImageView) convertView
							.findViewById(R.id.user_icon_product_detail);
					holder.userName =
							(TextView) convertView.findViewById(R.id.user_name_product_detail);
					holder.userSkin =
							(ImageView) convertView.findViewById(R.id.user_skin_product_detail);
					holder.userAge = (TextView) convertView
							.findViewById(R.id.user_age_product_detail);
					holder.voteNumber =
							(TextView) convertView.findViewById(R.id.vote_product_detail);
					holder.ratingBar = (RatingBar) convertView
							.findViewById(R.id.ratingbar_item_product_detail);
					holder.rate = (TextView) convertView.findViewById(R.id.rate_text_item_product_detail);
					holder.comment =
							(TextView) convertView.findViewById(R.id.comment_product_detail);
					holder.moreCheckBox =
							(CheckBox) convertView.findViewById(R.id.more_radio_button);
					holder.picLayout = (LinearLayout) convertView.findViewById(R.id.pic_layout_item_product_detail);
					holder.pic01 = (ImageView) convertView.findViewById(R.id.pic01_item_product_detail);
					holder.pic02 = (ImageView) convertView.findViewById(R.id.pic02_item_product_detail);
					holder.pic03 = (ImageView) convertView.findViewById(R.id.pic03_item_product_detail);
					holder.pic04 = (ImageView) convertView.findViewById(R.id.pic04_item_product_detail);
					holder.picLayout02 = (LinearLayout) convertView.findViewById(R.id.pic_layout02_item_product_detail);
					holder.pic05 = (ImageView) convertView.findViewById(R.id.pic05_item_product_detail);
					holder.pic06 = (ImageView) convertView.findViewById(R.id.pic06_item_product_detail);
					holder.pic07 = (ImageView) convertView.findViewById(R.id.pic07_item_product_detail);
					holder.pic08 = (ImageView) convertView.findViewById(R.id.pic08_item_product_detail);
					holder.deleteButton =
							(TextView) convertView.findViewById(R.id.delete_button);
					
					convertView.setTag(holder);
				}

				// position indexes comments directly because section 1 rows map one-to-one onto
				// the list.
				ProductComment productComment = comments.get(position);

				if (productComment.getHighLight() == 0) {
					holder.highLight.setVisibility(View.GONE);
				} else {
					holder.highLight.setVisibility(View.VISIBLE);
				}

				holder.userName.setText(productComment.getUserName());
				MZApplictation.imageLoader.displayImage(
						null,
						holder.userIcon,
						MZApplictation.userIconOption);
				SkinUtil.showSkin(holder.userSkin,
						productComment.getSkin());
				if (productComment.getAge() != null) {
					holder.userAge.setText(productComment.getAge());
				}
				holder.voteNumber.setText(productComment.getVotes()
						+ "");

				if (productComment.getVoted() == 1) {
					holder.voteNumber
							.setBackgroundResource(R.drawable.vote_product_detail02);
				} else {
					holder.voteNumber
							.setBackgroundResource(R.drawable.vote_product_detail01);
				}

				// The position goes on the view instead of being captured, because the holder's
				// views are reused for other rows; the listener reads the tag at click time.
				holder.voteNumber.setTag(position);
				holder.voteNumber
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								int position = (Integer) v.getTag();
								voteComment(position);
							}
						});

				// The score string is halved before it is set on the rating bar. For example, "7"
				// gives 3.5, which fails the 3.0 test and lands in the fourth label branch. A
				// non-numeric score makes parseFloat throw.
				float score = Float.parseFloat(productComment.getScore()) / 2.0F;
				holder.ratingBar.setRating(score);
				
				// Each label covers one band of the halved score: up to 1, up to 2, up to 3, up to
				// 4, and above 4.
				if (score <= 1.0) {
					holder.rate.setText("失望");
				} else if (score <= 2.0) {
					holder.rate.setText("打折");
				} else if (score <= 3.0) {
					holder.rate.setText("一般");
				} else if (score <= 4.0) {
					holder.rate.setText("不错");
				} else {
					holder.rate.setText("超级推荐");
				}

				holder.comment.setText(productComment.getContent());
				
				// The checkbox's tag points at the comment text view it expands.
				holder.moreCheckBox.setTag(holder.comment);
				// Measures the text later and decides whether the expand checkbox shows; see
				// showOrHideMoreButton.
				showOrHideMoreButton(holder.comment,holder.moreCheckBox);
				
				
				// The eight picture slots sit in two rows of four. pic01 decides whether the first
				// row shows and pic05 whether the second row shows. With 5 pictures, slots 1 to 5
				// load, the second row becomes visible, and slots 6 to 8 become INVISIBLE, so they
				// keep their place in the row.
				if (productComment.getPics().length > 0) {
					MZApplictation.imageLoader.displayImage(productComment.getPics()[0], 
							holder.pic01,
                            MZApplictation.animateFirstListener);
					
					holder.picLayout.setVisibility(View.VISIBLE);
					holder.pic01.setTag(position);

					// Each picture click opens the gallery with the comment's full URL array and
					// this slot's index as the starting item.
					holder.pic01
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									int position = (Integer) v.getTag();
									showImageView(
											comments.get(position).getPics(), 0);
								}
							});

				} else {
					holder.picLayout.setVisibility(View.GONE);
				}

				if (productComment.getPics().length > 1) {
					MZApplictation.imageLoader.displayImage(productComment.getPics()[1], 
							holder.pic02,
                            MZApplictation.animateFirstListener);
					holder.pic02.setVisibility(View.VISIBLE);
					holder.pic02.setTag(position);
					holder.pic02
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									int position = (Integer) v.getTag();
									showImageView(
											comments.get(position).getPics(), 1);
								}
							});
				} else {
					// Clearing the listener stops a reused row from opening a picture index that
					// the current comment does not have.
					holder.pic02.setVisibility(View.INVISIBLE);
					holder.pic02.setOnClickListener(null);
				}

				if (productComment.getPics().length > 2) {
					MZApplictation.imageLoader.displayImage(productComment.getPics()[2], 
							holder.pic03,
                            MZApplictation.animateFirstListener);
					holder.pic03.setVisibility(View.VISIBLE);
					holder.pic03.setTag(position);
					holder.pic03
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									int position = (Integer) v.getTag();
									showImageView(
											comments.get(position).getPics(), 2);
								}
							});
				} else {
					holder.pic03.setVisibility(View.INVISIBLE);
					holder.pic03.setOnClickListener(null);
				}

				if (productComment.getPics().length > 3) {
					MZApplictation.imageLoader.displayImage(productComment.getPics()[3], 
							holder.pic04,
                            MZApplictation.animateFirstListener);
					holder.pic04.setVisibility(View.VISIBLE);
					holder.pic04.setTag(position);
					holder.pic04
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									int position = (Integer) v.getTag();
									showImageView(
											comments.get(position).getPics(), 3);
								}
							});
				} else {
					holder.pic04.setVisibility(View.INVISIBLE);
					holder.pic04.setOnClickListener(null);
				}

				if (productComment.getPics().length > 4) {
					MZApplictation.imageLoader.displayImage(productComment.getPics()[4], 
							holder.pic05,
                            MZApplictation.animateFirstListener);
					holder.picLayout02.setVisibility(View.VISIBLE);
					holder.pic05.setTag(position);
					holder.pic05
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									int position = (Integer) v.getTag();
									showImageView(
											comments.get(position).getPics(), 4);
								}
							});
				} else {
					holder.picLayout02.setVisibility(View.GONE);
				}

				if (productComment.getPics().length > 5) {
					MZApplictation.imageLoader.displayImage(productComment.getPics()[5], 
							holder.pic06,
                            MZApplictation.animateFirstListener);
					holder.pic06.setVisibility(View.VISIBLE);
					holder.pic06.setTag(position);
					holder.pic06
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									int position = (Integer) v.getTag();
									showImageView(
											comments.get(position).getPics(), 5);
								}
							});
				} else {
					holder.pic06.setVisibility(View.INVISIBLE);
					holder.pic06.setOnClickListener(null);
				}

				if (productComment.getPics().length > 6) {
					MZApplictation.imageLoader.displayImage(productComment.getPics()[6], 
							holder.pic07,
                            MZApplictation.animateFirstListener);
					holder.pic07.setVisibility(View.VISIBLE);
					holder.pic07.setTag(position);
					holder.pic07
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									int position = (Integer) v.getTag();
									showImageView(
											comments.get(position).getPics(), 6);
								}
							});
				} else {
					holder.pic07.setVisibility(View.INVISIBLE);
					holder.pic07.setOnClickListener(null);
				}

				if (productComment.getPics().length > 7) {
					MZApplictation.imageLoader.displayImage(productComment.getPics()[7], 
							holder.pic08,
                            MZApplictation.animateFirstListener);
					holder.pic08.setVisibility(View.VISIBLE);
					holder.pic08.setTag(position);
					holder.pic08
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									int position = (Integer) v.getTag();
									showImageView(
											comments.get(position).getPics(), 7);
								}
							});
				} else {
					holder.pic08.setVisibility(View.INVISIBLE);
					holder.pic08.setOnClickListener(null);
				}
				// The delete button shows for the comment's own author or for one fixed uid
				// compared as a string; with no signed-in user it stays hidden.
				if (MZApplictation.user!=null && (MZApplictation.user.getUid()
						.equals(productComment.getUid()) ||
						"4162".equals(MZApplictation.user.getUid()))) {
					holder.deleteButton.setVisibility(View.VISIBLE);
					holder.deleteButton.setTag(position);
					holder.deleteButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							deleteComment((Integer)v.getTag());
						}
					});
				} else {
					holder.deleteButton.setVisibility(View.GONE);
				}
				tempView = convertView;
			}

			break;
		}

		return tempView;
	}
	
	/**
	 * Only stores the tab index. It takes effect the next time the list asks for the section-1
	 * header, because nothing here triggers a redraw.
	 */
	public void refreshView(int flag){
		this.flag = flag;
	}
	
	@Override
	public View getSectionHeaderView(int section, View convertView,
			ViewGroup parent) {
		LinearLayout layout = null;
		// A new header layout is inflated on every call and convertView is not reused; a section
		// other than 0 or 1 returns null.
		if (section == 0) {
			LayoutInflater inflater = (LayoutInflater) parent.getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			layout = (LinearLayout) inflater.inflate(R.layout.header_item0, null);
		} else if (section == 1) {
			LayoutInflater inflater = (LayoutInflater) parent.getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			layout = (LinearLayout) inflater.inflate(R.layout.header_item, null);
			// An empty listener still makes the header clickable, so taps on it are consumed by
			// the header itself.
			layout.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
				}
			});
			daren = (TextView) layout.findViewById(R.id.daren);
			shiyong = (TextView) layout.findViewById(R.id.shiyong);
			yonghu = (TextView) layout.findViewById(R.id.yonghu);
			daren_layout = (LinearLayout) layout.findViewById(R.id.daren_layout);
			shiyong_layout = (LinearLayout) layout.findViewById(R.id.shiyong_layout);
			yonghu_layout = (LinearLayout) layout.findViewById(R.id.yonghu_layout);
			
			// Each tab click tells the activity which tab to show and restyles all three tabs: the
			// chosen one gets white text and the tab_bg background, the others get black text and
			// no background (resource 0). These listeners leave flag unchanged.
			daren_layout.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					context.changeTab(1);
					daren.setTextColor(Color.WHITE);
					yonghu.setTextColor(Color.BLACK);
					shiyong.setTextColor(Color.BLACK);
					daren_layout.setBackgroundResource(R.drawable.tab_bg);
					shiyong_layout.setBackgroundResource(0);
					yonghu_layout.setBackgroundResource(0);
				}
			});
			
			shiyong_layout.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					context.changeTab(0);
					shiyong_layout.setBackgroundResource(R.drawable.tab_bg);
					yonghu_layout.setBackgroundResource(0);
					daren_layout.setBackgroundResource(0);
					shiyong.setTextColor(Color.WHITE);
					daren.setTextColor(Color.BLACK);
					yonghu.setTextColor(Color.BLACK);
				}
			});
			
			yonghu_layout.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					context.changeTab(2);
					yonghu.setTextColor(Color.WHITE);
					shiyong.setTextColor(Color.BLACK);
					daren.setTextColor(Color.BLACK);
					yonghu_layout.setBackgroundResource(R.drawable.tab_bg);
					daren_layout.setBackgroundResource(0);
					shiyong_layout.setBackgroundResource(0);
				}
			});
			
			// Applies the stored flag so a rebuilt header highlights the same tab; a flag outside
			// 0 to 2 leaves the inflated layout's own styling.
			switch(flag){
			case 0:
				shiyong_layout.setBackgroundResource(R.drawable.tab_bg);
				yonghu_layout.setBackgroundResource(0);
				daren_layout.setBackgroundResource(0);
				shiyong.setTextColor(Color.WHITE);
				daren.setTextColor(Color.BLACK);
				yonghu.setTextColor(Color.BLACK);
				break;
			case 1:
				daren.setTextColor(Color.WHITE);
				yonghu.setTextColor(Color.BLACK);
				shiyong.setTextColor(Color.BLACK);
				daren_layout.setBackgroundResource(R.drawable.tab_bg);
				shiyong_layout.setBackgroundResource(0);
				yonghu_layout.setBackgroundResource(0);
				break;
			case 2:
				yonghu.setTextColor(Color.WHITE);
				shiyong.setTextColor(Color.BLACK);
				daren.setTextColor(Color.BLACK);
				yonghu_layout.setBackgroundResource(R.drawable.tab_bg);
				daren_layout.setBackgroundResource(0);
				shiyong_layout.setBackgroundResource(0);
				break;
			}
		}
		return layout;
	}

	/**
	 * Toggles the vote on one comment: a progress dialog shows, a GET request carries the comment
	 * id, and the reply decides the new state.
	 */
	private void voteComment(final int position) {

		showDialog();

		// The comment object is captured now, so the reply updates this entry even if positions
		// shift before it arrives.
		final ProductComment comment = comments.get(position);

		JsonDataAsyncTaskCallback asyncTaskCallback =
				new JsonDataAsyncTaskCallback() {
					@Override
					public void jsonDataAsyncTaskFinish(String content, String key) {

						LogUtil.log(TAG, "voteComment_content" + content);

						if (content != null) {
							try {
								JSONObject jsonObject = new JSONObject(content);

								// Status 0 means the vote was accepted. A vote value of 1 in the
								// reply marks the comment voted and adds one to the count; any
								// other value clears the mark and subtracts one. For example, 12
								// votes with vote 1 become 13 and switch to the second vote
								// background.
								if (jsonObject.optInt("status") == 0) {
									int vote = jsonObject.optInt("vote");
									if (vote == 1) {
										comment.setVoted(1);
										comment.setVotes(comment.getVotes() + 1);
									} else {
										comment.setVoted(0);
										comment.setVotes(comment.getVotes() - 1);
									}
									notifyDataSetChanged();
								} 

							} catch (JSONException e) {
								e.printStackTrace();
							}

						}

						// Runs whether the reply was null, unparseable or had another status, so
						// the progress dialog is always dismissed.
						hideDialog();

					}
				};

		// 调用json数据get请求的异步任务
		JsonDataAsyncTask.getInstance().get(
				asyncTaskCallback,
				"http://api.example/mobile/comment_vote?id=" + comment.getId(), null,
				UUID.randomUUID().toString());
	}

	/**
	 * Opens GalleryUrlActivity with all picture URLs and the index to start from, using the
	 * platform fade animations.
	 */
	@SuppressLint("NewApi")
	private void showImageView(String[] urls, int item) {

		Intent intent = new Intent(context, GalleryUrlActivity.class);
		intent.putExtra("urls", urls);
		intent.putExtra("item", item);
		context.startActivity(intent);
		context.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	/**
	 * Line count is only known after layout, so the check is posted 100 ms later instead of
	 * running during binding. Text over four lines is cut to four, with the checkbox shown and
	 * unchecked; checking it raises the limit to 100 lines and unchecking it returns to four.
	 */
	private void showOrHideMoreButton(final TextView comment, final CheckBox moreRadioButton) {
		// A recycled row may still hold the 4-line limit, which would cap the line count read below.
		comment.setMaxLines(100);
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				if (comment.getLineCount() > 4) {
					moreRadioButton.setVisibility(View.VISIBLE);
					comment.setMaxLines(4);
					// The checkbox is unchecked before the new listener is attached, so this
					// change reaches whichever listener the reused row already holds.
					moreRadioButton.setChecked(false);
					moreRadioButton.setOnCheckedChangeListener(new OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

							if (isChecked) {
								comment.setMaxLines(100);
							} else {
								comment.setMaxLines(4);
							}
						}
					});
				} else {
					moreRadioButton.setVisibility(View.GONE);
				}
			}
		}, 100);
	}

	/**
	 * Asks for confirmation first. Only the positive button sends the delete request; the negative
	 * button just closes the dialog.
	 */
	@SuppressLint({"InlinedApi", "NewApi"})
	private void deleteComment(final int position) {
		new AlertDialog.Builder(context)
				.setTitle("是否确认删除")
				.setPositiveButton("确认", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						Util.showProgressDialog(context, "正在删除", null);

						JsonDataAsyncTaskCallback asyncTaskCallback =
								new JsonDataAsyncTaskCallback() {
									@Override
									public void jsonDataAsyncTaskFinish(String content, String key) {

										// The progress dialog is dismissed before anything else,
										// so it closes even when the reply is null or not JSON.
										Util.dismissDialog();

										if (content != null) {

											try {
												JSONObject jsonObject =
														new JSONObject(content);
												LogUtil.log(TAG, "deleteComment_content===" + content);

												// Only status 0 removes the entry, at the position
												// captured when the button was tapped.
												// notifyDataSetChanged then rebuilds the rows and
												// their position tags.
												if (jsonObject.optInt("status") == 0) {
													comments.remove(position);
													notifyDataSetChanged();
												}

											} catch (JSONException e) {
												e.printStackTrace();
											}
										}
									}
								};

						// 调用json数据get请求的异步任务
						JsonDataAsyncTask.getInstance().get(
								asyncTaskCallback,
								"http://api.example/mobile/commentdel?id=" + comments.get(position)
										.getId(), null, UUID.randomUUID().toString());
					}
				})
                .setNegativeButton("取消", null)
                .show();
	}

	/**
	 * Both helpers go through Util's progress dialog; showDialog opens it with no title or
	 * message.
	 */
	private void showDialog() {
		Util.showProgressDialog(context, null, null);
	}

	private void hideDialog() {
		Util.dismissDialog();
	}

}
