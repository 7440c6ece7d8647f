/*
 * Shows the device's photo album buckets in a grid and opens ImageGridActivity with the chosen
 * bucket's images. onCreate sets up AlbumHelper, then initData loads the bucket list and a bitmap
 * into the static bimap, and initView reorders the buckets and binds the grid.
 */
package com.obrovel.mzwd;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.obrovel.mzwd.adapters.ImageBucketAdapter;
import com.obrovel.mzwd.entity.ImageBucket;
import com.obrovel.mzwd.util.AlbumHelper;
import com.obrovel.mzwd.util.Util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TestPicActivity extends BaseActivity {
	public static final String EXTRA_IMAGE_LIST = "imagelist";

	List<ImageBucket> dataList=new ArrayList<ImageBucket>();
	List<ImageBucket> tempList=new ArrayList<ImageBucket>();
	GridView gridView;
	/**
	 * Static, so it is set by initData and read through the class rather than an instance.
	 */
	public static Bitmap bimap ;
	ImageBucketAdapter adapter;// 自定义的适配器
	AlbumHelper helper; 
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_bucket);
		Log.e("TestPicActivity", "onCreate");
		helper=new AlbumHelper();
		helper.init(getApplicationContext());
		
		initData();
		initView();
	}
	

	// 初始化数据
	private void initData() {
		dataList=helper.getImagesBucketList(false);
		bimap=Util.readBitmap(getApplicationContext(), R.drawable.post_upload_pic);
		
	}
	
	private void initView() {
		findViewById(R.id.test_phote_back).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		gridView=(GridView)findViewById(R.id.gridview);
		// Buckets under a DCIM parent, except one named "DCIM", are each inserted at the front and
		// so come out in reverse order; weibo, qq and screenshot buckets are appended. Moving
		// tempList to the head keeps the rest in their original order, e.g. [A, Camera, weibo]
		// becomes [Camera, weibo, A].
		for (int i = 0; i < dataList.size(); i++) {
			ImageBucket ib = dataList.get(i);
			if((ib.parentName.contains("DCIM")||ib.parentName.contains("dcim"))&&(!(ib.bucketName.equals("DCIM")))){
				tempList.add(0,ib);
			}
			if(ib.bucketName.equals("weibo")){
				tempList.add(ib);
			}
			if(ib.bucketName.contains("qq")||ib.bucketName.contains("QQ")){
				tempList.add(ib);
			}
			if(ib.bucketName.contains("Screenshots")||ib.bucketName.contains("screenshots")){
				tempList.add(ib);
			}
		}
		dataList.removeAll(tempList);
		dataList.addAll(0, tempList);
		adapter = new ImageBucketAdapter(this, dataList);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(TestPicActivity.this,
						ImageGridActivity.class);
				// The bucket's imageList is cast to Serializable for the intent, so its runtime
				// class must implement Serializable.
				intent.putExtra(EXTRA_IMAGE_LIST,
						(Serializable) dataList.get(position).imageList);
				startActivity(intent);
			}
		});
		
		
	}
	
}
