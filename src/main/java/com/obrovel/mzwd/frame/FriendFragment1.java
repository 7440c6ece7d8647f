/*
 * Builds the invite screen once and reuses the same view, detaching it from any old parent on
 * later calls. The three tab icons call showTab. It records currentTab, swaps the icons, sets up
 * the invite button and picked-count badge, adds the tab's child fragment on first use and hides
 * the others in one transaction. The shared invite button sends through the Weibo child on that
 * tab, otherwise through the contacts child when contacts are picked.
 */
package com.obrovel.mzwd.frame;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obrovel.mzwd.MainActivity;
import com.obrovel.mzwd.R;
import com.obrovel.mzwd.util.MZApplictation;
import com.obrovel.mzwd.util.ShareUtil;
import com.obrovel.mzwd.util.Util;
import com.obrovel.mzwd.wxapi.WXEntryActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 邀请好友 (tag "Friend1"): tabs for Weibo (FriendListChildFragment), QQ (QQfriendFragment) and
 * phone contacts (ContactsFragment); the WeChat tab shares the invitation to WeChat at once.
 * invite is the send button of the Weibo and contacts tabs, inviteCount the number of contacts
 * picked.
 */
public class FriendFragment1 extends Fragment {

	/**
	 * invite and inviteCount are public and static, and are reassigned whenever a new friends view
	 * is inflated.
	 */
	public static View invite;
	public static TextView inviteCount;

	private static final String SINA = "sina", QQ = "qq", CONTACTS = "contacts";
	private View friendsView;
	private ImageView inviteSina, inviteQq, inviteContacts;
	/**
	 * The tab most recently chosen through showTab. It is set on the first pass of onCreateView.
	 */
	private String currentTab;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (friendsView == null) {
			friendsView = inflater.inflate(R.layout.friends, null);
			friendsView.findViewById(R.id.slide_friend_list).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Logs the menu event before toggling the sliding menu. The cast throws
					// ClassCastException if the host is not a MainActivity.
					MobclickAgent.onEvent(getActivity(), "left_menu_count");
					((MainActivity) getActivity()).getSlidingMenu().toggle();
				}
			});
			invite = friendsView.findViewById(R.id.invite);
			inviteCount = (TextView) friendsView.findViewById(R.id.invite_count);
			invite.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Away from the Weibo tab, the contacts child sends whenever
					// ContactsFragment.ids is non-empty. The QQ tab hides this button, so that
					// path runs from the contacts tab. With nothing picked, a toast asks the user
					// to choose friends.
					if (SINA.equals(currentTab)) {
						((FriendListChildFragment) getChildFragmentManager().findFragmentByTag(SINA)).invite();
					} else if (ContactsFragment.ids != null && ContactsFragment.ids.size() > 0) {
						((ContactsFragment) getChildFragmentManager().findFragmentByTag(CONTACTS)).sendMessage();
					} else {
						Toast.makeText(getActivity(), "请选择要邀请的好友", Toast.LENGTH_SHORT).show();
					}
				}
			});
			inviteSina = (ImageView) friendsView.findViewById(R.id.invite_sina);
			inviteQq = (ImageView) friendsView.findViewById(R.id.invite_qq);
			inviteContacts = (ImageView) friendsView.findViewById(R.id.invite_contacts);
			inviteSina.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showTab(SINA);
				}
			});
			inviteQq.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showTab(QQ);
				}
			});
			inviteContacts.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showTab(CONTACTS);
				}
			});
			friendsView.findViewById(R.id.invite_weixin).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					inviteWeiXin();
				}
			});
			// Opens on the Weibo tab, which builds its child fragment on this first pass.
			showTab(SINA);
		} else if (friendsView.getParent() != null) {
			((ViewGroup) friendsView.getParent()).removeView(friendsView);
		}
		return friendsView;
	}

	/** Shows the tab's fragment and hides the other tabs'. */
	private void showTab(String tab) {
		currentTab = tab;
		inviteSina.setImageResource(SINA.equals(tab) ? R.drawable.invite_sina02 : R.drawable.invite_sina01);
		inviteQq.setImageResource(QQ.equals(tab) ? R.drawable.invite_qq02 : R.drawable.invite_qq01);
		inviteContacts.setImageResource(CONTACTS.equals(tab) ? R.drawable.invite_contacts02 : R.drawable.invite_contacts01);
		// QQ has its own invite button; the contacts tab's button is active once a contact is picked.
		if (QQ.equals(tab)) {
			invite.setVisibility(View.GONE);
			inviteCount.setVisibility(View.INVISIBLE);
		} else if (CONTACTS.equals(tab)) {
			invite.setVisibility(View.VISIBLE);
			// With 3 contacts picked, the button gets yaoqing02 and the badge shows "3" and is
			// visible. With none, or a null ids list, it gets yaoqing01 and the badge is hidden.
			int picked = ContactsFragment.ids == null ? 0 : ContactsFragment.ids.size();
			invite.setBackgroundResource(picked == 0 ? R.drawable.yaoqing01 : R.drawable.yaoqing02);
			inviteCount.setText("" + picked);
			inviteCount.setVisibility(picked == 0 ? View.INVISIBLE : View.VISIBLE);
		} else {
			invite.setVisibility(View.VISIBLE);
			invite.setBackgroundResource(R.drawable.yaoqing02);
			inviteCount.setVisibility(View.INVISIBLE);
		}
		FragmentManager fragmentManager = getChildFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// The tag is the tab name itself, so each tab's fragment is made only once and keeps its
		// state while hidden.
		Fragment fragment = fragmentManager.findFragmentByTag(tab);
		if (fragment == null) {
			if (SINA.equals(tab)) {
				fragment = new FriendListChildFragment();
			} else if (QQ.equals(tab)) {
				fragment = new QQfriendFragment();
			} else {
				fragment = new ContactsFragment();
			}
			transaction.add(R.id.friends_content, fragment, tab);
		}
		// Hides every other tab that already has a fragment, so only one child is visible in
		// friends_content.
		for (String other : new String[] { SINA, QQ, CONTACTS }) {
			if (!other.equals(tab) && fragmentManager.findFragmentByTag(other) != null) {
				transaction.hide(fragmentManager.findFragmentByTag(other));
			}
		}
		// commit schedules the transaction, so the switch shows once the fragment manager runs it.
		transaction.show(fragment).commit();
	}

	/** Shares the invitation to a WeChat friend; WXEntryActivity rewards it (type YAOQING). */
	private void inviteWeiXin() {
		String title, description;
		// With action 1 the description carries the user's uid as the code to enter. Any other
		// value gives the plain invitation.
		if (FriendListChildFragment.action == 1) {
			title = "下载《美人帮》";
			description = "“帮好友砸金蛋”活动页输暗号:" + MZApplictation.user.getUid() + ",赢大奖。";
		} else {
			title = "美人帮";
			description = "我在玩美人帮，所有的护肤和妆容问题，5分钟内必能获得专业的解答哦。赶紧下一个一起玩>>>";
		}
		ShareUtil.shareOnWeiXin(getActivity(), MZApplictation.weiXinYaoQingUrl,
				Util.readBitmap(getActivity(), R.drawable.yaoqing_pic), title, description, WXEntryActivity.YAOQING);
	}
}
