/*
 * Gathers static helpers used across screens. The progress dialog is one shared static field:
 * showProgressDialog dismisses the old dialog before creating a new one, and dismissDialog always
 * clears the field, so at most one dialog is referenced at a time. The bitmap helpers decode a
 * resource and cut out a round picture, and getSharedCoinsNumber asks the server for share coins
 * and shows the result in a toast.
 */
package com.obrovel.mzwd.util;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import cn.hers.android.constant.async.JsonDataAsyncTask;
import cn.hers.android.constant.callback.JsonDataAsyncTaskCallback;

import com.obrovel.mzwd.HomeActivity;

import java.io.InputStream;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Small helpers shared by the screens: the one progress dialog, toasts, network and storage
 * checks, bitmaps, and the jump to a user's page.
 */
public class Util {

	/**
	 * The one progress dialog of the app. A new showProgressDialog replaces the one showing.
	 */
	private static ProgressDialog progressDialog;

	/**
	 * Shows the progress dialog. An empty title or message is left out.
	 */
	public static void showProgressDialog(Context context, String title, String message) {
		// Dismisses the earlier dialog first; otherwise the field would lose its only reference to
		// a dialog still on screen.
		dismissDialog();
		progressDialog = new ProgressDialog(context);
		if (!TextUtils.isEmpty(title)) {
			progressDialog.setTitle(title);
		}
		if (!TextUtils.isEmpty(message)) {
			progressDialog.setMessage(message);
		}
		// Only taps outside are blocked; the back key can still cancel the dialog.
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
	}

	/**
	 * Dismisses the progress dialog. Callers call it after every request, so it does nothing
	 * when no dialog shows or its screen is gone.
	 */
	public static void dismissDialog() {
		if (progressDialog != null) {
			// dismiss can throw when the dialog's window is already gone, for example after its
			// Activity finished. The exception is printed and the field is still cleared.
			try {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Cleared in every case, so the dialog and its Context are not held.
			progressDialog = null;
		}
	}

	public static void toastMessage(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	public static void showResultDialog(Context context, String message, String title) {
		// The only button, 确定, closes the dialog with no other action.
		new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setNegativeButton("确定", null).create().show();
	}

	/**
	 * 判断网络是否可用
	 */
	public static boolean detect(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager == null) {
			return false;
		}
		NetworkInfo networkInfo = manager.getActiveNetworkInfo();
		// isAvailable reports whether a connection is possible, which is not the same as an
		// established one.
		return networkInfo != null && networkInfo.isAvailable();
	}

	/**
	 * 是否有存储卡
	 */
	public static boolean hasSdcard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * Decodes a drawable resource (a bitmap image) into a Bitmap.
	 */
	public static Bitmap readBitmap(Context context, int resId) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// ARGB_8888 keeps alpha and full colour depth.
		opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
		InputStream is = context.getResources().openRawResource(resId);
		try {
			// A drawable that is not a bitmap file, such as an XML drawable, decodes to null.
			return BitmapFactory.decodeStream(is, null, opt);
		} finally {
			try {
				is.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * The largest centred circle of the bitmap, outside it transparent.
	 */
	public static Bitmap toRoundBitmap(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		// Takes the centred square first. A 300x200 picture gives size 200, left 50 and top 0, so
		// columns 50 to 250 are used.
		int size = Math.min(width, height);
		int left = (width - size) / 2;
		int top = (height - size) / 2;
		Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		// Clears the output to transparent before the mask is drawn.
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(0xff424242);
		canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
		// SRC_IN keeps the bitmap only where the circle was drawn, so the corners stay transparent
		// and the circle's own colour never shows.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		// The source rectangle picks out the centred square, and the destination fills the whole
		// output.
		canvas.drawBitmap(bitmap, new Rect(left, top, left + size, top + size), new Rect(0, 0, size, size), paint);
		return output;
	}

	/**
	 * Opens the page of the user uid.
	 */
	public static void gotoHomeActivity(String uid, String userName, Context context) {
		Intent intent = new Intent(context, HomeActivity.class);
		intent.putExtra("uid", uid);
		intent.putExtra("userName", userName);
		context.startActivity(intent);
	}

	/**
	 * After a share made from the egg share dialog: the server gives the coins that share earns
	 * (none once the day's share coins are reached), and a toast tells the user. The caller may
	 * finish at once (WXEntryActivity does), so the toast uses the application context.
	 */
	public static void getSharedCoinsNumber(final Context context) {
		JsonDataAsyncTask.getInstance().get(new JsonDataAsyncTaskCallback() {

			@Override
			public void jsonDataAsyncTaskFinish(String content, String key) {
				// A null answer, bad JSON or a missing number all count as 0 and show the plain
				// success toast. For {"number":5} the toast says 获得5金币.
				int number = 0;
				if (content != null) {
					try {
						JSONObject jsonObject = new JSONObject(content);
						number = jsonObject.optInt("number");
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				if (number > 0) {
					toastMessage(context.getApplicationContext(), "分享成功！获得" + number + "金币！");
				} else {
					toastMessage(context.getApplicationContext(), "分享成功");
				}
			}
		}, "http://api.example/mobile/sharecoins", null, UUID.randomUUID().toString());
	}
}
