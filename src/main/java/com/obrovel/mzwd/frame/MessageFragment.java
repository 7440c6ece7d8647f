/*
 * Shows a message list as a paged, pull-to-refresh list, opens the item each message points to,
 * and deletes one or all loaded messages through the server. Every start of the fragment resets
 * page to 1 and calls loadData, which requests a page of 20; handlingData parses the reply into
 * the shared messages list, and onLoad settles the list footer and clears isRefreshing. The
 * adapter, the click listeners and deleteMessage all read that same list. count, the size of the
 * last page received, decides both whether more pages may follow and whether the empty placeholder
 * row is drawn. onStart must run before any load result arrives, since it creates listView, which
 * every result path uses.
 */
package com.obrovel.mzwd.frame;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.hers.android.constant.async.JsonDataAsyncTask;
import cn.hers.android.constant.callback.JsonDataAsyncTaskCallback;

import com.obrovel.mzwd.EggAwardActivity;
import com.obrovel.mzwd.MainActivity;
import com.obrovel.mzwd.MyFreeUsedActivity;
import com.obrovel.mzwd.QuestionDetailActivity;
import com.obrovel.mzwd.R;
import com.obrovel.mzwd.RelationsActivity;
import com.obrovel.mzwd.SystemDetailActivity;
import com.obrovel.mzwd.entity.Message;
import com.obrovel.mzwd.util.MZApplictation;
import com.obrovel.mzwd.util.SharePreferenceUtil;
import com.obrovel.mzwd.util.Util;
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
 * Retained across activity recreation through setRetainInstance in onCreate, so messages, page,
 * count and the inflated root outlive any one activity and are reused by the next onCreateView and
 * onStart.
 */
@SuppressLint({ "NewApi", "ValidFragment" })
public class MessageFragment extends Fragment implements XListView.IXListViewListener {

    private final String TAG = "===MessageFragment===";
	private XListView listView;
	private Context context;
	private MessageAdapter adapter;
	// Number of messages in the last page parsed, or -1 until a first reply arrives, which keeps
	// both the placeholder row and load-more off. A value of 20, the page size, is read as "more
	// pages may exist".
	private int count = -1;
	// One-based page index sent to the server. Load-more raises it before the request, and the
	// failure paths lower it back.
	private int page;
	// Root view inflated once and returned from each onCreateView. listView still being null marks
	// that onStart has not yet wired it up.
	private RelativeLayout messageListView;
	private List<Message> messages;
	private ImageLoader imageLoader;
	private DisplayImageOptions userIconOption;
	private ImageLoadingListener animateFirstListener;
	ImageButton delete_message_button;
	private FragmentManager fragmentManager;
	private FragmentTransaction transaction;
	private FriendFragment fragment;
	// Checked by refresh and onLoadMore, so a pull or scroll made while a load is pending starts
	// nothing. onLoad clears it when a load ends.
	private boolean isRefreshing;
	private Handler handler;

	@SuppressLint("ValidFragment")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps this instance, and with it the loaded messages, when the host activity is
		// recreated.
		this.setRetainInstance(true);
		context = getActivity();
		page = 1;
		messages = new ArrayList<Message>();
		adapter = new MessageAdapter();
		imageLoader = ImageLoader.getInstance();
		// While loading, for an empty URL and on failure, avatars show the default user picture.
		// They are cached in memory and on disc.
		userIconOption = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.user_pic).showImageForEmptyUri(R.drawable.user_pic)
				.showImageOnFail(R.drawable.user_pic).cacheInMemory(true)
				.cacheOnDisc(true).build();
		animateFirstListener = new AnimateFirstDisplayListener();
		handler = new Handler();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Retained, this instance gets here again with each new activity, which its dialogs, toasts and
		// views then use (onCreate runs once).
		context = getActivity();
		if (messageListView == null) {
			messageListView = (RelativeLayout) inflater.inflate(
					R.layout.messge_view, null);
			messageListView.setLayoutParams(new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT));
		} else if (messageListView.getParent() != null) {
			// Still in the destroyed activity's container.
			((ViewGroup) messageListView.getParent()).removeView(messageListView);
		}
		return messageListView;
	}

	// Requests the current page. With no network it ends the load at once: it shows a toast, steps
	// page back, and lets onLoad reset the footer and isRefreshing. In the callback, null content
	// is the failure case and any other reply goes to handlingData. A random UUID is passed as the
	// request key.
	private void loadData() {
	    if (!MZApplictation.netWork) {
	        Toast.makeText(getActivity(), "网络不给力！", Toast.LENGTH_SHORT).show();
	        // A load-more that failed is asked for again next time.
	        if (page > 1) {
	            page--;
	        }
            onLoad();
            hideDialog();
            isRefreshing = false;
	    } else {
            // pagesize must stay 20, because onLoad and onLoadMore compare count with 20 to decide
            // whether another page exists.
            String url = "http://api.example/mobile/messages?page=" + page + "&pagesize=20";
            JsonDataAsyncTask.getInstance().get(new JsonDataAsyncTaskCallback() {

                @Override
                public void jsonDataAsyncTaskFinish(String content, String key) {
                    if (content != null) {
                        Log.e(TAG, "-content-" + content);
                        handlingData(content);
                    } else {
                        // A load-more that failed is asked for again next time.
                        if (page > 1) {
                            page--;
                        }
                        hideDialog();
                        onLoad();
                    }
                    
                }

            }, url, null, UUID.randomUUID().toString());
        }
	}

	// Parses the reply's "list" array into Message objects. Page 1 replaces the list and shows the
	// footer only when the array is non-empty; later pages append. For example, a first page of 20
	// items and then a second of 7 leaves 27 messages and a count of 7, so the footer turns to
	// STATE_NO_MORE. The dialog, adapter and footer are updated whether parsing succeeded or not.
	private void handlingData(String content) {
		try {
			JSONObject object = new JSONObject(content);
			JSONArray jsonArray = object.getJSONArray("list");
			count = jsonArray.length();
			if (page == 1) {
				if (count == 0) {
					listView.hideFootView();
					listView.setFooterDividersEnabled(false);
				} else {
					listView.showFootView();
					listView.setFooterDividersEnabled(true);
				}
				messages.clear();
			}
			for (int i = 0; i < count; i++) {
				messages.add(new Message(jsonArray.getJSONObject(i)));
			}
			if (messages.size() > 0) {
				// Saves the id of the message now first in the list under the preference key
				// "messageID". Nothing is written when the list is empty.
				SharePreferenceUtil.setPrefString(context, "messageID", messages.get(0).getId());
			}
		} catch (JSONException e) {
			// A load-more that failed is asked for again next time.
			if (page > 1) {
				page--;
			}
			e.printStackTrace();
		}
		hideDialog();
		adapter.notifyDataSetChanged();
		onLoad();
	}

	// 下拉刷新
	public void onRefresh() {

		refresh();
	}

	// Waits one second, then reloads page 1. The isRefreshing check means repeated pulls during
	// that second or during a load start nothing new.
	public void refresh() {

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

	// 上拉加载
	@Override
	public void onLoadMore() {
		// Asks for the next page only when the last one was full. With count 20 the page goes
		// from, say, 1 to 2. With fewer, or with -1 before any reply, no request is made and
		// onLoad only closes the loading footer.
		if (!isRefreshing) {
			isRefreshing = true;
			if (count == 20) {
				page++;
				loadData();
			} else {
				onLoad();
			}
		}

	}

	// Ends a load in either direction by stopping the header and footer animations. Clearing
	// isRefreshing here is what allows the next refresh or load-more.
	private void onLoad() {
		listView.stopRefresh();
		listView.stopLoadMore();
		// The footer shows STATE_NORMAL while more pages may exist, otherwise STATE_NO_MORE.
		if (count == 20) {
			listView.setFootViewState(XListViewFooter.STATE_NORMAL);
		} else {
			listView.setFootViewState(XListViewFooter.STATE_NO_MORE);
		}
		isRefreshing = false;
	}

	// Opens the progress dialog held by Util. The load and delete result paths call hideDialog to
	// close it.
	private void showDialog() {
		Util.showProgressDialog(context, null, null);
	}

	private void hideDialog() {
		Util.dismissDialog();
	}

	@Override
	public void onStart() {
		super.onStart();

		// First start only: wire up the buttons and list. A data load still happens on every
		// start, even when the view is reused, from page 1 again.
		if (listView == null) {
		    // Assumes the host is a MainActivity: toggles its sliding menu and records an
		    // analytics event.
		    messageListView.findViewById(R.id.slide_button_view_message).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ((MainActivity) context).getSlidingMenu().toggle();
                    MobclickAgent.onEvent(getActivity(), "left_menu_count");
                }
            });
			// Asks for confirmation, then calls deleteMessage(-1), which sends the ids of all
			// messages currently held in the list.
			delete_message_button = (ImageButton) messageListView.findViewById(R.id.delete_message_button);
			delete_message_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new AlertDialog.Builder(context)
                    .setTitle("是否删除当前页面所有消息？")
                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {

                      @Override
                      public void onClick(DialogInterface dialog, int which) {

                          deleteMessage(-1);
                      }

                  }).setNegativeButton("取消", null).show();
                  
                
                }
            });
			listView = (XListView) messageListView
					.findViewById(R.id.list_view_message);
			// Pull-to-load is enabled, and this fragment receives both onRefresh and onLoadMore.
			listView.setPullLoadEnable(true);
			listView.setXListViewListener(this);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new MessageOnItemClickListener());
			listView.setOnItemLongClickListener(new MessageOnItemLongClickListener());
			// The progress dialog is shown only on the first start. The load result's hideDialog
			// closes it.
			showDialog();
		}
		// The footer stays hidden until handlingData sees a non-empty first page.
		listView.hideFootView();
        listView.setFooterDividersEnabled(false);
        page = 1;
        loadData();
	}


    // Deletes messages on the server and, on status 0, from the list. A position of -1 means all
    // loaded messages, sent as comma-separated ids; for example, ids 5, 8 and 9 give "5,8,9". Any
    // other value is an index into messages, not a list position. A reply without a status counts
    // as failure through the default of 1.
    private void deleteMessage(final int position) {
        showDialog();
        String ids = "";
        if (position == -1) {
            for (int i = 0; i < messages.size(); i++) {
                if (i == messages.size() - 1) {
                    ids += messages.get(i).getId();
                } else {
                    ids += (messages.get(i).getId() + ",");
                }
                
            }
        } else {
            ids = messages.get(position).getId();
        }
        JsonDataAsyncTask.getInstance().get(new JsonDataAsyncTaskCallback() {
            
             @Override
             public void jsonDataAsyncTaskFinish(String content, String key) {
                 if (content == null) {
                     // The request failed: the messages stay, as when the server refuses.
                     Toast.makeText(context, "删除失败，稍后再试", Toast.LENGTH_SHORT).show();
                     hideDialog();
                     return;
                 }
                 try {
                     JSONObject jsonObject = new JSONObject(content);
                     int status = jsonObject.optInt("status", 1);
                     if (status == 0) {
                         // Deleting all also resets page and count, so count 0 with an empty list
                         // makes getCount return 1 and the placeholder is drawn.
                         if (position == -1) {
                             page = 1;
                             count = 0;
                             messages.clear();
                         } else {
                             messages.remove(position);
                         }
                         
                         // Once the list is empty there is nothing to load after, so the footer
                         // and its divider go away.
                         if (messages.size() <= 0) {
                             listView.hideFootView();
                             listView.setFooterDividersEnabled(false);
                         }
                         adapter.notifyDataSetChanged();
                     } else {
                         Toast.makeText(context, "删除失败，稍后再试", Toast.LENGTH_SHORT).show();
                     }
                 } catch (JSONException e) {
                     e.printStackTrace();
                 }
                 hideDialog();
             }
         }, "http://api.example/mobile/messagedel?ids=" + ids, null, UUID.randomUUID().toString());
    }

	// Adapter over messages. getItem and getItemId return fixed values, and the click listeners
	// read messages directly.
	private class MessageAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// With nothing loaded and a last page of 0 items, one row is reported so getView can
			// draw the placeholder. With count at -1, meaning no reply yet, the list stays empty.
			return (messages.size() == 0 && count == 0) ? 1 : messages.size();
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
		    View view;
			// The placeholder is a plain ImageView with no tag. The delete button is hidden while
			// it shows, since there is nothing to delete.
			if (messages.size() == 0 && count == 0) {
			    delete_message_button.setVisibility(View.GONE);
				ImageView noMessageView = new ImageView(context);
				view = noMessageView;
				noMessageView.setImageResource(R.drawable.no_message_view);
				noMessageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
						AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
				noMessageView.setLayoutParams(layoutParams);
			} else {
				ViewHolder holder;
	            // A recycled view without a tag is the placeholder ImageView, which has no holder,
	            // so in that case a message row is inflated fresh.
	            if (convertView == null || convertView.getTag() == null) {
                    convertView = View.inflate(context, R.layout.list_item_message, null);
                    holder = new ViewHolder();
                    holder.userIcon = (RoundCornerImageView)convertView.findViewById(R.id.user_icon_item_message);
                    holder.userName = (TextView)convertView.findViewById(R.id.user_name_item_message);
                    holder.newIcon = (ImageView)convertView.findViewById(R.id.new_item_message);
                    holder.time = (TextView)convertView.findViewById(R.id.time_item_message);
                    holder.content01 = (TextView)convertView.findViewById(R.id.content_item_message);
                    holder.content02 = (TextView)convertView.findViewById(R.id.content02_item_message);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
	            // The delete button reappears as soon as any message row is drawn.
	            delete_message_button.setVisibility(View.VISIBLE);
				Message message = messages.get(position);
				// An old value of "0" marks a message as new and shows its badge. Clicking a row
				// sets it to "1".
				if ("0".equals(message.getOld())) {
                    holder.newIcon.setVisibility(View.VISIBLE);
				} else {
				    holder.newIcon.setVisibility(View.GONE);
				}
				imageLoader.displayImage(
						message.getAvatarUrl(), holder.userIcon,
						userIconOption, animateFirstListener);
				// This one sender name is drawn in rgb(255,114,114), and every other name in
				// rgb(170,183,77).
				if (message.getUserName().equals("美妆问答")) {
                    holder.userName.setTextColor(Color.rgb(255, 114, 114));
                } else {
                    holder.userName.setTextColor(Color.rgb(170, 183, 77));
                }
				holder.userName.setText(message.getUserName());
				holder.time.setText(message.getTime());
				// Types 1 to 3 show two lines, the message text and the item it refers to. Type 4
				// shows a system message with marked words. Types 5 to 10 show the content alone.
				switch (message.getType()) {
				case 1:
				    holder.content02.setVisibility(View.VISIBLE);
					holder.content01.setText(message.getAnswer());
                    holder.content02.setText("回答你的提问：" + message.getQuestion());
					break;
                    
                case 2:
                    holder.content02.setVisibility(View.VISIBLE);
                    holder.content01.setText(message.getReply());
                    holder.content02.setText("回复你的回答：" + message.getAnswer());
                    break;
                case 3:
                    holder.content02.setVisibility(View.VISIBLE);
                    holder.content01.setText(message.getVote());
                    holder.content02.setText("被赞的回答：" + message.getAnswer());
                    break;

                case 4:
                    holder.content02.setVisibility(View.GONE);
                    holder.content01.setText("系统消息  : " + message.getContent());
                    // 把 &...& 包裹的文字标红，并去掉 & 符号
                    SpannableString spStr = new SpannableString(holder.content01.getText());
                    // This copy replaces each & with a space, one character for one, so match
                    // offsets found in spStr still line up. For content "&ab&", the span covers "
                    // ab " and NoLineClickSpan receives the inner "ab".
                    SpannableString spStr2 = new SpannableString(holder.content01.getText().toString().replace("&", " "));
                    Pattern p = Pattern.compile("&(.*?)&");  
                    Matcher m = p.matcher(spStr);  
                    int start,end;  
                    while(m.find()){  
                        start = m.start();  
                        end = m.end();  
                        spStr2.setSpan(new NoLineClickSpan(spStr2.toString().substring(start+1, end-1)), 
                                start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);  
                        // Each match sets the same spStr2 again, which by then also carries the
                        // spans of all earlier matches.
                        holder.content01.setText(spStr2);  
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
				default:
					break;
				}
				view = convertView;
			}
			return view;
		}
	}
	
	// A long press on a message asks for confirmation and then deletes it. List position 0 is not
	// a message row, and position n maps to messages index n-1.
	private class MessageOnItemLongClickListener implements AdapterView.OnItemLongClickListener {

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, final int position,
                long id) {
            
            if (messages.size() == 0 || position == 0) {
                
            } else {
                new AlertDialog.Builder(context)
                .setTitle("是否删除该消息")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        deleteMessage(position - 1);
                    }

                }).setNegativeButton("取消", null).show();
            
            }
            
            // Consumed, so the item click does not follow the long press.
            return true;
        }
	    
	}

	// Tapping marks the message as read and redraws so its badge disappears, then routes by type.
	// It uses the same position n to index n-1 mapping as the long press.
	private class MessageOnItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			if (messages.size() == 0 || position == 0) {

			} else {
			    Message message = messages.get(position - 1);
                message.setOld("1");
                adapter.notifyDataSetChanged();
				// Type 1 falls through to 2 and 3, so all three open the question detail for
				// getQid.
				switch (message.getType()) {
	                case 1:
	                	
				case 2:
				case 3:
				    MobclickAgent.onEvent(getActivity(), "message_question_detail_count");
					Intent intent = new Intent(context, QuestionDetailActivity.class);
					intent.putExtra("id", message.getQid());
					context.startActivity(intent);
					getActivity().overridePendingTransition(R.anim.push_right_in,
		                    R.anim.activity_hide);
					break;
				case 4:
					// A system message opens its detail page only when it carries a non-zero
					// system_gid, which is passed as a string.
					if (message.getSystem_gid() != 0) {
						Intent systemDetail = new Intent(context,
								SystemDetailActivity.class);
						systemDetail.putExtra("id", message.getSystem_gid() + "");
						systemDetail.putExtra("system", "ok");
						context.startActivity(systemDetail);
						 getActivity().overridePendingTransition(R.anim.push_right_in,
				                    R.anim.activity_hide);
					}
					break;
				case 5:
				    MobclickAgent.onEvent(getActivity(), "message_wealth_count");
					((MainActivity) context).switchView("RichList", false);
					break;
				case 6:
					Intent fensis = new Intent(context, RelationsActivity.class);
					// Opens RelationsActivity with a type extra of 0.
					fensis.putExtra("type", 0);
					context.startActivity(fensis);
					getActivity().overridePendingTransition(R.anim.push_right_in,
		                    R.anim.activity_hide);
					break;
				case 7:
					Intent freeUsed = new Intent(context,
							MyFreeUsedActivity.class);
					startActivity(freeUsed);
					break;
				case 9:
					Intent eggAward = new Intent(context,
							EggAwardActivity.class);
					startActivity(eggAward);
					break;

                case 10:
                    // Shows the "Friend" fragment, reusing one found by that tag. The current
                    // fragment is hidden and pushed onto the back stack so Back returns to it. The
                    // token and FriendListChildFragment.action are set before showing, and
                    // MainActivity.currentFragment is updated to match.
                    FriendListChildFragment.action = 1;
                    fragmentManager = getActivity().getSupportFragmentManager();
                    transaction = fragmentManager.beginTransaction();
                    transaction.setCustomAnimations(R.anim.push_right_in,
                            R.anim.activity_hide);
                    fragment = (FriendFragment) fragmentManager.findFragmentByTag("Friend");
                    if (fragment == null) {
                        fragment = new FriendFragment();
                        transaction.add(R.id.content, fragment, "Friend");
                    }
                    fragment.token = message.getToken();
                    if (fragmentManager.findFragmentByTag(MainActivity.currentFragment) != null) {
                        transaction.addToBackStack(MainActivity.currentFragment).hide(
                                fragmentManager.findFragmentByTag(MainActivity.currentFragment));
                    }
                    transaction.show(fragment).commit();
                    MainActivity.currentFragment = "Friend";
                    break;
	            default:
	                break;
				}
			}
		}

	}

	// Fades an avatar in over 500 ms the first time its URL finishes loading. displayedImages is
	// static, so the record is shared by all instances for the life of the process, and later
	// loads of the same URL, such as while scrolling, skip the animation.
	private static class AnimateFirstDisplayListener extends
			SimpleImageLoadingListener {

		/**
		 * 已展示过的图片地址，只有首次展示时播放淡入动画
		 * */
		static final List<String> displayedImages = Collections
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

	// These lifecycle overrides only call super.
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	// Holds one message row's views and is stored as that row's tag by getView.
	private static class ViewHolder
    {
	    private RoundCornerImageView userIcon;
	    private TextView userName;
	    private ImageView newIcon;
	    private TextView time;
	    private TextView content01;
        private TextView content02;
    }
	
	// Draws the marked system-message words in the red color resource without an underline. The
	// matched inner text is kept in text.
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
	
}
