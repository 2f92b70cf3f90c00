/*
 * Image view that shows a default resource, then a bitmap for a URL, taken from the image cache's
 * memory layer or else fetched through an ImageRequest. setUrl pushes this view's file-naming
 * settings into the cache and calls reload, which starts at most one request, held in mRequest.
 * The request reports back through the ImageRequestCallback methods, whose results apply only when
 * their URL still equals mUrl. A CacheableBitmapDrawable is flagged as in use while it is
 * displayed and released when it is replaced or the view detaches. While paused, setUrl only looks
 * in the memory cache; unpausing calls reload.
 */
package com.garratia.lib.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.garratia.lib.R;
import com.garratia.lib.activity.LibApplication;
import com.garratia.lib.ui.image.CacheableBitmapDrawable;
import com.garratia.lib.ui.image.ImageCache;
import com.garratia.lib.ui.image.ImageRequest;
import com.garratia.lib.ui.image.processor.ImageProcessor;

/**
 * ImageView subclass that enables an URL to be set for providing images, which
 * will be loaded asynchronously and cached via {@link ImageCache}.
 */
public class AsyncImageView extends ImageView implements ImageRequest.ImageRequestCallback {

	/** Class tag used for logging. */
	private static final String TAG = AsyncImageView.class.getSimpleName();

	// ===========================================================
	// Fields
	// ===========================================================

	private int mDefaultResId;
	/**
	 * Non-null while a load is pending; reload does nothing until it is cleared again.
	 */
	private ImageRequest mRequest;
	private String mUrl;
	/**
	 * Decode options given to each new ImageRequest; stays null until setInDensity,
	 * setInSampleSize or setOptions provides one.
	 */
	private BitmapFactory.Options mOptions;
	private ImageProcessor mImageProcessor;

	/**
	 * Drawable tied to mUrl; setUrl checks it to skip reloading a URL whose bitmap is still valid.
	 */
	private CacheableBitmapDrawable mBitmapDrawable;
	private OnImageViewLoadListener mOnImageViewLoadListener;

	private boolean mPaused;
	private Context mContext;

	/**
	 * These flags and the ones below are passed unchanged to ImageRequest.load.
	 */
	private boolean isCacheMem;
	private boolean isSaveSD;
	private boolean isOriginal;
	// 是否需要从网络获取图片
	private boolean isLoadFromNetwork;
	// 是否使用自定义后缀
	private boolean isUseCustomExtension;
	// 自定义的后缀
	private String mCustomExtension;
	// 缓存磁盘上的文件名的算法
	private int mNameMode;
	// 是否根据BitmapFactory.Options.inSampleSize进行采样

	private boolean isInSampleSize;

	// 是否使用默认的线程池
	private boolean isDefaultExecutor;

	public AsyncImageView(final Context context) {
		this(context, null);
	}

	public AsyncImageView(final Context context, final AttributeSet attrs) {
		this(context, attrs, 0);
	}

	private Animation mAnimation;

	/**
	 * Defaults when an attribute is absent: memory and disk caching on, network loading on, custom
	 * extension on, original and sampling off, default executor on, name mode
	 * ImageCache.MODE_PATH.
	 */
	public AsyncImageView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		initializeDefaultValues();

		mContext = context;
		final TypedArray a = context
				.obtainStyledAttributes(attrs, R.styleable.AsyncImageView, defStyle, 0);

		// Set the default image from the XML layout file
		final int defaultDrawableResId = a.getResourceId(R.styleable.AsyncImageView_defaultSrc, 0);
		isCacheMem = a.getBoolean(R.styleable.AsyncImageView_isCacheMem, true);
		isSaveSD = a.getBoolean(R.styleable.AsyncImageView_isSaveSD, true);
		isOriginal = a.getBoolean(R.styleable.AsyncImageView_isOriginal, false);
		isLoadFromNetwork = a.getBoolean(R.styleable.AsyncImageView_isLoadFromNetwork, true);
		isUseCustomExtension = a.getBoolean(R.styleable.AsyncImageView_isUseCustomExtension, true);
		isInSampleSize = a.getBoolean(R.styleable.AsyncImageView_isInSampleSize, false);
		isDefaultExecutor = a.getBoolean(R.styleable.AsyncImageView_isDefaultExecutor, true);
		mCustomExtension = a.getString(R.styleable.AsyncImageView_customExtension);
		mNameMode = a.getInt(R.styleable.AsyncImageView_nameMode, ImageCache.MODE_PATH);

		// A resource id of 0 means the attribute was not given, so no default image is set.
		if (defaultDrawableResId != 0) {
			setDefaultImageResource(defaultDrawableResId);
		}

		// setUrl runs after every flag is read, so the first load already uses them; a missing url
		// attribute gives null, which just shows the default image.
		setUrl(a.getString(R.styleable.AsyncImageView_url));
		a.recycle();
	}

	private void initializeDefaultValues() {
		mPaused = false;
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public void setImageDrawable(final Drawable drawable) {
		final Drawable oldDrawable = getDrawable();
		super.setImageDrawable(drawable);
		// Only a real change marks the new drawable in use and releases the old one; setting the
		// same drawable again leaves its flag alone.
		if (drawable != oldDrawable) {
			onDrawableSet(drawable);
			onDrawableUnset(oldDrawable);
		}
	}

	@Override
	public void setImageResource(int resId) {
		final Drawable oldDrawable = getDrawable();
		super.setImageResource(resId);
		// Releases the in-use flag of whatever drawable the resource replaced.
		onDrawableUnset(oldDrawable);
	}

	@Override
	public void setImageURI(Uri uri) {
		final Drawable oldDrawable = getDrawable();
		super.setImageURI(uri);
		onDrawableUnset(oldDrawable);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Clearing the image releases the displayed drawable; the extra unset covers
		// mBitmapDrawable if it was not the one shown, and dropping the field makes the next
		// reload look it up again.
		setImageDrawable(null); // Unset the image on detach to allow image
								// recycle
		onDrawableUnset(mBitmapDrawable);
		mBitmapDrawable = null;
	}

	/**
	 * 谨慎使用，建议不用
	 */
	public void recycle() {
		// Recycles only a still-valid bitmap; the field keeps pointing at the drawable.
		if ((mBitmapDrawable != null) && mBitmapDrawable.hasValidBitmap()) {
			mBitmapDrawable.recycle();
		}
	}

	// ===========================================================
	// Methods
	// ===========================================================

	public void setImageProcessor(final ImageProcessor processor) {
		mImageProcessor = processor;
	}

	/**
	 * The first call builds dithered, scaling options that target the screen density, so decoding
	 * scales from inDensity to the display: inDensity 160 on a 320 dpi screen roughly doubles the
	 * bitmap.
	 */
	public void setInDensity(final int inDensity) {
		if (mOptions == null) {
			mOptions = new BitmapFactory.Options();
			mOptions.inDither = true;
			mOptions.inScaled = true;
			mOptions.inTargetDensity = getContext().getResources().getDisplayMetrics().densityDpi;
		}
		mOptions.inDensity = inDensity;
	}

	public void setOptions(final BitmapFactory.Options options) {
		mOptions = options;
	}

	/**
	 * Options built here assume DENSITY_DEFAULT as the source density, unlike setInDensity;
	 * options that already exist keep their density. Sample 2 on a 320 dpi screen halves by
	 * sampling and then doubles by scaling.
	 */
	public void setInSampleSize(final int sample) {
		if (mOptions == null) {
			mOptions = new BitmapFactory.Options();
			mOptions.inDither = true;
			mOptions.inScaled = true;
			mOptions.inTargetDensity = getContext().getResources().getDisplayMetrics().densityDpi;
			mOptions.inDensity = DisplayMetrics.DENSITY_DEFAULT;
		}
		mOptions.inSampleSize = sample;
	}

	public void setCacheMem(boolean isCacheMem) {
		this.isCacheMem = isCacheMem;
	}

	public void setOriginal(boolean isOriginal) {
		this.isOriginal = isOriginal;
	}

	public void setCacheDisk(boolean isSaveSD) {
		this.isSaveSD = isSaveSD;
	}

	public void setNameMode(int nameMode) {
		this.mNameMode = nameMode;
	}

	public void setLoadFromNetwork(boolean isLoadFromNetwork) {
		this.isLoadFromNetwork = isLoadFromNetwork;
	}

	/**
	 * The animation is loaded only on the first call; while one is set, later ids have no effect.
	 */
	public void setEndAnimation(int id) {
		if (mAnimation == null) {
			mAnimation = AnimationUtils.loadAnimation(mContext, id);
		}
	}

	public boolean isLoadFromNetwork() {
		return isLoadFromNetwork;
	}

	public int getNameMode() {
		return mNameMode;
	}

	public boolean isCacheMem() {
		return isCacheMem;
	}

	public boolean isCacheDisk() {
		return isSaveSD;
	}

	public boolean isOriginal() {
		return isOriginal;
	}

	public boolean isLoading() {
		return mRequest != null;
	}
	
	/**
	 * Needs no pending request and a valid bitmap; a memory-cache hit in reload satisfies this
	 * without any request ever being made.
	 */
	public boolean isLoaded() {
		return mRequest == null && mBitmapDrawable != null && mBitmapDrawable.hasValidBitmap();
	}

	public boolean isBitmap() {
		return mBitmapDrawable != null && mBitmapDrawable.hasValidBitmap();
	}

	public void setPaused(final boolean paused) {
		// Only a real change acts; going from paused to unpaused calls reload, so a URL set while
		// paused gets fetched.
		if (mPaused != paused) {
			mPaused = paused;
			if (!mPaused) {
				reload();
			}
		}
	}

	public void reload() {
		this.reload(false);
	}

	/**
	 * Skipped while a request is pending or no URL is set. The old drawable is dropped first, then
	 * the memory cache is tried unless ignoreCache is true; only on a miss does it show the
	 * default image and start a request.
	 */
	public void reload(final boolean ignoreCache) {
		if ((mRequest == null) && (mUrl != null)) {
			/** 用于避免复用drawable */
			mBitmapDrawable = null;
			if (!ignoreCache) {
				mBitmapDrawable = LibApplication.getImageCache(mContext).getFromMemoryCache(mUrl);
			}

			if (mBitmapDrawable != null) {
				setImageDrawable(mBitmapDrawable);
			} else {
				setDefaultImage();
				// mRequest is assigned before load, so a callback fired during load can still
				// clear it.
				mRequest = new ImageRequest(mUrl, mOptions, mImageProcessor, this);
				mRequest.load(mContext, isCacheMem, isSaveSD, isLoadFromNetwork, isOriginal, isInSampleSize,
						isDefaultExecutor);
			}
		}
	}

	/**
	 * Same steps as reload(boolean), but lookups and loading use the given cache instead of the
	 * application-wide one.
	 */
	public void reload(final boolean ignoreCache, ImageCache imageCache) {
		if ((mRequest == null) && (mUrl != null)) {
			// Avoid drawable reusing
			mBitmapDrawable = null;
			if (!ignoreCache) {
				mBitmapDrawable = imageCache.getFromMemoryCache(mUrl);
			}

			if (mBitmapDrawable != null) {
				setImageDrawable(mBitmapDrawable);
			} else {
				setDefaultImage();
				mRequest = new ImageRequest(mUrl, mOptions, mImageProcessor, this);
				mRequest.load(mContext, imageCache, isCacheMem, isSaveSD, isLoadFromNetwork, isOriginal,
						isInSampleSize, isDefaultExecutor);
			}
		}
	}

	/**
	 * Forgets the request right after cancelling it, so a new reload can start without waiting for
	 * the cancel callback.
	 */
	public void stopLoading() {
		if (mRequest != null) {
			mRequest.cancel();
			mRequest = null;
		}
	}

	public void setOnImageViewLoadListener(final OnImageViewLoadListener listener) {
		mOnImageViewLoadListener = listener;
	}

	public void setUrl(String url) {
		// 如果当前的url没变则不重新加载即使进行了图片处理
		if (!((this.mBitmapDrawable != null) && mBitmapDrawable.hasValidBitmap() && (url != null) && url
				.equals(mUrl))) {
			// The cache is shared, so its name mode and extension follow whichever view set a URL
			// most recently.
			stopLoading();
			// 根据mNameMode设置文件名
			LibApplication.getImageCache(mContext).setNameMode(mNameMode);
			LibApplication.getImageCache(mContext).setCustomExtension(isUseCustomExtension, mCustomExtension);
			mUrl = url;
			// Empty or null shows the default image; a paused view takes only a memory-cache hit,
			// and otherwise reload fetches.
			if (TextUtils.isEmpty(mUrl)) {
				mBitmapDrawable = null;
				setDefaultImage();
			} else if (!mPaused) {
				reload();
			} else {
				mBitmapDrawable = LibApplication.getImageCache(mContext).getFromMemoryCache(mUrl);
				if (mBitmapDrawable != null) {
					setImageDrawable(mBitmapDrawable);
				} else {
					setDefaultImage();
				}
			}
		}
	}

	/**
	 * Same steps as setUrl(String) against the given cache, except that the naming settings are
	 * applied before the pending request is cancelled.
	 */
	public void setUrl(String url, ImageCache imageCache) {
		// 如果当前的url没变则不重新加载即使进行了图片处理
		if (!((this.mBitmapDrawable != null) && mBitmapDrawable.hasValidBitmap() && (url != null) && url
				.equals(mUrl))) {
			// 根据mNameMode设置文件名
			imageCache.setNameMode(mNameMode);
			imageCache.setCustomExtension(isUseCustomExtension, mCustomExtension);

			stopLoading();

			mUrl = url;
			if (TextUtils.isEmpty(mUrl)) {
				mBitmapDrawable = null;
				setDefaultImage();
			} else if (!mPaused) {
				reload(false, imageCache);
			} else {
				mBitmapDrawable = imageCache.getFromMemoryCache(mUrl);
				if (mBitmapDrawable != null) {
					setImageDrawable(mBitmapDrawable);
				} else {
					setDefaultImage();
				}
			}
		}
	}

	public void setDefaultImageResource(final int resource) {
		mDefaultResId = resource;
		// Shows the fallback at once, so the view never keeps a stale image while a new one loads.
		setDefaultImage();
	}

	public void setDefaultImage() {
		setImageResource(mDefaultResId);
	}

	// ===========================================================
	// Inner and Anonymous Classes
	// ===========================================================

	public interface OnImageViewLoadListener {

		public void onLoadingStarted(AsyncImageView view);

		public void onLoadingEnded(AsyncImageView view, CacheableBitmapDrawable bitmap);

		public void onLoadingFailed(AsyncImageView view, Throwable error);

	}


	/**
	 * instanceof is false for null and for plain drawables, so only cached drawables get the flag.
	 */
	private static void onDrawableSet(final Drawable drawable) {
		if (drawable instanceof CacheableBitmapDrawable) {
			((CacheableBitmapDrawable)drawable).setBeingUsed(true);
		}
	}

	private static void onDrawableUnset(final Drawable drawable) {
		if (drawable instanceof CacheableBitmapDrawable) {
			((CacheableBitmapDrawable)drawable).setBeingUsed(false);
		}
	}

	@Override
	public Parcelable onSaveInstanceState() {
		// Only the URL is saved; restoring calls setUrl, which reuses a valid bitmap, reads the
		// memory cache or fetches again.
		final Parcelable superState = super.onSaveInstanceState();
		SavedState ss = new SavedState(superState);
		ss.url = mUrl;
		return ss;
	}

	@Override
	public void onRestoreInstanceState(final Parcelable state) {
		// The cast assumes the state came from onSaveInstanceState above.
		final SavedState ss = (SavedState)state;
		super.onRestoreInstanceState(ss.getSuperState());
		// setUrl skips reloading only when a valid bitmap for this URL is already held.
		setUrl(ss.url);
	}

	static class SavedState extends View.BaseSavedState {

		String url;

		SavedState(final Parcelable superState) {
			super(superState);
		}

		/**
		 * Reads in the order writeToParcel writes: superclass state first, then the URL.
		 */
		private SavedState(final Parcel in) {
			super(in);
			url = in.readString();
		}

		@Override
		public void writeToParcel(final Parcel out, final int flags) {
			super.writeToParcel(out, flags);
			out.writeString(url);
		}

		/**
		 * Parcelable needs this public static CREATOR to rebuild SavedState from a parcel.
		 */
		public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
			@Override
			public SavedState createFromParcel(final Parcel in) {
				return new SavedState(in);
			}

			@Override
			public SavedState[] newArray(final int size) {
				return new SavedState[size];
			}
		};

	}

	// ===========================================================
	// Methods from ImageRequestCallback
	// ===========================================================

	@Override
	public void onImageRequestStarted(final ImageRequest request, final String url) {
		// Forwarded without comparing URLs, unlike the ended, failed and cancelled callbacks.
		if (mOnImageViewLoadListener != null) {
			mOnImageViewLoadListener.onLoadingStarted(AsyncImageView.this);
		}
	}

	@Override
	public void onImageRequestFailed(final ImageRequest request, final String url, final Throwable error) {
		// Cleared before the URL check, so a failure for any URL frees the view for the next
		// reload.
		mRequest = null; // 加载失败也将mRequest置为null
		// The listener hears only about the URL still set: with mUrl "b", a failure for "a" is not
		// reported.
		if ((mOnImageViewLoadListener != null) && !TextUtils.isEmpty(mUrl) && !TextUtils.isEmpty(url)
				&& mUrl.equals(url)) {
			mOnImageViewLoadListener.onLoadingFailed(AsyncImageView.this, error);
		}
	}

	@Override
	public void onImageRequestEnded(final ImageRequest request, final String url,
			final CacheableBitmapDrawable result) {
		// For a URL other than mUrl the result is not shown and mRequest keeps its value.
		if (!TextUtils.isEmpty(mUrl) && !TextUtils.isEmpty(url) && mUrl.equals(url)) {
			// Stored before display so setUrl's same-URL check sees the new bitmap.
			mBitmapDrawable = result;
			setImageDrawable(result);
			if (mOnImageViewLoadListener != null) {
				mOnImageViewLoadListener.onLoadingEnded(AsyncImageView.this, result);
			}
			if (mAnimation != null) {
				startAnimation(mAnimation);
			}
			// Cleared only after the listener returns, so isLoading still reports true inside
			// onLoadingEnded.
			mRequest = null;
		}
	}

	@Override
	public void onImageRequestCancelled(final ImageRequest request, final String url) {
		// A cancel reaches the listener as onLoadingFailed with a null error, and only for the
		// current URL.
		mRequest = null;
		if ((mOnImageViewLoadListener != null) && !TextUtils.isEmpty(mUrl) && !TextUtils.isEmpty(url)
				&& mUrl.equals(url)) {
			mOnImageViewLoadListener.onLoadingFailed(AsyncImageView.this, null);
		}
	}

}
