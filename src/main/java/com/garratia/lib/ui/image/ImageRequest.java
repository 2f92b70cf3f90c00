/*
 * Wraps one image URL, with its decode options and processor, as a reusable request that starts
 * loads through an ImageLoader. It reports started, ended, failed and cancelled events to its own
 * callback. The Future of the current load acts as the busy flag: load starts nothing while it is
 * set and not cancelled, and the inner callback clears it when a load ends or fails. The loader is
 * made on the first load and reused, so the cache and executor chosen by that first call stick.
 * Requests that skip the default executor share one static pool.
 */
package com.garratia.lib.ui.image;

import android.content.Context;
import android.graphics.BitmapFactory.Options;

import com.garratia.lib.activity.LibApplication;
import com.garratia.lib.ui.image.ImageLoader.ImageLoaderCallback;
import com.garratia.lib.ui.image.processor.ImageProcessor;
import com.garratia.lib.utils.LibThreadPoolExecutor;
import com.garratia.lib.utils.LogUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;

public class ImageRequest {
	private static final int CORE_POOL_SIZE = 8;
	private static final int MAX_POOL_SIZE = 128;
	private static final int CAPACITY = 64;
	
	/**
	 * The one pool of the requests that do not use the default executor.
	 */
	private static ExecutorService sExecutor;

	private String mUrl;
	private ImageProcessor mImageProcessor;
	private Future<?> mFuture;
	private ImageRequestCallback mCallback;
	private ImageLoader mImageLoader;
	private Options mOptions;
	
	public ImageRequest(String url, Options options, ImageProcessor processor, ImageRequestCallback callback) {
		this.mUrl = url;
		this.mImageProcessor = processor;
		this.mCallback = callback;
		this.mOptions = options;
	}
	
	public void setImageRequestCallback(ImageRequestCallback cb) {
		this.mCallback = cb;
	}
	
	public String getUrl() {
		return mUrl;
	}
	
	/**
	 * Trace: loadImage(mUrl, cb, true, true, false, ...) means network on, isOriginal true, no
	 * sampling and both caches on. Because isOriginal is true, the fetcher passes null options, so
	 * mOptions has no effect here.
	 */
	public void load(Context context) {
		// Calls are ignored while a load is pending. mFuture is cleared by the ended/failed
		// callbacks; a cancelled one, which may never run to give them, no longer counts.
		if (mFuture == null || isCancelled()) {
			if (mImageLoader == null) {
				mImageLoader = new ImageLoader(context);
			}
			mFuture = mImageLoader.loadImage(mUrl, new InnerCallback(), true, true, false, mOptions, mImageProcessor);
		}
	}
	
	/**
	 * cache is used only if this call creates the loader; a loader from an earlier load keeps its
	 * own cache.
	 */
	public void load(Context context, ImageCache cache, boolean isLoadFromNetwork, boolean isOriginal, boolean isInSampleSize) {
		if (mFuture == null || isCancelled()) {
			if (mImageLoader == null) {
				mImageLoader = new ImageLoader(context, cache);
			}
			mFuture = mImageLoader.loadImage(mUrl, new InnerCallback(), isLoadFromNetwork, isOriginal, isInSampleSize, mOptions, mImageProcessor);
		}
	}
	
	public void load(Context context, boolean isCache2Mem, boolean isCache2SD, boolean isLoadFromNetwork, boolean isOriginal, boolean isInSampleSize, 
			boolean isDefaultExecutor) {
		if (mFuture == null || isCancelled()) {
			if (mImageLoader == null) {
				if (isDefaultExecutor) {
					mImageLoader = new ImageLoader(context);
				} else {
					// The new loader replaces the shared static executor of all loaders with this
					// class's own pool.
					mImageLoader = new ImageLoader(context, LibApplication.getImageCache(context), getExecutor());
				}
			}
			mFuture = mImageLoader.loadImage(mUrl, new InnerCallback(), isCache2Mem, isCache2SD, isLoadFromNetwork, isOriginal, isInSampleSize, mOptions, mImageProcessor);
		}
	}
	
	/**
	 * cache and isDefaultExecutor matter only when mImageLoader is still null; otherwise the
	 * earlier loader is reused unchanged.
	 */
	public void load(Context context, ImageCache cache, boolean isCache2Mem, boolean isCache2SD, boolean isLoadFromNetwork, boolean isOriginal, 
			boolean isInSampleSize, boolean isDefaultExecutor) {
		if (mFuture == null || isCancelled()) {
			if (mImageLoader == null) {
				if (isDefaultExecutor) {
					mImageLoader = new ImageLoader(context, cache);
				} else {
					mImageLoader = new ImageLoader(context, cache, getExecutor());
				}
			}
			mFuture = mImageLoader.loadImage(mUrl, new InnerCallback(), isCache2Mem, isCache2SD, isLoadFromNetwork, isOriginal, isInSampleSize, mOptions, mImageProcessor);
		}
	}
	
	/**
	 * cancel(false) does not interrupt a fetch already running, which may still finish;
	 * InnerCallback then drops its result and only clears mFuture. The cancelled event fires at
	 * once on the caller's thread, and only once per Future.
	 */
	public void cancel() {
		if (mFuture != null && !isCancelled()) {
			mFuture.cancel(false);
			if (mCallback != null) mCallback.onImageRequestCancelled(this, mUrl);
		}
	}
	
	/**
	 * Creates the pool on the first call and hands the same one on after. PriorityBlockingQueue is
	 * unbounded; 64 is only its initial capacity.
	 */
	private static synchronized ExecutorService getExecutor() {
		LogUtils.d("-----------getExecutor---------");
		if (sExecutor == null) {
			sExecutor = new LibThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, 0,
					TimeUnit.MILLISECONDS,
					new PriorityBlockingQueue<Runnable>(CAPACITY));
		}
		return sExecutor;
	}
	
	/**
	 * Requires mFuture to be set. Every caller here checks it first or, like the ended and failed
	 * callbacks, runs from a Handler message after load has stored it.
	 */
	public final boolean isCancelled() {
        return mFuture.isCancelled();
	}
	
	private class InnerCallback implements ImageLoaderCallback {

		@Override
		public void onImageLoadingStarted(ImageLoader loader, String url) {
			// Called synchronously inside loadImage, before mFuture is assigned, so it must not
			// read mFuture.
			if (mCallback != null) mCallback.onImageRequestStarted(ImageRequest.this, mUrl);
		}

		@Override
		public void onImageLoadingEnded(ImageLoader loader, String url,
				CacheableBitmapDrawable result) {
			// A result that arrives after cancel is dropped. Clearing mFuture afterwards lets the
			// next load start.
			if (mCallback != null && !isCancelled()) mCallback.onImageRequestEnded(ImageRequest.this, mUrl, result);
			mFuture = null;
		}

		@Override
		public void onImageLoadingFailed(ImageLoader loader, String url,
				Throwable t) {
			if (mCallback != null && !isCancelled()) mCallback.onImageRequestFailed(ImageRequest.this, mUrl, t);
			mFuture = null;
		}
		
	}
	
	public static interface ImageRequestCallback {
		public abstract void onImageRequestStarted(ImageRequest request, String url);
		public abstract void onImageRequestEnded(ImageRequest request, String url, CacheableBitmapDrawable result);
		public abstract void onImageRequestFailed(ImageRequest request, String url, Throwable t);
		public abstract void onImageRequestCancelled(ImageRequest request, String url);
	}
}
