/*
 * A RelativeLayout that plays an optional animation when it is shown or hidden and turns touches
 * into slide and tap callbacks. The in and out animations come from XML attributes, and
 * setVisibility picks one and reports its end. When a listener is set, onInterceptTouchEvent takes
 * horizontal drags from the children, and onTouchEvent sorts each finished gesture into a right
 * slide, a left slide or a tap.
 */
package com.jalbelia.cloakroom.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.briletix.MyDressingRoom.R;

/**
 * A layer that shows and hides with its inAnimation/outAnimation, and reports a slide left or
 * right and a single tap that its children do not take to OnSlideredListener.
 */
public class AnimationLayout extends RelativeLayout {

	private Animation mInAnimation, mOutAnimation;
	private OnSlideredListener mListener;
	private final int mTouchSlop;
	private float mDownX, mDownY;

	public interface OnSlideredListener {
		void onSliderToRight();

		void onSliderToLeft();

		void onSingleTapUp();

		void onLayoutAnimationEnd();
	}

	public AnimationLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AnimationLayout);
		int in = a.getResourceId(R.styleable.AnimationLayout_inAnimation, 0);
		int out = a.getResourceId(R.styleable.AnimationLayout_outAnimation, 0);
		a.recycle();
		// An attribute left unset reads as 0 and gives no animation, so the visibility then
		// changes without one.
		mInAnimation = in != 0 ? AnimationUtils.loadAnimation(context, in) : null;
		mOutAnimation = out != 0 ? AnimationUtils.loadAnimation(context, out) : null;
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnSlideredListener(OnSlideredListener listener) {
		mListener = listener;
	}

	/**
	 * Whether the layer may be shown now.
	 */
	protected boolean canVisibility() {
		return true;
	}

	public void show() {
		setVisibility(VISIBLE);
	}

	public void hide() {
		setVisibility(GONE);
	}

	@Override
	public void setVisibility(int visibility) {
		// Setting the current visibility again does nothing, so an animation is not replayed; a
		// request to show is also dropped while canVisibility is false.
		if (visibility == getVisibility() || (visibility == VISIBLE && !canVisibility())) {
			return;
		}
		super.setVisibility(visibility);
		Animation animation = visibility == VISIBLE ? mInAnimation : mOutAnimation;
		if (animation == null) {
			return;
		}
		// The listener is set again on each change and reports the end of both the in and the out
		// animation.
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (mListener != null) {
					mListener.onLayoutAnimationEnd();
				}
			}
		});
		startAnimation(animation);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (mListener == null) {
			return false;
		}
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			// The down point is recorded here as well, because once a move is intercepted,
			// onTouchEvent only sees the later events and works from this point.
			mDownX = ev.getX();
			mDownY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = Math.abs(ev.getX() - mDownX);
			// A horizontal drag is taken from the children as a slide.
			return dx > mTouchSlop && dx > Math.abs(ev.getY() - mDownY);
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mListener == null) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mDownY = ev.getY();
			break;
		case MotionEvent.ACTION_UP:
			float dx = ev.getX() - mDownX;
			float dy = ev.getY() - mDownY;
			// With a slop of 16 pixels, a lift 40 to the right and 10 down is a right slide and 40
			// to the left is a left slide. A lift 5 across and 5 down is a tap, while 10 across
			// and 30 down is neither.
			if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
				if (dx > 0) {
					mListener.onSliderToRight();
				} else {
					mListener.onSliderToLeft();
				}
			} else if (Math.abs(dx) <= mTouchSlop && Math.abs(dy) <= mTouchSlop) {
				mListener.onSingleTapUp();
			}
			break;
		}
		// Consuming every event keeps the gesture's move and up events coming to this view.
		return true;
	}
}
