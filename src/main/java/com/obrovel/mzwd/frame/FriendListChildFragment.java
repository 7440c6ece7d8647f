/*
 * Shows either an unbound panel with a bind button or the list panel, depending on whether the
 * shared account has a Weibo id. Binding goes through MZSinaWeiBoUtil; on success the returned
 * name, token and uid are written into the shared account and the panels are swapped. invite()
 * refuses without a binding, then shares one of two texts chosen by action, with the invitation
 * picture.
 */
package com.obrovel.mzwd.frame;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.obrovel.mzwd.R;
import com.obrovel.mzwd.listener.OnSinaBindOrLoginCompleteListener;
import com.obrovel.mzwd.util.MZApplictation;
import com.obrovel.mzwd.util.MZSinaWeiBoUtil;
import com.obrovel.mzwd.util.Util;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

/**
 * The Weibo tab of the invite screen (FriendFragment1). Without a bound Weibo account it offers
 * to bind one; with one, the invite button posts the invitation on Weibo.
 */
public class FriendListChildFragment extends Fragment {

	/**
	 * Where the invite screen was opened from: 0 the settings, 1 the egg page (FriendFragment,
	 * a friend-egg message). With 1 the invitations carry the user's code.
	 */
	public static int action;
	/** The Weibo sign-in of the bind button; MainActivity hands it the sign-in result. */
	public static SsoHandler mSsoHandler;

	/**
	 * Inflated once and reused. Later onCreateView calls only detach it from its old parent.
	 */
	private View sinaFriendView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (sinaFriendView == null) {
			sinaFriendView = inflater.inflate(R.layout.sina_friend_view, null);
			sinaFriendView.findViewById(R.id.sina_bind_button).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The bind flow does not start while the shared netWork flag is false.
					if (!MZApplictation.netWork) {
						Toast.makeText(getActivity(), "网络不给力！", Toast.LENGTH_SHORT).show();
					} else {
						sinaBind();
					}
				}
			});
		} else if (sinaFriendView.getParent() != null) {
			((ViewGroup) sinaFriendView.getParent()).removeView(sinaFriendView);
		}
		// Runs on every view creation, so a binding made while the view was away shows once it
		// returns.
		showBindState();
		return sinaFriendView;
	}

	private boolean isBound() {
		// Bound means a non-null account with a non-null, non-empty Sina id, so an empty string
		// counts as unbound.
		return MZApplictation.mZAccount != null && MZApplictation.mZAccount.getSinaId() != null
				&& !"".equals(MZApplictation.mZAccount.getSinaId());
	}

	private void showBindState() {
		sinaFriendView.findViewById(R.id.unbind_view_sina_friend_view).setVisibility(isBound() ? View.GONE : View.VISIBLE);
		sinaFriendView.findViewById(R.id.list_view_sina_friend_view).setVisibility(isBound() ? View.VISIBLE : View.GONE);
	}

	private void sinaBind() {
		// Replaced on each bind attempt, so only the latest sign-in receives the result.
		mSsoHandler = MZSinaWeiBoUtil.getInstance().sinaBind(getActivity(), new OnSinaBindOrLoginCompleteListener() {
			@Override
			public void onComplete(boolean success, Bundle info) {
				// A failed bind, a null info Bundle or a missing account leaves the account
				// untouched and the unbound panel shown.
				if (success && info != null && MZApplictation.mZAccount != null) {
					MZApplictation.mZAccount.setSinaName(info.getString("name"));
					MZApplictation.mZAccount.setAuth(info.getString("access_token"));
					MZApplictation.mZAccount.setSinaId(info.getString("uid"));
					showBindState();
				}
			}
		});
	}

	/** Posts the invitation on Weibo (the invite button of FriendFragment1). */
	public void invite() {
		if (!isBound()) {
			Toast.makeText(getActivity(), "请先绑定新浪微博", Toast.LENGTH_SHORT).show();
			return;
		}
		String text;
		// With action 1 the text carries the user's uid as the code to enter. Any other value
		// gives the plain invitation.
		if (action == 1) {
			text = "帮我砸蛋中大奖！包包美衣化妆品金币咱俩都有机会！下载注册《美人帮》应用成功后，在“帮好友砸金蛋”活动页面输入我的暗号:"
					+ MZApplictation.user.getUid() + ",就能砸金蛋赢大奖。下载地址：http://qa.example/mobile/download";
		} else {
			text = "我在玩美人帮，所有的护肤和妆容问题，5分钟内必能获得专业的解答哦。赶紧下一个一起玩>>> http://qa.example/mobile/download";
		}
		MZSinaWeiBoUtil.getInstance().shareOnSina(getActivity(), text,
				Util.readBitmap(getActivity(), R.drawable.yaoqing_pic), MZSinaWeiBoUtil.SHARE_QUESTION);
	}
}
