/*
 * Grid form of the pull-to-refresh wrapper: it builds a GridView from the same attributes and
 * reuses the list form's top and bottom checks, which work on any AbsListView.
 */
package com.garratia.lib.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * A GridView that refreshes when pulled at its ends.
 */
public class PullToRefreshGridView extends PullToRefreshBase<GridView> {

	public PullToRefreshGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected GridView createRefreshableView(Context context, AttributeSet attrs) {
		GridView gridView = new GridView(context, attrs);
		// The attributes carry the wrapper's own android:id, so it is cleared to keep two views
		// from sharing one id.
		gridView.setId(View.NO_ID);
		return gridView;
	}

	@Override
	protected boolean isReadyForPullDown() {
		return PullToRefreshListView.isAtTop(getRefreshableView());
	}

	@Override
	protected boolean isReadyForPullUp() {
		return PullToRefreshListView.isAtBottom(getRefreshableView());
	}
}
