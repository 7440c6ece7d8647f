/*
 * Lets the user pick photos from an album grid, or take one with the camera, and adds the chosen
 * file paths to the shared Bimp.paths list, capped at 8. The top grid shows dataList from the
 * launching intent. Its adapter reports taps through callbacks that add items to or remove them
 * from bottom_dataList, which the horizontal bottom strip shows after the bitmaps already held in
 * Bimp.bmp. Done, cancel and a finished camera shot all close both this screen and the
 * TestPicActivity found in BaseActivity.activityMap, so that activity must be registered there
 * first.
 */
package com.obrovel.mzwd;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.obrovel.mzwd.adapters.ImageGridAdapter;
import com.obrovel.mzwd.entity.ImageItem;
import com.obrovel.mzwd.util.AlbumHelper;
import com.obrovel.mzwd.util.Bimp;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

@SuppressLint({ "HandlerLeak", "InlinedApi" })
public class ImageGridActivity extends BaseActivity {
	// Intent extra key under which the caller passes the serializable List<ImageItem> that
	// onCreate reads.
	public static final String EXTRA_IMAGE_LIST = "imagelist";

	private List<ImageItem> dataList;
	private GridView gridView;
	// Adapter for the top grid; its map holds the paths the user ticked, and the done button
	// copies them out.
	private ImageGridAdapter adapter; // 自定义的适配器
	private AlbumHelper helper;
	private Button doneButton;

	// 已选择图片的gridview
	private GridView gl_bottom;
	// 用来暂时存放已经选择的图片
	private List<ImageItem> bottom_dataList = new ArrayList<ImageItem>();

	// 选择超过8张图片时的提示
	Handler mHandler = new Handler() {
		// Only what == 0 shows the limit toast; every other code is ignored.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Toast.makeText(ImageGridActivity.this, "最多选择8张图片", Toast.LENGTH_SHORT).show();
				break;

			default:
				break;
			}
		}
	};
	// 已选择图片的gridview 的数据适配器
	ImageGridAdapter bottom_adapter = new ImageGridAdapter(ImageGridActivity.this,
			dataList, bottom_dataList, mHandler);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the camera target path after the activity is recreated, so onActivityResult
		// adds the file the camera wrote rather than a fresh timestamped name.
		if (savedInstanceState != null) {
			path = savedInstanceState.getString("path");
		}
		setContentView(R.layout.activity_image_grid);
		Log.e("ImageGridActivity", "onCreate");
		helper = new AlbumHelper();
		helper.init(getApplicationContext());
		// Unchecked cast: the caller must put a List<ImageItem> under EXTRA_IMAGE_LIST, and it
		// must be read before initView hands dataList to the top adapter.
		dataList = (List<ImageItem>) getIntent().getSerializableExtra(
				EXTRA_IMAGE_LIST);
		initView();
		doneButton = (Button) findViewById(R.id.bt);
		doneButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ArrayList<String> list = new ArrayList<String>();
				// Only the map's values, the picked paths, are taken, in the map's own iteration
				// order.
				Collection<String> c = adapter.map.values();
				Iterator<String> it = c.iterator();
				for (; it.hasNext();) {
					list.add(it.next());
				}

				if (Bimp.act_bool) {
					Bimp.act_bool = false;
				}
				// Appends picks one by one until Bimp.paths holds 8 and drops the rest without a
				// message. With 6 paths held and 4 picked, only the first 2 are added.
				for (int i = 0; i < list.size(); i++) {
					if (Bimp.paths.size() < 8) {
						Bimp.paths.add(list.get(i));
					}
				}
				// Closes the TestPicActivity instance as well as this one; the lookup must find it
				// in activityMap.
				BaseActivity.activityMap.get(TestPicActivity.class.getName()).finish();
				System.gc();
				finish();
			}

		});

		
		// Seeds the bottom strip with the bitmaps chosen earlier, so its first Bimp.bmp.size()
		// entries are those and new picks follow them. The cancel and back handlers rely on that
		// order when they trim.
		bottom_dataList.clear();
		for (int i = 0; i < Bimp.bmp.size(); i++) {
			ImageItem pItem = new ImageItem();
			pItem.bitmap = Bimp.bmp.get(i);
			bottom_dataList.add(pItem);
		}
		inite(0);

		// Shows the count already held from the start; TextCallback later adds the new picks to
		// it.
		if (Bimp.bmp.size()>0) {
			doneButton.setText("完成(" + Bimp.bmp.size() + ")");
		}
	}


	// flag 0 attaches the adapter; any other value only refreshes it. Both paths then resize the
	// strip so every item fits in a single row.
	private void inite(int flag) {
		if (flag==0) {
			gl_bottom.setAdapter(bottom_adapter);
		}else{
			bottom_adapter.notifyDataSetChanged();
		}
		int size = bottom_dataList.size();

		int length = 110;
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		float density = dm.density;
		// Width grows with the item count so the strip scrolls sideways. With 3 items at density
		// 2.0 it is 3*110*2 = 660 px, and each column is 75*2 = 150 px.
		int gridviewWidth = (int) (size * length * density);
		int itemWidth = (int) (75 * density);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				gridviewWidth, LinearLayout.LayoutParams.FILL_PARENT);
		gl_bottom.setLayoutParams(params); // 重点
		gl_bottom.setColumnWidth(itemWidth); // 重点
		gl_bottom.setHorizontalSpacing(10); // 间距
		gl_bottom.setStretchMode(GridView.NO_STRETCH);
		// One column per item keeps every item in one row.
		gl_bottom.setNumColumns(size); // 重点
	}

	/**
	 * 初始化view控件
	 */
	private void initView() {
		findViewById(R.id.gridimage_cancle).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Drops the entries added on this screen, which sit after the Bimp.bmp ones, so
				// the bottom list matches what was held before this screen opened.
				while (bottom_dataList.size() > Bimp.bmp.size()) {
					bottom_dataList.remove(bottom_dataList.size() - 1);
				}
				BaseActivity.activityMap.get(TestPicActivity.class.getName()).finish();
				finish();
			}
		});
		// Back trims the list the same way but, unlike cancel, leaves TestPicActivity open.
		findViewById(R.id.gridimage__back1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				while (bottom_dataList.size() > Bimp.bmp.size()) {
					bottom_dataList.remove(bottom_dataList.size() - 1);
				}
				finish();
			}
		});

		gridView = (GridView) findViewById(R.id.gridview);
		gl_bottom = (GridView) findViewById(R.id.gl_bottom);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

		// The top adapter gets null for the selected list; selection lives in each ImageItem's
		// isSelected and in adapter.map.
		adapter = new ImageGridAdapter(ImageGridActivity.this, dataList, null,
				mHandler);
		gridView.setAdapter(adapter);

		gl_bottom.setAdapter(bottom_adapter);
		
		adapter.setBottomImageCallback(new ImageGridAdapter.BottomImageCallback() {
			@Override
			public void onListen(int position) {

				// isSelected decides whether the tapped item joins or leaves the bottom list.
				// remove matches by equals, so it removes the same ImageItem instance that was
				// added here.
				if (dataList.get(position).isSelected) {
					bottom_dataList.add(dataList.get(position));
					inite(1);
				} else {
					bottom_dataList.remove(dataList.get(position));
					inite(1);
				}
			}
		});
		
		adapter.setTextCallback(new ImageGridAdapter.TextCallback() {
			
			@Override
			public void onListen(int count) {
				// count is the number picked on this screen, and adding Bimp.bmp.size() gives the
				// total. For example, 2 held plus 3 picked reads 完成(5).
				count = Bimp.bmp.size() + count;
				doneButton.setText("完成(" + count + ")");
			}
		});

		adapter.setTakeCameraCallback(new ImageGridAdapter.TakeCameraCallback() {

			@Override
			public void onListen() {
				// mkdir creates only the last directory, so the external storage root must already
				// exist.
				File dir = new File(Environment.getExternalStorageDirectory()
						.getAbsolutePath() + "/myimage/");
				if (!dir.exists()) {
					dir.mkdir();
				}

				// A millisecond timestamp gives each shot its own file name. path is a field so
				// that onActivityResult and onSaveInstanceState can still read it after the camera
				// returns.
				path = Environment.getExternalStorageDirectory()
						.getAbsolutePath() + "/myimage/"
						+ String.valueOf(System.currentTimeMillis()) + ".jpg";
				File file = new File(path);
				path = file.getPath();
				Uri imageUri = Uri.fromFile(file); // 存放路径 传递
				Intent openCameraIntent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE); // 照相获取图片
				openCameraIntent
						.putExtra(MediaStore.EXTRA_OUTPUT, imageUri); // 传递路径
				startActivityForResult(openCameraIntent, TAKE_PICTURE);

			}
		});

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Only redraws; the selection itself is handled inside the adapter.
				adapter.notifyDataSetChanged();
			}

		});

	}

	// 拍照请求码
	private static final int TAKE_PICTURE = 0x000000;
	// 拍照图片的存放路径
	private String path = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/myimage/"
			+ String.valueOf(System.currentTimeMillis()) + ".jpg";

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The camera may still be writing to path when Android recreates the screen.
		outState.putString("path", path);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		switch (requestCode) {
		case TAKE_PICTURE:

			// The shot is kept only when the camera reports RESULT_OK and fewer than 8 paths are
			// held. Both screens close either way, even when the camera is cancelled.
			if (Bimp.paths.size() < 8 && resultCode == RESULT_OK) {
				Bimp.paths.add(path);
			}
			BaseActivity.activityMap.get(TestPicActivity.class.getName()).finish();
			finish();
			break;

		}
		super.onActivityResult(requestCode, resultCode, data);
	}

}
