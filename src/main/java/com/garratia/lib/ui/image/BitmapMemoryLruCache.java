package com.garratia.lib.ui.image;

import android.util.LruCache;

/**
 * 内存缓存，大小按位图字节数计算
 */
public class BitmapMemoryLruCache extends LruCache<String, CacheableBitmapDrawable> {

	/**
	 * @param maxSize the cache size in bytes
	 */
	public BitmapMemoryLruCache(int maxSize) {
		super(maxSize);
	}

	@Override
	protected int sizeOf(String key, CacheableBitmapDrawable value) {
		return value.hasValidBitmap() ? value.getBitmap().getByteCount() : 1;
	}

	@Override
	protected void entryRemoved(boolean evicted, String key, CacheableBitmapDrawable oldValue,
			CacheableBitmapDrawable newValue) {
		oldValue.setCached(false);
	}

	/**
	 * Removes every bitmap the cache holds.
	 */
	public void trimMemory() {
		evictAll();
	}
}
