/*
 * Holds a ViewPager whose adapter builds one AsyncImageView per WheelInfo, plus a row of dot
 * images. Every change to the list goes through changed(), which refreshes the pages and rebuilds
 * the dots; every page selection recolours the dots and calls the changed, first and last
 * listeners. The automatic turn is a Runnable that start posts on the view's Handler; it advances
 * the page, wraps around and reposts itself until stop removes it.
 */
package com.garratia.lib.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garratia.lib.R;

import java.util.ArrayList;

/**
 * An image carousel: one page per WheelInfo, in the order added, with page dots and, when
 * isAutoWheel is set, a turn to the next page every intervalTime ms while started.
 */
public class WheelView extends FrameLayout {
	private final ArrayList<WheelInfo> mWheels = new ArrayList<WheelInfo>();
	private final ViewPager mViewPager;
	private final LinearLayout mPoints;
	private final WheelAdapter mAdapter = new WheelAdapter();
	private final Handler mHandler = new Handler();
	/**
	 * Read from the intervalTime attribute, 5000 ms when absent.
	 */
	private final int mIntervalTime;
	private final boolean isNeedPoint;
	private final boolean isAutoWheel;
	/**
	 * Resource ids of the plain and the current dot, 0 when the attribute is missing.
	 */
	private final int mPointImage;
	private final int mPointedImage;
	/**
	 * Keeps start from posting the turn a second time while it is already queued.
	 */
	private boolean isStarted;
	private OnWheelClickListener mOnWheelClickListener;
	private OnWheelChangedListener mOnWheelChangedListener;
	private OnWheelFirstListener mOnWheelFirstListener;
	private OnWheelLastListener mOnWheelLastListener;

	private final Runnable mTurn = new Runnable() {
		@Override
		public void run() {
			if (mWheels.size() > 1) {
				// Wraps to the first page; example: with 3 wheels, page 2 moves to page 0. With
				// one or no wheel the page stays.
				mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mWheels.size());
			}
			// Reposts even when nothing turned, so wheels added later start turning without
			// another start call.
			mHandler.postDelayed(this, mIntervalTime);
		}
	};

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WheelView);
		mIntervalTime = a.getInt(R.styleable.WheelView_intervalTime, 5000);
		isNeedPoint = a.getBoolean(R.styleable.WheelView_isNeedPoint, true);
		mPointImage = a.getResourceId(R.styleable.WheelView_pointImage, 0);
		mPointedImage = a.getResourceId(R.styleable.WheelView_pointedImage, 0);
		isAutoWheel = a.getBoolean(R.styleable.WheelView_isAutoWheel, false);
		a.recycle();
		// Inflated directly into this view, so the pager and dot row are found as children.
		LayoutInflater.from(context).inflate(R.layout.wheel_layout, this);
		mViewPager = (ViewPager) findViewById(R.id.viewPager);
		mPoints = (LinearLayout) findViewById(R.id.wheel_container);
		mViewPager.setAdapter(mAdapter);
		mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				updatePoints();
				if (mOnWheelChangedListener != null) {
					mOnWheelChangedListener.onWheelChanged(position, mWheels.get(position));
				}
				// With a single wheel, position 0 is also the last, so the last and the first
				// listener are both called, last first.
				if (position == mWheels.size() - 1 && mOnWheelLastListener != null) {
					mOnWheelLastListener.onWheelLast();
				}
				if (position == 0 && mOnWheelFirstListener != null) {
					mOnWheelFirstListener.onWheelFirst();
				}
			}
		});
	}

	public void addWheel(WheelInfo wheel) {
		mWheels.add(wheel);
		changed();
	}

	public void addWheel(ArrayList<WheelInfo> wheels) {
		mWheels.addAll(wheels);
		changed();
	}

	/**
	 * Puts the wheels before the ones already there.
	 */
	public void addFirstWheel(ArrayList<WheelInfo> wheels) {
		// Inserts at index 0, shifting every existing wheel to a higher position.
		mWheels.addAll(0, wheels);
		changed();
	}

	public void clear() {
		mWheels.clear();
		changed();
	}

	public int getCurrentItem() {
		return mViewPager.getCurrentItem();
	}

	public void setCurrentItem(int index) {
		// Jumps without animation; the dots are recoloured here as well.
		mViewPager.setCurrentItem(index, false);
		updatePoints();
	}

	/**
	 * Starts the automatic turn, if the wheel has one.
	 */
	public void start() {
		// Does nothing when isAutoWheel is off, even if called repeatedly.
		if (isAutoWheel && !isStarted) {
			isStarted = true;
			mHandler.postDelayed(mTurn, mIntervalTime);
		}
	}

	public void stop() {
		isStarted = false;
		// Removing the queued Runnable ends the turn loop, since only mTurn reposts itself.
		mHandler.removeCallbacks(mTurn);
	}

	private void changed() {
		mAdapter.notifyDataSetChanged();
		// The dots are rebuilt from scratch so their count matches the list; without isNeedPoint
		// the row stays empty and updatePoints loops over nothing.
		mPoints.removeAllViews();
		if (isNeedPoint) {
			LayoutInflater inflater = LayoutInflater.from(getContext());
			for (int i = 0; i < mWheels.size(); i++) {
				mPoints.addView(inflater.inflate(R.layout.wheel_point, mPoints, false));
			}
		}
		updatePoints();
	}

	private void updatePoints() {
		int current = mViewPager.getCurrentItem();
		// The dot at the current page index gets the selected image and all the others the plain
		// one.
		for (int i = 0; i < mPoints.getChildCount(); i++) {
			((ImageView) mPoints.getChildAt(i)).setImageResource(i == current ? mPointedImage : mPointImage);
		}
	}

	public void setOnWheelClickListener(OnWheelClickListener listener) {
		mOnWheelClickListener = listener;
	}

	public void setOnWheelChangedListener(OnWheelChangedListener listener) {
		mOnWheelChangedListener = listener;
	}

	public void setOnWheelFirstListener(OnWheelFirstListener listener) {
		mOnWheelFirstListener = listener;
	}

	public void setOnWheelLastListener(OnWheelLastListener listener) {
		mOnWheelLastListener = listener;
	}

	private class WheelAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return mWheels.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			AsyncImageView image = (AsyncImageView) LayoutInflater.from(getContext()).inflate(
					R.layout.wheel_content, container, false);
			final WheelInfo wheel = mWheels.get(position);
			image.setUrl(wheel.imageUrl);
			image.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mOnWheelClickListener != null) {
						// The index is looked up at click time, so it is still right after
						// addFirstWheel has shifted the wheels.
						mOnWheelClickListener.onWheelClick(mWheels.indexOf(wheel), wheel);
					}
				}
			});
			container.addView(image);
			return image;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Pages the pager drops are removed from the container, so only pages near the current
			// one stay attached.
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes notifyDataSetChanged rebuild every page, so inserted or removed
			// wheels show their own images.
			return POSITION_NONE;
		}
	}

	public static class WheelInfo {
		public String imageUrl;

		public WheelInfo(String imageUrl) {
			this.imageUrl = imageUrl;
		}
	}

	public interface OnWheelClickListener {
		public void onWheelClick(int index, WheelInfo wheel);
	}

	public interface OnWheelChangedListener {
		public void onWheelChanged(int index, WheelInfo wheel);
	}

	public interface OnWheelFirstListener {
		public void onWheelFirst();
	}

	public interface OnWheelLastListener {
		public void onWheelLast();
	}
}
