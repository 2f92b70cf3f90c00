/*
 * Shows a four-page image tutorial in a ViewPager with a row of dot indicators, then opens
 * MainActivity. initView builds the pager adapter from createImages and adds one dot per page, and
 * onPageSelected recolors the dots so only the current page's dot is white. The user leaves either
 * by the button shown only on the last page (onClick) or by swiping past the last page, which
 * onPageScrollStateChanged detects with the isScrolledLast flag. Both exits store true under
 * "is_show_tutorial" before starting MainActivity and finishing.
 */
package com.jalbelia.cloakroom.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.briletix.MyDressingRoom.R;
import com.garratia.lib.ui.GarraTiaDialog;
import com.garratia.lib.ui.GarraTiaDialogController;
import com.garratia.lib.utils.LogUtils;

/**
 * 使用帮助
 * 
 */
public class TutorialActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener {

	private ViewPager mViewPager;

	private LinearLayout viewPoints;

	private ImageView[] mImageViews;

	private ImageView mImageView;

	/**
	 * Set when the pager comes to rest on the last page; a second rest there, with no page
	 * selection in between, counts as a swipe past the end.
	 */
	private boolean isScrolledLast = false;

	private TutorialImageAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tutorial_view);

	}

	@Override
	protected void initView() {

		mViewPager = (ViewPager) findViewById(R.id.viewPager);

		viewPoints = (LinearLayout) findViewById(com.garratia.lib.R.id.viewGroup);

		mAdapter = new TutorialImageAdapter(createImages());
		mViewPager.setAdapter(mAdapter);

		mViewPager.setOnPageChangeListener(this);

		// The dot count is fixed at four and must match the length of the array from createImages,
		// because onPageSelected indexes this array by page position.
		mImageViews = new ImageView[4];

		for (int i = 0; i < mImageViews.length; i++) {
			mImageView = new ImageView(TutorialActivity.this);

			mImageViews[i] = mImageView;

			// Margins are given in dp and converted to pixels: with density 2.0 each dot gets 4 px
			// left and right and 6 px top and bottom.
			DisplayMetrics metric = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metric);
			float density = metric.density;

			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.setMargins((int) (2 * density), (int) (3 * density),
					(int) (2 * density), (int) (3 * density));
			mImageView.setLayoutParams(lp);

			mImageView.setPadding(0, 0, 0, 0);

			// Page 0 is shown first, so its dot starts white and the others start pink.
			if (i == 0) {
				mImageViews[i].setBackgroundResource(R.drawable.circle_white);
			} else {
				mImageViews[i].setBackgroundResource(R.drawable.circle_pink);
			}

			viewPoints.addView(mImageViews[i]);
		}
	}

	public void onClick(View view) {

		// The flag is written before the switch, so it is stored whatever view was clicked.
		mHelper.put("is_show_tutorial", true);

		Intent intent = null;
		switch (view.getId()) {
		case R.id.btn_go:
			intent = new Intent(this, MainActivity.class);
			break;
		}
		startActivity(intent);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		switch (keyCode) {
		// Back does not close the screen directly; it asks for confirmation, and only the positive
		// button finishes the activity. Returning true marks the key as handled, so the default
		// back behavior does not run.
		case KeyEvent.KEYCODE_BACK:

			new GarraTiaDialog.Builder(this)
					.setTitle(R.string.dialog_exit)
					.setMessage(R.string.dialog_quit_sure)
					.setPositiveButton(R.string.dialog_confirm,
							new GarraTiaDialogController.OnClickListener() {
								public boolean onClick(
										android.content.DialogInterface dialog) {
									finish();
									return true;
								}
							})
					.setNegativeButton(R.string.dialog_cancel, null).show();
			result = true;
			break;
		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}
		return result;

	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// Trace: landing on page 3 fires onPageSelected, which clears the flag, and the next idle
		// sets it true. Dragging further right at the end returns to idle on page 3 with no new
		// selection, so the flag is already true and MainActivity opens.
		if (state == ViewPager.SCROLL_STATE_IDLE
				&& mViewPager.getCurrentItem() == mAdapter.getCount() - 1) {
			if (isScrolledLast) {
				mHelper.put("is_show_tutorial", true);

				Intent intent;
				intent = new Intent(this, MainActivity.class);
				startActivity(intent);
				finish();
			}
			isScrolledLast = true;
		}
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {

		// Whitens the current position's dot and turns every other dot pink.
		for (int i = 0; i < mImageViews.length; i++) {
			mImageViews[position]
					.setBackgroundResource(R.drawable.circle_white);

			if ((position != i)) {
				mImageViews[i].setBackgroundResource(R.drawable.circle_pink);
			}
		}

		// Clears the flag on a selection, so coming back to the last page needs a fresh idle there
		// before a swipe past the end can exit.
		if (position != mImageViews.length) {
			isScrolledLast = false;
		}
	}

	private int[] createImages() {
		return new int[] { R.drawable.what_new_01, R.drawable.what_new_02,
				R.drawable.what_new_03, R.drawable.what_new_04 };
	}

	/**
	 * Inflates one page view per image up front and reuses those same views, adding them to the
	 * pager and removing them as it asks.
	 */
	private class TutorialImageAdapter extends PagerAdapter {

		private View[] mViews;

		private int[] mImages;

		public TutorialImageAdapter(int[] images) {
			mImages = images;
			setupViewLists(images);
		}

		private void setupViewLists(int[] images) {
			mViews = new View[images.length];
			View view;
			for (int i = 0; i < mViews.length; i++) {
				view = mInflater.inflate(R.layout.tutorial_item, null);
				ImageView imageView = (ImageView) view.findViewById(R.id.iv_pic);
				imageView.setImageResource(mImages[i]);
				mViews[i] = view;

				// Only the last page shows btn_go; earlier pages hide it with GONE so it takes no
				// space.
				if (i == mImages.length - 1) {
					mViews[i].findViewById(R.id.btn_go).setVisibility(View.VISIBLE);
				} else {
					mViews[i].findViewById(R.id.btn_go).setVisibility(View.GONE);
				}

				// Each tag starts as Boolean false and is switched to true the first time
				// instantiateItem builds the page; the cast there needs this initial value to be
				// set.
				mViews[i].setTag(false);
			}
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(mViews[position]);
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public int getCount() {
			return mImages == null ? 0 : mImages.length;
		}

		@Override
		public Object instantiateItem(View container, int position) {

			LogUtils.e("mViews.length" + mViews.length);

			if (!(Boolean) mViews[position].getTag()) {
				mViews[position].setTag(true);
			}
			((ViewPager) container).addView(mViews[position]);

			return mViews[position];
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself, so an identity comparison is enough.
			return view == object;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}
	}
}
