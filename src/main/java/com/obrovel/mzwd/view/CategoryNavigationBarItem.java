/*
 * One pager page with four category buttons, each made of a container, an image and a text view,
 * taken from an inflated layout. The three lists are filled in the same button order, so slot
 * index 0–3 names the same button in each. The navigation bar calls setCategory, setOnLineNumber
 * and the background methods with those slot indexes.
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

public class CategoryNavigationBarItem extends LinearLayout{
    List<LinearLayout> buttons;
    List<ImageView> images;
    List<TextView> textViews;
    
    public CategoryNavigationBarItem(Context context) {
	super(context);
	init();
    }

    private void init(){
	// The layout is inflated without a parent and added filling this view, while this view itself
	// takes full width and content height.
	View rootView = View.inflate(getContext(), R.layout.category_navigation_bar_item, null);
	addView(rootView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	
	images = new ArrayList<ImageView>();
	buttons = new ArrayList<LinearLayout>();
	textViews = new ArrayList<TextView>();
	
	LinearLayout linearLayout001 = (LinearLayout) rootView.findViewById(R.id.button01);
	LinearLayout linearLayout002 = (LinearLayout) rootView.findViewById(R.id.button02);
	LinearLayout linearLayout003 = (LinearLayout) rootView.findViewById(R.id.button03);
	LinearLayout linearLayout004 = (LinearLayout) rootView.findViewById(R.id.button04);
	buttons.add(linearLayout001);
	buttons.add(linearLayout002);
	buttons.add(linearLayout003);
	buttons.add(linearLayout004);
	
	ImageView imageView001 = (ImageView) rootView.findViewById(R.id.image01);
	ImageView imageView002 = (ImageView) rootView.findViewById(R.id.image02);
	ImageView imageView003 = (ImageView) rootView.findViewById(R.id.image03);
	ImageView imageView004 = (ImageView) rootView.findViewById(R.id.image04);
	//设置ImageView的图层大小
	int itemWidth = UnitUtil.getScreenWidth(getContext()) / 4 - UnitUtil.dpToPx(getContext(), 20);
	int itemHeight = itemWidth;
	LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(itemWidth, itemHeight);
	imageView001.setLayoutParams(lp);
	imageView002.setLayoutParams(lp);
	imageView003.setLayoutParams(lp);
	imageView004.setLayoutParams(lp);
	
	images.add(imageView001);
	images.add(imageView002);
	images.add(imageView003);
	images.add(imageView004);
	
	TextView textView001 = (TextView) rootView.findViewById(R.id.textView01);
	TextView textView002 = (TextView) rootView.findViewById(R.id.textView02);
	TextView textView003 = (TextView) rootView.findViewById(R.id.textView03);
	TextView textView004 = (TextView) rootView.findViewById(R.id.textView04);
	textViews.add(textView001);
	textViews.add(textView002);
	textViews.add(textView003);
	textViews.add(textView004);
	
    }
    
    /**
     * The resource id is stored as the container's tag, so one listener shared by every button can
     * tell from the clicked view which category was chosen. index must be 0–3.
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
	for(int i = 0; i < buttons.size(); ++ i){
	    // Resource 0 removes the background, so all four buttons appear unselected.
	    buttons.get(i).setBackgroundResource(0);
	}
	
    }

    public void setButtonBackGround(int index){
	LinearLayout linearLayout = buttons.get(index);
	// Marks a single slot as selected without clearing the others, so callers clear first when
	// moving the selection.
	linearLayout.setBackgroundResource(R.drawable.category_checked);
    }

    public void setOnLineNumber(String onLineNumber, int index){
	TextView textView = textViews.get(index);
	// Appends a fixed suffix to the given number, so the caller passes just the count as text.
	textView.setText(onLineNumber + "人在线");
    }

}
