/*
 * Lists one category's questions, loaded page by page with pull-to-refresh and load-more. The id,
 * type, tag and name come from the intent and go into each request. The first page also fills the
 * header and title and rebuilds the adapter; later pages append to the same list. isRefreshing
 * guards pulls, and onLoad ends every load, stopping the indicators and choosing the footer state
 * from count. A result of 1 from the detail or composer screen reloads page 1.
 */
package com.obrovel.mzwd;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import cn.hers.android.constant.async.JsonDataAsyncTask;
import cn.hers.android.constant.callback.JsonDataAsyncTaskCallback;

import com.obrovel.mzwd.adapters.NewQuestionAdapter;
import com.obrovel.mzwd.entity.CommonEntity;
import com.obrovel.mzwd.util.MTimeUtils;
import com.obrovel.mzwd.util.MZApplictation;
import com.obrovel.mzwd.util.Util;
import com.obrovel.mzwd.view.CategoryHeadView;
import com.obrovel.mzwd.view.XListView;
import com.obrovel.mzwd.view.XListViewFooter;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The questions of one category, 20 a page, under a CategoryHeadView (name, counts, description,
 * picture, watch toggle). "type" says what the category is: "0"–"3" a category of that list (with
 * "tag" a tag of it), "6" an area, "7" a question category (cid), "8" a skin age; "category_ID" (or
 * "category") is its id and "area_name" its name when the caller knows it.
 */
public class CategoryActivity extends BaseActivity implements XListView.IXListViewListener {

	private static final String TAG = "CategoryActivity";
	/**
	 * Request codes for the detail and composer screens. onActivityResult treats a result of 1
	 * from either as a reason to reload.
	 */
	private static final int QUESTION_DETAIL = 5;
	private static final int QUESTIONING = 6;

	private Context context;
	private XListView listView;
	private CategoryHeadView headView;
	private NewQuestionAdapter adapter;
	private TextView titleView;
	private Handler handler;

	private List<CommonEntity> datalist = new ArrayList<CommonEntity>();
	private String category;
	private String type;
	private String tag;
	private String areaName;
	private int ntype;
	/**
	 * Page to request next, starting at 1. refresh resets it to 1 and load-more increments it.
	 */
	private int page = 1;
	private int pagesize = 20;
	/** Rows in the last page received; below 20 there is no next page. -1 until a reply comes. */
	private int count = -1;
	/**
	 * Server flag from the last reply, handed to each new adapter.
	 */
	private int special;
	/**
	 * Set while a refresh or load-more is pending and cleared in onLoad, so pulls cannot start a
	 * second request meanwhile.
	 */
	private boolean isRefreshing;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.category);
		context = this;
		handler = new Handler();

		// The id comes as "category_ID" from most callers and as "category" from the notices.
		Intent intent = getIntent();
		category = intent.getStringExtra("category_ID");
		if (category == null) {
			category = intent.getStringExtra("category");
		}
		type = intent.getStringExtra("type");
		if (type == null) {
			type = "0";
		}
		tag = intent.getStringExtra("tag");
		if (TextUtils.isEmpty(tag)) {
			tag = "0";
		}
		areaName = intent.getStringExtra("area_name");
		// A non-numeric type becomes ntype 0 for the adapter and composer, but the raw type string
		// is still sent in the request.
		try {
			ntype = Integer.parseInt(type);
		} catch (NumberFormatException e) {
			ntype = 0;
		}
		init();
		loadData();
	}

	private void init() {
		titleView = (TextView) findViewById(R.id.title_category);
		if (!TextUtils.isEmpty(areaName)) {
			titleView.setText(areaName);
		}
		findViewById(R.id.category_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishActivity();
			}
		});
		// 提问: the question composer, as a post of this list's type where the type is one (0–3).
		findViewById(R.id.category_tiwen).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, QuestioningActivity.class);
				// Example: an area list (type 6) opens the composer with type 0, while a type 2
				// list passes 2.
				intent.putExtra("type", ntype >= 0 && ntype <= 3 ? ntype : 0);
				startActivityForResult(intent, QUESTIONING);
				overridePendingTransition(R.anim.bottom_in, R.anim.activity_hide);
			}
		});

		listView = (XListView) findViewById(R.id.xlist_category);
		headView = new CategoryHeadView(context);
		listView.addHeaderView(headView);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		// Built before any data, with count -1 and special 0. loadData replaces it when page 1
		// arrives.
		adapter = new NewQuestionAdapter(special, context, datalist, page, count, null, ntype);
		listView.setAdapter(adapter);
		// The footer stays hidden until page 1 returns rows.
		listView.hideFootView();
		listView.setFooterDividersEnabled(false);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position 0 is the list's pull header and 1 the category header, so rows start
				// at 2.
				int index = position - 2;
				// Taps on the headers or the footer fall outside the range and do nothing. With 20
				// rows, position 22 is the footer and index 20 is rejected.
				if (index >= 0 && index < datalist.size()) {
					Intent intent = new Intent(context, QuestionDetailActivity.class);
					intent.putExtra("id", datalist.get(index).getId() + "");
					startActivityForResult(intent, QUESTION_DETAIL);
					overridePendingTransition(R.anim.push_right_in, R.anim.activity_hide);
				}
			}
		});
	}

	private void loadData() {
		if (!MZApplictation.netWork) {
			Toast.makeText(context, "网络不给力！", Toast.LENGTH_SHORT).show();
			// onLoad still runs, so the pull indicators stop and isRefreshing is cleared.
			onLoad();
			return;
		}
		// Only the first load shows the progress dialog; refresh and load-more have the list's
		// own indicators.
		if (count == -1) {
			Util.showProgressDialog(context, null, "加载中...");
		}
		String url = "http://api.example/mobile/category?type=" + type + "&category=" + category + "&tag=" + tag
				+ "&page=" + page + "&pagesize=" + pagesize;
		Log.e(TAG, "url:--" + url);
		JsonDataAsyncTask.getInstance().get(new JsonDataAsyncTaskCallback() {
			@Override
			public void jsonDataAsyncTaskFinish(String content, String key) {
				Util.dismissDialog();
				if (content != null) {
					Log.e(TAG, content);
					try {
						JSONObject jsonObject = new JSONObject(content);
						// A non-zero status shows the server error and leaves rows, count and page
						// as they were.
						if (jsonObject.optInt("status") != 0) {
							Toast.makeText(context, "" + jsonObject.optString("error"), Toast.LENGTH_SHORT).show();
						} else {
							// count is taken from the reply and drives both onLoadMore and the
							// footer state.
							count = jsonObject.optInt("count");
							special = jsonObject.optInt("special");
							JSONArray jsonArray = jsonObject.optJSONArray("list");
							// Page 1 carries the header and replaces the rows; later pages append.
							if (page == 1) {
								headView.setContent(jsonObject, type, category);
								if (TextUtils.isEmpty(areaName)) {
									titleView.setText(jsonObject.optString("name"));
								}
								datalist.clear();
								// An empty first page hides the load-more footer.
								if (jsonArray == null || jsonArray.length() == 0) {
									listView.hideFootView();
									listView.setFooterDividersEnabled(false);
								} else {
									listView.showFootView();
									listView.setFooterDividersEnabled(true);
								}
							}
							if (jsonArray != null) {
								for (int i = 0; i < jsonArray.length(); i++) {
									datalist.add(new CommonEntity(jsonArray.optJSONObject(i)));
								}
							}
							// The adapter takes special, page and count when built, so page 1
							// builds a new one.
							if (page == 1) {
								adapter = new NewQuestionAdapter(special, context, datalist, page, count, null, ntype);
								listView.setAdapter(adapter);
							}
							adapter.notifyDataSetChanged();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// onLoad runs for every reply, including a null one, ending the pull state.
				onLoad();
			}
		}, url, null, UUID.randomUUID().toString());
	}

	@Override
	public void onRefresh() {
		if (!isRefreshing) {
			isRefreshing = true;
			refresh();
		}
	}

	/** Page 1 again, 1000 ms later. */
	private void refresh() {
		// The delay keeps the pull header visible for at least a second, since stopRefresh comes
		// only after the load.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				page = 1;
				loadData();
			}
		}, 1000);
	}

	@Override
	public void onLoadMore() {
		if (!isRefreshing) {
			isRefreshing = true;
			// A page of fewer than 20 rows was the last one.
			if (count < pagesize) {
				// Example: a reply with count 13 ends paging, so load-more only resets the footer.
				// Count 20 requests page 2.
				onLoad();
			} else {
				page++;
				loadData();
			}
		}
	}

	private void onLoad() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(MTimeUtils.getCurrentTime());
		// Before any reply count is -1, so the footer shows no more.
		if (count < pagesize) {
			listView.setFootViewState(XListViewFooter.STATE_NO_MORE);
		} else {
			listView.setFootViewState(XListViewFooter.STATE_NORMAL);
		}
		isRefreshing = false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A deleted question (detail result 1) or a new post reloads the list.
		if ((requestCode == QUESTION_DETAIL || requestCode == QUESTIONING) && resultCode == 1) {
			// onRefresh is skipped while another load is pending, because of isRefreshing.
			onRefresh();
		}
	}

	private void finishActivity() {
		finish();
		overridePendingTransition(R.anim.activity_show, R.anim.push_right_out);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishActivity();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
