/*
 * Shares a bundled invite image to QQ when the invite button is tapped, and asks the server for an
 * invite reward once QQ reports the share finished or cancelled. The click handler writes the
 * image into the media store, or into a cache file if that fails, and stores the file's path in
 * the path field. The listener later sends the reward request, shows its toast and deletes the
 * file at that same path. The Tencent instance is created in onCreateView, so the button works
 * only once the view exists. Errors from QQ only show a dialog and never reach the reward request.
 */
package com.obrovel.mzwd.frame;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.hers.android.constant.async.JsonDataAsyncTask;
import cn.hers.android.constant.callback.JsonDataAsyncTaskCallback;
import cn.hers.android.constant.utils.QqUtil;

import com.obrovel.mzwd.R;
import com.obrovel.mzwd.util.Constant;
import com.obrovel.mzwd.util.FileUtils;
import com.obrovel.mzwd.util.MZApplictation;
import com.obrovel.mzwd.util.Util;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment with one invite button that shares a prepared image to QQ. The reward request to the
 * server is sent from the listener's complete and cancel callbacks.
 */
public class QQfriendFragment extends Fragment{
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
    
    
   
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
    	LinearLayout view = (LinearLayout) inflater.inflate(R.layout.qqfriends, null);
    	tencent = Tencent.createInstance(QqUtil.QQ_APP_KEY, getActivity());
    	ImageView qq_invite  = (ImageView) view.findViewById(R.id.qq_invite);
    	qq_invite.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(getActivity(), "invite_qq_friends_count");
                Bitmap bmp = Util.readBitmap(getActivity(), R.drawable.yaoqing_pic);
                // insertImage returns the new media item's URI as a string, or null when it could
                // not be stored; in that case the bitmap goes to a fixed cache file instead, so
                // path is set on both branches before it is put into imageUrl.
                String uriString = MediaStore.Images.Media.insertImage(getActivity().getContentResolver(),
                        bmp, null, null);
                if(uriString !=null){
                	Uri uri = Uri.parse(uriString);
                    String[] proj = { MediaStore.Images.Media.DATA };
                    // The DATA column holds the media item's file path on disk, which the share
                    // bundle and the later deletion use in place of the content URI.
                    Cursor cursor = getActivity().getContentResolver().query(uri, proj, null, null, null);
                    int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    cursor.moveToFirst();
                    path =  cursor.getString(column_index);
                }else{
                	path = Constant.POST_CACHE_DIR + "/qqInvite.jpg";
                	FileUtils.saveBitmapByPath(bmp,path);
                }
                    
                //开启分享
                mExtarFlag|= 2;
				final Bundle params = new Bundle();
				// When FriendListChildFragment.action is 1, the summary includes the current
				// user's uid as a code to enter on an event page; any other value sends the
				// general invite text.
				if(FriendListChildFragment.action==1){
					params.putInt("req_type", 1);
					params.putString("title", "下载《美人帮》");
					params.putString("summary",  "帮好友砸金蛋”活动页输暗号:"+MZApplictation.user.getUid()+",赢大奖。");
					params.putString("targetUrl",  "http://qa.example/mobile/download");
					params.putString("imageUrl", path);
					params.putString("appName", "爱物美妆"+QqUtil.QQ_APP_KEY);
					// mExtarFlag is ORed with 2 on every tap and never reset, so once set that bit
					// stays in cflag for all later shares from this fragment.
					params.putInt("cflag", mExtarFlag);
					tencent.shareToQQ(getActivity(), params , new BaseUIListener(getActivity()));
				}else{
					params.putInt("req_type", 1);
					params.putString("title", "美人帮");
					params.putString("summary",  "我在玩美人帮，所有的护肤和妆容问题，5分钟内必能获得专业的解答哦。赶紧下一个一起玩>>>");
					params.putString("targetUrl",  "http://qa.example/mobile/download");
					params.putString("imageUrl", path);
					params.putString("appName", "爱物美妆"+QqUtil.QQ_APP_KEY);
					params.putInt("cflag", mExtarFlag);
					tencent.shareToQQ(getActivity(), params , new BaseUIListener(getActivity()));
				}
				
			}
		});
		return view;
    }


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
	public void onStart() {
		super.onStart();
	}


	@Override
	public void onStop() {
		super.onStop();
	}
    
	private int mExtarFlag = 0x00;
	private Tencent tencent;
	private String path = null;
	/**
	 * Turns QQ share callbacks into dialogs and the reward request; its Handler is created along
	 * with the listener inside onClick, on the UI thread, so posted work runs there.
	 */
	private class BaseUIListener implements IUiListener {
		private Context mContext;
        private Handler handler=new Handler();
		public BaseUIListener(Context context) {
			this.mContext = context;
		}

		public void onComplete(final JSONObject response) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					Util.showResultDialog(mContext, response.toString(),"onComplete");
					Util.dismissDialog();
				}
			});
			// doComplete does nothing here; it runs before onCancel posts the reward request.
			doComplete(response);
			// A completed share is rewarded as the cancel path does it.
			onCancel();
		}

		protected void doComplete(JSONObject values) {
		}

		/**
		 * An error only shows its message and detail in a dialog; no reward request is sent and
		 * the image file is left in place.
		 */
		public void onError(final UiError e) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					Util.showResultDialog(mContext, "errorMsg:" + e.errorMessage
							+ "errorDetail:" + e.errorDetail,"onError");
					Util.dismissDialog();
				}
			});
		}

		public void onCancel() {
			handler.post(new Runnable() {
				@Override
				public void run() {
		              // The reward request, its toast and deletion of the shared image file.
		              String url = "http://qa.example/mobile/txinvite?type=qq";
		      		  JsonDataAsyncTask.getInstance().get(new JsonDataAsyncTaskCallback() {
		      			
		      			@Override
		      			public void jsonDataAsyncTaskFinish(String content,
		      					String key) {
		      				try {
								// A null response ends here with no toast, and the image file is
								// kept.
								if (content != null) {
									JSONObject jsonObject = new JSONObject(content);
									String number = jsonObject.optString("number");
									// Example: number "15" shows a toast with 15 coins; an empty
									// value or "0" shows the daily-limit message instead.
									if(!TextUtils.isEmpty(number)&&Integer.parseInt(number)>0){
										Util.toastMessage(getActivity(), "邀请成功!获得"+number+"金币!");
									}else{
										Util.toastMessage(getActivity(), "邀请成功！邀请QQ好友每天最多获得20金币");
									}
									// path is the fragment field, so this deletes the file written
									// by the most recent tap, whichever branch wrote it.
									File file =new File(path);
									if(file!=null&&file.exists()){
										file.delete();
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
		      			}}, url,
		      					  null, 
		      					UUID.randomUUID().toString());
				}});
		}

	}

    
}
