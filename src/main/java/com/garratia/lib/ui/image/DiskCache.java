package com.garratia.lib.ui.image;

import android.os.Environment;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 磁盘缓存，文件名（可含子目录）相对于缓存目录
 */
public abstract class DiskCache<K, V> {

	private final File mCacheDir;

	public DiskCache(File cacheDir) {
		mCacheDir = cacheDir;
	}

	/**
	 * @param fileName a name already mapped for the disk, such as ImageCache.getFileName(url), or
	 *            the full path of a picture file on the card
	 */
	public File getFile(String fileName) {
		return isOnCard(fileName) ? new File(fileName) : new File(mCacheDir, fileName);
	}

	/**
	 * Whether the name is the full path of a file on the card, which is read where it was saved.
	 */
	protected static boolean isOnCard(String fileName) {
		return fileName.startsWith(Environment.getExternalStorageDirectory().toString());
	}

	public boolean contains(String fileName) {
		return fileName != null && getFile(fileName).isFile();
	}

	protected abstract V fromDisk(K key, InputStream in);

	protected abstract void toDisk(K key, V value, OutputStream out);
}
