/*
 * An ImageView that shows one garment on a model and lets the user drag it to reposition, delete
 * or drop it. setClothes binds a ModelLayout, index, bean and listener, then refresh either takes
 * the bitmap from the layout's disk cache and places it at a computed default spot, or asks the
 * layout's ImageLoader to fetch it with this view as the callback. When that load ends for the
 * current bean's path, refresh runs again. During a drag the image shrinks to DRAG_IMAGE_WIDTH and
 * follows the finger, and each move is tested against the static delete and in-area rectangles
 * from setParams, which all instances share. On release the view either animates back to its
 * default spot or shrinks into the delete point and resets. isAnimationing blocks new drags and
 * moves while an animation runs.
 */
package com.jalbelia.cloakroom.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.ImageView;

import com.jalbelia.cloakroom.bean.BabyBean;
import com.jalbelia.cloakroom.utils.ImageLoader;
import com.jalbelia.cloakroom.utils.ToolUtils;
import com.briletix.MyDressingRoom.R;
import com.garratia.lib.exception.NoSdSpaceException;
import com.garratia.lib.ui.image.CacheableBitmapDrawable;
import com.garratia.lib.utils.GToast;

public class ModelClothesView extends ImageView implements ImageLoader.ImageLoaderCallback {

	/**
	 * Width in px of the image while dragged. Hit tests also use it as the height when
	 * mDragImageHeight is not positive.
	 */
	private static final int DRAG_IMAGE_WIDTH = 160;
	private static final int ANIMATION_DURATION_SHORT = 40;
	private static final int ANIMATION_DURATION_LONG = 500;

	/**
	 * mStartX and mStartY are the top-left of the dragged image in raw screen coordinates, updated
	 * on down and move and read again on release. mDragImageHeight is the dragged image's scaled
	 * height, set on ACTION_DOWN.
	 */
	private float mStartX, mStartY, mDragImageHeight, mScreenWidth;
	/**
	 * Top-left from computePosition. undo animates back here.
	 */
	private float mDefaultX, mDefaultY;
	/**
	 * mIndex and mOldIndex are -1 after reset. The drawable sizes are set by refresh when a cached
	 * bitmap is found.
	 */
	private int mDrawableHeight, mDrawableWidth, mIndex, mOldIndex;
	/**
	 * isDelete is passed through to listener callbacks and cleared after the first successful load
	 * report.
	 */
	private boolean isAnimationing, isDelete;
	/**
	 * Static, so all instances share them. They stay null until setParams, and a null rectangle
	 * makes its hit test return false.
	 */
	private static RectF sDeleteRectF, sInAreaRectF;
	private static PointF sDeletePointF;

	private CacheableBitmapDrawable mDrawable;

	private BabyBean mUserClothesBean, mOldUserClothesBean;
	private ModelLayout mModelLayout;
	private OnClothesListener mListener;
	private Context mContext;

	public interface AnimationEndCallback {
		void end();
	}

	/**
	 * The overloads that take an inArea flag report each move. The shorter onClothesInArea and
	 * onClothesDelete report the outcome on release. The no-argument onClothesLoaded fires on
	 * every loader callback, while the long form reports whether the bound garment was shown.
	 */
	public interface OnClothesListener {

		void onClothesMove(int index, BabyBean clothesBean);

		void onClothesInArea(int index, BabyBean clothesBean);

		void onClothesDelete(int index, boolean isDelete, BabyBean clothesBean);

		void onClothesSwap(int index, boolean isDelete, BabyBean clothesBean, boolean canSwap);

		void onClothesTouch(int index, BabyBean clothesBean);

		void onClothesUndo(int index, boolean isDelete, BabyBean clothesBean);

		void onClothesLoaded(int oldIndex, int newIndex, boolean isDelete, BabyBean oldClothesBean, BabyBean newClothesBean, boolean loadSuccess);

		void onClothesLoaded();

		void onClothesInArea(int index, BabyBean clothesBean, boolean inArea);

		void onClothesDelete(int index, boolean isDelete, BabyBean clothesBean, boolean inArea);
	}

	public ModelClothesView(Context context) {
		this(context, null);
		mContext = context;
	}

	public ModelClothesView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		mContext = context;
	}

	public ModelClothesView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		// Used by computePosition to centre garments horizontally.
		mScreenWidth = wm.getDefaultDisplay().getWidth();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean isHandled = false;

		// With no garment bound, touches fall through to ImageView. Otherwise every action is
		// consumed, including ones with no case below, such as ACTION_CANCEL.
		if (mUserClothesBean != null) {

			switch (event.getAction() & MotionEvent.ACTION_MASK) {

			case MotionEvent.ACTION_DOWN:
				if (!isAnimationing) {
					// Half of DRAG_IMAGE_WIDTH keeps the shrunk image horizontally centred on the
					// finger. For example, a 320x480 view scales by 0.5 to a height
					// of 240, so its top sits 50 + 120 = 170 px above the touch.
					mStartX = event.getRawX() - DRAG_IMAGE_WIDTH / 2;
					mStartY = event.getRawY() - 50 - DRAG_IMAGE_WIDTH / (float) getWidth() * getHeight() / 2;
					// Keeps the aspect ratio at the drag width. A 320x480 view gives 240, which
					// the hit tests then use as the height.
					mDragImageHeight = DRAG_IMAGE_WIDTH / (float) getWidth() * getHeight();

					if (mListener != null) {
						mListener.onClothesTouch(mIndex, mUserClothesBean);
					}
					// The scale only ever shrinks: a view at most 160 px wide keeps scale 1, and a
					// 320 px wide view scales to 0.5.
					translateAndScale(mStartX, mStartY, getWidth() > DRAG_IMAGE_WIDTH ? DRAG_IMAGE_WIDTH / (float) getWidth() : 1, ANIMATION_DURATION_SHORT, false, null);
				}
				break;

			case MotionEvent.ACTION_MOVE:
				// Moves are ignored while any animation runs, including the 40 ms shrink started
				// on ACTION_DOWN.
				if (!isAnimationing) {
					if (mListener != null) {
						mListener.onClothesMove(mIndex, mUserClothesBean);
					}
					mStartX = event.getRawX() - DRAG_IMAGE_WIDTH / 2;
					mStartY = event.getRawY() - 50 - DRAG_IMAGE_WIDTH / (float) getWidth() * getHeight() / 2;
					setPosition(mStartX, mStartY);

					// The in-area test comes first, so a position over both rectangles counts as
					// in area and delete is reported false.
					if (isInArea(mStartX, mStartY)) {
						if (mListener != null) {
							mListener.onClothesInArea(mIndex, mUserClothesBean, true);
							mListener.onClothesDelete(mIndex, isDelete, mUserClothesBean, false);
						}
					} else if (canDelete(mStartX, mStartY)) {
						if (mListener != null) {
							mListener.onClothesDelete(mIndex, isDelete, mUserClothesBean, true);
						}
					} else {
						// Outside both rectangles, both flags are reported false before the swap
						// report.
						if (mListener != null) {
							mListener.onClothesInArea(mIndex, mUserClothesBean, false);
							mListener.onClothesDelete(mIndex, isDelete, mUserClothesBean, false);
						}
						if (canSwap(mStartX, mStartY)) {
							if (mListener != null) {
								mListener.onClothesSwap(mIndex, isDelete, mUserClothesBean, true);
							}
						} else {
							if (mListener != null) {
								mListener.onClothesSwap(mIndex, isDelete, mUserClothesBean, false);
							}
						}
					}
				}
				break;

			case MotionEvent.ACTION_UP:
				// Release uses the last position from down or move, not the up event's
				// coordinates, and runs even while an animation is active.
				if (isInArea(mStartX, mStartY)) {
					if (mListener != null) {
						mListener.onClothesInArea(mIndex, mUserClothesBean);
					}
					undo();
				} else if (canDelete(mStartX, mStartY)) {
					// delete
					translateAndScale(sDeletePointF.x, sDeletePointF.y, 0, ANIMATION_DURATION_LONG, false, new AnimationEndCallback() {
						@Override
						public void end() {
							// Runs after a 500 ms shrink to scale 0 at sDeletePointF. The listener
							// gets the bean before reset drops it and sets the index to -1.
							if (mListener != null) {
								mListener.onClothesDelete(mIndex, isDelete, mUserClothesBean);
							}
							reset();
						}
					});
				} else {
					undo();
				}
				break;
			}
			isHandled = true;
		} else {
			isHandled = super.onTouchEvent(event);
		}
		return isHandled;
	}

	@Override
	public void onImageLoadingEnded(ImageLoader loader, String imageUri, CacheableBitmapDrawable result) {
		// Only a result for the current bean's path triggers refresh. refresh reads the disk cache
		// again rather than using the passed drawable, and results for a previously bound garment
		// are ignored.
		if (imageUri != null && mUserClothesBean != null && imageUri.equals(mModelLayout.getImagePath(mUserClothesBean))) {
			refresh();
		}
		if (mListener != null) {
			mListener.onClothesLoaded();
		}
	}

	@Override
	public void onImageLoadingFailed(ImageLoader loader, String imageUri, Throwable failCause) {
		// Reports the failure with loadSuccess false, but only for the current bean's path.
		if (imageUri != null && mUserClothesBean != null && imageUri.equals(mModelLayout.getImagePath(mUserClothesBean))) {
			if (mListener != null) {
				mListener.onClothesLoaded(mOldIndex, mIndex, isDelete, mOldUserClothesBean, mUserClothesBean, false);
			}
		}

		// The toast is chosen in order: no SD space first, then no network, otherwise a server
		// error.
		if (failCause instanceof NoSdSpaceException) {
			GToast.show(getContext(), R.string.sd_no_space);
		} else if (!ToolUtils.isNetworkAvailable(getContext())) {
			GToast.show(getContext(), com.garratia.lib.R.string.network_error);
		} else {
			GToast.show(getContext(), R.string.server_error);
		}

		if (mListener != null) {
			mListener.onClothesLoaded();
		}
	}

	@Override
	public void onImageLoadingStarted(ImageLoader loader, String imageUri) {
		if (mListener != null) {
			mListener.onClothesLoaded();
		}

	}

	@Override
	public void onImageLoadingCanceled(ImageLoader loader, String imageUri) {
		if (mListener != null) {
			mListener.onClothesLoaded();
		}
	}

	/**
	 * Unbinds the garment and clears the scale. Position and visibility are left unchanged.
	 */
	public void reset() {
		mUserClothesBean = null;
		mModelLayout = null;
		mDrawable = null;
		mIndex = -1;
		mOldIndex = -1;
		isDelete = false;
		isAnimationing = false;
		setImageDrawable(null);
		setScaleX(1);
		setScaleY(1);
	}

	private boolean canSwap(float x, float y) {
		return true;
	}

	/**
	 * Tests the dragged image's rectangle, 160 px wide and mDragImageHeight (or 160) tall. At
	 * (100, 200) with a height of 240, that is left 100, top 200, right 260, bottom 440.
	 * RectF.intersects needs real overlap, so rectangles that only touch at an edge do not count.
	 */
	private boolean canDelete(float x, float y) {

		return sDeleteRectF != null ? sDeleteRectF.intersects(x, y, x + DRAG_IMAGE_WIDTH, y + (!(mDragImageHeight <= 0) ? mDragImageHeight : DRAG_IMAGE_WIDTH)) : false;
	}

	private boolean isInArea(float x, float y) {
		return sInAreaRectF != null ? sInAreaRectF.intersects(x, y, x + DRAG_IMAGE_WIDTH, y + (!(mDragImageHeight <= 0) ? mDragImageHeight : DRAG_IMAGE_WIDTH)) : false;
	}

	/**
	 * Applies to every instance. The rectangles must be in the same raw screen coordinates that
	 * the touch handling uses.
	 */
	public static void setParams(RectF deleteRectF, RectF inAreaRectF, PointF deletePointF) {
		sDeleteRectF = deleteRectF;
		sInAreaRectF = inAreaRectF;
		sDeletePointF = deletePointF;
	}

	/**
	 * Synchronized with getClothes and setIndex. The view is hidden and its drawable cleared until
	 * refresh can show the new garment.
	 */
	public synchronized void setClothes(ModelLayout modelLayout, int oldIndex, int newIndex, boolean isDelete, BabyBean oldClothesBean, BabyBean clothesBean, OnClothesListener l) {
		mModelLayout = modelLayout;
		mOldIndex = oldIndex;
		mIndex = newIndex;
		this.isDelete = isDelete;
		mListener = l;
		mUserClothesBean = clothesBean;
		mOldUserClothesBean = oldClothesBean;
		mDrawable = null;
		setImageDrawable(null);
		isAnimationing = false;
		setVisibility(GONE);

		refresh();
	}

	public synchronized BabyBean getClothes() {
		return mUserClothesBean;
	}

	public synchronized void setIndex(int index) {
		// Changes the index reported in later callbacks.
		mIndex = index;
	}

	private void translateAndScale(final float x, final float y, final float scale, final long duration, final boolean isUndo, final AnimationEndCallback callback) {
		// Animates x, y and scale together. pivotX and pivotY are in pixels, so (0.5, 0) is almost
		// the top-left corner and x and y stay the top-left of the scaled image.
		PropertyValuesHolder ptx = PropertyValuesHolder.ofFloat("x", x);
		PropertyValuesHolder pty = PropertyValuesHolder.ofFloat("y", y);
		PropertyValuesHolder scaleXs = PropertyValuesHolder.ofFloat("scaleX", scale);
		PropertyValuesHolder scaleYs = PropertyValuesHolder.ofFloat("scaleY", scale);
		PropertyValuesHolder pvhsx = PropertyValuesHolder.ofFloat("pivotX", .5f);
		PropertyValuesHolder pvhsy = PropertyValuesHolder.ofFloat("pivotY", .0f);
		ObjectAnimator oa = ObjectAnimator.ofPropertyValuesHolder(this, pvhsx, pvhsy, ptx, pty, scaleXs, scaleYs);

		oa.setDuration(duration);

		oa.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
				// isAnimationing is set on start and cleared on end or cancel. Those are the only
				// places the listener changes it.
				isAnimationing = true;
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				isAnimationing = false;
				if (isUndo) {
					// When undoing, a second animation runs only if both target coordinates differ
					// from the defaults read at the end. This covers defaults that refresh changed
					// during the first animation. The chained animation is not an undo, so it
					// chains no further.
					if (x != mDefaultX && y != mDefaultY) {
						translateAndScale(mDefaultX, mDefaultY, scale, duration, false, null);
					}
				}
				// The callback runs right after any chained animation starts, not after it
				// finishes.
				if (callback != null) {
					callback.end();
				}
			}

			@Override
			public void onAnimationCancel(Animator animation) {
				isAnimationing = false;
			}
		});
		oa.start();
	}

	private void undo() {
		// Returns to the default spot at scale 1 over 500 ms, then reports onClothesUndo.
		translateAndScale(mDefaultX, mDefaultY, 1, ANIMATION_DURATION_LONG, true, new AnimationEndCallback() {
			@Override
			public void end() {
				if (mListener != null) {
					mListener.onClothesUndo(mIndex, isDelete, mUserClothesBean);
				}

			}
		});
	}

	private void setPosition(float x, float y) {
		setX(x);
		setY(y);
	}

	private void refresh() {
		PointF pointF;

		// Does nothing when no garment is bound.
		if (mUserClothesBean != null) {
			String imagePath = mModelLayout.getImagePath(mUserClothesBean);

			BitmapFactory.Options options = null;

			// FROM_CAMERA is decoded at full size. Other types are rescaled from xhigh density to
			// the screen density and subsampled by sRatio, truncated to int. The same sample size
			// goes to the loader.
			if (mUserClothesBean.fromType != BabyBean.FROM_CAMERA) {
				options = new BitmapFactory.Options();
				options.inDither = true;
				options.inScaled = true;
				options.inTargetDensity = mContext.getResources().getDisplayMetrics().densityDpi;
				options.inDensity = DisplayMetrics.DENSITY_XHIGH;
				options.inSampleSize = (int) ToolUtils.sRatio;
			}

			// An OutOfMemoryError leaves mDrawable as it was, which setClothes sets to null, so
			// decoding falls back to the loader.
			try {
				mDrawable = mModelLayout.getFromDiskCache(imagePath, options);
			} catch (OutOfMemoryError e) {

			}

			// With a usable bitmap, the view is placed, shown and reported at once. isDelete is
			// cleared so only this report carries it.
			if (mDrawable != null && mDrawable.hasValidBitmap()) {
				mDrawableHeight = mDrawable.getBitmap().getHeight();
				mDrawableWidth = mDrawable.getBitmap().getWidth();
				pointF = computePosition(mUserClothesBean, mDrawableWidth, mDrawableHeight);
				mDefaultX = pointF.x;
				mDefaultY = pointF.y;
				setPosition(mDefaultX, mDefaultY);
				setImageDrawable(mDrawable);
				setVisibility(VISIBLE);
				if (mListener != null) {
					mListener.onClothesLoaded(mOldIndex, mIndex, isDelete, mOldUserClothesBean, mUserClothesBean, true);
				}
				isDelete = false;
			} else {
				// The sample size matches the decode options: sRatio truncated to int for
				// non-camera images, 1 for camera images.
				mModelLayout.getImageLoader().loadImage(imagePath, ModelClothesView.this, true, mUserClothesBean.fromType != BabyBean.FROM_CAMERA ? (int) ToolUtils.sRatio : 1);
			}
		}

	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Marks the cached drawable as no longer used by this view and drops the reference.
		if (mDrawable != null && mDrawable.hasValidBitmap()) {
			mDrawable.setBeingUsed(false);
			mDrawable = null;
		}
	}

	private PointF computePosition(BabyBean ub, int bitmapWidth, int bitmapHeight) {
		PointF position = null;

		// FROM_TAOBAO and FROM_CAMERA try a stored point first. Otherwise the garment is centred
		// horizontally: types 1–3 use the clothes top distance and 4–5 the pant top distance. Any
		// other type stays at (0,0).
		if (ub.fromType == BabyBean.FROM_TAOBAO || ub.fromType == BabyBean.FROM_CAMERA) {
			position = mModelLayout.getClothesPoint(ub);
		}

		if (position == null) {
			position = new PointF();
			switch (ub.type) {
			case BabyBean.TYPE_SHIRT:
			case BabyBean.TYPE_COAT:
			case BabyBean.TYPE_DRESS:
				// Centres the bitmap on the screen. A 720 px screen and a 400 px bitmap give x =
				// 160.
				position.x = (mScreenWidth - bitmapWidth) / 2;
				position.y = ToolUtils.adjustDimension(mModelLayout.getClothesTopDistance());
				break;
			case BabyBean.TYPE_SHORTDRESS:
			case BabyBean.TYPE_PANT:
				position.x = (mScreenWidth - bitmapWidth) / 2;
				position.y = ToolUtils.adjustDimension(mModelLayout.getPantTopDistance());
				break;
			default:
				break;
			}
		}

		return position;
	}
}
