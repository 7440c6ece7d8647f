/*
 * Shows a paged list of trial products in a pull-to-refresh list, fetched as JSON 20 items per
 * page and tagged with the app's channel meta-data value. Each onStart resets to page 1 and loads.
 * A pull-down refresh reloads page 1 after a one-second delay. A pull-up loads the next page only
 * when the last response's count was 20. Results pass through handlingData into the shared
 * trialProducts list, which TRYAdapter draws, or draws as one placeholder image when page 1 is
 * empty. Tapping a row or its button opens a screen chosen by the item's status.
 */
package com.obrovel.mzwd.frame;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.hers.android.constant.async.JsonDataAsyncTask;
import cn.hers.android.constant.callback.JsonDataAsyncTaskCallback;

import com.obrovel.mzwd.Browser;
import com.obrovel.mzwd.Login;
import com.obrovel.mzwd.MainActivity;
import com.obrovel.mzwd.ProductDetailActivity;
import com.obrovel.mzwd.R;
import com.obrovel.mzwd.TrialDetailActivity;
import com.obrovel.mzwd.entity.TrialProduct;
import com.obrovel.mzwd.listener.OnLoginCompleteListener;
import com.obrovel.mzwd.util.MZApplictation;
import com.obrovel.mzwd.util.SharePreferenceUtil;
import com.obrovel.mzwd.util.Util;
import com.obrovel.mzwd.view.XListView;
import com.obrovel.mzwd.view.XListViewFooter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 试用页面
 */
@SuppressLint({ "NewApi", "ValidFragment" })
public class TRYFragment extends Fragment implements XListView.IXListViewListener {
	private final String TAG = "===TRYFragment===";
	private XListView				listView;
	private TRYAdapter				adapter;
	// Shared by the load callbacks and the adapter; cleared only when a page-1 response parses,
	// and appended to for later pages.
	private List<TrialProduct>		trialProducts;
	// One-based page number of the last page asked for; it is stepped back when a later page
	// fails, so the failed page is asked for again.
	private	int						page;
	// Guard that lets only one refresh or load-more run at a time; onLoad clears it, and so does
	// the offline branch of loadData.
	private boolean					isRefreshing;
	private Handler					handler;
	private	RelativeLayout			tryView;
	private String					resouce;
	// Public and static; in the shown code it is set to true only when login completes on the way
	// to a product detail screen.
	public  static boolean        	flag = false;
	private Context 				context;
	private	String					processCluaseUrl;
	// The "count" field of the last parsed response. It starts at -1, so before any response the
	// adapter shows no placeholder and load-more does not fetch.
	private	int						count = -1;
	
	
	@Override
	@SuppressLint("ValidFragment")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps this instance and its fields across activity re-creation, so onCreate runs once
		// while onCreateView and onStart run again.
		setRetainInstance(true);
		context		=	getActivity();
		page		=	1;
		trialProducts = new ArrayList<TrialProduct>();
		adapter = new TRYAdapter();
		handler = new Handler();
	}

	@Override
	public void onStart() {
		super.onStart();
		// listView is set only once, so the listeners and the initial progress dialog are set up
		// on the first start only. Every start still reloads the list, from page 1 again.
		if (listView == null) {
			//左滑效果
			tryView.findViewById(R.id.slide_try).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					((MainActivity) context).getSlidingMenu().toggle();
					MobclickAgent.onEvent(getActivity(), "left_menu_count");
				}
			});
			tryView.findViewById(R.id.process_cluase).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent				intent		=	new Intent(context, Browser.class);
					intent.putExtra("param_name_url", processCluaseUrl);
					intent.putExtra("param_name_title", "流程条款");
					context.startActivity(intent);
					getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.activity_hide);
				}
			});
			listView = (XListView) tryView.findViewById(R.id.list_view_try);
			listView.setPullLoadEnable(true);
			listView.setXListViewListener(this);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new	TRYOnItemClickListener());
			showDialog();
		}
		listView.hideFootView();
		listView.setFooterDividersEnabled(false);
	try {
			ApplicationInfo appInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			// The channel value becomes the "from" parameter of every list request.
			resouce = appInfo.metaData.getString("UMENG_CHANNEL");
			Log.e("resouce", resouce+"-");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// 加载数据
		page = 1;
		loadData();
		MZApplictation.getCoins();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Retained, this instance gets here again with each new activity, which its dialogs, toasts and
		// views then use (onCreate runs once).
		context = getActivity();
		if (tryView == null) {
			tryView = (RelativeLayout) inflater.inflate(R.layout.try_fragment, null);
			tryView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		} else if (tryView.getParent() != null) {
			// Still in the destroyed activity's container.
			((ViewGroup) tryView.getParent()).removeView(tryView);
		}
		return tryView;
	}

	private void loadData() {
		// Offline: shows a toast, closes the spinner and list indicators, and sends no request.
		if (!(MZApplictation.netWork)) {
			Toast.makeText(getActivity(), "网络不给力！", Toast.LENGTH_SHORT).show();
			// A load-more that failed is asked for again next time.
			if (page > 1) {
				page--;
			}
			onLoad();
			hideDialog();
			isRefreshing = false;
		} else {
			// For example, page 2 asks for items 21 to 40 with pagesize=20; a new random key is
			// passed with each request.
			String url="http://qa.example/mobile/trial_products?page=" + page + "&pagesize=20&from="+resouce;
			JsonDataAsyncTask.getInstance().get(new JsonDataAsyncTaskCallback() {
				@Override
				public void jsonDataAsyncTaskFinish(String content, String key) {
					Log.e(TAG, "content"+ content);
					// A null content counts as a failed request: the page is stepped back and no
					// data is parsed.
					if (content != null) {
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

	/**
	 * 解析数据
	 * @param content
	 */
	private void handlingData(String content){
		try {
			JSONObject				jsonObject		=	new JSONObject(content);
			// optInt gives 0 when "count" is absent, and a 0 with an empty page 1 makes the
			// adapter show its placeholder.
			count			=	jsonObject.optInt("count");
			// Saved for the process-clause button, which sends null to the browser until the first
			// response arrives.
			processCluaseUrl			=	jsonObject.optString("url");
			// Only a page-1 response replaces the list; later pages append to it.
			if (page == 1) {
				trialProducts.clear();
			}
			JSONArray				jsonArray		=	jsonObject.getJSONArray("list");
			if (page == 1 && jsonArray.length() == 0) {
				listView.hideFootView();
				listView.setFooterDividersEnabled(false);
			} else {
				listView.showFootView();
				listView.setFooterDividersEnabled(true);
			}
			for (int i = 0; i < jsonArray.length(); i ++) {
				trialProducts.add(new TrialProduct(jsonArray.getJSONObject(i)));
			}
			// Index 0 is the first item of the current list, saved under "messageID".
			if(trialProducts.size()>0){
				//存储最新一条试用ID
				SharePreferenceUtil.setPrefString(context, "messageID",trialProducts.get(0).getId());
			}
		} catch (JSONException e) {
			// A load-more that failed is asked for again next time.
			if (page > 1) {
				page--;
			}
			e.printStackTrace();
		}
		// These steps run after success and after a parse failure alike, so the spinner and list
		// indicators always stop.
		hideDialog();
		adapter.notifyDataSetChanged();
		onLoad();
	}
	
	@Override
	public void onRefresh() {
		refresh();
	}
	
	public void refresh() {
		if (!isRefreshing) {
			isRefreshing = true;
			// The one-second delay runs before the reload; the guard set above drops any further
			// pulls until onLoad clears it.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					page = 1;
					loadData();
				}
			}, 1000L);
		}
	}

	@Override
	public void onLoadMore() {
		if (!isRefreshing) {
			isRefreshing = true;
 			// A count other than 20 means there are no more pages, so the indicators stop without
 			// a request. For example, if count is 7, page stays put and the footer shows
 			// STATE_NO_MORE.
 			if (count == 20) {
				page ++;
				loadData();
			} else {
				onLoad();
			}
		}
	}

	/**
	 * 根据不同的状态跳转不同页面
	 * @param trialProduct
	 */
	private void goToSecondAcitivity(final TrialProduct trialProduct) {
		// Statuses 0 to 2 open the trial detail by trial id, and status 3 opens the product detail
		// by product id; any other status does nothing.
		switch (trialProduct.getStatus()) {
		case 0:
		case 1:
		case 2:
			try {
				Log.e("-----22------", "TrialDetailActivity");
				Intent intent = new Intent(getActivity(), TrialDetailActivity.class);
				intent.putExtra("id", trialProduct.getId());
				// Started from the host activity with request code 1, so the result goes to the
				// activity and not to this fragment.
				getActivity().startActivityForResult(intent, 1);
				break;
			}catch (OutOfMemoryError e) {
				System.gc();
				e.printStackTrace();
				break;
			}
		case 3:
			try {
				Log.e("-----33------", "ProductDetailActivity");
				if (MZApplictation.user == null) {
					// Stored in a static field of Login; the login screen runs it on success, and
					// it then opens the product detail that was asked for.
					Login.onLoginCompleteListener = new OnLoginCompleteListener() {
						@Override
						public void onComplete() {
							flag=true;
							Log.e("-----onComplete------", flag+"ProductDetailActivity");
							// 界面跳转
							Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
							intent.putExtra("id", trialProduct.getPid());
							getActivity().startActivity(intent);
						}
					};
					Intent i = new Intent(getActivity(), Login.class);
					startActivity(i);
				}else{
					Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
					intent.putExtra("id", trialProduct.getPid());
					getActivity().startActivity(intent);
				}
				break;
			}catch (OutOfMemoryError e) {
				System.gc();
				e.printStackTrace();
				break;
			}
		default:
			break;
		}
	}
	
	private void onLoad() {
		listView.stopRefresh();
 		listView.stopLoadMore();
		// Footer STATE_NORMAL is used after a full page of 20, and STATE_NO_MORE otherwise.
		if (count == 20) {
			listView.setFootViewState(XListViewFooter.STATE_NORMAL);
		} else {
			listView.setFootViewState(XListViewFooter.STATE_NO_MORE);
		}
		isRefreshing = false;
	}

	/**
	 * 显示加载条
	 */
	private	void	showDialog() {
		Util.showProgressDialog(context, null, null);
	}
	
	/**
	 * 隐藏加载条
	 */
	private	void	hideDialog() {
		Util.dismissDialog();
	}
	
	private class TRYOnItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// 跳过header，以及空提示图或footer等不对应数据的位置
			if (position != 0 && position - 1 < trialProducts.size()) {
				goToSecondAcitivity(trialProducts.get(position - 1));
			}
		}
	}
	
	// Holds the child views found when a row is inflated; it is stored as the row's tag so reused
	// rows skip the lookups.
	private static class ViewHolder {
		private	TextView			title;
		private TextView        	timeRemaining;
		private ImageView       	applyButton;
		private TextView        	applyNumber;
		private	TextView			totalNumber;
		private TextView        	coins;
		private ImageView       	trialImageView;
	}
	
	private class TRYAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			//无数据时返回1，用于显示空提示图
			return (page == 1 && trialProducts.size() == 0 && count == 0) ? 1 : trialProducts.size();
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
			View			view		=	null;
			if (page == 1 && trialProducts.size() == 0 && count == 0) {
				ImageView		imageView	=	new ImageView(context);
				imageView.setImageResource(R.drawable.no_message_view);
				imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
						AbsListView.LayoutParams.WRAP_CONTENT);
				imageView.setLayoutParams(layoutParams);
				view = imageView;
			} else {
				ViewHolder		holder;
				// The placeholder ImageView has no tag, so when it is reused a real row must be
				// inflated.
				if (convertView == null || convertView.getTag() == null) {
					convertView = View.inflate(context, R.layout.list_item_try_fragment, null);
					holder = new ViewHolder();
					holder.trialImageView   =  (ImageView)convertView.findViewById(R.id.goods_view_try_fragment);
					holder.applyButton      =  (ImageView)convertView.findViewById(R.id.apply_button_try_fragment);
					holder.timeRemaining    =  (TextView)convertView.findViewById(R.id.time_remaining);
					holder.title			=  (TextView)convertView.findViewById(R.id.goods_name_try_fragment);
					holder.applyNumber      =  (TextView)convertView.findViewById(R.id.apply_number_try_fragment);
					holder.totalNumber		=  (TextView)convertView.findViewById(R.id.total_number_try_fragment);
					holder.coins            =  (TextView)convertView.findViewById(R.id.coins_try_fragment);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
				TrialProduct	trialProduct	=	trialProducts.get(position);
				MZApplictation.imageLoader.displayImage(trialProduct.getPic(),
						holder.trialImageView, MZApplictation.picOption,
						MZApplictation.animateFirstListener);
				holder.timeRemaining.setText(trialProduct.getLeft() + "");
				holder.title.setText(trialProduct.getName());
				holder.applyNumber.setText(trialProduct.getNumber() + "人已经申请");
				holder.totalNumber.setText(trialProduct.getTotal() + "");
				holder.coins.setText(trialProduct.getCoins() + "");
				switch (trialProduct.getStatus()) {
				//尚未开始
				case 0:
					holder.timeRemaining.setVisibility(View.GONE);
					holder.applyButton.setBackgroundResource(R.drawable.not_begin);
					break;
				//试用中，可申请状态
				case 1:
					holder.timeRemaining.setVisibility(View.VISIBLE);
					holder.applyButton.setBackgroundResource(R.drawable.apply);
					break;
				//试用结束
				case 2:
					holder.timeRemaining.setVisibility(View.GONE);
					holder.applyButton.setBackgroundResource(R.drawable.apply_over);
					break;
				//点评中
				case 3:
					holder.timeRemaining.setVisibility(View.GONE);
					holder.applyButton.setBackgroundResource(R.drawable.see_comment);
					break;
				default:
					break;
				}
				// The button stores its own list position, so a click opens the item of this row
				// even after the view is reused.
				holder.applyButton.setTag(position);
				holder.applyButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						goToSecondAcitivity(trialProducts.get((Integer) v.getTag()));
					}
				});
				view = convertView;
			}
			return view;
		}
	}

	// These lifecycle callbacks only hand off to the superclass.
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
}
