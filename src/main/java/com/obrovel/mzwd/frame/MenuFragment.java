package com.obrovel.mzwd.frame;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.preference.Preference;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrovel.mzwd.MainActivity;
import com.obrovel.mzwd.QuestioningActivity;
import com.obrovel.mzwd.R;
import com.obrovel.mzwd.util.PollingService;
import com.slidingmenu.lib.SlidingMenu;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * Wires the main activity's pager, four tab headers, ask button and badge views from the activity
 * layout, so the activity must be a MainActivity whose layout has these ids.
 */
@SuppressLint({ "NewApi", "ValidFragment" })
public class MenuFragment extends Fragment implements Preference.OnPreferenceClickListener {
	// Static so the badge receiver and other classes can reach the activity and badge views. They
	// hold the views of the most recent onCreate.
	public static MainActivity mActivity = null;
	public static TextView new_message_count;
	public static BroadcastReceiver mBroadReceiver;
	public static LinearLayout new_message_count_view;
	public static LinearLayout user_new_message_view;
	public static TextView user_new_message;
	private ViewPager mViewPager = null;
	private TextView home_slide2, home_slide3, home_slide4, home_slide5;
	private List<ContentFragment> mFragmentList;
	// Keeps the header highlight in step with swipes. Only page 0 lets a full-screen drag open the
	// sliding menu; on other pages horizontal drags go to the pager.
	ViewPager.SimpleOnPageChangeListener onPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
		public void onPageSelected(int position) {
			switch (position) {
			case 0:
				home_slide2.setBackgroundResource(R.drawable.top_bar_bg);
				home_slide3.setBackgroundResource(0);
				home_slide4.setBackgroundResource(0);
				home_slide5.setBackgroundResource(0);
				getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
				break;
			case 1:
				home_slide3.setBackgroundResource(R.drawable.top_bar_bg);
				home_slide2.setBackgroundResource(0);
				home_slide4.setBackgroundResource(0);
				home_slide5.setBackgroundResource(0);
				getSlidingMenu().setTouchModeAbove(
						SlidingMenu.TOUCHMODE_NONE);
				break;
			case 2:
				home_slide4.setBackgroundResource(R.drawable.top_bar_bg);
				home_slide3.setBackgroundResource(0);
				home_slide2.setBackgroundResource(0);
				home_slide5.setBackgroundResource(0);
				getSlidingMenu().setTouchModeAbove(
						SlidingMenu.TOUCHMODE_NONE);
				break;
			case 3:
				home_slide5.setBackgroundResource(R.drawable.top_bar_bg);
				home_slide3.setBackgroundResource(0);
				home_slide4.setBackgroundResource(0);
				home_slide2.setBackgroundResource(0);
				getSlidingMenu().setTouchModeAbove(
						SlidingMenu.TOUCHMODE_NONE);
				break;
			default:
				getSlidingMenu().setTouchModeAbove(
						SlidingMenu.TOUCHMODE_NONE);
				break;
			}
		}
	};

	// The adapter is built from this list in onCreate; without one (the empty constructor) onCreate
	// wires nothing.
	public MenuFragment(List<ContentFragment> mFragmentList) {
		this.mFragmentList = mFragmentList;
	}

	// For the system, which rebuilds the fragment after the process was killed. That instance has
	// no list and wires nothing: MainActivity adds a new MenuFragment once its layout is set.
	public MenuFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps this instance, and with it mFragmentList, across configuration changes.
		setRetainInstance(true);
		if (mFragmentList == null) {
			return;
		}

		mActivity = (MainActivity) getActivity();
		mViewPager = (ViewPager) mActivity.findViewById(R.id.viewpager);
		((MainActivity) getActivity()).getSlidingMenu().toggle();

		DemoFragmentAdapter mDemoFragmentAdapter = new DemoFragmentAdapter(
				mActivity.getSupportFragmentManager(), mFragmentList);

		// With four pages, a limit of 4 keeps every tab built while swiping.
		mViewPager.setOffscreenPageLimit(4);
		mViewPager.setAdapter(mDemoFragmentAdapter);
		mViewPager.setOnPageChangeListener(onPageChangeListener);
		mActivity.findViewById(R.id.home_slide).setOnClickListener(
				 new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						MobclickAgent.onEvent(getActivity(), "left_menu_count");
						mActivity.getSlidingMenu().toggle();
						mViewPager.setCurrentItem(0);
					}
				});

		mActivity.findViewById(R.id.tiwen).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						MobclickAgent.onEvent(getActivity(), "home_ask_question_count");
						Intent intent = new Intent(MenuFragment.mActivity,
								QuestioningActivity.class);
						// Request code 5. The result arrives at the activity's onActivityResult.
						mActivity.startActivityForResult(intent, 5);
						getActivity().overridePendingTransition(
								R.anim.bottom_in, R.anim.activity_hide);
					}
				});

         new_message_count = (TextView) mActivity.findViewById(R.id.new_message_count);
         new_message_count_view = (LinearLayout) mActivity.findViewById(R.id.new_message_count_view);
         user_new_message_view = (LinearLayout) mActivity.findViewById(R.id.user_new_message_view);
         user_new_message = (TextView) mActivity.findViewById(R.id.user_new_message);
		try {
			IntentFilter counterActionFilter = new IntentFilter();
			counterActionFilter.addAction("notice_change");

			// Reads the counters from PollingService rather than from intent extras. For example,
			// 150 shows "99+", 42 shows "42", and 0 or less hides the badge. INVISIBLE keeps the
			// badge's layout space.
			mBroadReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					Log.e("MenuFragmentBroadReceiver", intent.getAction());
					if (intent.getAction().equals("notice_change")) {
						if (PollingService.count > 0) {
							if(PollingService.count>99){
								new_message_count.setText("99+");
							}else{
							new_message_count.setText(PollingService.count + "");
							}
							new_message_count_view.setVisibility(View.VISIBLE);
							// NewQuestionView.getNewCount hides the number itself when it starts at 0.
							new_message_count.setVisibility(View.VISIBLE);
						} else {
							new_message_count.setText(PollingService.count + "");
							new_message_count_view.setVisibility(View.INVISIBLE);
						}
						if(PollingService.newmessages>0){
							user_new_message.setText(PollingService.newmessages+"");
							
							user_new_message_view.setVisibility(View.VISIBLE);
						}else{
							user_new_message_view.setVisibility(View.INVISIBLE);
						}
					}
				}
			};
			// If registration fails, the error is only printed and the tab setup below still runs.
			getActivity().registerReceiver(mBroadReceiver, counterActionFilter);
		} catch (Exception e) {
			e.printStackTrace();
		}

		home_slide2 = (TextView) mActivity.findViewById(R.id.home_slide2);
		home_slide2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// setCurrentItem also fires onPageSelected, which repeats this highlight and sets
				// the menu touch mode.
				MobclickAgent.onEvent(getActivity(), "home_newest_count");
				home_slide2.setBackgroundResource(R.drawable.top_bar_bg);
				home_slide3.setBackgroundResource(0);
				home_slide4.setBackgroundResource(0);
				home_slide5.setBackgroundResource(0);
				mViewPager.setCurrentItem(0);
			}
		});

		home_slide3 = (TextView) mActivity.findViewById(R.id.home_slide3);
		home_slide3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(getActivity(), "home_attention_count");
				home_slide3.setBackgroundResource(R.drawable.top_bar_bg);
				home_slide2.setBackgroundResource(0);
				home_slide4.setBackgroundResource(0);
				home_slide5.setBackgroundResource(0);
				mViewPager.setCurrentItem(1);
			}
		});

		home_slide4 = (TextView) mActivity.findViewById(R.id.home_slide4);
		home_slide4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(getActivity(), "home_hottest_count");
				home_slide4.setBackgroundResource(R.drawable.top_bar_bg);
				home_slide3.setBackgroundResource(0);
				home_slide2.setBackgroundResource(0);
				home_slide5.setBackgroundResource(0);
				mViewPager.setCurrentItem(2);
			}
		});

		home_slide5 = (TextView) mActivity.findViewById(R.id.home_slide5);
		home_slide5.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(getActivity(), "home_respond_count");
				home_slide5.setBackgroundResource(R.drawable.top_bar_bg);
				home_slide3.setBackgroundResource(0);
				home_slide4.setBackgroundResource(0);
				home_slide2.setBackgroundResource(0);
				mViewPager.setCurrentItem(3);
			}
		});
		// Starts with the first tab highlighted to match the pager's initial item 0.
		home_slide2.setBackgroundResource(R.drawable.top_bar_bg);
		home_slide3.setBackgroundResource(0);
		home_slide4.setBackgroundResource(0);
		home_slide5.setBackgroundResource(0);

	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		// Returning false leaves the click unconsumed.
		return false;

	}

	private SlidingMenu getSlidingMenu() {
		return mActivity.getSlidingMenu();
	}

	// Only logs. Request code 5 from the ask button is started on the activity, not on this
	// fragment.
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.e("MenuFragment_onActivityResult", "requestCode=" + requestCode
				+ "\t" + "resultCode" + resultCode);
	}

}
