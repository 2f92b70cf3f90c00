/*
 * Describes one download, identified only by its url, and derives from it the absolute path the
 * file is saved under. The full constructor holds the saved state a resumed download starts from.
 */
package com.garratia.lib.download;

import java.io.File;

/**
 * 下载任务信息，以url区分
 */
public class DownloadInfo {
    String url;
    /** the directory the file is saved in */
    String fileName;
    /**
     * Count of bytes already saved, the offset a resumed download starts from.
     */
    long breakpoint;
    long totalSize;
    IDownloadCallback callback;
    /** the absolute path of the downloaded file */
    public String fullPathName;

    public DownloadInfo(String url) {
        this.url = url;
    }

    public DownloadInfo(String url, String fileName, long breakpoint, long totalSize,
            IDownloadCallback callback) {
        this.url = url;
        this.fileName = fileName;
        this.breakpoint = breakpoint;
        this.totalSize = totalSize;
        this.callback = callback;
        String name = url.substring(url.lastIndexOf('/') + 1);
        int query = name.indexOf('?');
        if (query != -1) {
            name = name.substring(0, query);
        }
        if (name.length() == 0) {
            name = String.valueOf(url.hashCode());
        }
        this.fullPathName = new File(fileName, name).getAbsolutePath();
    }

    @Override
    public boolean equals(Object o) {
        // Only url is compared, so two infos for the same url but with other directories are
        // equal, matching hashCode.
        return o instanceof DownloadInfo && url != null && url.equals(((DownloadInfo) o).url);
    }

    @Override
    public int hashCode() {
        return url == null ? 0 : url.hashCode();
    }
}
