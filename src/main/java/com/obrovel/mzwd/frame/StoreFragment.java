/*
 * Runs a store screen: a pull-to-refresh list of goods loaded page by page from a server, a ticker
 * of recent exchanges, the user's coin balance, and dialogs for exchanging goods. onStart wires
 * the buttons, builds the adapter, resets to page 1 and starts a static Timer whose ticks post to
 * a Handler that moves the ticker every two seconds, and onStop cancels that Timer. loadData
 * fetches a page, handlingData parses it into goodsList (and, on page 1, the coins and ticker
 * lines), and onLoad resets the list's header and footer. The isRefreshing flag keeps a second
 * load from starting while one is pending, and page steps back when a later page fails. An
 * exchange either opens another activity for a result or asks the server, which may add an EggView
 * overlay; clicking that overlay removes it and triggers a refresh.
 */
package com.obrovel.mzwd.frame;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import cn.hers.android.constant.async.JsonDataAsyncTask;
import cn.hers.android.constant.callback.JsonDataAsyncTaskCallback;

import com.obrovel.mzwd.Browser;
import com.obrovel.mzwd.ExchangeRecordActivity;
import com.obrovel.mzwd.Login;
import com.obrovel.mzwd.MainActivity;
import com.obrovel.mzwd.PopActivity;
import com.obrovel.mzwd.R;
import com.obrovel.mzwd.entity.Goods;
import com.obrovel.mzwd.listener.OnEggViewClickListener;
import com.obrovel.mzwd.listener.OnLoginCompleteListener;
import com.obrovel.mzwd.util.LogUtil;
import com.obrovel.mzwd.util.MTimeUtils;
import com.obrovel.mzwd.util.MZApplictation;
import com.obrovel.mzwd.util.Util;
import com.obrovel.mzwd.view.EggView;
import com.obrovel.mzwd.view.XListView;
import com.obrovel.mzwd.view.XListViewFooter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * @description 商城页面
 *
 */
public class StoreFragment extends Fragment implements XListView.IXListViewListener,ViewSwitcher.ViewFactory,OnEggViewClickListener
{
	private final String TAG = "===StoreFragment===";
	private XListView listView;//显示控件
	private StoreAdapter adapter;
	private TextSwitcher textSwitcher;
	private RelativeLayout storeRootLayout;//整体布局
	private EggView caiDan;
	public ImageView bigImageView;
	/**
	 * Static, so one Timer is shared by every instance of this class; startUpdateCounter only
	 * schedules when it is null and stopUpdateCounter nulls it.
	 */
	private static Timer timer;
	private TextView myJinBi;//我的金币数量
	
	private Context context;
	
	private boolean isRefreshing;//是否正在刷新中
	private Handler handler;
	
	/**
	 * 1-based page number sent to the server; only page 1 replaces the goods and brings the coins
	 * and ticker lines.
	 */
	private int page = 1;//页码
	/**
	 * Size of the last parsed page, -1 until one arrives; a full page of 20 (the pagesize in the
	 * request) means more may follow.
	 */
	private int count = -1;//每页条目数量
	private String newestExchangeUrl;//最新兑换
	
	/**
	 * Next position in list for the ticker; it wraps to 0 once it reaches list.size().
	 */
	private int index;
	/**
	 * Ticker lines, rebuilt on each page-1 load; onStart makes a new list before init and loadData
	 * read it.
	 */
	List<String> list;
	/**
	 * Backing data of StoreAdapter; cleared on a page-1 reply and appended to on later pages.
	 */
	List<Goods> goodsList = new ArrayList<Goods>();

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Keeps the fields across activity re-creation, which is why onCreateView can reuse
		// storeRootLayout.
		setRetainInstance(true);//保存所有的数据
		context = getActivity();
	}

	@SuppressLint("InlinedApi") 
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Retained, this instance gets here again with each new activity, which its dialogs, toasts and
		// views then use (onCreate runs once).
		context = getActivity();

		// Inflated once per retained instance; later calls reuse the same view tree with its
		// TextSwitcher already set up.
		if(storeRootLayout == null)
		{
			// Inflated without a parent, so full-size layout params are set by hand.
			storeRootLayout = (RelativeLayout) inflater.inflate(R.layout.store_fragment, null);
			storeRootLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
			
			textSwitcher = (TextSwitcher)storeRootLayout.findViewById(R.id.notice_tv);
			// The factory must be set before any setText; makeView supplies the child TextViews
			// the switcher alternates between.
			textSwitcher.setFactory(this);
			Animation in = AnimationUtils.loadAnimation(getActivity(), R.anim.bottom_in);
			Animation out = AnimationUtils.loadAnimation(getActivity(), R.anim.exhange_top_out);
			textSwitcher.setInAnimation(in);
			textSwitcher.setOutAnimation(out);
		} else if (storeRootLayout.getParent() != null) {
			// Still in the destroyed activity's container.
			((ViewGroup) storeRootLayout.getParent()).removeView(storeRootLayout);
		}

		return storeRootLayout;
		
	}

	/**
	 * 初始化更新滚动公告控件的线程
	 */
	@SuppressLint("HandlerLeak") 
	private void init() {
	    // Created in onStart on the main thread, so ticks sent from the Timer thread are handled
	    // here, where views may be touched; each onStart replaces the previous Handler.
	    handler = new Handler() {               
	        @Override
	        public void handleMessage(Message msg) {
	            if (msg.what == 0) {
	            	// With 3 lines index runs 0, 1, 2, then wraps to 0; with an empty list
	            	// updateCounter shows nothing.
	            	if(index >= list.size())
	            		index = 0;
	        		updateCounter(index);      
		            index = index + 1; 
	            }             
	            super.handleMessage(msg);                                     
	        }       
	    };
	    
	}  
	
	/**
	 * 开启线程
	 */
	private void startUpdateCounter() 
	{ 
		if(timer == null )
		{
			Log.e(TAG, "startUpdateCounter");
			timer = new Timer();
			// First tick fires at once, then every 2000 ms on the Timer's own thread, so it only
			// sends message 0 to handler.
			timer.scheduleAtFixedRate(new TimerTask() {                       
				@Override             
				public void run() {       
					// handler is set by init, which onStart calls before startUpdateCounter.
					handler.sendEmptyMessage(0);
				}             
			}, 0, 2000); // 每次间隔2秒         
		}
	}
		
	/**
	 * 暂停线程
	 */
	private void stopUpdateCounter() 
	{ 
		if(timer != null)
		{
			timer.cancel();      
			// Nulled so the next onStart creates a new Timer, since a cancelled java.util.Timer
			// cannot be scheduled again.
			timer = null;
		}
	}
	
	/**
	 * 更新公告内容
	 * @param index	公告序号
	 */    
	private void updateCounter(int index) 
	{
		if(textSwitcher!=null){
			// Skips an empty list, an index past the end or a null line, leaving the current text
			// in place.
			if(list.size() > 0 && index < list.size() && list.get(index) != null)
			{//更新最新兑换公告内容
				textSwitcher.setText(list.get(index));
			}
		}
	}
	
	@Override
	public View makeView() {
		// Called by the TextSwitcher for each child it needs; single-line keeps a long notice from
		// growing the bar.
		TextView t = new TextView(getActivity());    
        t.setTextColor(getResources().getColor(R.color.red));
        t.setSingleLine(true);
        return t;
	}
	
	/**
	 * 加载数据
	 */
	private void loadData()
	{
		// When the network flag is off, the same reset a finished load does runs at once, so the
		// pull header and progress dialog are not left showing.
		if(!MZApplictation.netWork){
			Toast.makeText(getActivity(), "网络不给力！", Toast.LENGTH_SHORT).show();
			// A load-more that failed is asked for again next time.
			if(page > 1)
			{
				page --;
			}
			onLoad();
			hideDialog();
			isRefreshing = false;
			return;
		}else{
			// pagesize 20 here is the full-page size that onLoadMore and onLoad compare count
			// against.
			String url = "http://qa.example/mobile/products?type=1&page="+page+"&pagesize=20&version=1";
			// A null content is handled as a failure; a new UUID string is passed as the key on
			// each call.
			JsonDataAsyncTask.getInstance().get(new JsonDataAsyncTaskCallback() {
				
				@Override
				public void jsonDataAsyncTaskFinish(String content, String key) {
					Log.e(TAG+"loadData_content_", String.valueOf(content));
					if(content != null)
					{
						handlingData(content);
					}else{
						// A load-more that failed is asked for again next time.
						if(page > 1)
						{
							page --;
						}
						hideDialog();
						onLoad();
					}

				}
			}, url, null, UUID.randomUUID().toString());
		}
		
	}
	
	/**
	 * 数据处理
	 * @param content 返回数据
	 */
	private void handlingData(String content)
	{
		try {
			JSONObject jsonObject = new JSONObject(content);
			// Only a page-1 reply is read for the coins, the exchange-record url and recent
			// orders; later pages only add goods.
			if(page == 1){
				int coins = jsonObject.optInt("coins");	//我的金币数量
				myJinBi.setText(" "+coins);
				if (MZApplictation.mZAccount != null) {
					// Keeps the shared account's coins in step, since exchange compares a price
					// against that value.
					MZApplictation.mZAccount.setCoins(jsonObject.optInt("coins",0));
				}
				
				newestExchangeUrl = jsonObject.optString("url");	//最新兑换纪录url
				JSONArray orders = jsonObject.getJSONArray("orders");
				// The ticker lines are replaced, not appended; each reads username, then 成功兑换,
				// then title.
				list.clear();
				for(int i = 0 ; i < orders.length();i++)
				{
					JSONObject orderObject = orders.getJSONObject(i);
					list.add(orderObject.optString("username")+"成功兑换"+orderObject.optString("title"));
				}
			}
			// getJSONArray throws when 'list' is absent, which lands in the catch and steps page
			// back.
			JSONArray jsonArray = jsonObject.getJSONArray("list");
			LogUtil.log("===StoreFragment===",page+"--"+jsonArray.length());
			// count drives paging: 20 items let onLoadMore ask for page + 1, fewer make onLoad
			// show the no-more footer.
			count = jsonArray.length();
			if(page == 1)
			{
				// An empty first page hides the footer, so no load-more prompt shows under an
				// empty list.
				if(jsonArray.length() == 0)
				{
					listView.hideFootView();
					listView.setFooterDividersEnabled(false);
				}else
				{
					listView.showFootView();
					listView.setFooterDividersEnabled(true);
				}
				// Cleared only after 'list' parsed, so a page-1 reply without it keeps the old
				// goods on screen.
				goodsList.clear();
			}
			for(int i = 0 ; i < count; i++)
			{
				goodsList.add(new Goods(jsonArray.getJSONObject(i)));
			}
			adapter.notifyDataSetChanged();
		} catch (JSONException e) {
			// A load-more that failed is asked for again next time.
			if(page > 1)
			{
				page --;
			}
			Log.e(TAG+"_dataHandling_doInBackground", e.toString());
			e.printStackTrace();
		}finally{
			// Runs on success and failure alike, so the dialog closes and isRefreshing is reset
			// either way.
			hideDialog();
			onLoad();
		}
	}
	
	@Override
	public void onRefresh() {
		refresh();
	}

	/**
	 * 刷新
	 */
	public void refresh()
	{
		// A request made while one is pending is dropped; onLoad clears the flag when the load
		// ends.
		if(!isRefreshing)
		{
			isRefreshing = true;
			// Posted on handler with a 1000 ms delay, so init must have run; page is reset to 1
			// only when the delay ends.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					page = 1;
					loadData();
				}
			}, 1000);
		}
	}

	@Override
	public void onLoadMore() {
		if(!isRefreshing)
		{
			isRefreshing = true;
			LogUtil.log("===StoreFragment===", "onLoadMore"+goodsList.size());
			// After 20 items page goes from 1 to 2 and loads; after 13 items nothing is fetched
			// and onLoad just settles the footer.
			if(count == 20)
			{
				page ++;
				loadData();
			}else
			{
				onLoad();
			}
		}
	}
	
	/**
	 * 复位
	 */
	private void onLoad() {
		listView.stopRefresh();
		listView.stopLoadMore();
		// Stamps the pull header with the current time on every finished or abandoned load.
		listView.setRefreshTime(MTimeUtils.getCurrentTime());
		
		//满页时可继续加载，否则显示已到底部
		if(count == 20)
		{
			listView.setFootViewState(XListViewFooter.STATE_NORMAL);
		}else
		{
			listView.setFootViewState(XListViewFooter.STATE_NO_MORE);
		}
		// Clearing the flag here lets the next refresh or load-more through.
		isRefreshing = false;
	}
	
	/**
	 * @description 显示进度
	 * @return void
	 */
	private void showDialog()
	{
		// Shown in onStart before the first load; the ends of loadData and handlingData call
		// hideDialog.
		Util.showProgressDialog(context, null, null);
	}
	
	/**
	 * @description 隐藏进度框
	 * @return void
	 */
	private void hideDialog()
	{
		Util.dismissDialog();
	}
	
	/**
	 * 兑换对话框
	 * @param goods	兑换物品
	 */
	private void exchange(final Goods goods)
	{
		// Bottom-anchored, full-width dialog whose content is set on its window after show().
		final Dialog dialog = new Dialog(context, R.style.ShareDialog);
		dialog.show();
		dialog.getWindow().setContentView(R.layout.exchangedilaog_layout);
		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.ShareDialogAnimation);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
		wl.width = WindowManager.LayoutParams.MATCH_PARENT;
		window.setGravity(Gravity.BOTTOM);
		dialog.setCanceledOnTouchOutside(true);
		
		ImageButton backButton = (ImageButton)dialog.getWindow().findViewById(R.id.back_button_exchange_dialog);			//返回按钮
		LinearLayout yuanBaoLayout = (LinearLayout)dialog.getWindow().findViewById(R.id.yuanbao_layout_exchange_dialog);	//元宝是否显示
		ImageView yuanBoPic = (ImageView)dialog.getWindow().findViewById(R.id.yuan_bao_exchange_dialog);				//元宝图片
		TextView textView1 = (TextView)dialog.getWindow().findViewById(R.id.text01_exchange_dialog);							//文本1
		TextView yuanBaoTV = (TextView)dialog.getWindow().findViewById(R.id.price_yuanbao_exchange_dialog);						//元宝价格
		TextView jinBiTV = (TextView)dialog.getWindow().findViewById(R.id.price_jinbi_exchange_dialog);							//金币价格
		TextView textView2 = (TextView)dialog.getWindow().findViewById(R.id.text02_exchange_dialog);							//文本2
		
		//判断是否有足够的金币
		if(MZApplictation.mZAccount.getCoins() >= goods.getCoins())
		{
			//金币给力兑换..
			dialog.getWindow().findViewById(R.id.button_exchange_button).setOnClickListener(new View.OnClickListener() {
				@SuppressLint("NewApi") 
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					// Type 0 opens another screen; any other type goes through the server
					// exchange, which may yield an egg.
					if (goods.getType() == 0) {
						exchangeGoods(goods);
					}else {
						exchangeEgg(goods);
					}
				}
			});
			backButton.setVisibility(View.VISIBLE);
			backButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			//元宝、金币逻辑处理
			int price = goods.getCoins();
			
			// Splits the price into units of 10000 and a remainder: 25300 gives 2 and 5300, while
			// 8000 gives 0, so the first part is hidden and 8000 is shown.
			int yuanbao = price/10000;
			int jinbi;
			if (yuanbao>=1 ){
				yuanBoPic.setVisibility(View.VISIBLE);
				yuanBaoTV.setVisibility(View.VISIBLE);
				yuanBaoTV.setText(yuanbao+"");
				jinbi = price - yuanbao*10000;
			}else {
				yuanBoPic.setVisibility(View.GONE);
				yuanBaoTV.setVisibility(View.GONE);
				jinbi = price;
			}
			
			yuanBaoLayout.setVisibility(View.VISIBLE);
			jinBiTV.setText(jinbi+"");
			textView2.setText("兑换"+goods.getTitle()+"吗？");
		}else
		{
			//金币不足
			backButton.setVisibility(View.GONE);
			// With too few coins the main button only closes the dialog and the back button is
			// hidden.
			dialog.getWindow().findViewById(R.id.button_exchange_button).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					
				}
			});
			//yuanbao
			yuanBaoLayout.setVisibility(View.GONE);
			textView1.setText("您的金币余额不足");
			textView2.setText("多回答问题获得金币吧~");
		}
	}
	/**
	 * 兑换物品
	 * @param goods
	 */
	private void exchangeGoods(Goods goods)
	{
		Intent intent = new Intent(context, PopActivity.class);
		intent.putExtra("param_name_id", goods.getId());
		intent.putExtra("param_name_type", 1);
		intent.putExtra("goodsName", goods.getTitle());
		intent.putExtra("goodsPicUrl", goods.getSmall());
		
		// Started from the activity with request code 7, so the result reaches the activity's
		// onActivityResult rather than this fragment's.
		getActivity().startActivityForResult(intent, 7);
		getActivity().overridePendingTransition(R.anim.push_right_in,R.anim.activity_hide);
	}
	
	/**
	 * 兑换蛋
	 * @param goods
	 */
	private void exchangeEgg(Goods goods)
	{
		// Stays up while the server answers; each path that does not show an egg dismisses it.
		Util.showProgressDialog(getActivity(), null, null);
		JsonDataAsyncTask.getInstance().get(new JsonDataAsyncTaskCallback() 
		{
			@Override
			public void jsonDataAsyncTaskFinish(String content, String key) 
			{
				if(content != null)
				{
					try
					{
						JSONObject jsonObject = new JSONObject(content);
						// Status 0 counts as success; any other status shows the server's 'error'
						// text.
						if(jsonObject.optInt("status") == 0)
						{
							String id = jsonObject.optString("id");
							// Type 1 means the reply carries an egg, whose images, number and tip
							// go to showCaiDan with the reply's id.
							if(jsonObject.optInt("type") == 1)
							{
								String number = jsonObject.optString("number");//数量
								String image = jsonObject.optString("image");//砸蛋图片地址
								String zimage = jsonObject.optString("zimage");//砸后图片地址
								String tip = jsonObject.optString("tip");//蛋里面的提示内容
								Log.e(TAG+"_iamge", image+"--"+zimage);
								showCaiDan(image,zimage, number, tip, id);
							}else
							{
								// No egg to hit: the exchange is done, and the coins and goods reload.
								Util.dismissDialog();
								Toast.makeText(getActivity(), "兑换成功", Toast.LENGTH_SHORT).show();
								refresh();
							}
						}else
						{
							Toast.makeText(getActivity(), jsonObject.optString("error"), Toast.LENGTH_SHORT).show();
							Util.dismissDialog();
						}
					} catch (JSONException e) 
					{
						Util.dismissDialog();
						e.printStackTrace();
					}
				}else
				{
					Util.dismissDialog();
				}
			}
		}, "http://qa.example/mobile/exchange?id="+goods.getId(), null, UUID.randomUUID().toString());
	}
	
	/*
	 * 商城适配器
	 */
	private class StoreAdapter extends BaseAdapter
	{
		@Override
		public int getCount() 
		{
			return goodsList.size();
		}

		@Override
		public Object getItem(int position) 
		{
			return null;
		}

		@Override
		public long getItemId(int position) 
		{
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) 
		{
			ViewHolder holder;
			// A row is reused only if it carries a ViewHolder tag; otherwise a new one is inflated
			// and tagged.
			if(convertView != null && convertView.getTag() != null)
			{
				holder = (ViewHolder) convertView.getTag();
			}else
			{
				convertView = View.inflate(context, R.layout.list_item_store_fragment, null);
				holder = new ViewHolder();
				
				holder.goodsView = (ImageView) convertView.findViewById(R.id.goods_view_store_fragment);		//商品图片
				holder.goodsName = (TextView)convertView.findViewById(R.id.goods_name_store_fragment);			//商品名称
				holder.goodsPrice = (TextView)convertView.findViewById(R.id.price_store_fragment);				//商品金币
				holder.goodsStock = (TextView)convertView.findViewById(R.id.stock_store_fragment);				//商品库存
				holder.exchangeButton = (ImageButton)convertView.findViewById(R.id.exchange_button_store_fragment);//兑换按钮
				
				convertView.setTag(holder);
			}
			
			final Goods goods = goodsList.get(position); 
			MZApplictation.imageLoader.displayImage(goods.getSmall(), holder.goodsView, MZApplictation.picOption, MZApplictation.animateFirstListener);
			// The big image url rides on the view's tag, so the click listener reads it from the
			// clicked view.
			holder.goodsView.setTag(goods.getBig());
			holder.goodsView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					String url = (String)v.getTag();
					bigImageView.setVisibility(View.VISIBLE);
					bigImageView.startAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_in));
					MZApplictation.imageLoader.displayImage(url, bigImageView, MZApplictation.animateFirstListener);
				}
			});
			
			holder.goodsName.setText(goods.getTitle());
			
			int price = goods.getCoins();
			holder.goodsPrice.setText(""+price);
			holder.goodsStock.setText("还剩  "+goods.getNumber()+"件");
			// The position rides on the button's tag and is read back when it is clicked.
			holder.exchangeButton.setTag(position);
			holder.exchangeButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					final int position = (Integer)v.getTag();
					// With no logged-in user the exchange waits: Login's static listener is set,
					// and on completion it posts message 0 that opens exchange for the same
					// position.
					if (MZApplictation.user == null) {
						Login.onLoginCompleteListener = new OnLoginCompleteListener() {
							
							@Override
							public void onComplete() {
								TRYFragment.flag = true;
								Message message = Message.obtain(new Handler(){
									@Override
									public void handleMessage(Message msg) {
										switch (msg.what) {
										case 0:
											exchange(goodsList.get(position));
											break;

										default:
											break;
										}
									}
								}, 0);
								message.sendToTarget();
							}
						};
						Intent i = new Intent(getActivity(), Login.class);
						startActivity(i);
					}else {
						exchange(goodsList.get(position));
					}
				}
			});
			
			return convertView;
		}
		
	}
	
	/**
	 * 商城适配器的ViewHolder
	 * @description  容纳类
	 *
	 */
	private static class ViewHolder {
		/**
		 * Views of one row, found once and kept in the row's tag.
		 */
		private ImageView goodsView;		//商品图片
		private TextView goodsName;			//商品名称
		private TextView goodsPrice;		//商品金币
		private TextView goodsStock;		//商品库存
		private ImageButton exchangeButton;//兑换按钮
	}
	
	/**
	 * @return 大图是否显示
	 */
	public boolean isBigImageVisible()
	{
		// True while the enlarged picture is showing over the list.
		return bigImageView.getVisibility()==View.VISIBLE;
	}
	
	/**
	 * 隐藏大图
	 */
	public void hideBigImageView()
	{
		// The bitmap is cleared before hiding, so the next picture does not briefly show the old
		// one.
		bigImageView.setImageBitmap(null);
		bigImageView.setVisibility(View.GONE);
		bigImageView.startAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_out));
	}
	
	private void showCaiDan(String image,String zimage,String coins,String title,String id)
	{
		// Builds an EggView whose request url carries this id and which reports clicks to this
		// fragment, then adds it full-screen over the store, starting as GONE.
		caiDan = new EggView(context, image,zimage,coins, 1, null, title, "http://qa.example/mobile/hitegg?id="+id, this);
		caiDan.setVisibility(View.GONE);
		caiDan.setGravity(Gravity.CENTER);
		storeRootLayout.addView(caiDan,new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
	}
	
	//手动移除砸蛋控件
	public void RemoveCaiDan()
	{
		if(storeRootLayout!=null&&caiDan!=null)
			storeRootLayout.removeView(caiDan);
		// Nulled whether or not a view was removed.
		caiDan = null;
	}

	@Override
	public void onEggViewClick(String eggContent) {
		// The overlay goes first, then a refresh reloads the coins and the goods.
		RemoveCaiDan();
		refresh();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {//显示隐藏
		super.onHiddenChanged(hidden);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onStop() {
		Log.e("===================", "StoreFragment_onStop");
			// Cancels the ticker Timer; the next onStart creates a new one.
			stopUpdateCounter();
		super.onStop();
	}

	@Override
	public void onStart() {
		Log.e("===================", "onStart");
		super.onStart();
		
		// A new ticker list each start, ready before init and loadData read it.
		list = new ArrayList<String>();
		storeRootLayout.findViewById(R.id.notice_layout01).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(getActivity(), "newest_awards_count");
				// Opens the record page only once a page-1 reply has supplied a non-blank url.
				if (newestExchangeUrl != null && !TextUtils.isEmpty(newestExchangeUrl.trim())) {
					Intent intent = new Intent(context, Browser.class);
					intent.putExtra("param_name_url", newestExchangeUrl);
					intent.putExtra("param_name_title", "兑换记录");
					context.startActivity(intent);
					getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.activity_hide);
				}
				
			}
		});
		//金币数量
		myJinBi = (TextView)storeRootLayout.findViewById(R.id.my_jin_bi_number);
		//如何获取金币
		storeRootLayout.findViewById(R.id.how_earn_coins).setOnClickListener(new View.OnClickListener() {
			@SuppressLint("NewApi") 
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, Browser.class);
				intent.putExtra("param_name_url", "http://qa.example/coinhelp.htm");
				intent.putExtra("param_name_title", "如何获取金币");
				context.startActivity(intent);
				getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.activity_hide);
			}
		});
		//兑换纪录
		storeRootLayout.findViewById(R.id.record_button).setOnClickListener(new View.OnClickListener() {
			@SuppressLint("NewApi") 
			@Override
			public void onClick(View v) {
				if (MZApplictation.user == null) {
					Login.onLoginCompleteListener = new OnLoginCompleteListener() {
						@Override
						public void onComplete() {
							TRYFragment.flag = true;
							Log.e("-----onComplete------", "record_button");
							Intent intent = new Intent(context, ExchangeRecordActivity.class);
							context.startActivity(intent);
							getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.activity_hide);
						}
					};
					Intent i = new Intent(getActivity(), Login.class);
					startActivity(i);
				}else {
					Intent intent = new Intent(context, ExchangeRecordActivity.class);
					context.startActivity(intent);
					getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.activity_hide);
				}
			}
		});
		//打开左侧
		storeRootLayout.findViewById(R.id.slide_button_store_fragment).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((MainActivity)getActivity()).getSlidingMenu().toggle();
				MobclickAgent.onEvent(getActivity(), "left_menu_count");
			}
		});
		bigImageView = (ImageView)storeRootLayout.findViewById(R.id.big_image_view);
		bigImageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				hideBigImageView();
				
			}
		});
		
		//注册下拉刷新
		adapter = new StoreAdapter();
		listView = (XListView) storeRootLayout.findViewById(R.id.list_store_fragment);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		listView.setAdapter(adapter);
		
		// Footer hidden until a page-1 reply with goods shows it.
		listView.hideFootView();
		listView.setFooterDividersEnabled(false);
		
		showDialog();
		init();
		// From page 1 again, which also brings the coins and the notices.
		page = 1;
		loadData();
		// Called after init, so the Handler the Timer posts to exists.
		startUpdateCounter();
		
		// Only for accounts whose user name contains the given text, a long press on the title bar
		// shows a sample egg.
		if(MZApplictation.mZAccount != null && MZApplictation.mZAccount.getUserName().contains("测试员"))
		{
			storeRootLayout.findViewById(R.id.title_bar_store_fragment).setOnLongClickListener(new View.OnLongClickListener() {
				
				@Override
				public boolean onLongClick(View v) {
					showCaiDan("http://qa.example/uploadfile/system/egg/p5.gif",
							"http://qa.example/uploadfile/system/egg/p5z.png", "100",null,"彩蛋测试，骚年！！");
					showDialog();
					return true;
				}
			});
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

}
