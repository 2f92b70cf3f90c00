/*
 * List form of the pull-to-refresh wrapper; it also holds the AbsListView end checks that the grid
 * form reuses.
 */
package com.garratia.lib.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A ListView that refreshes when pulled at its ends.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView listView = new ListView(context, attrs);
		// Cleared because the shared attributes also give this view the wrapper's android:id.
		listView.setId(View.NO_ID);
		return listView;
	}

	@Override
	protected boolean isReadyForPullDown() {
		return isAtTop(getRefreshableView());
	}

	@Override
	protected boolean isReadyForPullUp() {
		return isAtBottom(getRefreshableView());
	}

	static boolean isAtTop(AbsListView view) {
		// An empty view counts as at its top; otherwise item 0 must be showing with its top not
		// above the top padding.
		return view.getChildCount() == 0
				|| (view.getFirstVisiblePosition() == 0 && view.getChildAt(0).getTop() >= view.getPaddingTop());
	}

	static boolean isAtBottom(AbsListView view) {
		int count = view.getChildCount();
		// Also true when empty; otherwise the last item must be showing with its bottom within the
		// bottom padding, so a partly hidden last row is not the bottom.
		return count == 0
				|| (view.getLastVisiblePosition() == view.getCount() - 1
				&& view.getChildAt(count - 1).getBottom() <= view.getHeight() - view.getPaddingBottom());
	}
}
