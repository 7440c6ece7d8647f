/*
 * Shows the phone's contacts in a paged list and lets the user pick numbers to invite by SMS. Each
 * page is queried from the contacts provider on an AsyncTask, then handed to mHandler, which
 * appends it to contactList and sets the ListView tag to LISTVIEW_DATA_MORE or LISTVIEW_DATA_FULL.
 * Scrolling the footer into view starts the next page only when the tag is MORE, and sets LOADING
 * first so only one load runs at a time. Tapping a row toggles its number in the static ids list
 * and updates the invite badge in FriendFragment1; sendMessage opens the SMS app for all selected
 * numbers and clears the selection.
 */
package com.obrovel.mzwd.frame;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obrovel.mzwd.R;
import com.obrovel.mzwd.entity.Contact;
import com.obrovel.mzwd.util.MZApplictation;

import java.util.ArrayList;
import java.util.List;

public class ContactsFragment extends Fragment {
	
	Context mContext = null;
	
	private ListView mListView = null;
	private MyListAdapter myAdapter = null;
	/**
	 * Static set of selected phone numbers, shared by the click listener, the adapter and
	 * sendMessage; onCreate replaces it with a new empty list, so selections do not survive a new
	 * fragment.
	 */
	public static List<String> ids;
	// 联系人显示名称
	private static final int PHONES_DISPLAY_NAME_INDEX = 0;
	// 电话号码
	private static final int PHONES_NUMBER_INDEX = 1;
	// 得到手机通讯录联系人信息
	private static final String[] PHONES_PROJECTION = new String[] { Phone.DISPLAY_NAME, Phone.NUMBER, Photo.PHOTO_ID, Phone.CONTACT_ID };
	
	//记录是否刷新
    public static final int GET_OK = 256;              //获取更新数据成功
    public static final int GET_FAILE = 257;              //获取更新数据失败
    //记录ListView状态
    public static final int LISTVIEW_DATA_MORE = 1;         //当前ListView为加载更多
    /**
     * These states are stored as the ListView's tag and compared with equals against the boxed
     * int, so the tag must hold an Integer.
     */
    public static final int LISTVIEW_DATA_LOADING = 2;      //当前ListView为正在加载数据
    public static final int LISTVIEW_DATA_FULL = 3;         //当前ListView已经全部加载完毕
    public static final int LISTVIEW_DATA_EMPTY = 4;	//当前ListView没有数据
	
    private View footer; 
    private ProgressBar footer_bar;
    private TextView footer_tv;
    
    public int inviteCount;
    
    /**
     * Rows per provider query; together with index it gives the offset, e.g. index 2 reads rows 40
     * to 59.
     */
    public int PAGE_SIZE = 20;
    /**
     * Zero-based page counter, advanced by the handler after each GET_OK, so the next query starts
     * after every row already requested.
     */
    private int index = 0;
    
    private ArrayList<Contact> contactList = new ArrayList<Contact>();
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mContext = getActivity();
		
		ids = new ArrayList<String>();
		
		// Loads the first page off the main thread. The GET_OK message is queued during
		// doInBackground, before AsyncTask posts its result, so the handler normally creates the
		// adapter first and myAdapter may still be null only if no page was delivered.
		new AsyncTask<Void, Void, Drawable>(){

			@Override
			protected Drawable doInBackground(Void... params) {
				getPhoneContacts();
				return null;
			}
			
			@Override
			protected void onPostExecute(Drawable result) {
				if(myAdapter != null){
					myAdapter.notifyDataSetChanged();
				}
			}
		}.execute();
	}
	
	/**
	 * The adapter reads contactList directly, so the first call creates and attaches it and later
	 * calls only tell it the data changed.
	 */
	private void initAdapter(ArrayList<Contact> list){
		if(myAdapter == null){
			myAdapter = new MyListAdapter(mContext);
			mListView.setAdapter(myAdapter);
		}else{
			myAdapter.setRefreshData();
		}
	}
	
	/**
	 * 得到手机通讯录联系人信息
	 **/
	private void getPhoneContacts() {
		ContentResolver resolver = mContext.getContentResolver();

		// 分页获取手机联系人
		Cursor phoneCursor = resolver.query(Phone.CONTENT_URI, PHONES_PROJECTION, null, null, "sort_key COLLATE LOCALIZED asc limit "
				+ PAGE_SIZE + " offset " + index * PAGE_SIZE);
		
		if (phoneCursor != null) {
			ArrayList<Contact> tempList = new ArrayList<Contact>();
			while (phoneCursor.moveToNext()) {
				// 得到手机号码
				String phoneNumber = phoneCursor.getString(PHONES_NUMBER_INDEX);
				// 当手机号码为空的或者为空字段 跳过当前循环
				if (TextUtils.isEmpty(phoneNumber))
					continue;

				// 得到联系人名称
				String contactName = phoneCursor.getString(PHONES_DISPLAY_NAME_INDEX);

				Contact contact=new Contact(contactName, phoneNumber);
				tempList.add(contact);
			}
			// Sent even when the page is empty, because the handler reads an empty list as the end
			// of the contacts. If the cursor is null, no message is sent and the list state does
			// not change.
			Message message=Message.obtain();
			message.what=GET_OK;
			message.obj=tempList;
            mHandler.sendMessage(message);


			phoneCursor.close();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LinearLayout view = (LinearLayout) inflater.inflate(
				R.layout.contacts_friends, null);
		mListView=(ListView) view.findViewById(R.id.contacts_list_view);
		
		footer = inflater.inflate(R.layout.listview_footer, null); 
		footer_bar=(ProgressBar) footer.findViewById(R.id.foot_progress);
		footer_tv=(TextView) footer.findViewById(R.id.foot_more);
		// The footer is added as not selectable, so taps on it never reach the item click
		// listener.
		mListView.addFooterView(footer, "", false);
		//注册ListView绑定滑动监听器
		mListView.setOnScrollListener(new OnScrollListener(){
			@Override
			public void onScrollStateChanged(AbsListView view,
					int scrollState) {
				boolean scrollEnd = false;
                try {
                    // Treats the list as scrolled to the end when the footer's position is the
                    // last visible one; any exception is taken as not at the end.
                    if(view.getPositionForView(footer) == view.getLastVisiblePosition())
                        scrollEnd = true;
                } catch (Exception e) {
                    scrollEnd = false;
                }
                // Only starts a load in the MORE state; switching to LOADING first blocks a second
                // request until the handler sets MORE or FULL.
                if(scrollEnd && view.getTag().equals(LISTVIEW_DATA_MORE)) {
                	Log.d("C","load more...........................................");
                	mListView.setTag(LISTVIEW_DATA_LOADING);
                	footer_tv.setText("正在加载....");
                	footer_bar.setVisibility(View.VISIBLE);
                	new AsyncTask<Void, Void, Drawable>(){

            			@Override
            			protected Drawable doInBackground(Void... params) {
            				getPhoneContacts();
            				return null;
            			}
            			
            			@Override
            			protected void onPostExecute(Drawable result) {
            				myAdapter.notifyDataSetChanged();
            			}
            		}.execute();
                }
				
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				
			}});
		return view;
	}
	
	 /**
	  * Built on the thread that creates the fragment, so handleMessage runs on that looper and may
	  * touch views, unlike getPhoneContacts on the background thread.
	  */
	 Handler mHandler=new Handler(){
	        public void handleMessage(Message msg){
	            switch(msg.what){
	                case GET_OK:
	                	// Advanced for every delivered page, including an empty one.
	                	index++;
	                	
	                	ArrayList<Contact> temp = (ArrayList<Contact>) msg.obj;
	                	// A non-empty page keeps the list in MORE; an empty page sets FULL and
	                	// removes the footer so scrolling cannot request more.
	                	if(temp.size() > 0){
	                		contactList.addAll(temp);
	                		mListView.setTag(LISTVIEW_DATA_MORE);
	                		initAdapter(contactList);
	                		footer_bar.setVisibility(View.GONE);    
	                		footer_tv.setText("松开查看更多");
	                	}else{
	                		footer_bar.setVisibility(View.GONE);    
                    		footer_tv.setText("加载完成");
                    		mListView.setTag(LISTVIEW_DATA_FULL);  
                    		mListView.removeFooterView(footer);
	                	}
	                    break;
	            }
	        }
	    };

	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onStart() {
		// Set in onStart, so each restart replaces the previous listener. Position indexes
		// contactList directly, which holds because the only non-data row, the footer, is not
		// clickable.
		mListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if(contactList.size() > 0){
					String phone = contactList.get(position).getContactPhone();
					Log.e("number", "---" + phone);
					// Toggles selection by value: tapping the same contact twice adds and then
					// removes its number, leaving the count unchanged.
					if (ids.contains(phone)) {
						ids.remove(phone);
					} else {
						ids.add(phone);
					}
				}
				// A count of 0 shows the yaoqing01 background and hides the badge; otherwise it
				// shows yaoqing02 with the count.
				inviteCount = ids.size();
				if (inviteCount == 0) {
					FriendFragment1.invite.setBackgroundResource(R.drawable.yaoqing01);
					FriendFragment1.inviteCount.setVisibility(View.INVISIBLE);
				} else {
					FriendFragment1.invite.setBackgroundResource(R.drawable.yaoqing02);
					FriendFragment1.inviteCount.setText(""+inviteCount);
					FriendFragment1.inviteCount.setVisibility(View.VISIBLE);
				}
				myAdapter.notifyDataSetChanged();
			}
		});
		
		super.onStart();
	}
	
	/**
	 * Expects at least one selected number, since it reads ids.get(0). Numbers are joined with a
	 * trailing semicolon each, e.g. ["111", "222"] becomes "111;222;". After starting the SMS
	 * activity, it resets the badge and clears the selection.
	 */
	public void sendMessage() {
		Intent mIntent = new Intent(Intent.ACTION_VIEW);
        // 收件人号码，以分号分隔
		StringBuffer sendids = new StringBuffer(ids.get(0) + ";");
        for (int i = 1; i < ids.size(); i++) {
			sendids.append(ids.get(i) + ";");
		}
        mIntent.putExtra("address", sendids.toString());
        // The message body embeds the logged-in user's uid from MZApplictation.user.
        mIntent.putExtra("sms_body","帮我砸蛋中大奖！包包美衣化妆品金币咱俩都有机会！下载注册《美人帮》应用成功后，在“帮好友砸金蛋”活动页面输入我的暗号:"+MZApplictation.user.getUid()+",就能砸金蛋赢大奖。下载地址：http://app-download.example/app.php");
        // This MIME type directs the ACTION_VIEW intent to the SMS composer, which reads the
        // address and sms_body extras.
        mIntent.setType("vnd.android-dir/mms-sms");
        startActivity(mIntent);
        inviteCount = 0;
        FriendFragment1.invite.setBackgroundResource(R.drawable.yaoqing01);
		FriendFragment1.inviteCount.setVisibility(View.INVISIBLE);
        ids.clear();
        myAdapter.notifyDataSetChanged();
	}

	/**
	 * Reads the outer fragment's contactList and ids directly; its constructor also overwrites the
	 * fragment's mContext with the context passed in.
	 */
	class MyListAdapter extends BaseAdapter {
		public MyListAdapter(Context context) {
			mContext = context;
		}
		public void setRefreshData() {
			notifyDataSetChanged();
		}
		
		@Override
		public int getCount() {
			return contactList.size() ;
		}
		@Override
		public boolean areAllItemsEnabled() {
			return false;
		}
		@Override
		public Object getItem(int position) {
			// Returns the position itself, not a Contact; callers look up contactList by position
			// instead.
			return position;
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Reuses recycled row views, keeping their child views in a ViewHolder stored as the
			// view's tag to avoid repeated findViewById calls.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.contacts_friends_item, null);
				holder = new ViewHolder();
				holder.iamge = (ImageView) convertView.findViewById(R.id.color_image);
				holder.title = (TextView) convertView.findViewById(R.id.color_title);
				holder.contacts_check_but = (ImageView) convertView.findViewById(R.id.contacts_check_but);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.title.setText(contactList.get(position).getContactName());		
			holder.iamge.setImageResource(R.drawable.home_user_pic);
			// Shows contacts_02 when this row's number is selected and contacts_01 otherwise; both
			// branches set the icon, so a recycled view never keeps a stale check state.
			if(ids.size() > 0 && ids.contains(contactList.get(position).getContactPhone())){
				holder.contacts_check_but.setImageResource(R.drawable.contacts_02);
			}else{
				holder.contacts_check_but.setImageResource(R.drawable.contacts_01);
			}
			return convertView;
		}
	}
	private static class ViewHolder{
		TextView title;
		ImageView iamge;
		ImageView contacts_check_but;
	}
}
