/*
 * Renders one applied-trial entry from a TrialEntity. It inflates the item layout, loads the
 * picture asynchronously and fills in the title, date range, receiver and address. The entity's
 * apply status sets the status label, its colour, and whether the address-edit icon and the
 * delivery row show. Tapping the edit icon opens PopActivity with the entity id and type 3.
 */
package com.obrovel.mzwd.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.hers.android.constant.async.ImageAsyncTask;
import cn.hers.android.constant.callback.ImageAsyncTaskCallback;
import cn.hers.android.constant.utils.UnitUtil;

import com.obrovel.mzwd.PopActivity;
import com.obrovel.mzwd.R;
import com.obrovel.mzwd.entity.TrialEntity;

import java.util.UUID;

public class MyapplyedItem1 extends LinearLayout {
	private TrialEntity  entity;

	/**
	 * This constructor leaves entity null and never inflates the item, so the view stays empty.
	 */
	public MyapplyedItem1(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyapplyedItem1(Context context,final TrialEntity entity) {
		super(context);
		this.entity=entity;
		init();
	}

    protected Bitmap bitmap;
	private void init() {
		View item = LayoutInflater.from(getContext()).inflate(R.layout.my_applyed_item1, null);
		ImageView modify_address=(ImageView) item.findViewById(R.id.modify_address);
		modify_address.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(getContext(),PopActivity.class);
			 	intent.putExtra("param_name_id", entity.getId()+"");
			 	intent.putExtra("param_name_type", 3);
			 	getContext().startActivity(intent);
			}
		});
		final ImageView pic=(ImageView) item.findViewById(R.id.pic);
				
				// The picture is set when the task returns; a null bitmap leaves the image view
				// unchanged.
				ImageAsyncTask.getInstance().execute(new ImageAsyncTaskCallback() {
							@Override
							public void imageAsyncTaskFinish(String key,Bitmap bitmap) {
								if (bitmap!=null) {
                                    pic.setImageBitmap(bitmap);
								}
							
								}
							}, entity.getPic(),UUID.randomUUID().toString());
		TextView t_title=(TextView) item.findViewById(R.id.t_title);
		TextView t_time=(TextView) item.findViewById(R.id.t_time);
		TextView t_apply=(TextView) item.findViewById(R.id.t_apply);
		TextView t_info=(TextView) item.findViewById(R.id.t_info);
		TextView t_address=(TextView) item.findViewById(R.id.t_address);
		
		t_title.setText(entity.getTitle());
		t_time.setText(entity.getRaise_start()+"-"+entity.getRaise_end());
		final LinearLayout deliveryLayout= (LinearLayout) item.findViewById(R.id.delivery_layout);
		final TextView deliverName= (TextView) item.findViewById(R.id.delivery_name);
		final TextView deliverNum= (TextView) item.findViewById(R.id.delivery_num);
		// Fallback colour for a status that none of the branches below matches, in which case the
		// label text is also left as laid out. Each matching branch switches to the pink tone and
		// sets its own text.
		t_apply.setTextColor(Color.rgb(255, 102, 102));
		
		// getApply() must be non-null. The six separate ifs cover "0" to "4" and "-1", and at most
		// one of them matches. Only "0" shows the edit icon and only "1" hides it; the other codes
		// leave its layout visibility. Codes "2", "3" and "4" show the delivery row with the
		// carrier name, a colon and the tracking number.
		if (entity.getApply().equals("0")) {
			t_apply.setText("待审核");
			t_apply.setTextColor(Color.rgb(255, 140, 175));
			modify_address.setVisibility(View.VISIBLE);
			deliveryLayout.setVisibility(View.GONE);
		}
		if (entity.getApply().equals("1")) {
			t_apply.setText("审核通过");
			t_apply.setTextColor(Color.rgb(255, 140, 175));
			modify_address.setVisibility(View.GONE);
			deliveryLayout.setVisibility(View.GONE);
		}
		
		if (entity.getApply().equals("-1")) {
			t_apply.setText("审核未通过");
			t_apply.setTextColor(Color.rgb(255, 140, 175));
			deliveryLayout.setVisibility(View.GONE);
		}
		
		if (entity.getApply().equals("2")) {
			t_apply.setText("已发货");
			t_apply.setTextColor(Color.rgb(255, 140, 175));
			deliveryLayout.setVisibility(View.VISIBLE);
			deliverName.setText(entity.getDelivery()+":");
			deliverNum.setText(entity.getDeliveryid());
		}
		if (entity.getApply().equals("3")) {
			t_apply.setText("已签收");
			t_apply.setTextColor(Color.rgb(255, 140, 175));
			deliveryLayout.setVisibility(View.VISIBLE);
			deliverName.setText(entity.getDelivery()+":");
			deliverNum.setText(entity.getDeliveryid());
		}
		
		if (entity.getApply().equals("4")) {
			t_apply.setText("提交报告");
			t_apply.setTextColor(Color.rgb(255, 140, 175));
			deliveryLayout.setVisibility(View.VISIBLE);
			deliverName.setText(entity.getDelivery()+":");
			deliverNum.setText(entity.getDeliveryid());
		}
		
		t_info.setText(entity.getReceiver()+"  "+entity.getMobile());
		t_address.setText(entity.getDistrict()+entity.getAddress());
		
		// The item spans the full screen width, with its height wrapping the content.
		int width=UnitUtil.getScreenWidth(getContext());
		item.setLayoutParams(new LayoutParams(width,LayoutParams.WRAP_CONTENT));
		
		addView(item);
	}

}
