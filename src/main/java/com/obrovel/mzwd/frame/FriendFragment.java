/*
 * Shows an invite screen where the user types a code, sends it to a server and may get a prize egg
 * overlay back. The first onCreateView inflates the layout, picks the new-user or old-user panel
 * from MZApplictation.user and wires every click handler. Later calls reuse that cached view, and
 * setRetainInstance keeps it alive. Submitting a code sends an async GET with the code and the uid
 * read in onCreate. The JSON reply's reward and pid decide whether showCaiDan adds an EggView into
 * huodong_view_old, and that EggView reports back through onEggViewClick. Two send buttons open
 * the "Friend1" fragment over the one named by the static MainActivity.currentFragment.
 */
package com.obrovel.mzwd.frame;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.hers.android.constant.async.JsonDataAsyncTask;
import cn.hers.android.constant.callback.JsonDataAsyncTaskCallback;
import cn.hers.android.constant.utils.HersAgent;

import com.obrovel.mzwd.MainActivity;
import com.obrovel.mzwd.R;
import com.obrovel.mzwd.listener.OnEggViewClickListener;
import com.obrovel.mzwd.util.LogUtil;
import com.obrovel.mzwd.util.MZApplictation;
import com.obrovel.mzwd.view.EggView;
import com.umeng.analytics.MobclickAgent;

import java.net.URLEncoder;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({"ValidFragment", "InlinedApi"})
public class FriendFragment extends Fragment implements OnEggViewClickListener {
	// Filled once in onCreate from HersAgent and sent as the token query parameter of the invite
	// request; it stays empty until onCreate has run.
	private String imsi = "";
	// Copied into the code field only on the first inflate, and only when it is not empty; later
	// changes do not reach the field.
	public String token = "";
	private Context context;
	// Cached root view. Non-null means the listeners are already wired, so onCreateView must not
	// rebuild it.
	private View friendListView;
	// 新用户的砸金蛋
	private RelativeLayout huodong_view_new;

	// Hosts the egg overlays; it is shown for returning users and after any non-empty submit.
	private RelativeLayout huodong_view_old;

	private RelativeLayout old_bg_view;
	private RelativeLayout new_bg_view;

	// Stays hidden until an egg click hands back content; tapping it then builds a new egg from
	// that content.
	private ImageView self_view;

	private LinearLayout caiDanLayout;
	// Refers to the most recently added EggView only; RemoveCaiDan detaches just this one.
	private EggView caiDan;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps fields and the cached view across configuration changes, which is why onCreateView
		// can return the same view again.
		setRetainInstance(true);
		context = getActivity();

		imsi = HersAgent.getUid(context);
	}

	// Needs huodong_view_old from the first onCreateView, or it throws. It reveals the sub_white
	// container and adds a full-size EggView with this fragment as its click listener. showType 1
	// comes with the tip text and showType 2 with the title.
	private void showCaiDan(String image, String zimage, String coins,
			int showType, String goodsPic, String title, String url) {

		caiDanLayout = (LinearLayout) huodong_view_old
				.findViewById(R.id.sub_white);
		caiDanLayout.setVisibility(View.VISIBLE);

		caiDan = new EggView(context, image, zimage, coins, showType,
				goodsPic, title, url, this);
		caiDan.setVisibility(View.GONE);
		caiDan.setGravity(Gravity.CENTER);
		huodong_view_old.addView(caiDan, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

	}

	// Tolerates a missing view or egg, and always clears the reference so a later call is a no-op.
	public void RemoveCaiDan() {
		if (huodong_view_old != null && caiDan != null) {
			huodong_view_old.removeView(caiDan);
			caiDanLayout.setVisibility(View.GONE);
		}
		caiDan = null;
	}

	@Override
	public void onEggViewClick(String eggContent) {
		RemoveCaiDan();
		LogUtil.log("onEggViewClick(String eggContent)", eggContent);
		// need to show the egg
		if (eggContent != null) {
			self_view.setVisibility(View.VISIBLE);
		}

		self_view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				self_view.setVisibility(View.GONE);
				try {
					JSONObject data = new JSONObject(eggContent);

					int reward = data.optInt("reward");
					String image = data.optString("image");
					String zimage = data.optString("zimage");
					String tip = data.optString("tip");
					String pic = data.optString("pic");
					String pid = data.optString("pid");
					String title = data.optString("title");

					// Same rules as the invite reply. For example, reward=5 with pid "0" gives one
					// type-1 egg with coins "5", and reward=0 with pid "12" gives one type-2 egg
					// with coins "0".
					if (reward > 0) {
						showCaiDan(image, zimage, reward + "", 1, pic, tip,
								"http://qa.example/mobile/hitegg");
					}

					// optString returns an empty string when pid is absent, and that is not "0",
					// so a reply without pid still adds a type-2 egg.
					if (!pid.equals("0")) {
						showCaiDan(image, zimage, reward + "", 2, pic, title,
								"http://qa.example/mobile/hitegg");
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Retained, this instance gets here again with each new activity, which its dialogs, toasts and
		// views then use (onCreate runs once).
		context = getActivity();
		try {
			// Only the first call inflates and wires listeners. Later calls return the cached view,
			// taken out of the old activity's container.
			if (null == friendListView) {
				friendListView = inflater.inflate(R.layout.friend_list_fragment,
						null);
				huodong_view_new = (RelativeLayout) friendListView
						.findViewById(R.id.huodong_view_new);

				huodong_view_old = (RelativeLayout) friendListView
						.findViewById(R.id.huodong_view_old);
				old_bg_view = (RelativeLayout) friendListView
						.findViewById(R.id.old_bg_view);

				new_bg_view = (RelativeLayout) friendListView
						.findViewById(R.id.new_bg_view);

				self_view = (ImageView) friendListView
						.findViewById(R.id.self_view);

				// With no user loaded, neither panel is made visible.
				if (MZApplictation.user != null) {
					if (MZApplictation.user.getIsnew().equals("1")) {
						huodong_view_new.setVisibility(View.VISIBLE);
						new_bg_view
								.setBackgroundResource(R.drawable.yaoqinghaoyouzajindan01);
					} else {
						huodong_view_old.setVisibility(View.VISIBLE);
						old_bg_view
								.setBackgroundResource(R.drawable.yaoqinghaoyouzajindan02);
					}
				}
				// 返回
				friendListView.findViewById(R.id.friend_back)
						.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View view) {
								((MainActivity) context).getSlidingMenu()
										.toggle();
							}
						});

				// 新用户的砸金蛋
				huodong_view_new.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

					}
				});
				huodong_view_old.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

					}
				});

				final EditText anhao_text = (EditText) friendListView
						.findViewById(R.id.anhao_text);

				// 暗号
				if (!token.equals("")) {
					anhao_text.setText(token + "");
				}

				// 提交
				friendListView.findViewById(R.id.tijiao_but)
						.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View view) {
								try {
									// Empty or whitespace-only input only shows a toast, and
									// nothing is sent.
									if (anhao_text.getText().toString().trim()
											.equals("")) {
										Toast.makeText(context, "请输入暗号", Toast.LENGTH_SHORT)
												.show();
									} else {
										// Switches to the old panel before the request, so an egg
										// from the reply has a visible host.
										huodong_view_new.setVisibility(View.GONE);
										huodong_view_old
												.setVisibility(View.VISIBLE);

										MobclickAgent
												.onEvent(
														context,
														"send_signal_invite_friend_count");

										// The target parameter is the trimmed code, URL-encoded as
										// UTF-8 (e.g. "ab c" becomes "ab+c"), and token is imsi;
										// each request gets a fresh random UUID as its marker.
										JsonDataAsyncTask.getInstance().get(
														new JsonDataAsyncTaskCallback() {
															@Override
															public void jsonDataAsyncTaskFinish(
																	String data,
																	String marker) {
																// 成功之后弹出金蛋

																Log.e("-六十五 邀请金蛋接口-----",
																		data + "");
																// A null reply is treated as a failed invite and
																// only shows a toast.
																if (data != null) {

																	try {
																		JSONObject typeObject = new JSONObject(
																				data);

																		int reward = typeObject
																				.optInt("reward");
																		String image = typeObject
																				.optString("image");
																		String zimage = typeObject
																				.optString("zimage");
																		String tip = typeObject
																				.optString("tip");
																		String pic = typeObject
																				.optString("pic");
																		String pid = typeObject
																				.optString("pid");

																		String title = typeObject
																				.optString("title");

																		// The returned target is appended to the egg URL, so
																		// the egg links back to this invite.
																		String target = typeObject
																				.optString("target");

																		LogUtil.log(
																				"reward="
																						+ reward,
																				"pid="
																						+ pid
																						+ "***");
																		// A reply with both reward > 0 and pid other than
																		// "0" runs both branches and adds two eggs.
																		if (reward > 0) {
																			LogUtil.log(
																					"reward="
																							+ reward,
																					"reward="
																							+ reward);
																			showCaiDan(
																					image,
																					zimage,
																					reward
																							+ "",
																					1,
																					pic,
																					tip,
																					"http://qa.example/mobile/hit_activity_egg?target="
																							+ target);

																		}
																		if (!pid.equals("0")) {
																			LogUtil.log(
																					"pid",
																					"pid="
																							+ pid
																							+ "***");
																			showCaiDan(
																					image,
																					zimage,
																					reward
																							+ "",
																					2,
																					pic,
																					title,
																					"http://qa.example/mobile/hit_activity_egg?target="
																							+ target);

																		}

																	} catch (JSONException e) {
																		e.printStackTrace();
																	}

																} else {
																	Toast.makeText(
																			context,
																			"邀请失败",
																			Toast.LENGTH_SHORT)
																			.show();
																}
															}
														},
														"http://qa.example/mobile/inviteegg?target="
																+ URLEncoder.encode(anhao_text
																		.getText()
																		.toString()
																		.trim(), "UTF-8")
																+ "&token=" + imsi,
														null,
														UUID.randomUUID()
																.toString());
									}
								} catch (OutOfMemoryError e) {
									System.gc();
									e.printStackTrace();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});

				// This handler and the send_number02 one below do the same thing: open the
				// "Friend1" fragment with a slide-in animation.
				friendListView.findViewById(R.id.send_number01)
						.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View view) {
								try {
									System.gc();
									// Set before the transaction, so the value is in place before
									// the fragment is shown.
									FriendListChildFragment.action = 1;
									// 邀请好友界面统计
									MobclickAgent
											.onEvent(
													FriendFragment.this
															.getActivity(),
													"invite_friends_page_count");
									FragmentManager fragmentManager = FriendFragment.this
											.getActivity()
											.getSupportFragmentManager();

									FragmentTransaction transaction = fragmentManager
											.beginTransaction();
									transaction
											.setCustomAnimations(
													R.anim.push_right_in,
													R.anim.activity_hide);

									// Reuses the fragment already tagged "Friend1"; it is added to
									// R.id.content only on the first visit.
									FriendFragment1 friendFragment = (FriendFragment1) fragmentManager
											.findFragmentByTag("Friend1");

									if (friendFragment == null) {
										friendFragment = new FriendFragment1();
										transaction
												.add(R.id.content,
														friendFragment,
														"Friend1");
									}

									// Hides the current fragment and pushes the transaction under
									// its tag, so Back restores it. If that tag matches no
									// fragment, Friend1 is shown with no back-stack entry.
									if (fragmentManager
											.findFragmentByTag(MainActivity.currentFragment) != null) {
										transaction
												.addToBackStack(
														MainActivity.currentFragment)
												.hide(fragmentManager
														.findFragmentByTag(MainActivity.currentFragment));
									}

									transaction.show(friendFragment).commit();
									// Updated after commit so the next navigation hides Friend1 as
									// the current fragment.
									MainActivity.currentFragment = "Friend1";
								} catch (OutOfMemoryError e) {
									System.gc();
									e.printStackTrace();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});

				friendListView.findViewById(R.id.send_number02)
						.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View view) {
								try {
									System.gc();
									FriendListChildFragment.action = 1;
									// 邀请好友界面统计
									MobclickAgent
											.onEvent(
													FriendFragment.this
															.getActivity(),
													"invite_friends_page_count");
									FragmentManager fragmentManager = FriendFragment.this
											.getActivity()
											.getSupportFragmentManager();

									FragmentTransaction transaction = fragmentManager
											.beginTransaction();
									transaction
											.setCustomAnimations(
													R.anim.push_right_in,
													R.anim.activity_hide);

									FriendFragment1 friendFragment = (FriendFragment1) fragmentManager
											.findFragmentByTag("Friend1");

									if (friendFragment == null) {
										friendFragment = new FriendFragment1();
										transaction
												.add(R.id.content,
														friendFragment,
														"Friend1");
									}

									if (fragmentManager
											.findFragmentByTag(MainActivity.currentFragment) != null) {
										transaction
												.addToBackStack(
														MainActivity.currentFragment)
												.hide(fragmentManager
														.findFragmentByTag(MainActivity.currentFragment));
									}

									transaction.show(friendFragment).commit();
									MainActivity.currentFragment = "Friend1";
								} catch (OutOfMemoryError e) {
									System.gc();
									e.printStackTrace();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
			} else if (friendListView.getParent() != null) {
				// Still in the destroyed activity's container.
				((ViewGroup) friendListView.getParent()).removeView(friendListView);
			}
		} catch (OutOfMemoryError e) {
			System.gc();
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returns null if the first inflate threw, because the failure is caught above.
		return friendListView;
	}
}
