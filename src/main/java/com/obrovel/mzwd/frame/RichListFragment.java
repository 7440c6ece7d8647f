/*
 * Builds the ranking screen once and reuses it, detaching it from any old parent on later calls.
 * Both tabs call showRank with their ranking type. showRank highlights the chosen tab, adds that
 * type's child fragment on first use with the type as its tag, hides the other ranking and shows
 * the chosen one in a single transaction.
 */
package com.obrovel.mzwd.frame;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obrovel.mzwd.MainActivity;
import com.obrovel.mzwd.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 财富榜 (tag "RichList"): two rankings under the tabs rank01 (total, type "0") and rank02 (this
 * week, type "1"), each a RichListChildFragment that is built the first time its tab is chosen.
 */
public class RichListFragment extends Fragment {

	private View richListView;
	private View rank01, rank02;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (richListView == null) {
			richListView = inflater.inflate(R.layout.rich_list, null);
			richListView.findViewById(R.id.slide_rich_list).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					MobclickAgent.onEvent(getActivity(), "left_menu_count");
					((MainActivity) getActivity()).getSlidingMenu().toggle();
				}
			});
			rank01 = richListView.findViewById(R.id.rank01);
			rank02 = richListView.findViewById(R.id.rank02);
			rank01.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showRank("0");
				}
			});
			rank02.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showRank("1");
				}
			});
			// Opens on the total ranking, so only the type "0" child exists until the other tab is
			// chosen.
			showRank("0");
		} else if (richListView.getParent() != null) {
			((ViewGroup) richListView.getParent()).removeView(richListView);
		}
		return richListView;
	}

	/** Shows the ranking of this type and hides the other one. */
	private void showRank(String type) {
		// Resource 0 clears the background, so only the chosen tab stays highlighted.
		rank01.setBackgroundResource("0".equals(type) ? R.drawable.top_bar_bg : 0);
		rank02.setBackgroundResource("1".equals(type) ? R.drawable.top_bar_bg : 0);
		FragmentManager fragmentManager = getChildFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// The tag is the type itself, so each ranking is made once and keeps its loaded list while
		// hidden.
		Fragment rank = fragmentManager.findFragmentByTag(type);
		if (rank == null) {
			rank = new RichListChildFragment(type);
			transaction.add(R.id.rich_list_content, rank, type);
		}
		// The other type is derived from this one: "0" gives "1", and any other value gives "0".
		Fragment other = fragmentManager.findFragmentByTag("0".equals(type) ? "1" : "0");
		if (other != null) {
			transaction.hide(other);
		}
		transaction.show(rank).commit();
	}
}
