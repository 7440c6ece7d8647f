/*
 * A full-screen pager over image URLs passed in the "urls" extra, opened at the index in "item"
 * (default 0). The adapter's page-change callback updates both the counter text and the `item`
 * field. The download button reads that same field, so it always saves the picture currently on
 * screen. A download builds a local file name from the URL, skips the work if the file already
 * exists, and otherwise streams an HTTP GET into the file on a background task. On success it asks
 * the media scanner to index the file; on failure it deletes it.
 */
package com.obrovel.mzwd;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.obrovel.mzwd.util.Constant;
import com.obrovel.mzwd.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import ru.truba.touchgallery.GalleryWidget.BasePagerAdapter;
import ru.truba.touchgallery.GalleryWidget.GalleryViewPager;
import ru.truba.touchgallery.GalleryWidget.UrlPagerAdapter;

public class GalleryUrlActivity extends Activity {

	private final String TAG = "==GalleryUrlActivity==";
	private GalleryViewPager mViewPager;
	String[] urls=null;
	/**
	 * The index of the visible page, written by the page-change callback and read by the download
	 * button.
	 */
	int item ;

	private TextView pageNumber;

	List<String> items;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gallery);
		urls = getIntent().getStringArrayExtra("urls");
		item = getIntent().getIntExtra("item", 0);
		items = new ArrayList<String>();
		Collections.addAll(items, urls);
		pageNumber = (TextView) findViewById(R.id.page_number_gallery);
		// The counter is 1-based. With item 0 and five URLs it reads "1/5".
		pageNumber.setText((item + 1) + "/" + items.size());

		UrlPagerAdapter pagerAdapter = new UrlPagerAdapter(this, items);

		pagerAdapter
				.setOnItemChangeListener(new BasePagerAdapter.OnItemChangeListener() {
					@Override
					public void onItemChange(int currentPosition) {
						item = currentPosition;
						pageNumber.setText((currentPosition + 1) + "/"
								+ items.size());
					}
				});

		mViewPager = (GalleryViewPager) findViewById(R.id.viewer);
		// Keeps one page on each side of the current one loaded.
		mViewPager.setOffscreenPageLimit(1);
		mViewPager.setAdapter(pagerAdapter);
		// Called after `setAdapter` so the pager opens on the requested picture rather than on
		// page 0.
		mViewPager.setCurrentItem(item);
		findViewById(R.id.back_gallery).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				System.gc();
				back();
			}
		});
		findViewById(R.id.image_down_load_button).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Downloads the URL at the current index, which the page-change callback keeps in
				// step with the visible page.
				downLoadImage(urls[item]);
			}
		});

	}
	/**
	 * 下载保存图片
	 * @param picUrl 图片地址
	 */
	private void downLoadImage(String picUrl){
		if(!TextUtils.isEmpty(picUrl)){
		// The name is "mzwd_" plus everything after the last '/'. For ".../img/123.jpg" it is
		// IMAGE_DOWN_DIR + "/mzwd_123.jpg". With no '/', `lastIndexOf` gives -1, so the whole URL
		// is used. URLs ending in the same segment map to the same file.
		final String savefileName = Constant.IMAGE_DOWN_DIR+ "/mzwd_"+picUrl.substring(picUrl.lastIndexOf("/")+1,picUrl.length());
		LogUtil.log(TAG+"[savefileName]", savefileName);
			final File bitmapFile = new File(savefileName);
			// An existing file is treated as already downloaded, so no request is made.
			if (bitmapFile.exists()) {
				Toast.makeText(this, "该图片亲已经下载过了~"+savefileName, Toast.LENGTH_LONG).show();
			} else {
				// The directory is created on the UI thread before the task starts, so the
				// `FileOutputStream` below can open the file.
				if(!bitmapFile.getParentFile().exists()){
					bitmapFile.getParentFile().mkdirs();
				}
				new AsyncTask<String, Integer, Boolean>() {
					
					@Override
					protected void onPreExecute() {
						super.onPreExecute();
					}

					@Override
					protected Boolean doInBackground(String... params) {
						DefaultHttpClient client = new DefaultHttpClient();
						HttpGet get = new HttpGet(params[0]);
						HttpResponse response;
						try {
							response = client.execute(get);
							// Only status 200 writes a file. Any other code is shown as a bare
							// number in a toast, and the task returns false.
							if (response.getStatusLine().getStatusCode() == 200) {
								HttpEntity entity = response.getEntity();
								InputStream is = null;
								FileOutputStream fileOutputStream = null;
								try {
									is = entity.getContent();
									// Float arithmetic keeps the fraction: after 512 of 2048
									// bytes, the progress is (512/2048)*100 = 25.
									float count = 0;
									float totalCount = entity.getContentLength();
									if (is != null) {
										byte[] buf = new byte[1024];
										int ch = -1;
										bitmapFile.createNewFile();
										fileOutputStream = new FileOutputStream(bitmapFile);
										while ((ch = is.read(buf)) != -1) {
											fileOutputStream.write(buf, 0, ch);
											count = count + ch;
											publishProgress((int) ((count / totalCount) * 100));
								        } 
										fileOutputStream.flush();
									
										// Returning here still runs the `finally` block, so both
										// streams are closed before `onPostExecute` gets true.
										return true;
									}
								} catch (Exception e) {
									// A read or write error is only printed. Control falls through
									// to `return false`, which leads to the partial-file delete.
									e.printStackTrace();
								}finally{
									try {
										if(is!=null){
										is.close();
										}
										if(fileOutputStream!=null){
											fileOutputStream.close();
										}
									} catch (IOException e) {
										e.printStackTrace();
									}
								}
							} else {
								// Copied into a final local so the UI-thread Runnable can use it.
								final int statusCode = response.getStatusLine().getStatusCode();
								// Toast 只能在主线程显示
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										Toast.makeText(getApplicationContext(),
												statusCode + "",
												Toast.LENGTH_SHORT).show();
									}
								});
							 }
						} catch (ClientProtocolException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
						
						// Reached on a non-200 status, a null content stream, or any caught
						// exception.
						return false;
					}

					@Override
					protected void onProgressUpdate(Integer... values) {
						// Progress is only logged, not shown on screen.
						LogUtil.log(TAG, values[0] + "%");
						super.onProgressUpdate(values);
					}

					@Override
					protected void onPostExecute(Boolean result) {
						
						if(result){
							
							// Tells the media scanner about the new file so gallery apps can list
							// it.
							Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
							Uri uri = Uri.fromFile(new File(savefileName));
							intent.setData(uri);
							sendBroadcast(intent);
							
							Toast.makeText(getApplicationContext(), "保存成功~"+savefileName, Toast.LENGTH_LONG).show();
						}else{
							// A copy cut off partway is not kept, or a later tap would take it for the picture.
							bitmapFile.delete();
							Toast.makeText(getApplicationContext(), "保存失败~", Toast.LENGTH_LONG).show();
						}
						
					}
				}.execute(picUrl);
			}
		}
	}

	/**
	 * `finish` first, then the fade pair replaces the default exit transition.
	 */
	private void back() {
		finish();
		overridePendingTransition(android.R.anim.fade_in,
				android.R.anim.fade_out);
	}
}
