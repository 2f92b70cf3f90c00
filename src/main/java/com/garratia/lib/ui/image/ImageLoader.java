/*
 * Loads an image for a URL on a background executor and reports the outcome to a callback on the
 * thread that asked for it. Each loadImage overload fills in defaults and passes to the full form.
 * The full form fires the started callback at once and submits an ImageFetcher. The fetcher tries
 * the disk cache, then a packaged asset or the network, optionally runs an ImageProcessor, and
 * posts success or failure to an ImageHandler created on the calling thread. The executor, default
 * decode options and asset manager are static, so every loader shares them.
 */
package com.garratia.lib.ui.image;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.garratia.lib.activity.LibApplication;
import com.garratia.lib.ui.image.processor.ImageProcessor;
import com.garratia.lib.utils.FileUtils;
import com.garratia.lib.utils.LogUtils;
import com.garratia.lib.utils.ToolUtils;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

/**
 * 主要用于后台加载图片.
 * 
 * @see ImageCache
 * @see ImageFetcher
 */
public class ImageLoader {
	/** LOG TAG */
	private static final String TAG = ImageLoader.class.getSimpleName();
	/** 失败 */
	private static final int ON_FAIL = 257;
	/** 成功 */
	private static final int ON_END = 258;
	/** 线程池 */
	private static ExecutorService sExecutor;
	/** 默认的options */
	private static BitmapFactory.Options sDefaultOptions;
	private static AssetManager sAssetManager;
	/** 缓存管理器 */
	private ImageCache mImageCache;
	private Resources mRe;
	private Context mContext;

	/**
	 * 构造函数.
	 * 
	 * @param imageCache
	 *            缓存管理器
	 * @param executor
	 *            线程池
	 */
	public ImageLoader(Context context, ImageCache imageCache,
			ExecutorService executor) {
		mRe = context.getResources();
		this.mContext = context;
		if (imageCache == null) {
			mImageCache = LibApplication.getImageCache(context);
		} else {
			mImageCache = imageCache;
		}
		// Static, so every construction replaces the executor for all loaders: later submissions
		// from any older loader also go to the last executor given.
		sExecutor = executor;
		// Built once from the first context, so later loaders keep its target density. Decoding
		// scales from 160 dpi (DENSITY_DEFAULT) to the screen dpi; for example, a 100 px image
		// becomes 200 px on a 320 dpi screen.
		if (sDefaultOptions == null) {
			sDefaultOptions = new BitmapFactory.Options();
			sDefaultOptions.inDither = true;
			sDefaultOptions.inScaled = true;
			sDefaultOptions.inDensity = DisplayMetrics.DENSITY_DEFAULT;
			sDefaultOptions.inTargetDensity = context.getResources()
					.getDisplayMetrics().densityDpi;
		}
		sAssetManager = context.getAssets();
	}

	/**
	 * The Constructor.
	 * 
	 * @param imageCache
	 *            ImageCache for dealing with memory cache
	 */
	public ImageLoader(Context context, ImageCache imageCache) {
		this(context, imageCache, LibApplication.getExecutor(context));
	}

	/**
	 * Default constructor. ImageCache instance gets fetched by Application
	 * context.
	 */
	public ImageLoader(Context context) {
		this(context, null);
	}

	/**
	 * The short forms set isCache2Mem and isCache2SD to true. Where isOriginal, options or
	 * processor are absent, they become false, null and null.
	 */
	public Future<?> loadImage(String url, ImageLoaderCallback cb,
			boolean isLoadFromNetwork, boolean isInSampleSize) {
		return loadImage(url, cb, true, true, isLoadFromNetwork, false,
				isInSampleSize, null, null);
	}

	public Future<?> loadImage(String url, ImageLoaderCallback cb,
			boolean isLoadFromNetwork, boolean isInSampleSize,
			Options options) {
		return loadImage(url, cb, true, true, isLoadFromNetwork, false,
				isInSampleSize, options, null);
	}

	public Future<?> loadImage(String url, ImageLoaderCallback cb,
			boolean isLoadFromNetwork, boolean isOriginal,
			boolean isInSampleSize) {
		return loadImage(url, cb, true, true, isLoadFromNetwork, isOriginal,
				isInSampleSize, null, null);
	}

	public Future<?> loadImage(String url, ImageLoaderCallback cb,
			boolean isLoadFromNetwork, boolean isOriginal,
			boolean isInSampleSize, Options options) {
		return loadImage(url, cb, true, true, isLoadFromNetwork, isOriginal,
				isInSampleSize, options, null);
	}

	public Future<?> loadImage(String url, ImageLoaderCallback cb,
			boolean isLoadFromNetwork, boolean isOriginal,
			boolean isInSampleSize, Options options, ImageProcessor processor) {
		return loadImage(url, cb, true, true, isLoadFromNetwork, isOriginal,
				isInSampleSize, options, processor);
	}
	
	/**
	 * Must be called on a thread with a Looper, because the ImageFetcher built here creates its
	 * Handler on the calling thread. The started callback runs synchronously before submission,
	 * and the returned Future lets callers cancel a fetch.
	 */
	public Future<?> loadImage(String url, ImageLoaderCallback cb, boolean isCache2Mem, boolean isCache2SD,
			boolean isLoadFromNetwork, boolean isOriginal, boolean isInSampleSize, Options options, ImageProcessor processor) {
		LogUtils.d(TAG, "loadImage");
		if (cb != null)
			cb.onImageLoadingStarted(this, url);
		return sExecutor.submit(new ImageFetcher(url, cb, isCache2Mem, isCache2SD,
				isLoadFromNetwork, isOriginal, isInSampleSize, options, processor));
	}

	private class ImageFetcher implements Runnable {
		private String mUrl;
		/**
		 * 是否从网络获取数据
		 */
		private boolean isLoadFromNetwork;
		private boolean isOriginal;
		/**
		 * 是否需要进行采样
		 */
		private boolean isInSampleSize;
		
		private boolean isCache2Mem;
		private boolean isCache2SD;
		private ImageProcessor mProcessor;
		private Options mOptions;
		private ImageHandler mHandler;

		public ImageFetcher(String url, ImageLoaderCallback cb, boolean isCache2Mem, boolean isCache2SD,
				boolean isLoadFromNetwork, boolean isOriginal, boolean isInSampleSize, Options options, ImageProcessor processor) {
			mUrl = url;
			this.isLoadFromNetwork = isLoadFromNetwork;
			this.isOriginal = isOriginal;
			this.isCache2Mem = isCache2Mem;
			this.isCache2SD = isCache2SD;
			this.isInSampleSize = isInSampleSize;
			mProcessor = processor;
			mOptions = options;
			// The Handler binds to the Looper of the thread running loadImage, so results are
			// delivered there and not on the pool thread.
			mHandler = new ImageHandler(cb, mUrl);
		}

		@Override
		public void run() {
			// Lowers the pool thread's priority so decoding competes less with foreground work.
			android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
			Throwable t = null;
			InputStream inputStream = null;
			CacheableBitmapDrawable result = null;
			try {
				if (TextUtils.isEmpty(mUrl)) {
					throw new Exception("The given URL cannot be null or empty");
				}
				
				Options options = null;
				// Original requests, and URLs for which DiskCache.isOnCard is true, pass null
				// options to the disk cache. Other requests use the caller's options and fall back
				// to the shared defaults.
				if (isOriginal || DiskCache.isOnCard(mUrl)) {
					options = null;
				} else {
					options = mOptions != null ? mOptions : sDefaultOptions;
				}
				result = mImageCache.getFromDiskCache(mUrl, options, isInSampleSize);
				// On a disk-cache hit, or when network loading is off, control takes the last
				// branch. With network off and no hit, result stays null and a failure is
				// reported.
				if (result == null && isLoadFromNetwork) {
					if (!mUrl.startsWith("file:///android_asset/")) {
						// Without a connection nothing is fetched and result stays null, which the
						// finally block reports as the generic decoding failure.
						if (ToolUtils.isNetworkAvailable(mContext)) {
							inputStream = new BufferedInputStream(new URL(mUrl).openStream());
							// The cache stores the downloaded stream and returns a drawable. The
							// processor then runs on that returned drawable, so the delivered
							// drawable can differ from what put kept.
							result = mImageCache.put(mUrl, inputStream, isOriginal ? null : (mOptions != null ? mOptions : sDefaultOptions), isCache2Mem, isCache2SD);
							if (mProcessor != null && result != null) {
								CacheableBitmapDrawable dw = mProcessor.processImage(result);
								if (dw != null) result = dw;
							}
						}
					} else {
						inputStream = sAssetManager.open(mUrl.replaceFirst("file:///android_asset/", ""));
						result = new CacheableBitmapDrawable(mUrl,
								mRe, BitmapFactory.decodeStream(inputStream, null, isOriginal ? null : (mOptions != null ? mOptions : sDefaultOptions)));
						if (mProcessor != null && result != null) {
							CacheableBitmapDrawable dw = mProcessor.processImage(result);
							if (dw != null) result = dw;
						}
						// Assets are stored only through the two-argument put, gated on
						// isCache2Mem; isCache2SD is not consulted here.
						if (isCache2Mem) mImageCache.put(mUrl, result);
					}
				} else {
					if (mProcessor != null && result != null) {
						CacheableBitmapDrawable dw = mProcessor.processImage(result);
						if (dw != null) result = dw;
					}
					// A disk hit is put into memory after processing, so the copy stored here is
					// the processed one.
					if (isCache2Mem && result != null) mImageCache.put(mUrl, result);
				}
			} catch (Exception e) {
				// Errors flush the cache, and the throwable is kept so the finally block can
				// report it.
				t = e;
				mImageCache.flush();
			} catch (OutOfMemoryError oom) {
				t = oom;
				mImageCache.flush();
			} finally {
				// One message is posted per fetch. It is ON_END with a drawable that holds a valid
				// bitmap, or else ON_FAIL carrying the caught throwable or a generic one.
				if (result != null && result.hasValidBitmap()) {
					mHandler.sendMessage(Message.obtain(mHandler, ON_END, result));
				} else {
					if (t == null) {
						t = new Exception("Skia image decoding failed");
					}
					mHandler.sendMessage(Message.obtain(mHandler, ON_FAIL, t));
				}
				// inputStream is still null on a disk hit or when the network branch opened
				// nothing.
				FileUtils.closeStream(inputStream);
			}
		}
	}

	private class ImageHandler extends Handler {
		private ImageLoaderCallback mCallback;
		private String mUrl;
		private ImageHandler(ImageLoaderCallback cb, String url) {
			mCallback = cb;
			mUrl = url;
		}

		/**
		 * Runs on the Looper thread. msg.obj is a Throwable for ON_FAIL and a
		 * CacheableBitmapDrawable for ON_END, matching what run posts.
		 */
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ON_FAIL:
				LogUtils.d(TAG, "loadImage fail");
				if (mCallback != null)
					mCallback.onImageLoadingFailed(ImageLoader.this, mUrl,
							(Throwable) (msg.obj));
				break;
			case ON_END:
				LogUtils.d(TAG, "loadImage end");
				CacheableBitmapDrawable result = (CacheableBitmapDrawable) msg.obj;
				if (mCallback != null)
					mCallback.onImageLoadingEnded(ImageLoader.this, mUrl, result);
				break;
			}
		}
	}

	/**
	 * onImageLoadingStarted runs on the thread calling loadImage; the failed or ended call comes
	 * later on that thread's Looper.
	 */
	public static interface ImageLoaderCallback {
		public abstract void onImageLoadingStarted(ImageLoader loader, String url);
		public abstract void onImageLoadingFailed(ImageLoader loader, String url, Throwable t);
		public abstract void onImageLoadingEnded(ImageLoader loader, String url, CacheableBitmapDrawable result);
	}
}
