package com.jalbelia.cloakroom.ui;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * The tutorial overlay. A touch inside its dispatch range (anywhere, when the range is null)
 * passes through to the views below and is reported with the image shown; other touches stop
 * here.
 */
public class GuideImageView extends ImageView {

	private int mImageResId;
	private RectF mDispatchRange;
	private OnDispatchListener mListener;

	public interface OnDispatchListener {
		void onDispatch(int imageResId);
	}

	public GuideImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setImageResource(int resId) {
		mImageResId = resId;
		super.setImageResource(resId);
	}

	public void setDispatchRange(RectF range) {
		mDispatchRange = range;
	}

	public void setOnDispatchListener(OnDispatchListener listener) {
		mListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mDispatchRange == null || mDispatchRange.contains(event.getX(), event.getY())) {
			if (event.getAction() == MotionEvent.ACTION_DOWN && mListener != null) {
				mListener.onDispatch(mImageResId);
			}
			return false;
		}
		return true;
	}
}
