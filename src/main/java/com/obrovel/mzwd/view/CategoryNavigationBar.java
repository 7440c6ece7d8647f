/*
 * Shows category image buttons in a horizontal pager, four to a page, with a GuideView page
 * indicator underneath. init builds the pager and indicator and sizes the bar. setContent creates
 * the pages and assigns each resource to page i/4, slot i%4, so it must be called before the other
 * public methods, which read views. Page changes update the indicator.
 */
package com.obrovel.mzwd.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import cn.hers.android.constant.utils.UnitUtil;

import com.obrovel.mzwd.R;

import java.util.ArrayList;
import java.util.List;

public class CategoryNavigationBar extends LinearLayout{
    private MyViewPager mViewPager;
    private GuideView guideView;
    List<CategoryNavigationBarItem> views;
    private int length;
    
    public CategoryNavigationBar(Context context, AttributeSet attrs) {
	super(context, attrs);
	init();
    }

    public CategoryNavigationBar(Context context) {
	super(context);
	init();
    }

    private void init(){

    	//计算ViewPager的高度.
	int itemWidth = UnitUtil.getScreenWidth(getContext()) / 4 - UnitUtil.dpToPx(getContext(), 20);
	int itemHeight = itemWidth;
	int viewPagerHeight = itemHeight + UnitUtil.dpToPx(getContext(), 30);
	
	mViewPager = new MyViewPager(getContext());
	addView(mViewPager, LayoutParams.MATCH_PARENT, viewPagerHeight);
	
	guideView = new GuideView(getContext());
	guideView.setPadding(5, 5, 5, 5);
	LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	guideView.setLayoutParams(lp);
	addView(guideView);
	
	// The bar is 20dp taller than the pager, which leaves room for the indicator. These params
	// only take effect when the parent is an AbsListView.
	AbsListView.LayoutParams alp = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, viewPagerHeight + UnitUtil.dpToPx(getContext(), 20));
	setLayoutParams(alp);
	setOrientation(LinearLayout.VERTICAL);
	setBackgroundResource(R.drawable.view_top_bg);
    }
    
    public void setContent(int[] resID, OnClickListener onClickListener){
	// The page count is rounded up: 10 resources give ceil(2.5) = 3 pages, and the last page fills
	// slots 0 and 1 only.
	int pagerSize = (int) Math.ceil(resID.length / 4f);
	length = resID.length;
	guideView.setCount(pagerSize);
	
	views = new ArrayList<CategoryNavigationBarItem>(pagerSize);
	for(int i = 0; i < pagerSize; ++ i){
	    CategoryNavigationBarItem view = new CategoryNavigationBarItem(getContext());
	    // Only the first slot of the first page starts with the checked background.
	    if(i == 0)
		view.setButtonBackGround(0);
	    views.add(view);
	}
	
	for(int i = 0; i < resID.length; ++ i){
	    int page = i / 4;
	    int slot = i % 4;
	    
	    views.get(page).setCategory(resID[i], slot, onClickListener);
	    
	}
	
	mViewPager.setAdapter(new PagerAdapter() {
	    
	    @Override
	    public boolean isViewFromObject(View view, Object object) {
		return object == view;
	    }
	    
	    @Override
	    public int getCount() {
		return views.size();
	    }
	    
	    // A page is added only when the container has no child at that index. destroyItem removes
	    // nothing, so pages stay attached and are simply returned on later calls.
	    public Object instantiateItem(ViewGroup container, int position) {
		CategoryNavigationBarItem category = views.get(position);
		if(container.getChildAt(position) == null)
		    container.addView(category);
		return category;
	    }

	    @Override
	    public void destroyItem(ViewGroup container, int position, Object object) {

	    }
	});
	
	mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
	    
	    @Override
	    public void onPageSelected(int position) {
		// Keeps the indicator's highlighted dot in step with the selected page.
		guideView.setPosition(position);
	    }
	    
	    @Override
	    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	    }
	    
	    @Override
	    public void onPageScrollStateChanged(int state) {
		
	    }
	});
	
    }
    
    /**
     * Clears the background of every slot on every page, including the one set by setContent.
     */
    public void cleanCategoryButtonBackground(){
	for(int i = 0; i < views.size(); ++ i){
	    views.get(i).cleanButtonBackGround();
	}
    }
    
    public void setOnLineNumber(int index, String onLineNumber){
	// Uses the same mapping as setContent: index 5 gives page 1, slot 1.
	int page = index / 4;
	int slot = index % 4;
	views.get(page).setOnLineNumber(onLineNumber, slot);
    }
    
    public void setOnLineNumbers(int[] onLineNumbers){
	// Iterates over the count stored by the last setContent, so onLineNumbers needs at least that
	// many entries.
	for(int i = 0; i < length; ++ i){
	    int page = i / 4;
	    int slot = i % 4;
	    views.get(page).setOnLineNumber(onLineNumbers[i] + "", slot);
	}
    }
    
    public class MyViewPager extends ViewPager{

	public MyViewPager(Context context) {
	    super(context);
	}
	
	// Keeps the parent from intercepting the pager's swipes.
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
	    getParent().requestDisallowInterceptTouchEvent(true);
	    return super.dispatchTouchEvent(ev);
	    
	}
    }
}
