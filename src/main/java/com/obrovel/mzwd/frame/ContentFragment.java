/*
 * Shows one question list of the home pager in a NewQuestionView that is made once and reused,
 * because the fragment is retained. The type comes from the constructor or, after a rebuild, from
 * the arguments in onCreate. Loading waits until the page is visible, and the isLoaded check stops
 * a second first load. onDestroy stops the egg-winner polling that onCreateView started.
 */
package com.obrovel.mzwd.frame;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obrovel.mzwd.view.NewQuestionView;

/**
 * One page of the home pager: the question list of one type ("0" newest, "1" beauty, "2" fashion,
 * "3" whisper). A NewQuestionView of type "1" loads at once; the others load the first time
 * their page comes into view.
 */
@SuppressLint("ValidFragment")
public class ContentFragment extends Fragment {

	private String type;
	private NewQuestionView newQuestionView;

	/**
	 * The system uses the no-argument constructor when it recreates the fragment. onCreate then
	 * restores type from the arguments.
	 */
	public ContentFragment() {
		super();
	}

	public ContentFragment(String type) {
		super();
		this.type = type;
		// Kept in the arguments too, which the system gives back to the instance it rebuilds.
		Bundle arguments = new Bundle();
		arguments.putString("type", type);
		setArguments(arguments);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Retaining the instance keeps newQuestionView alive across configuration changes. That is
		// why onCreateView reuses it instead of building a new one.
		setRetainInstance(true);
		if (getArguments() != null) {
			type = getArguments().getString("type");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// On later calls the cached view is detached from its old parent first, because a view can
		// have only one parent.
		if (newQuestionView == null) {
			newQuestionView = new NewQuestionView(getActivity(), type);
			// The list fills the page.
			newQuestionView.getChildAt(0).setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			// The newest list shows the latest egg winner: checked every 30 s, shown 5 s.
			newQuestionView.startShowEggWinnerView(30, 5);
		} else if (newQuestionView.getParent() != null) {
			((ViewGroup) newQuestionView.getParent()).removeView(newQuestionView);
		}
		// The pager may mark the page visible before its view exists. In that case
		// setUserVisibleHint found nothing to load, so loading happens here.
		if (getUserVisibleHint()) {
			load();
		}
		return newQuestionView;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// load() does nothing when this runs before onCreateView, because the view is still null.
		if (isVisibleToUser) {
			load();
		}
	}

	/** The first load of this page's list. */
	private void load() {
		if (newQuestionView != null && !newQuestionView.isLoaded) {
			newQuestionView.loadData();
		}
	}

	@Override
	public void onDestroy() {
		if (newQuestionView != null) {
			newQuestionView.stopShowEggWinnerView();
		}
		super.onDestroy();
	}

	/** The page's list, or null before its view is built. */
	public NewQuestionView getNewQuestionView() {
		return newQuestionView;
	}
}
