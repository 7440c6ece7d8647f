/*
 * Runs the app's main screen. onCreate builds the layout, attaches a left SlidingMenu whose rows
 * call switchView, registers two receivers, starts PollingService, and adds MenuFragment with the
 * four ContentFragment pages. switchView, onBackPressed and onActivityResult share the static
 * currentFragment tag with the fragment back stack. Each back-stack entry is named after the tag
 * it hid, so popping an entry restores currentFragment from that name. Results from question,
 * trial, store and egg screens come back through onActivityResult by request code, and either
 * refresh lists or add an EggView over rootLayout.
 */
package com.obrovel.mzwd;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrovel.mzwd.frame.ContentFragment;
import com.obrovel.mzwd.frame.FriendFragment;
import com.obrovel.mzwd.frame.FriendFragment1;
import com.obrovel.mzwd.frame.FriendListChildFragment;
import com.obrovel.mzwd.frame.HomeFragment;
import com.obrovel.mzwd.frame.MenuFragment;
import com.obrovel.mzwd.frame.MessageFragment;
import com.obrovel.mzwd.frame.RichListFragment;
import com.obrovel.mzwd.frame.SettingFragment;
import com.obrovel.mzwd.frame.StoreFragment;
import com.obrovel.mzwd.frame.TRYFragment;
import com.obrovel.mzwd.listener.OnEggViewClickListener;
import com.obrovel.mzwd.listener.OnLoginCompleteListener;
import com.obrovel.mzwd.util.MZApplictation;
import com.obrovel.mzwd.util.MZQQUtil;
import com.obrovel.mzwd.util.MZSinaWeiBoUtil;
import com.obrovel.mzwd.util.PollingService;
import com.obrovel.mzwd.util.PollingUtils;
import com.obrovel.mzwd.util.ShareUtil;
import com.obrovel.mzwd.util.Util;
import com.obrovel.mzwd.view.EggView;
import com.obrovel.mzwd.wxapi.WXEntryActivity;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.slidingmenu.lib.SlidingMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面: the home page (pager of question lists wired by MenuFragment) in R.id.content, and the
 * sliding menu behind it whose rows switch R.id.content among the home page and the fragments.
 * currentFragment holds the tag of the fragment shown in R.id.content; "" is the home page.
 */
public class MainActivity extends FragmentActivity implements OnEggViewClickListener, IWeiboHandler.Response {

	/**
	 * Set to the running instance in onCreate. onDestroy clears it only if it still points here,
	 * so a newer instance's value is kept.
	 */
	public static Activity activity;
	/**
	 * Static so onDestroy can test and null it. It is registered for "notice_change" in onCreate
	 * and unregistered once in onDestroy.
	 */
	public static BroadcastReceiver mBroadReceiver;
	/**
	 * Registered for "level_update" in every onCreate and always unregistered in onDestroy.
	 */
	private BroadcastReceiver levelReceiver;
	/** Tag of the fragment now shown in R.id.content, "" for the home page. */
	public static String currentFragment = "";
	/**
	 * The menu header and badge views are public statics. They belong to the layout of the most
	 * recent onCreate.
	 */
	public static ImageView user_pic;
	public static TextView message_count_show;
	public static TextView user_new_message;
	public static TextView new_message_count;
	/**
	 * Sent as the "address" of a new question (QuestioningActivity). Nothing in the app sets it,
	 * so it stays null.
	 */
	public static String localation;

	/** The action PollingService is started and stopped with (HomeFragment's logout stops it). */
	private static final String POLLING_ACTION = "com.ryantang.service.PollingService";

	private SlidingMenu menu;
	private RelativeLayout rootLayout;
	/**
	 * Visible only while the home page (tag "") is current; switchView and its home branch toggle
	 * it.
	 */
	private View indexView;
	private TextView userName;
	/**
	 * The same list instance is handed to MenuFragment. The menu rows and onActivityResult reach
	 * pages through it by index.
	 */
	private List<ContentFragment> contentFragments;
	/**
	 * The egg overlay most recently added to rootLayout, or null. showCaiDan replaces the
	 * reference and onEggViewClick removes that view.
	 */
	private EggView caiDan;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both fields are static, so they are reset per instance. Otherwise a tag left by an
		// earlier instance would make switchView treat a missing fragment as current.
		activity = this;
		currentFragment = "";
		setContentView(R.layout.frame_content);
		// rootLayout is taken as the parent of R.id.content before the menu is attached. The egg
		// views and the level view are added to it, so they cover the content area.
		rootLayout = (RelativeLayout) findViewById(R.id.content).getParent();
		indexView = findViewById(R.id.index_view);
		// NewQuestionView writes this badge from its first load, so it is set before the pages
		// are built.
		new_message_count = (TextView) findViewById(R.id.new_message_count);
		user_new_message = (TextView) findViewById(R.id.user_new_message);

		View menuView = LayoutInflater.from(this).inflate(R.layout.frame_menu, null);
		menu = new SlidingMenu(this);
		menu.setMode(SlidingMenu.LEFT);
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		// The content stays this far in view while the menu is open. applyDimension turns 60dp
		// into pixels: at density 2.0 that is 120, and the cast drops any fraction.
		menu.setBehindOffset((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
				getResources().getDisplayMetrics()));
		menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
		menu.setMenu(menuView);
		initMenu(menuView);

		// Shows the unread-message count on the menu's message row when ConnectionChangeReceiver
		// or PollingService announces a change. The badge on the home page is MenuFragment's.
		mBroadReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (PollingService.newmessages > 0) {
					// Counts above 99 are capped in the text, e.g. 150 gives "99+" and 7 gives
					// "7".
					message_count_show.setText(PollingService.newmessages > 99 ? "99+" : PollingService.newmessages + "");
					message_count_show.setVisibility(View.VISIBLE);
				} else {
					// INVISIBLE rather than GONE, so the badge keeps its space in the row.
					message_count_show.setVisibility(View.INVISIBLE);
				}
			}
		};
		registerReceiver(mBroadReceiver, new IntentFilter("notice_change"));
		// The level-up GIF that VideoResultActivity announces as it closes after a question, as the question page shows it.
		levelReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				QuestionDetailActivity.showLevelView(MainActivity.this, rootLayout, intent.getStringExtra("gif"));
			}
		};
		registerReceiver(levelReceiver, new IntentFilter("level_update"));
		// The receivers are registered before polling starts, so a broadcast sent as soon as the
		// service runs is not missed.
		PollingUtils.startPollingService(this, 60, PollingService.class, POLLING_ACTION);

		// One question list per home tab: "0" newest, "1" beauty, "2" fashion, "3" whisper.
		contentFragments = new ArrayList<ContentFragment>();
		// Tags "0" to "3" come from i + "" and fix each page's list type.
		for (int i = 0; i < 4; i++) {
			contentFragments.add(new ContentFragment(i + ""));
		}
		// Added with a tag but no container, so it takes no place in R.id.content. It receives the
		// same contentFragments list that the menu rows refresh.
		getSupportFragmentManager().beginTransaction().add(new MenuFragment(contentFragments), "Menu").commit();
	}

	/**
	 * Binds the menu header and every row. Each fragment row gets a MenuRowListener carrying its
	 * tag, and index_slid gets "" for the home page. The sign button is handled apart because a
	 * guest must log in first.
	 */
	private void initMenu(View menuView) {
		user_pic = (ImageView) menuView.findViewById(R.id.user_pic);
		userName = (TextView) menuView.findViewById(R.id.user_name);
		message_count_show = (TextView) menuView.findViewById(R.id.message_count_show);
		showUser();
		menuView.findViewById(R.id.user_home).setOnClickListener(new MenuRowListener("Home"));
		menuView.findViewById(R.id.index_slid).setOnClickListener(new MenuRowListener(""));
		menuView.findViewById(R.id.message_sild).setOnClickListener(new MenuRowListener("Message"));
		menuView.findViewById(R.id.cfb_sild).setOnClickListener(new MenuRowListener("RichList"));
		menuView.findViewById(R.id.friend_sild).setOnClickListener(new MenuRowListener("Friend"));
		menuView.findViewById(R.id.try_sild).setOnClickListener(new MenuRowListener("TRY"));
		menuView.findViewById(R.id.store_sild).setOnClickListener(new MenuRowListener("Store"));
		menuView.findViewById(R.id.setting_but).setOnClickListener(new MenuRowListener("Setting"));
		menuView.findViewById(R.id.sign_but).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A guest signs in first; the check-in opens once the sign-in completes.
				if (MZApplictation.user == null) {
					// Login calls this after sign-in. Setting TRYFragment.flag makes onResume
					// redraw the header with the new user, and then the check-in screen opens.
					Login.onLoginCompleteListener = new OnLoginCompleteListener() {
						@Override
						public void onComplete() {
							TRYFragment.flag = true;
							startActivity(new Intent(MainActivity.this, SignActivity.class));
						}
					};
					startActivity(new Intent(MainActivity.this, Login.class));
					// Returns so the check-in is not started before sign-in finishes; only the
					// signed-in path gets the slide animation.
					return;
				}
				startActivity(new Intent(MainActivity.this, SignActivity.class));
				overridePendingTransition(R.anim.push_right_in, R.anim.activity_hide);
			}
		});
	}

	/** The signed-in user's avatar and name in the menu header. */
	private void showUser() {
		if (MZApplictation.user != null) {
			userName.setText(MZApplictation.user.getUsername());
			// A null or empty avatar leaves the current image in user_pic untouched.
			if (MZApplictation.user.getAvatar() != null && !"".equals(MZApplictation.user.getAvatar())) {
				MZApplictation.imageLoader.displayImage(MZApplictation.user.getAvatar(), user_pic,
						MZApplictation.userIconOption, MZApplictation.animateFirstListener);
			}
		}
	}

	/**
	 * Each row keeps its own tag. A click always goes through switchView with flag true, so the
	 * menu closes even when the tag is already current.
	 */
	private class MenuRowListener implements View.OnClickListener {
		private String tag;

		MenuRowListener(String tag) {
			this.tag = tag;
		}

		@Override
		public void onClick(View v) {
			switchView(tag, true);
			if ("".equals(tag)) {
				// Back on the home page, the page in view reloads.
				ContentFragment page = contentFragments.get(((ViewPager) findViewById(R.id.viewpager)).getCurrentItem());
				if (page.getNewQuestionView() != null) {
					page.getNewQuestionView().Meunrefresh();
				}
			}
		}
	}

	public SlidingMenu getSlidingMenu() {
		return menu;
	}

	/**
	 * Shows the fragment with this tag in R.id.content ("" shows the home page), the way the
	 * fragments switch among themselves: the current one is hidden and put on the back stack, the
	 * new one shown, currentFragment set. flag is true for a menu row, which then closes the menu.
	 */
	public void switchView(String tag, boolean flag) {
		FragmentManager fragmentManager = getSupportFragmentManager();
		// A tag equal to the current one changes nothing; only the menu may still close below.
		if (!tag.equals(currentFragment)) {
			if ("".equals(tag)) {
				// The home page is the root: the back stack is emptied, and the fragment then in
				// view is hidden.
				if (fragmentManager.getBackStackEntryCount() > 0) {
					// Entries are named after the fragment they hid, so the first entry names the
					// fragment shown directly from the home page. Example: home → Home → Message →
					// Store leaves entries "Home" and "Message". Popping all of them shows Home
					// again and drops the later additions, so currentFragment becomes "Home" and
					// Home is hidden next.
					String first = fragmentManager.getBackStackEntryAt(0).getName();
					fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
					currentFragment = first;
				}
				// With an empty back stack this is simply the fragment now shown, e.g. the first
				// one opened from the home page.
				Fragment current = fragmentManager.findFragmentByTag(currentFragment);
				if (current != null) {
					fragmentManager.beginTransaction().hide(current).commitAllowingStateLoss();
				}
			} else {
				FragmentTransaction transaction = fragmentManager.beginTransaction();
				transaction.setCustomAnimations(R.anim.push_right_in, R.anim.activity_hide);
				// A fragment is reused by its tag once added; newFragment only makes it the first
				// time.
				Fragment fragment = fragmentManager.findFragmentByTag(tag);
				if (fragment == null) {
					fragment = newFragment(tag);
					transaction.add(R.id.content, fragment, tag);
				}
				// Leaving a fragment hides it and names the back-stack entry after it. Leaving the
				// home page finds no fragment for "", so no entry is added, and the stack starts
				// with the first fragment.
				if (fragmentManager.findFragmentByTag(currentFragment) != null) {
					transaction.addToBackStack(currentFragment).hide(fragmentManager.findFragmentByTag(currentFragment));
				}
				// commitAllowingStateLoss lets a switch that happens after the state is saved go
				// through instead of throwing.
				transaction.show(fragment).commitAllowingStateLoss();
			}
			// The transaction runs now, so later findFragmentByTag calls and the back-stack count
			// already include it.
			fragmentManager.executePendingTransactions();
			currentFragment = tag;
			indexView.setVisibility("".equals(tag) ? View.VISIBLE : View.GONE);
		}
		if (flag) {
			menu.showContent();
		}
	}

	/**
	 * Any tag not listed, including "Setting", gets a SettingFragment.
	 */
	private Fragment newFragment(String tag) {
		if ("Home".equals(tag)) {
			return new HomeFragment();
		} else if ("Message".equals(tag)) {
			return new MessageFragment();
		} else if ("RichList".equals(tag)) {
			return new RichListFragment();
		} else if ("Friend".equals(tag)) {
			return new FriendFragment();
		} else if ("Friend1".equals(tag)) {
			return new FriendFragment1();
		} else if ("TRY".equals(tag)) {
			return new TRYFragment();
		} else if ("Store".equals(tag)) {
			return new StoreFragment();
		} else {
			return new SettingFragment();
		}
	}

	/** 试用中心 */
	public void goToTRY() {
		switchView("TRY", false);
	}

	/** 帮好友砸金蛋 */
	public void goToFriend() {
		// The static is set before switchView, which may create or show the fragment.
		FriendListChildFragment.action = 1;
		switchView("Friend", false);
	}

	/** Weibo answers a share by starting this screen again; its answer goes on to MZSinaWeiBoUtil (as BaseActivity). */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		MZSinaWeiBoUtil.getInstance().getSinaShareAPI(this).handleWeiboResponse(intent, this);
	}

	@Override
	public void onResponse(BaseResponse response) {
		MZSinaWeiBoUtil.getInstance().onResponse(this, response);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Set by the screens that sign a user in or rename one: the menu header then shows that user.
		if (TRYFragment.flag) {
			TRYFragment.flag = false;
			showUser();
		}
	}

	@Override
	public void onBackPressed() {
		FragmentManager fragmentManager = getSupportFragmentManager();
		// Back is handled in order: it closes the menu, then closes the store's big image, then
		// pops one fragment, then returns to the home page, and only then leaves the screen.
		// Example: Home opened from the home page has no entry, so back calls switchView("").
		if (menu.isMenuShowing()) {
			menu.showContent();
		} else if ("Store".equals(currentFragment)
				&& ((StoreFragment) fragmentManager.findFragmentByTag("Store")).isBigImageVisible()) {
			((StoreFragment) fragmentManager.findFragmentByTag("Store")).hideBigImageView();
		} else if (fragmentManager.getBackStackEntryCount() > 0) {
			// The entry's name is the tag of the fragment it hid, which popping shows again.
			String previous = fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1).getName();
			// Popping reverses the last switch: the fragment it showed goes, and the one it hid
			// shows again.
			fragmentManager.popBackStackImmediate();
			currentFragment = previous;
		} else if (!"".equals(currentFragment)) {
			switchView("", false);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		FragmentManager fragmentManager = getSupportFragmentManager();
		switch (requestCode) {
		case 5:
			// A new question (QuestioningActivity) or a deleted one (QuestionDetailActivity): the
			// loaded lists reload, and a question's coin and goods rewards each show an egg.
			if (resultCode == 1) {
				for (ContentFragment page : contentFragments) {
					// Pages whose list has not loaded are skipped.
					if (page.getNewQuestionView() != null && page.getNewQuestionView().isLoaded) {
						page.getNewQuestionView().Meunrefresh();
					}
				}
				if (data != null) {
					String image = data.getStringExtra("image");
					String zimage = data.getStringExtra("zimage");
					// A missing extra reads as 0, which shows no egg. Example: reward 5 and
					// goodsReward 0 add a single coin egg of type 1.
					int reward = data.getIntExtra("reward", 0);
					if (reward > 0) {
						showCaiDan(image, zimage, String.valueOf(reward), 1, null, data.getStringExtra("tip"));
					}
					int goodsReward = data.getIntExtra("goodsReward", 0);
					if (goodsReward > 0) {
						// Type 2 carries the goods amount, picture and title; the coin egg above
						// passes null for the picture and tip as its last text.
						showCaiDan(image, zimage, String.valueOf(goodsReward), 2, data.getStringExtra("goodsPic"),
								data.getStringExtra("goodsTitle"));
					}
				}
			}
			break;
		case 1:
			// A trial applied for (TrialDetailActivity, from TRYFragment).
			if (resultCode == 1 && fragmentManager.findFragmentByTag("TRY") != null) {
				((TRYFragment) fragmentManager.findFragmentByTag("TRY")).refresh();
			}
			break;
		case 7:
			// A good exchanged (PopActivity, from StoreFragment).
			if (resultCode == 1 && fragmentManager.findFragmentByTag("Store") != null) {
				((StoreFragment) fragmentManager.findFragmentByTag("Store")).refresh();
			}
			break;
		case EggView.CAIDAN_GOODS_REQUESTCODE:
			// The address of a goods egg given (PopActivity, from an EggView).
			if (resultCode == 1) {
				showCaiDanDialog(getResources().getString(R.string.title_cai_dan_share),
						getResources().getString(R.string.message_cai_dan_share));
			}
			break;
		}
		// The Weibo sign-in that SettingFragment or the Weibo invite tab started.
		if (SettingFragment.mSsoHandler != null) {
			SettingFragment.mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
		if (FriendListChildFragment.mSsoHandler != null) {
			FriendListChildFragment.mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	/**
	 * Each call adds a new full-size EggView on top of rootLayout, starting GONE. This activity is
	 * its click listener.
	 */
	private void showCaiDan(String image, String zimage, String coins, int type, String goodsPic, String tip) {
		caiDan = new EggView(this, image, zimage, coins, type, goodsPic, tip, "http://qa.example/mobile/hitegg", this);
		caiDan.setVisibility(View.GONE);
		caiDan.setGravity(Gravity.CENTER);
		rootLayout.addView(caiDan, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void onEggViewClick(String eggContent) {
		// Removes only the egg caiDan points to. After two eggs from one result, that is the goods
		// egg.
		if (caiDan != null) {
			rootLayout.removeView(caiDan);
			caiDan = null;
		}
	}

	/** The share dialog offered after a goods egg's address is given, as on the question page. */
	private void showCaiDanDialog(String title, String message) {
		MZApplictation.isSinaShare = true;
		MZApplictation.isQqWeiBoShare = true;
		MZApplictation.isPengYouQuanShare = true;
		final Dialog dialog = new Dialog(this, R.style.ShareDialog);
		View view = View.inflate(this, R.layout.caidan_share_dialog, null);
		dialog.setContentView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.ShareDialogAnimation);
		// Gravity BOTTOM with width MATCH_PARENT makes the dialog span the screen width along the
		// bottom edge.
		window.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
		window.setAttributes(lp);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		view.findViewById(R.id.pengyouquan_caidan_share).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// WXEntryActivity.type is set before the share starts, and the same SHARE_GOODS
				// value is passed to shareOnPengYouQuan.
				WXEntryActivity.type = WXEntryActivity.SHARE_GOODS;
				ShareUtil.shareOnPengYouQuan(MainActivity.this, getResources().getString(R.string.weixin_share_url),
						BitmapFactory.decodeResource(getResources(), R.drawable.caidan_share_pic),
						getResources().getString(R.string.pengyouquan_title_cai_dan_share),
						getResources().getString(R.string.pengyouquan_content_cai_dan_share), WXEntryActivity.SHARE_GOODS);
			}
		});
		view.findViewById(R.id.qq_weibo_caidan_share).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MZQQUtil.getInstance().shareOnQQWeibo(MainActivity.this,
						BitmapFactory.decodeResource(getResources(), R.drawable.caidan_share_pic),
						getResources().getString(R.string.qq_weibo_content_cai_dan_share), "分享");
			}
		});
		view.findViewById(R.id.sina_caidan_share).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MZSinaWeiBoUtil.getInstance().shareOnSina(MainActivity.this,
						getResources().getString(R.string.sina_content_cai_dan_share),
						Util.readBitmap(MainActivity.this, R.drawable.caidan_share_pic), MZSinaWeiBoUtil.SHARE_CAIDAN);
			}
		});
		view.findViewById(R.id.back_button_cai_dan_share_dialog).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		((TextView) view.findViewById(R.id.title_caidan_share)).setText(title);
		((TextView) view.findViewById(R.id.message_caidan_share)).setText(message);
	}

	@Override
	protected void onDestroy() {
		// mBroadReceiver is static and nulled after unregistering, so it is unregistered at most
		// once.
		if (mBroadReceiver != null) {
			unregisterReceiver(mBroadReceiver);
			mBroadReceiver = null;
		}
		unregisterReceiver(levelReceiver);
		// Another instance may already have replaced the static, so it is only cleared when it is
		// still this one.
		if (activity == this) {
			activity = null;
		}
		super.onDestroy();
	}
}
