package com.garratia.lib.ui.image;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * A BitmapDrawable that knows whether the memory cache holds it and whether a view shows it.
 */
public class CacheableBitmapDrawable extends BitmapDrawable {

	private final String mUrl;
	private boolean isCached;
	private int mDisplayCount;

	/**
	 * @param bitmap may be null, e.g. a failed decode
	 */
	public CacheableBitmapDrawable(String url, Resources res, Bitmap bitmap) {
		super(res, bitmap);
		mUrl = url;
	}

	public String getUrl() {
		return mUrl;
	}

	public synchronized boolean hasValidBitmap() {
		Bitmap bitmap = getBitmap();
		return bitmap != null && !bitmap.isRecycled();
	}

	public synchronized void setCached(boolean cached) {
		isCached = cached;
	}

	/**
	 * Counts the views showing this drawable; an extra false is ignored.
	 */
	public synchronized void setBeingUsed(boolean beingUsed) {
		if (beingUsed) {
			mDisplayCount++;
		} else if (mDisplayCount > 0) {
			mDisplayCount--;
		}
	}

	/**
	 * Recycles the bitmap now, whoever still holds it (谨慎使用).
	 */
	public synchronized void recycle() {
		if (hasValidBitmap()) {
			getBitmap().recycle();
		}
	}
}
