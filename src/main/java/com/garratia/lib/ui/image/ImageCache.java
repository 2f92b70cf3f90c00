package com.garratia.lib.ui.image;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.garratia.lib.activity.LibApplication;
import com.garratia.lib.exception.NoSdSpaceException;
import com.garratia.lib.utils.FileUtils;
import com.garratia.lib.utils.LibConstants;
import com.garratia.lib.utils.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 图片缓存
 */
public class ImageCache extends DiskCache<String, Bitmap> implements LibApplication.OnLowMemoryListener {

	/** 图片名称模式，值取url末尾的值 */
	public static final int MODE_FILE = 1;

	/** 图片名称模式，值取url的值 */
	public static final int MODE_PATH = 2;
	
	/** 默认内存缓存大小，5M */
	private static final int DEFAULT_MEMORY_CACHE_SIZE = 5;
	
	/** 1M */
	private static final int MEGABYTE = 1024 * 1024;
	
	/** 磁盘缓存图片名称替换字符串 */
	private static final String DEFAULT_CUSTOM_EXTENSION = ".cache";
	
	/** 图片缓存文件名称模式 */
	private int mNameMode = MODE_PATH;

	/** 磁盘缓存图片名称模式 */
	private boolean isCustomExtension = true;

	/** 磁盘缓存图片名称替换字符串 */
	private String mCustomExtension = DEFAULT_CUSTOM_EXTENSION;

	/** 内存缓存 */
	private final BitmapMemoryLruCache mMemoryCache;

	/** 应用资源 */
	private Resources mRe;

	/** 临时目录 */
	private File mTempDir;
	
	private int mScreenWidth;
	private int mScreenHeight;


	/**
	 * Create an <code>ImageCache</code> with the specified cache directory.
	 * 
	 * @param context
	 * 
	 * @param cacheDirectory
	 */
	public ImageCache(final Context context, final String cacheDirectory) {
		super(new File(cacheDirectory));
		// 5 x 1048576 = 5242880 bytes.
		this.mMemoryCache = new BitmapMemoryLruCache(DEFAULT_MEMORY_CACHE_SIZE * MEGABYTE);

		mRe = context.getResources();
		mTempDir = context.getCacheDir();
		// The cache registers itself with the application so low-memory events flush the memory
		// cache.
		LibApplication.getQllApplication(context).registerOnLowMemoryListener(this);
		
		WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		// Screen size is captured once here and used as the sampling target from then on.
		mScreenWidth = manager.getDefaultDisplay().getWidth();
		mScreenHeight = manager.getDefaultDisplay().getHeight();
	}

	/**
	 * Create an <code>ImageCache</code> with the specific cache directory and
	 * whether use custom extension.
	 * 
	 * @param cacheDirectory
	 *            the directory where the disk cache resides
	 * @param isCustomExtension
	 *            true use custom extension ,false use original extension
	 * @param customExtension
	 *            the replace extension must start with a period (.) and contain
	 *            one to three characters,or contain four Characters. Example
	 *            replace extension ".ext" or ".html"
	 */
	public ImageCache(final Context context, final String cacheDirectory, final boolean isCustomExtension,
			final String customExtension) {
		super(new File(cacheDirectory));
		this.mMemoryCache = new BitmapMemoryLruCache(DEFAULT_MEMORY_CACHE_SIZE * MEGABYTE);

		mRe = context.getResources();
		// Unlike setCustomExtension, this stores the extension as given. An empty value still
		// falls back to ".cache" in getFileName.
		this.isCustomExtension = isCustomExtension;
		this.mCustomExtension = customExtension;

		mTempDir = context.getCacheDir();
		LibApplication.getQllApplication(context).registerOnLowMemoryListener(this);
		
		WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		mScreenWidth = manager.getDefaultDisplay().getWidth();
		mScreenHeight = manager.getDefaultDisplay().getHeight();
	}

	/**
	 * Get cache from context.
	 * 
	 * @param context
	 * @return cache
	 */
	public static ImageCache from(Context context) {
		return LibApplication.getImageCache(context);
	}

	/**
	 * Set up the cache to use a custome replace extension.<br>
	 * 
	 * @param isCustomExtension
	 *            true use custom extension ,false use original extension
	 * @param customExtension
	 *            the replace extension must start with a period (.) and contain
	 *            one to three characters,or contain four Characters. Example
	 *            replace extension ".ext" or ".html"
	 */
	public void setCustomExtension(final boolean isCustomExtension, final String customExtension) {
		this.isCustomExtension = isCustomExtension;
		if (isCustomExtension) {
			if (TextUtils.isEmpty(customExtension)) {
				this.mCustomExtension = DEFAULT_CUSTOM_EXTENSION;
			} else {
				this.mCustomExtension = customExtension;
			}
		} else {
			// With custom extensions off, the value is stored as given, even if empty.
			this.mCustomExtension = customExtension;
		}
	}

	/**
	 * <p>
	 * Chang the mode fo the file name.
	 * </p>
	 * <p>
	 * Including:<br/>
	 * {@link ImageCache}.MODE_FILE: file name will turn into the url of the
	 * last of the value.<br/>
	 * {@link ImageCache}.MODE_PATH: file name will be the value of url
	 * 
	 * @param mode
	 */
	public void setNameMode(int mode) {
		this.mNameMode = mode;
	}

	/**
	 * Gets the cached image corresponding to the given URL if it is cached in
	 * memory.
	 * 
	 * @param url
	 *            the URL of the image
	 * @return the cached image, or <code>null</code> if the image is not cached
	 *         in memory
	 */
	public CacheableBitmapDrawable getFromMemoryCache(final String url) {
		CacheableBitmapDrawable result = null;
		if (mMemoryCache != null) {
			synchronized (mMemoryCache) {
				result = mMemoryCache.get(url);
				if (result != null) {
					// Entries whose bitmap is no longer valid are evicted on read, so callers only
					// ever get a usable drawable or null.
					if (!result.hasValidBitmap()) {
						mMemoryCache.remove(url);
						result = null;
					}
				}
			}
		}
		return result;
	}

	/**
	 * Gets the cached image corresponding to the given URL if it is cached on
	 * disk.
	 * 
	 * @param url
	 *            the URL of the image
	 * @return the cached image, or <code>null</code> if the image is not cached
	 *         on disk
	 * @throws IOException
	 * @throws OutOfMemoryError
	 */
	public CacheableBitmapDrawable getFromDiskCache(final String url) throws OutOfMemoryError, IOException {
		// This variant decodes at full size, with no options and no sampling.
		return getFromDiskCache(url, null);
	}

	/**
	 * Gets the cached image corresponding to the given URL if it is cached on
	 * disk, with the given bitmap factory options, decodes it and creates a new
	 * Drawable.
	 * 
	 * @param url
	 *            the URL of the image
	 * @param options
	 *            the factory options
	 * @param isInSampleSize
	 * @return the cached image, or <code>null</code> if the image is not cached
	 *         on disk
	 * @throws OutOfMemoryError
	 */
	@SuppressLint("NewApi")
	public CacheableBitmapDrawable getFromDiskCache(final String url, final Options options, boolean isInSampleSize) 
			throws OutOfMemoryError {
		boolean isOutMem = false;
		String fileName = getFileName(url);
		// Only files already in the disk cache are decoded. A miss returns null without touching
		// the disk.
		if (contains(fileName)) {
			InputStream is = null;
			Bitmap bitmap = null;
			Options options2 = null;
			if (options != null) {
				// 复制调用者的解码参数，避免修改原对象
				options2 = new Options();
				options2.inDensity = options.inDensity;
				options2.inDither = options.inDither;
				options2.inInputShareable = options.inInputShareable;
				options2.inJustDecodeBounds = options.inJustDecodeBounds;
				options2.inPurgeable = options.inPurgeable;
				options2.inSampleSize = options.inSampleSize;
				options2.inScaled = options.inScaled;
				options2.inScreenDensity = options.inScreenDensity;
				options2.inTargetDensity = options.inTargetDensity;
				options2.inTempStorage = options.inTempStorage;
				options2.mCancel = options.mCancel;
				options2.outHeight = options.outHeight;
				options2.outMimeType = options.outMimeType;
				options2.outWidth = options.outWidth;
				// These fields exist only from API 11, so they are copied only there.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					options2.inMutable = options.inMutable;
					options2.inPreferQualityOverSpeed = options.inPreferQualityOverSpeed;
					options2.inBitmap = options.inBitmap;
				}
			}
			try {
				is = new FileInputStream(getFile(getFileName(url)));
				if (isInSampleSize) {
					if (options == null) {
						// Default options are built only for the sampled path. Without sampling, a
						// null options decodes with platform defaults.
						options2 = new Options();
						options2.inDither = true;
						options2.inScaled = true;
						options2.inDensity = DisplayMetrics.DENSITY_DEFAULT;
					}
					// This is a bounds-only pass. It fills outWidth and outHeight and returns a
					// null bitmap, but it consumes the stream.
					options2.inJustDecodeBounds = true;
					bitmap = BitmapFactory.decodeStream(is, null, options2);
					float realWidth = options2.outWidth;
					float realHeight = options2.outHeight;

					// 按屏幕尺寸计算采样率
					int scale = (int) Math.max(realWidth / mScreenWidth, realHeight / mScreenHeight);
					if (scale <= 0)
						scale = 1;

					options2.inSampleSize = scale;
					options2.inJustDecodeBounds = false;
					// The bounds pass has read the stream, so it is closed and the file opened
					// again for the real decode from the start.
					FileUtils.closeStream(is);
					is = new FileInputStream(getFile(getFileName(url)));
				}
				bitmap = BitmapFactory.decodeStream(is, null, options2);
				if (bitmap != null) {
					return new CacheableBitmapDrawable(url, mRe, bitmap);
				}
			} catch (OutOfMemoryError e) {
				// The flag must be set before rethrowing so the finally block keeps the cached
				// file.
				isOutMem = true;
				throw new OutOfMemoryError();
			} catch (IOException e) {
				// Clear the memory cache and drop the file, so the next request fetches it again.
				flush();
				FileUtils.delete(getFile(getFileName(url)));
			} finally {
				// A file that opened but decoded to null is deleted as unreadable. After an
				// OutOfMemoryError the file is kept, because the failure was memory, not data.
				if (bitmap == null && !isOutMem) {
					FileUtils.delete(getFile(getFileName(url)));
				}
				FileUtils.closeStream(is);
			}
			return null;
		} else {
			return null;
		}
	}

	/**
	 * Gets the cached image corresponding to the given URL if it is cached on
	 * disk, with the given bitmap factory options, decodes it and creates a new
	 * Drawable.
	 * 
	 * @param url
	 *            the URL of the image
	 * @param options
	 *            the factory options
	 * @return the cached image, or <code>null</code> if the image is not cached
	 *         on disk
	 * @throws OutOfMemoryError
	 */
	public CacheableBitmapDrawable getFromDiskCache(final String url, final Options options) throws OutOfMemoryError {
		return getFromDiskCache(url, options, false);
	}
	
	/**
	 * Get the file name for a key in the disk cache.
	 * 
	 * @param url
	 * @return filename
	 */
	public String getFileName(String url) {
		String filename = url;
		if (!TextUtils.isEmpty(filename) && isOnCard(filename)) {
			return filename;
		}
		switch (mNameMode) {
		case MODE_FILE:
			if (!TextUtils.isEmpty(filename)) {
				int index = filename.lastIndexOf("/");
				if (index != -1) {
					filename = filename.substring(index);
				}
			}
			break;
		case MODE_PATH:
			if (isUrl(filename)) {
				try {
					filename = new URL(filename).getFile();
				} catch (MalformedURLException e) {
				}
			}
			break;
		}
		// Everything after the last dot is replaced, including any query string. Example:
		// "/a/b.png?x=1" becomes "/a/b.cache", so URLs that differ only after the last dot share
		// one file. Names without a dot are left unchanged.
		if (isCustomExtension && !TextUtils.isEmpty(filename) && filename.contains(".")) {
			filename = filename.substring(0, filename.lastIndexOf("."))
					+ (TextUtils.isEmpty(mCustomExtension) ? DEFAULT_CUSTOM_EXTENSION : mCustomExtension);
		}
		return filename;
	}

	/**
	 * Whether is URL address
	 */
	private boolean isUrl(String url) {
		return !TextUtils.isEmpty(url) && url.startsWith("http://");
	}

	/**
	 * Store the given drawable corresponding to the given URL into the memory
	 * cache.
	 * 
	 * @param url
	 *            the URL of the image to cache
	 * @param cacheDrawable
	 *            the data to cache
	 */
	public void put(final String url, CacheableBitmapDrawable cacheDrawable) {
		if(cacheDrawable != null){
			cacheDrawable.setCached(true);
			mMemoryCache.put(url, cacheDrawable);
		}
	}

	/**
	 * Store the data specified by the given {@link InputStream} (either on disk
	 * or in memory,depending on the request service implementation) corresponding
	 * to the given URL into cache.
	 * 
	 * @param url
	 *            the URL of the strem to cache
	 * @param inputStream
	 *            the strem to cache
	 * @param options
	 *            decoded option
	 * @throws NoSdSpaceException
	 */
	public CacheableBitmapDrawable put(final String url, final InputStream inputStream,
			final BitmapFactory.Options options, boolean isCacheMemory, boolean isCache2SD) throws NoSdSpaceException {
		File tempFile = null;
		CacheableBitmapDrawable bitmapDrawable = null;
		try {
			// The stream is copied into the app cache directory first, so the same bytes can be
			// decoded and then copied to the SD cache. The temp file is always deleted in finally.
			tempFile = File.createTempFile("bitmapcache_", null, mTempDir);
			FileUtils.copyStream(inputStream, tempFile);
			// The caller's stream is closed here only when copying succeeded.
			FileUtils.closeStream(inputStream);
			Bitmap bitmap = BitmapFactory.decodeFile(tempFile.getAbsolutePath(), options);
			bitmapDrawable = new CacheableBitmapDrawable(url, mRe, bitmap);
			// Memory caching happens before the SD check. A NoSdSpaceException therefore still
			// leaves the drawable in memory.
			if (isCacheMemory) {
				bitmapDrawable.setCached(true);
				mMemoryCache.put(url, bitmapDrawable);
			}
			// Without an SD card the disk write is skipped silently. With a card but too little
			// space the exception is raised.
			if(isCache2SD && FileUtils.hasSD()){
				if (!FileUtils.hasSDSpace(LibConstants.MIN_SD_SPACE)) {
					throw new NoSdSpaceException();
				}
				FileUtils.copy(tempFile, getFile(getFileName(url)));
			}
			return bitmapDrawable;
		} catch (NoSdSpaceException e) {
			throw e;
		} catch (Exception e) {
			LogUtils.w(e);
		} finally {
			if (tempFile != null) {
				tempFile.delete();
			}
		}
		return bitmapDrawable;
	}

	/**
	 * Flush the cache(memory),remove all remained bitmaps in cache.
	 */
	public void flush() {
		mMemoryCache.trimMemory();
		// After trimming, a collection is requested to reclaim the released bitmaps.
		System.gc();
	}
	
	@Override
	public void onLowMemory() {
		flush();
	}

	/**
	 * Reads an instance of <code>Bitmap</code> from given input stream.
	 * 
	 * @param is
	 *            input stream
	 * @return an instance of <code>Bitmap</code>
	 */
	@Override
	protected Bitmap fromDisk(final String key, final InputStream is) {
		LogUtils.d("disk cache hit");
		final Bitmap bitmap;

		try {
			bitmap = BitmapFactory.decodeStream(is);
		} catch (OutOfMemoryError oom) {
			flush();
			return null;
		}

		return bitmap;
	}

	/**
	 * Writes an instance of <code>Bitmap</code> to given output stream.
	 * 
	 * @param outputStream
	 *            ouput stream
	 * @param image
	 *            an instance of <code>Bitmap</code>
	 */
	@Override
	protected void toDisk(final String key, final Bitmap image, final OutputStream outputStream) {
		LogUtils.d("cache write for key " + key);
		
		// Nothing is written without an SD card and at least MIN_SD_SPACE free.
		if (!FileUtils.hasSD() || !FileUtils.hasSDSpace(LibConstants.MIN_SD_SPACE)) {
			// 必须有SD卡并且SD卡剩余空间足够才缓存
			LogUtils.d("it must has a sd card and sd card free space morth than " + LibConstants.MIN_SD_SPACE + "M");
			return;
		}
		
		if (image != null) {
			// PNG is lossless, so the quality value has no effect.
			final boolean success = image.compress(CompressFormat.PNG, 100, outputStream);
			if (!success) {
				LogUtils.d("error writing compressed image to disk for key " + key);
			}
		} else {
			LogUtils.d("attempting to write null image to cache");
		}
	}

}
