/*
 * Turns a list of strings into choose_item TextViews, reusing convert views, and gives one
 * position a distinct background. The adapter keeps the caller's list itself, so changes to that
 * list show after notifyDataSetChanged or setSelectedPosition.
 */
package com.obrovel.mzwd.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obrovel.mzwd.R;

import java.util.List;

/**
 * Rows of plain texts for the drop-down lists of ExpandTabView (ViewLeft, ViewMiddle); the
 * selected row is highlighted.
 */
class TextAdapter extends BaseAdapter {

	private Context mContext;
	private List<String> mItems;
	/**
	 * -1 matches no position, so no row starts highlighted.
	 */
	private int selectedPosition = -1;

	TextAdapter(Context context, List<String> items) {
		mContext = context;
		mItems = items;
	}

	/** -1 highlights no row. */
	void setSelectedPosition(int position) {
		selectedPosition = position;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mItems.size();
	}

	@Override
	public Object getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view;
		if (convertView == null) {
			// Inflating with the parent and false gives the row the list's layout parameters
			// without attaching it.
			view = (TextView) LayoutInflater.from(mContext).inflate(R.layout.choose_item, parent, false);
		} else {
			view = (TextView) convertView;
		}
		view.setText(mItems.get(position));
		// Both branches set a background, so a reused view never keeps the selected drawable from
		// an earlier row.
		if (position == selectedPosition) {
			view.setBackgroundResource(R.drawable.choose_item_selected);
		} else {
			view.setBackgroundResource(R.drawable.choose_eara_item_selector);
		}
		return view;
	}
}
