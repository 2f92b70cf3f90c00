/*
 * Downloads one url into the file named by its DownloadInfo, on a worker thread started by resume.
 * pause and cancel never stop the worker directly: they set mStopRequest, which the copy loop
 * checks after every read, and the worker then closes its streams and reports the outcome itself.
 * A later resume asks the server for a byte Range starting after what is on disk and falls back to
 * a full download when the server answers 200. mWorker and the final mStatus change together under
 * the object lock, so cancel sees either a running worker or a settled status.
 */
package com.garratia.lib.download;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Observable;

import com.garratia.lib.utils.FileUtils;

/**
 * One resumable HTTP download. Every status change and progress step is reported to the
 * observers (DownloadManager) on the worker thread: 0 downloading, 1 paused, 2 finished,
 * 3 cancelled, 4 error. Each resume starts a new worker from the bytes already saved.
 */
public class DownloadThread extends Observable {
    public static final int WAITING = -1;
    public static final int DOWNLOADING = 0;
    public static final int PAUSED = 1;
    public static final int FINISHED = 2;
    public static final int CANCELED = 3;
    public static final int ERROR = 4;

    private static final int TIMEOUT = 20 * 1000;

    private final DownloadInfo mInfo;
    /**
     * Stays WAITING until the worker reports for the first time.
     */
    private volatile int mStatus = WAITING;
    private volatile long mDownloaded;
    private volatile long mSize;
    /**
     * Non-null exactly while a worker is running; set and cleared under the lock.
     */
    private volatile Thread mWorker;
    /** PAUSED or CANCELED, asked for while the worker runs */
    private volatile int mStopRequest = WAITING;

    public DownloadThread(DownloadManager manager, DownloadInfo info) {
        mInfo = info;
        // Starts from the saved breakpoint and size, so getProgress is right before the first
        // resume.
        mDownloaded = info.breakpoint;
        mSize = info.totalSize;
    }

    public String getUrl() {
        return mInfo.url;
    }

    public String getSavePath() {
        return mInfo.fileName;
    }

    public int getStatus() {
        return mStatus;
    }

    public long getDownloaded() {
        return mDownloaded;
    }

    public long getSize() {
        return mSize;
    }

    public float getProgress() {
        // Example: 512 of 2048 bytes gives 25.0; an unknown size of 0 gives 0 instead of dividing
        // by zero.
        return mSize > 0 ? mDownloaded * 100f / mSize : 0;
    }

    public synchronized void resume() {
        // A running worker is kept, so repeated calls never start two threads writing the same
        // file.
        if (mWorker != null) {
            return;
        }
        // Cleared before starting, so an earlier pause does not stop the new worker at once.
        mStopRequest = WAITING;
        mWorker = new Thread(new Runnable() {
            @Override
            public void run() {
                download();
            }
        }, "download");
        mWorker.start();
    }

    public synchronized void pause() {
        if (mWorker != null) {
            // With no worker running there is nothing to pause, and the call is ignored.
            mStopRequest = PAUSED;
        }
    }

    public void cancel() {
        synchronized (this) {
            // a finished download is not cancelled
            if (mStatus == FINISHED) {
                return;
            }
            // A running worker is only asked to stop; it deletes the file and reports CANCELED
            // itself.
            if (mWorker != null) {
                mStopRequest = CANCELED;
                return;
            }
        }
        // No worker is running, so the partial file is deleted and the cancel reported here, on
        // the caller's thread.
        new File(mInfo.fullPathName).delete();
        report(CANCELED);
    }

    private void report(int status) {
        mStatus = status;
        // notifyObservers does nothing unless the changed flag is set first.
        setChanged();
        notifyObservers();
    }

    private void download() {
        IDownloadCallback callback = mInfo.callback;
        if (callback != null) {
            callback.onDownBefore();
        }
        // Stays ERROR unless the copy loop finishes or the catch sets another outcome.
        int end = ERROR;
        HttpURLConnection conn = null;
        RandomAccessFile out = null;
        InputStream in = null;
        try {
            File file = new File(mInfo.fullPathName);
            file.getParentFile().mkdirs();
            // Resumes from the smaller of the saved count and the bytes on disk; example:
            // breakpoint 5000 but a 4096-byte file sends "bytes=4096-", and a missing file starts
            // at 0.
            long offset = file.exists() ? Math.min(mDownloaded, file.length()) : 0;
            conn = (HttpURLConnection) new URL(mInfo.url).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            if (offset > 0) {
                conn.setRequestProperty("Range", "bytes=" + offset + "-");
            }
            int code = conn.getResponseCode();
            // 200 means the server ignored the Range and is sending the whole file, so writing
            // restarts at 0; 206 keeps the offset, and any other code ends as ERROR.
            if (code == HttpURLConnection.HTTP_OK) {
                offset = 0;
            } else if (code != HttpURLConnection.HTTP_PARTIAL) {
                throw new IOException("HTTP " + code);
            }
            long length = conn.getContentLengthLong();
            // The length counts only the bytes still to come, so the total adds the offset: 4096 +
            // 6144 = 10240. An unknown length (-1) keeps the earlier size.
            if (length > 0) {
                mSize = offset + length;
            }
            mDownloaded = offset;
            out = new RandomAccessFile(file, "rw");
            // Cuts off any bytes beyond the offset, so a restart from 0 leaves no old tail in the
            // file.
            out.setLength(offset);
            out.seek(offset);
            in = conn.getInputStream();
            report(DOWNLOADING);
            byte[] buffer = new byte[8192];
            // Progress is reported only when the whole percent changes, which limits progress
            // reports to about one per percent.
            int percent = (int) getProgress();
            int n;
            while ((n = in.read(buffer)) != -1) {
                // Checked before writing, so the bytes of this read are dropped and mDownloaded
                // still equals what is on disk for the next resume.
                if (mStopRequest != WAITING) {
                    break;
                }
                out.write(buffer, 0, n);
                mDownloaded += n;
                if ((int) getProgress() != percent) {
                    percent = (int) getProgress();
                    report(DOWNLOADING);
                }
            }
            end = mStopRequest != WAITING ? mStopRequest : FINISHED;
            // With no known size, the received count becomes the size so progress ends at 100.
            if (end == FINISHED && mSize <= 0) {
                mSize = mDownloaded;
            }
        } catch (IOException e) {
            // A read that fails while a pause or cancel is pending reports that request, not
            // ERROR.
            end = mStopRequest != WAITING ? mStopRequest : ERROR;
        } finally {
            FileUtils.closeStream(in);
            FileUtils.closeStream(out);
            if (conn != null) {
                conn.disconnect();
            }
        }
        if (end == CANCELED) {
            new File(mInfo.fullPathName).delete();
        }
        // Clearing the worker and setting the outcome together lets resume start a new worker and
        // cancel see the final status.
        synchronized (this) {
            mWorker = null;
            mStatus = end;
        }
        // Reported outside the lock, so observers may call resume, pause or cancel from their
        // callback.
        report(end);
    }
}
