/*
 * Listener for each stage of one download, from onDownBefore through progress, pause, resume and
 * cancel to finish or error; every later method receives the DownloadInfo it concerns.
 */
package com.garratia.lib.download;

/**
 * 下载回调，在下载线程中调用。大小单位为字节，进度为0-100的百分比
 */
public interface IDownloadCallback {
    public void onDownBefore();

    public void onDowning(long downed, long total, float progress, DownloadInfo download);

    public void onPauseDown(DownloadInfo download);

    public void onResumeDown(DownloadInfo download);

    public void onCancelDown(DownloadInfo download);

    public void onDownFinished(DownloadInfo download);

    public void onDownError(long downed, float progress, DownloadInfo download);
}
