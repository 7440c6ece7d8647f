/*
 * Two-level category chooser over the caller's list of CategoryEntity. groups and children are the
 * lists the two TextAdapters show, and fillLists refills both from categorylist and the chosen
 * first-level index. fillLists runs at init, on every attach and on each left-hand tap. A
 * right-hand tap records the current first-level name and reports the second-level name to the
 * listener.
 */
package com.obrovel.mzwd.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.obrovel.mzwd.R;
import com.obrovel.mzwd.entity.CategoryEntity;

import java.util.ArrayList;

/**
 * Drop-down list of ExpandTabView that picks a category: the first-level categories on the
 * left, the second-level ones of the chosen category on the right. Choosing a second-level
 * category hands its name to the listener; getCate1Value then gives its first-level name.
 */
public class ViewMiddle extends LinearLayout {

	private ListView regionListView;
	private ListView plateListView;
	/** The caller's list, which it may refill later; the lists are rebuilt from it when shown. */
	private ArrayList<CategoryEntity> categorylist;
	private ArrayList<String> groups = new ArrayList<String>();
	private ArrayList<String> children = new ArrayList<String>();
	private TextAdapter earaListViewAdapter;
	private TextAdapter plateListViewAdapter;
	private OnSelectListener mOnSelectListener;
	/**
	 * Index into both groups and categorylist. fillLists resets it to 0 if the list has shrunk
	 * below it.
	 */
	private int tEaraPosition = 0;
	/**
	 * Set only when a second-level row is tapped, so choosing a left row alone leaves it
	 * unchanged.
	 */
	private String cate1Value = "";

	public ViewMiddle(Context context, ArrayList<CategoryEntity> categorylist) {
		super(context);
		this.categorylist = categorylist;
		init(context);
	}

	private void init(Context context) {
		LayoutInflater.from(context).inflate(R.layout.view_region, this, true);
		regionListView = (ListView) findViewById(R.id.listView);
		plateListView = (ListView) findViewById(R.id.listView2);
		// The adapters hold groups and children themselves. fillLists therefore changes what they
		// show by clearing and refilling these lists, never by replacing them.
		earaListViewAdapter = new TextAdapter(context, groups);
		plateListViewAdapter = new TextAdapter(context, children);
		regionListView.setAdapter(earaListViewAdapter);
		plateListView.setAdapter(plateListViewAdapter);
		fillLists();

		regionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				tEaraPosition = position;
				fillLists();
				// A new first-level choice clears the right-hand highlight, because the old
				// position belonged to another category's children.
				plateListViewAdapter.setSelectedPosition(-1);
			}
		});
		plateListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Read from groups at tap time, which is the first-level row currently
				// highlighted.
				cate1Value = groups.get(tEaraPosition);
				plateListViewAdapter.setSelectedPosition(position);
				if (mOnSelectListener != null) {
					mOnSelectListener.getValue(children.get(position));
				}
			}
		});
	}

	private void fillLists() {
		// If categorylist is empty, both lists end up empty and no left row is highlighted.
		groups.clear();
		for (CategoryEntity category : categorylist) {
			groups.add(category.getName());
		}
		// For example, with tEaraPosition 4 and a list the caller has refilled with three
		// categories, the choice goes back to the first category.
		if (tEaraPosition >= groups.size()) {
			tEaraPosition = 0;
		}
		children.clear();
		if (groups.size() > 0) {
			// Copies the chosen category's children. A category with no children leaves the right
			// list empty.
			children.addAll(categorylist.get(tEaraPosition).getChildren());
		}
		// setSelectedPosition also notifies the left adapter. The right adapter needs its own
		// notify because its list changed too.
		earaListViewAdapter.setSelectedPosition(groups.size() > 0 ? tEaraPosition : -1);
		plateListViewAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Rebuilt whenever the view is attached, so categories the caller added since construction
		// show without any call from it.
		fillLists();
	}

	/** First-level category of the last chosen second-level one ("" before any choice). */
	public String getCate1Value() {
		return cate1Value;
	}

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		mOnSelectListener = onSelectListener;
	}

	public interface OnSelectListener {
		public void getValue(String showText);
	}
}
