/*
 * Shows one page-by-page list of trial orders, with the request type and row view chosen by the
 * int given to the constructor. loadData builds the request from ntype, page and pagesize and
 * sends it through JsonDataAsyncTask. Its callback stores the server's count, replaces the rows on
 * page 1 or appends them on later pages, and then calls onLoad. onRefresh and onLoadMore share the
 * isRefreshing guard, which onLoad clears, so only one pull request runs at a time. The count from
 * the last response decides whether the footer offers more rows and whether the empty-list image
 * is shown.
 */
package com.obrovel.mzwd.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.hers.android.constant.async.JsonDataAsyncTask;
import cn.hers.android.constant.callback.JsonDataAsyncTaskCallback;

import com.obrovel.mzwd.ProductDetailActivity;
import com.obrovel.mzwd.R;
import com.obrovel.mzwd.TrialDetailActivity;
import com.obrovel.mzwd.entity.TrialEntity;
import com.obrovel.mzwd.util.MZApplictation;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyapplyedView extends LinearLayout implements XListView.IXListViewListener {

	private XListView list;
	private BaseAdapter baseAdapter;

	private List<TrialEntity> datalist = new ArrayList<TrialEntity>();
	private boolean isRefreshing;

	private String url = "";
	private Handler handler;
	private int page = 1;
	private int pagesize = 20;

	/**
	 * Starts at -1 and is overwritten by every parsed response; the empty-list image needs it to
	 * be exactly 0, so it never shows before the first answer.
	 */
	private int count = -1;

	/**
	 * Sent as the request's type parameter, and it picks which item view (1, 2 or 3) builds each
	 * row.
	 */
	private int ntype;
	private ProgressDialog dialog;

	/**
	 * Only type 1 loads at once; views of other types stay empty until load() is called.
	 */
	public MyapplyedView(Context context, int type) {
		super(context);
		this.ntype = type;
		dialog = new ProgressDialog(getContext());
		dialog.setMessage("加载中...");
		init();
		if (ntype == 1)
			loadData();
	}

	public MyapplyedView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Set by the first loadData, so the progress dialog is shown on that first load only; later
	 * loads run without it.
	 */
	public boolean isLoaded = false;

	public void load() {
		loadData();
	}

	private void init() {
		handler = new Handler();

		View view = LayoutInflater.from(getContext()).inflate(
				R.layout.my_applyed_view, null);
		list = (XListView) view.findViewById(R.id.al_list);
		list.setPullLoadEnable(true);
		baseAdapter = new BaseAdapter() {
			public int getCount() {
				// A single extra row holds the no-data image when the first page came back with
				// count 0 and no rows.
				if (datalist.size() == 0 && page == 1 && count == 0) {
					return 1;
				}
				return datalist.size();
			}

			public Object getItem(int position) {
				return datalist.get(position);
			}

			public long getItemId(int position) {
				return position;
			}

			public View getView(int position, View convertView,
					ViewGroup parent) {
				View view = null;

				if (datalist.size() == 0 && page == 1 && count == 0) {
					ImageView img = new ImageView(getContext());
					img.setImageResource(R.drawable.my_free_no_data);
					img.setScaleType(ImageView.ScaleType.FIT_CENTER);
					AbsListView.LayoutParams params = new AbsListView.LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.MATCH_PARENT);
					img.setLayoutParams(params);
					view = img;
				} else {
					// For an ntype other than 1, 2 or 3 the row view stays null.
					if (ntype == 1) {
						view = new MyapplyedItem1(getContext(), datalist.get(position));
					}

					if (ntype == 2) {
						view = new MyapplyedItem2(getContext(), datalist.get(position));
					}

					if (ntype == 3) {
						view = new MyapplyedItem3(getContext(), datalist.get(position));
					}
				}

				return view;
			}

		};

		list.setAdapter(baseAdapter);
		list.setXListViewListener(MyapplyedView.this);

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView,
					int position, long id) {
				// Rows are read at position - 1, so position 0 and position size + 1 are skipped
				// as non-data rows; for example, with 3 rows only positions 1 to 3 open a detail
				// page.
				if (position != datalist.size() + 1 && position != 0) {
					TrialEntity entity = datalist.get(position - 1);
					Intent intent = null;
					// Type 3 rows always open the product page with both ids; type 1 rows do so
					// only when their process is "3"; every other row opens the trial page with
					// the trial id.
					if ((("3".equals(entity.getProcess())) && ntype == 1)
							|| ntype == 3) {
						intent = new Intent(getContext(),
								ProductDetailActivity.class);
						intent.putExtra("id", entity.getPid() + "");
						intent.putExtra("tid", entity.getTid() + "");
					} else {
						intent = new Intent(getContext(),
								TrialDetailActivity.class);
						intent.putExtra("id", entity.getTid() + "");
					}
					((Activity) getContext()).startActivityForResult(intent, 5);
					((Activity) getContext()).overridePendingTransition(
							R.anim.push_right_in, R.anim.activity_hide);
				}
			}
		});
		list.hideFootView();
		list.setFooterDividersEnabled(false);
		addView(view);
	}

	public void loadData() {

		if (!isLoaded) {
			isLoaded = true;
			dialog.show();
		}

		// When offline, no request is sent. The dialog goes, a load-more gives its page back, the
		// indicators are stopped and the refresh guard is cleared so a later pull can try again.
		if (!MZApplictation.netWork) {
			Toast.makeText(getContext(), "网络不给力！", Toast.LENGTH_SHORT).show();
			dialog.dismiss();
			if (page > 1)
				page--;
			onLoad();
			isRefreshing = false;
			return;
		}

		// Built fresh on each call, so the page value at call time decides which page is asked
		// for.
		url = "http://api.example/mobile/trial_orders" + "?type=" + ntype + "&page=" + page
				+ "&pagesize=" + pagesize;
		Log.e("ntype::" + ntype, "url:--" + url);
		JsonDataAsyncTask.getInstance().get(
				new JsonDataAsyncTaskCallback() {

					@Override
					public void jsonDataAsyncTaskFinish(String content, String key) {
						dialog.dismiss();
						if (content != null) {
							Log.e("MyapplyedView-" + ntype, content);

							try {
								JSONObject json = new JSONObject(content);
								// optInt yields 0 when "count" is absent, which hides further
								// pages and, on page 1 with no rows, shows the empty image.
								count = json.optInt("count");
								JSONArray array = json.optJSONArray("list");
								if (array != null) {
									// Page 1 replaces the rows; the footer is shown only when that
									// page has rows.
									if (page == 1) {
										datalist.clear();
										if (array.length() == 0) {
											list.hideFootView();
											list.setFooterDividersEnabled(false);
										} else {
											list.showFootView();
											list.setFooterDividersEnabled(true);
										}
									}
									// Later pages append their rows after the existing ones.
									for (int i = 0; i < array.length(); i++) {
										datalist.add(new TrialEntity(array.optJSONObject(i)));
									}
									dialog.dismiss();
								}
								baseAdapter.notifyDataSetChanged();
							} catch (Exception e) {
								e.printStackTrace();
								// A failed load-more gives its page back, so the next one asks it again.
								if (page > 1)
									page--;
							}
						} else if (page > 1) {
							page--;
						}
						onLoad();
					}
				},url, null,UUID.randomUUID().toString());

	}

	/**
	 * Offline, the indicators stop and nothing is sent; otherwise the guard keeps a second pull
	 * from starting while one is pending.
	 */
	@Override
	public void onRefresh() {
		if (!MZApplictation.netWork) {
			Toast.makeText(getContext(), "网络不给力！", Toast.LENGTH_SHORT).show();
			onLoad();
			return;
		}

		if (!isRefreshing) {
			isRefreshing = true;
			refresh();
		}

	}

	public void refresh() {
		// Resets to page 1 only when the delayed task runs, one second later, and then reloads
		// from the first page.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				page = 1;
				loadData();
			}
		}, 1000);
	}

	/**
	 * Enables pull refresh on the list before refreshing, for callers outside the list's own
	 * gestures.
	 */
	public void Meunrefresh() {
		list.setPullRefreshEnable2(true);
		onRefresh();
	}

	@Override
	public void onLoadMore() {

		if (!isRefreshing) {
			isRefreshing = true;
			// With count 15, for example, no request is sent and page stays unchanged; with count
			// 20 or more, page goes up by one and the next page is fetched.
			if (count < 20) {
				onLoad();// 如果列表没有下一页就执行onLoad()
			} else {
				page++;
				loadData();
			}

		}
	}

	/**
	 * Every load path ends here: it stops both indicators, sets the footer from the latest count
	 * and clears the guard.
	 */
	private void onLoad() {
		 list.stopRefresh();
		 list.stopLoadMore();
		 // footer state 3: no more data, 0: click to load more
		 if(count<20){
				list.setFootViewState(XListViewFooter.STATE_NO_MORE);
			} else {
				list.setFootViewState(XListViewFooter.STATE_NORMAL);
			}
		 isRefreshing = false;
	}
}
