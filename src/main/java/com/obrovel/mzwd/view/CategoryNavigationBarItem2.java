/*
 * One pager page with three category buttons, each an image above a count text, from the item2
 * layout. Containers, images and texts are kept in three lists in matching order, so slot index
 * 0–2 means the same button in each list. The methods below look up a slot by that index to set
 * the image, click tag, selection background or count.
 */
package com.obrovel.mzwd.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.hers.android.constant.utils.UnitUtil;

import com.obrovel.mzwd.R;

import java.util.ArrayList;
import java.util.List;

public class CategoryNavigationBarItem2 extends LinearLayout{
    List<LinearLayout> buttons;
    List<ImageView> images;
    List<TextView> textViews;
    
    public CategoryNavigationBarItem2(Context context) {
	super(context);
	init();
    }

    private void init(){
	// The layout is inflated without a parent and added filling this view. This view itself spans
	// the width and wraps its content.
	View rootView = View.inflate(getContext(), R.layout.category_navigation_bar_item2, null);
	addView(rootView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	
	images = new ArrayList<ImageView>();
	buttons = new ArrayList<LinearLayout>();
	textViews = new ArrayList<TextView>();
	
	LinearLayout linearLayout001 = (LinearLayout) rootView.findViewById(R.id.button01);
	LinearLayout linearLayout002 = (LinearLayout) rootView.findViewById(R.id.button02);
	LinearLayout linearLayout003 = (LinearLayout) rootView.findViewById(R.id.button03);
	buttons.add(linearLayout001);
	buttons.add(linearLayout002);
	buttons.add(linearLayout003);
	
	ImageView imageView001 = (ImageView) rootView.findViewById(R.id.image01);
	ImageView imageView002 = (ImageView) rootView.findViewById(R.id.image02);
	ImageView imageView003 = (ImageView) rootView.findViewById(R.id.image03);
	//设置ImageView的图层大小
	int itemWidth = UnitUtil.getScreenWidth(getContext()) / 4 - UnitUtil.dpToPx(getContext(), 20);
	int itemHeight = itemWidth;
	LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(itemWidth, itemHeight);
	imageView001.setLayoutParams(lp);
	imageView002.setLayoutParams(lp);
	imageView003.setLayoutParams(lp);
	
	images.add(imageView001);
	images.add(imageView002);
	images.add(imageView003);
	
	TextView textView001 = (TextView) rootView.findViewById(R.id.textView01);
	TextView textView002 = (TextView) rootView.findViewById(R.id.textView02);
	TextView textView003 = (TextView) rootView.findViewById(R.id.textView03);
	textViews.add(textView001);
	textViews.add(textView002);
	textViews.add(textView003);
	
    }
    
    /**
     * Tags the slot's container with the resource id so a shared click listener can identify the
     * category, and sets the image from the same id.
     */
    public void setCategory(int resID, int index, OnClickListener onClickListener){
	ImageView image = images.get(index);
	image.setImageResource(resID);
	
	LinearLayout linearLayout = buttons.get(index);
	linearLayout.setTag(resID);
	linearLayout.setOnClickListener(onClickListener);
    }
    
    @SuppressLint("NewApi")
    public void cleanButtonBackGround(){
	// Clearing uses resource 0, which drops the background from all three containers.
	for(int i = 0; i < buttons.size(); ++ i){
	    buttons.get(i).setBackgroundResource(0);
	}
	
    }

    public void setButtonBackGround(int index){
	// Sets the checked drawable on one slot only, leaving the other slots unchanged.
	LinearLayout linearLayout = buttons.get(index);
	linearLayout.setBackgroundResource(R.drawable.category_checked);
    }

    public void setOnLineNumber(String onLineNumber, int index){
	// The count is shown with a fixed suffix added after it.
	TextView textView = textViews.get(index);
	textView.setText(onLineNumber + "人在线");
    }

}
