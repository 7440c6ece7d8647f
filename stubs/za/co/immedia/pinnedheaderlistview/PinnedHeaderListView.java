/*
 * Library replacement (stubs/): PinnedHeaderListView of za.co.immedia.pinnedheaderlistview, which no registry
 * serves, in the app's variant that is also its pull-to-refresh list (com.obrovel.mzwd.view.XListView: refresh,
 * load more and footer calls) with showFootView2. With a SectionedBaseAdapter, the header of the section the top
 * row belongs to stays pinned at the top of the list, pushed up by the next section's header as it arrives; a
 * tap on the pinned header clicks the view under it. Only the members the app calls.
 */
package za.co.immedia.pinnedheaderlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import com.obrovel.mzwd.view.XListView;

public class PinnedHeaderListView extends XListView {

	private SectionedBaseAdapter sectionedAdapter;
	/** The pinned copy of the current section's header, not a child of the list. */
	private View pinnedHeader;
	private int pinnedSection = -1;
	/** Vertical position of the pinned header: 0, or less while the next header pushes it up. */
	private int pinnedTop;
	/** The in-list header row that the pinned header now covers (not drawn under it). */
	private View coveredHeader;
	private boolean touchingPinnedHeader;

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		sectionedAdapter = adapter instanceof SectionedBaseAdapter ? (SectionedBaseAdapter) adapter : null;
		pinnedHeader = null;
		pinnedSection = -1;
		super.setAdapter(adapter);
	}

	/** Shows the load-more footer. */
	public void showFootView2() {
		showFootView();
	}

	/** Works out which header is pinned, and where, from the rows now shown. */
	private void updatePinnedHeader() {
		coveredHeader = null;
		int first = getFirstVisiblePosition() - getHeaderViewsCount();
		int count = sectionedAdapter == null ? 0 : sectionedAdapter.getCount();
		if (first < 0 || first >= count || getChildCount() == 0) {
			pinnedHeader = null;
			pinnedSection = -1;
			return;
		}
		int section = sectionedAdapter.getSectionForPosition(first);
		if (pinnedHeader == null || section != pinnedSection) {
			pinnedHeader = sectionedAdapter.getSectionHeaderView(section, null, this);
			pinnedSection = section;
		}
		layoutPinnedHeader();
		int height = pinnedHeader.getMeasuredHeight();
		pinnedTop = 0;
		for (int i = 0; i < getChildCount() && first + i < count; i++) {
			if (sectionedAdapter.isSectionHeader(first + i)) {
				View header = getChildAt(i);
				int top = header.getTop();
				if (top <= 0) {
					coveredHeader = header;
				} else if (top < height) {
					pinnedTop = top - height;
				}
			}
		}
	}

	private void layoutPinnedHeader() {
		if (!pinnedHeader.isLayoutRequested() && pinnedHeader.getWidth() == getWidth()) {
			return;
		}
		int widthSpec = MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY);
		ViewGroup.LayoutParams params = pinnedHeader.getLayoutParams();
		int heightSpec = params != null && params.height > 0
				? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		pinnedHeader.measure(widthSpec, heightSpec);
		pinnedHeader.layout(0, 0, pinnedHeader.getMeasuredWidth(), pinnedHeader.getMeasuredHeight());
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		updatePinnedHeader();
		super.dispatchDraw(canvas);
		if (pinnedHeader != null) {
			canvas.save();
			canvas.translate(0, pinnedTop);
			canvas.clipRect(0, 0, getWidth(), pinnedHeader.getMeasuredHeight());
			pinnedHeader.draw(canvas);
			canvas.restore();
		}
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		if (child == coveredHeader && pinnedHeader != null) {
			return false;
		}
		return super.drawChild(canvas, child, drawingTime);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			updatePinnedHeader();
			touchingPinnedHeader = onPinnedHeader(ev);
		}
		if (!touchingPinnedHeader) {
			return super.dispatchTouchEvent(ev);
		}
		if (ev.getActionMasked() == MotionEvent.ACTION_UP && onPinnedHeader(ev)) {
			View target = clickableAt(pinnedHeader, (int) ev.getX(), (int) ev.getY() - pinnedTop);
			if (target != null) {
				target.performClick();
				invalidate();
			}
		}
		if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
			touchingPinnedHeader = false;
		}
		return true;
	}

	private boolean onPinnedHeader(MotionEvent ev) {
		return pinnedHeader != null && ev.getY() >= pinnedTop
				&& ev.getY() < pinnedTop + pinnedHeader.getMeasuredHeight();
	}

	/** The innermost clickable view of view under (x, y), given in view's coordinates. */
	private static View clickableAt(View view, int x, int y) {
		if (view.getVisibility() != View.VISIBLE || x < 0 || y < 0 || x >= view.getWidth() || y >= view.getHeight()) {
			return null;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = group.getChildCount() - 1; i >= 0; i--) {
				View child = group.getChildAt(i);
				View target = clickableAt(child, x - child.getLeft(), y - child.getTop());
				if (target != null) {
					return target;
				}
			}
		}
		return view.isClickable() ? view : null;
	}
}
