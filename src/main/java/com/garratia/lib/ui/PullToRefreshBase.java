/*
 * Lays out a hidden head label, the subclass's scrolling view and a hidden foot label in a
 * vertical column. onInterceptTouchEvent watches each gesture and takes it over once the finger
 * moves more than the touch slop toward an end that the subclass says is reached and the mode
 * allows. onTouchEvent then shows the matching label and, if released beyond a sixth of the
 * height, enters the refreshing state and calls the listener. Later gestures are left to the
 * scrolling view until onRefreshComplete hides both labels.
 */
package com.garratia.lib.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garratia.lib.R;

/**
 * Wraps a scrolling view: pulled down at its top it refreshes from the head, pulled up at its
 * bottom from the foot, as the mode attribute allows (pullDownFromTop, pullUpFromBottom, both).
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
	/** the refresh came from the head */
	public static final int MODE_PULL_DOWN_TO_REFRESH = 1;
	/** the refresh came from the foot */
	public static final int MODE_PULL_UP_TO_REFRESH = 2;

	private final T mRefreshableView;
	private final View mHeader;
	private final View mFooter;
	private final int mMode;
	private final int mTouchSlop;
	private int mCurrentMode;
	private int mPullMode;
	private boolean isRefreshing;
	private float mDownY;
	private OnRefreshListener mOnRefreshListener;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToRefresh);
		// Read as bit flags: 1 allows pulling down, 2 pulling up, and 3 both; with no attribute
		// only pulling up works.
		mMode = a.getInt(R.styleable.PullToRefresh_mode, MODE_PULL_UP_TO_REFRESH);
		a.recycle();
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		LayoutInflater inflater = LayoutInflater.from(context);
		mHeader = inflater.inflate(R.layout.pull_to_refresh_header, this, false);
		// Head and foot use the same layout; only the texts chosen in onTouchEvent differ.
		mFooter = inflater.inflate(R.layout.pull_to_refresh_header, this, false);
		mHeader.setVisibility(GONE);
		mFooter.setVisibility(GONE);
		// Called while this constructor runs, so a subclass's own fields are not yet initialized
		// when it creates the view.
		mRefreshableView = createRefreshableView(context, attrs);
		addView(mHeader);
		// Zero height with weight 1 makes the scrolling view fill whatever height the two labels
		// leave.
		addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		addView(mFooter);
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	protected abstract boolean isReadyForPullDown();

	protected abstract boolean isReadyForPullUp();

	public T getRefreshableView() {
		return mRefreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		mOnRefreshListener = listener;
	}

	/**
	 * Where the last refresh came from; still readable after onRefreshComplete.
	 */
	public int getCurrentMode() {
		return mCurrentMode;
	}

	public void onRefreshComplete() {
		isRefreshing = false;
		mHeader.setVisibility(GONE);
		mFooter.setVisibility(GONE);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// While refreshing, no gesture is intercepted, so the scrolling view behaves normally.
		if (isRefreshing) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = event.getY();
			mPullMode = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = event.getY() - mDownY;
			// A positive dy is a finger moving down; example: with a slop of 16, moving 20 px down
			// while the list is at its top and mode 1 or 3 starts a pull from the head.
			if (dy > mTouchSlop && (mMode & MODE_PULL_DOWN_TO_REFRESH) != 0 && isReadyForPullDown()) {
				mPullMode = MODE_PULL_DOWN_TO_REFRESH;
			} else if (-dy > mTouchSlop && (mMode & MODE_PULL_UP_TO_REFRESH) != 0 && isReadyForPullUp()) {
				mPullMode = MODE_PULL_UP_TO_REFRESH;
			}
			// Returning true sends the rest of the gesture to onTouchEvent instead of the child.
			return mPullMode != 0;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Without a pull started in onInterceptTouchEvent, the event is not consumed.
		if (mPullMode == 0) {
			return false;
		}
		View label = mPullMode == MODE_PULL_DOWN_TO_REFRESH ? mHeader : mFooter;
		// Example: on a 600 px tall view, a release more than 100 px from the down point starts a
		// refresh.
		boolean isFar = Math.abs(event.getY() - mDownY) > getHeight() / 6f;
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			label.setVisibility(VISIBLE);
			showLabel(label, isFar ? R.string.pull_to_refresh_release_label
					: mPullMode == MODE_PULL_DOWN_TO_REFRESH ? R.string.pull_to_refresh_pull_label
							: R.string.pull_up_to_refresh_pull_label, false);
			return true;
		case MotionEvent.ACTION_UP:
			if (isFar) {
				isRefreshing = true;
				// Kept after the refresh ends so getCurrentMode can still tell which end
				// refreshed.
				mCurrentMode = mPullMode;
				showLabel(label, R.string.pull_to_refresh_refreshing_label, true);
				if (mOnRefreshListener != null) {
					if (mCurrentMode == MODE_PULL_DOWN_TO_REFRESH) {
						mOnRefreshListener.onRefreshFromHead();
					} else {
						mOnRefreshListener.onRefreshFromFoot();
					}
				}
			} else {
				// A short pull only hides the label and refreshes nothing.
				label.setVisibility(GONE);
			}
			mPullMode = 0;
			return true;
		case MotionEvent.ACTION_CANCEL:
			label.setVisibility(GONE);
			mPullMode = 0;
			return true;
		}
		return true;
	}

	private void showLabel(View label, int textId, boolean isRefreshing) {
		label.setVisibility(VISIBLE);
		((TextView) label.findViewById(R.id.pull_to_refresh_text)).setText(textId);
		// During a refresh the progress spinner replaces the arrow image.
		label.findViewById(R.id.pull_to_refresh_progress).setVisibility(isRefreshing ? VISIBLE : GONE);
		label.findViewById(R.id.pull_to_refresh_image).setVisibility(isRefreshing ? GONE : VISIBLE);
	}

	public interface OnRefreshListener {
		public void onRefreshFromHead();

		public void onRefreshFromFoot();
	}
}
