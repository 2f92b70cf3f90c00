package com.garratia.lib.ui.image;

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
     * @param fileName a name already mapped for the disk, such as ImageCache.getFileName(url); a
     *            local file kept in the cache's own folder is named by its full path
     */
    public File getFile(String fileName) {
        return fileName.startsWith(mCacheDir.getPath()) ? new File(fileName) : new File(mCacheDir, fileName);
    }

    public boolean contains(String fileName) {
        return fileName != null && getFile(fileName).isFile();
    }

    protected abstract V fromDisk(K key, InputStream in);

    protected abstract void toDisk(K key, V value, OutputStream out);
}
