/*
 * Lists three fixed sort labels with the first one highlighted. A tap moves the highlight and
 * stores the label for getShowText. If a listener is set, the tap also passes the label and the
 * value at the same index of itemsVaule.
 */
package com.obrovel.mzwd.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.obrovel.mzwd.R;

import java.util.Arrays;

/**
 * Drop-down list of ExpandTabView that picks the sort order of the product list. The value
 * handed to the listener is the order sent to the server: 0 default, 1 highest score, 2 most
 * reviews.
 */
public class ViewLeft extends LinearLayout {

	private final String[] items = new String[] { "默认排序", "评分最高", "评论最多" };
	/**
	 * Runs parallel to items, with the same index giving a label's value. Both arrays must keep
	 * the same length and order.
	 */
	private final String[] itemsVaule = new String[] { "0", "1", "2" };
	private ListView mListView;
	private TextAdapter adapter;
	private OnSelectListener mOnSelectListener;
	private String showText;

	public ViewLeft(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater.from(context).inflate(R.layout.view_distance, this, true);
		mListView = (ListView) findViewById(R.id.listView);
		adapter = new TextAdapter(context, Arrays.asList(items));
		// Selected before any tap, so the default order shows as chosen and getShowText returns
		// its label from the start.
		adapter.setSelectedPosition(0);
		mListView.setAdapter(adapter);
		showText = items[0];
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				adapter.setSelectedPosition(position);
				showText = items[position];
				if (mOnSelectListener != null) {
					// For example, tapping the second row passes "1" together with "评分最高".
					mOnSelectListener.getValue(itemsVaule[position], items[position]);
				}
			}
		});
	}

	/** Label of the chosen order. */
	public String getShowText() {
		return showText;
	}

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		mOnSelectListener = onSelectListener;
	}

	public interface OnSelectListener {
		/**
		 * The first argument carries the value from itemsVaule, whatever its name says.
		 */
		public void getValue(String distance, String showText);
	}
}
