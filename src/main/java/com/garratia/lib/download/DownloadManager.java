/*
 * Queues, runs, pauses and resumes URL downloads, one task per URL, and keeps each task's progress
 * in the download table so it can continue later. A task held in memory sits in one of three
 * collections: a waiting list in order, a running map keyed by URL, or a paused map keyed by URL.
 * doTask moves tasks from the head of the waiting list into the running map, up to maxNumber at
 * once. Each task's DownloadThread reports status changes to one shared observer. The observer
 * moves the task between collections, saves or deletes its breakpoint, calls the task's callback,
 * and fills freed slots. Queries fall back to the database when no task is held for a URL.
 */
package com.garratia.lib.download;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.garratia.lib.db.LibDBHelper;
import com.garratia.lib.utils.LibConstants;
import com.garratia.lib.utils.LogUtils;

import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

public class DownloadManager {
    public static final int UNKNOWN = -2;
    private LibDBHelper mDB;
    /**
     * 下载任务队列
     */
    private Vector<DownloadTask> mTasks;
    /**
     * Running tasks keyed by URL. Its size is compared with maxNumber to decide how many waiting
     * tasks may start.
     */
    private HashMap<String, DownloadTask> mDoingTasks;
    private static final String TAG = "DownloadManager";
    private DownloadObserver downloadObserver;
    private static DownloadManager manager = null;
    private int maxNumber = DEFAULT_MAX_NUMBER;
    private static final int DEFAULT_MAX_NUMBER = 3;

    private Application mApplication;// 为了判断wap

    /**
     * Paused tasks keyed by URL. Their threads are kept, so a resume calls resume on the same
     * thread object.
     */
    private HashMap<String, DownloadTask> mPauseTasks;

    private DownloadManager(Application application, LibDBHelper db) {
        mTasks = new Vector<DownloadTask>(10);
        mDoingTasks = new HashMap<String, DownloadManager.DownloadTask>(
                maxNumber);
        mPauseTasks = new HashMap<String, DownloadManager.DownloadTask>();
        downloadObserver = new DownloadObserver();
        mApplication = application;
        mDB = db;
    }

    /**
     * The arguments are used only on the first call; later calls return the same manager.
     */
    public static synchronized DownloadManager getInstance(
            Application application, LibDBHelper db) {
        if (manager == null) {
            manager = new DownloadManager(application, db);
        }
        return manager;
    }

    /**
     * Defaults totalSize to 0 and the save location to LibConstants.TMP_PATH.
     */
    public void addTask(String url, IDownloadCallback callback) {
        this.addTask(url, 0, callback);
    }

    public void addTask(String url, long totalSize, IDownloadCallback callback) {
        this.addTask(url, LibConstants.TMP_PATH, totalSize, callback);
    }

    public void addTask(String url, String fileName, IDownloadCallback callback) {
        this.addTask(url, fileName, 0, callback);
    }

    /**
     * Puts an existing task at the end of the waiting list unless it is already there, then tries
     * to start waiting tasks.
     */
    private synchronized void addTask(DownloadTask task) {
        if (!mTasks.contains(task)) {
            mTasks.add(task);
        }
        doTask();
    }

    /**
     * For a new URL, the starting offset is the breakpoint saved in the database, or 0 if there is
     * none. For a URL already held, only its callback is replaced. A paused task is also taken out
     * of the paused map and queued again, while a waiting or running task stays where it is.
     */
    public synchronized void addTask(String url, String fileName, long totalSize,
            IDownloadCallback callback) {
        LogUtils.d(TAG, "addTask");
        if (!isExist(url)) { // task's url is unique
            DownloadInfo di = new DownloadInfo(url, fileName,
                    getBreakpoint(url), totalSize, callback);
            DownloadThread dt = new DownloadThread(this, di);
            downloadObserver.addObserver(dt);
            DownloadTask task = new DownloadTask(dt, di);
            mTasks.add(task);
            doTask();
        } else {
            this.setCallback(url, callback);
            if (isPause(url)) {
                addTask(getPauseTask(url, true));
            }
        }
    }

    /**
     * Used when restoring saved rows: there is no callback, totalSize is 0, and the breakpoint
     * comes from the caller rather than the database.
     */
    public void addTask(String url, String fileName, long breakpoint) {
        this.addTask(url, fileName, 0, breakpoint);
    }

    /**
     * Builds a task the same way as the callback overload, but with a given breakpoint and no
     * callback. A URL already held is left untouched.
     */
    public void addTask(String url, String fileName, long totalSize,
            long breakpoint) {
        if (!isExist(url)) { // task's url is unique
            DownloadInfo info = new DownloadInfo(url, fileName, breakpoint,
                    totalSize, null);
            DownloadThread dt = new DownloadThread(this, info);
            downloadObserver.addObserver(dt);
            DownloadTask task = new DownloadTask(dt, info);
            mTasks.add(task);
            doTask();
        }
    }

    /**
     * Reads the breakpoint of the first row for the url. Any failure or a missing row gives 0, so
     * the download starts from the beginning; the cursor is closed in every case.
     */
    private long getBreakpoint(String url) {
        long breakpoint = 0;
        Cursor c = null;
        try {
            c = mDB.queryAndAll(LibDBHelper.TB_DOWNLOAD,
                    LibDBHelper.Download.URL, url);
            if (c != null && c.getCount() > 0) {
                c.moveToFirst();
                breakpoint = c.getLong(c
                        .getColumnIndexOrThrow(LibDBHelper.Download.BREAKPOINT));
            }
        } catch (Exception e) {
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return breakpoint;
    }

    /**
     * Checks the waiting, running and paused collections without removing anything.
     */
    private boolean isExist(String url) {
        DownloadTask task = this.getTask(url, false);
        if (task != null) {
            return true;
        } else {
            task = this.getDoingTask(url, false);
            if (task != null) {
                return true;
            } else {
                task = this.getPauseTask(url, false);
                if (task != null) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A waiting task has not started, so it moves straight to the paused map without touching its
     * thread. A running task is only asked to pause; the observer moves it once its thread reports
     * PAUSED. An unknown URL is ignored.
     */
    public synchronized void pause(String url) {
        DownloadTask task = this.getTask(url, true);
        if (task != null) {
            this.mPauseTasks.put(task.downloadInfo.url, task);
        } else {
            task = this.getDoingTask(url, false);
            if (task != null) {
                task.downloadThread.pause();
            }
        }

    }

    /**
     * Returns the thread's status, or UNKNOWN (-2) when no collection holds the URL; the database
     * is not consulted.
     */
    public int getStatus(String url) {
        DownloadTask task = this.getTask(url, false);
        if (task == null) {
            task = this.getDoingTask(url, false);
        }
        if (task == null) {
            task = this.getPauseTask(url, false);
        }
        return task == null ? UNKNOWN : task.downloadThread.getStatus();
    }

    public float getProgress(String url) {
        DownloadTask task = this.getTask(url, false);
        if (task == null) {
            task = this.getDoingTask(url, false);
        }
        if (task == null) {
            task = this.getPauseTask(url, false);
        }
        return task == null ? getProgressFromDb(url) : task.downloadThread
                .getProgress();
    }

    /**
     * The breakpoint is read as a float, so the division is floating point: breakpoint 512 and
     * totalSize 2048 give 512 / 2048 * 100 = 25.0. With no row the result is UNKNOWN as a float,
     * -2.0. A stored totalSize of 0 gives Infinity, or NaN when the breakpoint is also 0.
     */
    private float getProgressFromDb(String url) {
        Cursor c = null;
        try {
            c = mDB.queryAndAll(LibDBHelper.TB_DOWNLOAD,
                    LibDBHelper.Download.URL, url);
            if (c != null && c.getCount() > 0) {
                c.moveToFirst();
                float breakpoint = c.getFloat(c
                        .getColumnIndexOrThrow(LibDBHelper.Download.BREAKPOINT));
                long totalSize = c.getLong(c
                        .getColumnIndexOrThrow(LibDBHelper.Download.TOTAL_SIZE));
                return breakpoint / totalSize * 100;
            }
        } catch (IllegalArgumentException e) {
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return UNKNOWN;

    }

    /**
     * Returns the saved byte count, or UNKNOWN when there is no row. Only IllegalArgumentException
     * from a missing column is caught; other failures propagate.
     */
    private long getDownedFromDb(String url) {
        Cursor c = null;
        try {
            c = mDB.queryAndAll(LibDBHelper.TB_DOWNLOAD,
                    LibDBHelper.Download.URL, url);
            if (c != null && c.getCount() > 0) {
                c.moveToFirst();
                return c.getLong(c
                        .getColumnIndexOrThrow(LibDBHelper.Download.BREAKPOINT));
            }
        } catch (IllegalArgumentException e) {
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return UNKNOWN;

    }

    /**
     * Returns the saved total size, or UNKNOWN when there is no row or the column is missing.
     */
    private long getSizeFromDb(String url) {
        Cursor c = null;
        long size = UNKNOWN;
        try {
            c = mDB.queryAndAll(LibDBHelper.TB_DOWNLOAD,
                    LibDBHelper.Download.URL, url);
            if (c != null && c.getCount() > 0) {
                c.moveToFirst();
                size = c.getLong(c
                        .getColumnIndexOrThrow(LibDBHelper.Download.TOTAL_SIZE));
            }
        } catch (IllegalArgumentException e) {
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return size;

    }

    /**
     * Uses the same lookup order as getStatus, but falls back to the saved row instead of UNKNOWN.
     */
    public long getSize(String url) {
        DownloadTask task = this.getTask(url, false);
        if (task == null) {
            task = this.getDoingTask(url, false);
        }
        if (task == null) {
            task = this.getPauseTask(url, false);
        }
        return task == null ? getSizeFromDb(url) : task.downloadThread
                .getSize();
    }

    public long getDowned(String url) {
        DownloadTask task = this.getTask(url, false);
        if (task == null) {
            task = this.getDoingTask(url, false);
        }
        if (task == null) {
            task = this.getPauseTask(url, false);
        }
        return task == null ? getDownedFromDb(url) : task.downloadThread
                .getDownloaded();
    }

    /**
     * Looks in the waiting list, then the paused map, then the running map, and only asks the
     * thread to cancel. When the thread reports CANCELED, the observer removes the task and
     * deletes its saved row.
     */
    public void cancel(String url) {
        DownloadTask task = this.getTask(url, false);
        if (task == null) {
            task = this.getPauseTask(url, false);
            if (task == null) {
                task = this.getDoingTask(url, false);
            }
        }
        if (task != null) {
            task.downloadThread.cancel();
        }
    }

    /**
     * Removes every saved row for the URL; the observer calls this when a download finishes or is
     * cancelled.
     */
    public void deleteBreakPoint(String url) {
        mDB.deleteAll(LibDBHelper.TB_DOWNLOAD, LibDBHelper.Download.URL, url);
    }

    public void resume(String url, IDownloadCallback callback) {
        this.resume(url, 0, callback);
    }

    /**
     * A running task only gets the new callback and an immediate onResumeDown. A paused task gets
     * the callback and is queued again, and a waiting task only gets the callback. A URL known
     * only from the database is added as a new task that starts at its saved breakpoint. For a URL
     * found nowhere, the callback gets onDownError with whatever getDowned and getProgress return,
     * UNKNOWN when nothing is saved, and a null info.
     */
    public synchronized void resume(String url, long totalSize, IDownloadCallback callback) {
        DownloadTask task = this.getDoingTask(url, false);
        if (task == null) { // 如果不在下载的队列中
            task = this.getPauseTask(url, true); // 先尝试在暂停队列中
            if (task != null) {
                task.downloadInfo.callback = callback;
                // Queued again, or already running: either way it is known, whatever the database
                // holds.
                addTask(task);
                return;
            }
            task = this.getTask(url, false); // 再尝试在未开始里
            if (task == null) { // 最后去数据库看看
                if (hasTaskFromDb(url)) {
                    // A task that ended in ERROR takes this path: the observer removed it from the
                    // running map but saved its breakpoint, so addTask rebuilds it from that row.
                    this.addTask(url, totalSize, callback);
                } else {
                    // 没有状态,返回下载出错
                    if (callback != null) {
                        callback.onDownError(this.getDowned(url),
                                this.getProgress(url), null);
                    }
                }
            } else {
                task.downloadInfo.callback = callback;
            }
        } else { // 重置回调
            task.downloadInfo.callback = callback;
            if (callback != null) {
                callback.onResumeDown(task.downloadInfo);
            }
        }
    }

    /**
     * Restores each saved row as a task with no callback, using its saved path and breakpoint. Any
     * exception stops the restore silently; rows handled before it stay queued.
     */
    public void checkUncompleteTasks() {
        Cursor c = null;
        try {
            c = mDB.queryLike(LibDBHelper.TB_DOWNLOAD, null,
                    LibDBHelper.Download.URL, "http://");
            // This cursor replaces the queryLike result, which is closed first, so every row is
            // restored whatever its URL. URLs already held are skipped.
            if (c != null) {
                c.close();
            }
            c = mDB.queryAll(LibDBHelper.TB_DOWNLOAD);
            if (c != null && c.getCount() > 0) {
                c.moveToFirst();
                // Each addTask call also tries to start tasks, so the first rows start at once and
                // the rest wait for free slots.
                do {
                    addTask(c.getString(c
                            .getColumnIndexOrThrow(LibDBHelper.Download.URL)),
                            c.getString(c
                                    .getColumnIndexOrThrow(LibDBHelper.Download.SAVE_PATH)),
                            c.getLong(c
                                    .getColumnIndexOrThrow(LibDBHelper.Download.BREAKPOINT)));
                } while (c.moveToNext());
                doTask();
            }
        } catch (Exception e) {
        } finally {
            if (c != null) {
                c.close();
            }
        }

    }

    /**
     * Replaces the callback in the first collection that holds the URL; an unknown URL is ignored.
     */
    public synchronized void setCallback(String url, IDownloadCallback callback) {
        DownloadTask task = this.getTask(url, false);
        if (task != null) {
            task.downloadInfo.callback = callback;
        } else {
            task = this.getDoingTask(url, false);
            if (task != null) {
                task.downloadInfo.callback = callback;
            } else {
                task = this.getPauseTask(url, false);
                if (task != null) {
                    task.downloadInfo.callback = callback;
                }
            }
        }
    }

    /**
     * Finds the task with equals against a probe task built from the URL alone, so matching relies
     * on how DownloadInfo compares. With isGet, the task is also removed from the waiting list.
     */
    private DownloadTask getTask(String url, boolean isGet) {
        int index = mTasks.indexOf(new DownloadTask(url));
        if (index != -1) {
            return isGet ? mTasks.remove(index) : mTasks.get(index);
        }
        return null;
    }

    /**
     * With isGet, the task is also removed from the running map, which frees its slot.
     */
    private DownloadTask getDoingTask(String url, boolean isGet) {
        DownloadTask task = this.mDoingTasks.get(url);
        if (task != null && isGet) {
            this.mDoingTasks.remove(url);
        }
        return task;
    }

    /**
     * True only when nothing is waiting, running or paused.
     */
    public boolean isTask() {
        return this.mDoingTasks.size() == 0 && this.mTasks.size() == 0
                && this.mPauseTasks.size() == 0;
    }

    private DownloadTask getPauseTask(String url, boolean isGet) {
        DownloadTask task = this.mPauseTasks.get(url);
        if (task != null && isGet) {
            this.mPauseTasks.remove(url);
        }
        return task;
    }

    private boolean isPause(String url) {
        return mPauseTasks != null && mPauseTasks.containsKey(url);
    }

    /**
     * Starts as many waiting tasks as free slots allow, oldest first. With maxNumber 3, one
     * running and five waiting, number is min(5, 3 - 1) = 2. Each task enters the running map
     * before its thread is resumed, so the observer finds it there as soon as the thread reports.
     * Nothing happens when the list is empty or every slot is taken.
     */
    private synchronized void doTask() {
        LogUtils.d(TAG, "doTask");
        if (!mTasks.isEmpty() && mDoingTasks.size() < maxNumber) {
            LogUtils.d(TAG, "doTasking");
            int number = Math.min(mTasks.size(), maxNumber - mDoingTasks.size());
            for (int i = 0; i < number; i++) {
                LogUtils.d(TAG, "downloading");
                DownloadTask task = mTasks.remove(0);
                mDoingTasks.put(task.downloadInfo.url, task);
                task.downloadThread.resume();
            }
        }
    }

    /**
     * Takes effect at the next doTask; lowering it stops no running task.
     */
    public void setMax(int number) {
        this.maxNumber = number;
    }

    /**
     * False for a null or empty URL. Otherwise it checks the running, waiting and paused
     * collections in turn, like isExist.
     */
    public boolean hasTask(String url) {
        if (!TextUtils.isEmpty(url)) {
            DownloadTask task = this.getDoingTask(url, false);
            if (task != null) {
                return true;
            } else {
                task = this.getTask(url, false);
                if (task != null) {
                    return true;
                } else {
                    task = this.getPauseTask(url, false);
                    if (task != null) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * True when the download table has at least one row for the URL. A null or empty URL gives
     * false without a query.
     */
    public boolean hasTaskFromDb(String url) {
        return !TextUtils.isEmpty(url)
                && mDB.count(LibDBHelper.TB_DOWNLOAD,
                        new String[] { LibDBHelper.Download.URL },
                        new String[] { url }, true) > 0;
    }

    /**
     * Lowercases the active network's extra info, cuts it at a colon found past index 1, and
     * reports whether what remains ends in wap: "abcwap:80" becomes "abcwap" and gives true. With
     * no active network, getActiveNetworkInfo returns null, the resulting exception is caught, and
     * the result is false.
     */
    public boolean isWap() {
        boolean result = false;// 默认不是wap
        if (mApplication != null) {
            ConnectivityManager cm = (ConnectivityManager) mApplication
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            try {
                String wapinfo = cm.getActiveNetworkInfo().getExtraInfo();
                if (wapinfo != null && wapinfo.trim().length() > 0) {
                    wapinfo = wapinfo.toLowerCase();
                    int pos = wapinfo.indexOf(":");
                    if (pos > 1) {
                        wapinfo = wapinfo.substring(0, pos);
                    }
                    if (wapinfo.endsWith("wap")) {
                        result = true;
                    }
                }
            } catch (Exception e) {
            }
        }
        return result;
    }

    /**
     * Pairs a download's thread with its info. Equality and hash come from the info alone, so a
     * probe built by the URL constructor can match a real task.
     */
    public static class DownloadTask {
        public DownloadThread downloadThread;
        public DownloadInfo downloadInfo;

        public DownloadTask(DownloadThread downloadThread,
                DownloadInfo downloadInfo) {
            this.downloadThread = downloadThread;
            this.downloadInfo = downloadInfo;
        }

        /**
         * A probe used only for lookups; it has no thread.
         */
        public DownloadTask(String url) {
            this.downloadInfo = new DownloadInfo(url);
        }

        @Override
        public boolean equals(Object o) {
            return this.downloadInfo.equals(((DownloadTask) o).downloadInfo);
        }

        @Override
        public int hashCode() {
            return this.downloadInfo.hashCode();
        }
    }

    /**
     * Writes the row through updateOrInsert, keyed by the URL column. The bytes downloaded go in
     * as the breakpoint, along with the save path and total size, so a later addTask or
     * getProgress can read them.
     */
    private void saveBreakpoint(DownloadThread download) {
        ContentValues values = new ContentValues();
        values.put(LibDBHelper.Download.URL, download.getUrl());
        values.put(LibDBHelper.Download.BREAKPOINT, download.getDownloaded());
        values.put(LibDBHelper.Download.SAVE_PATH, download.getSavePath());
        values.put(LibDBHelper.Download.TOTAL_SIZE, download.getSize());
        mDB.updateOrInsert(LibDBHelper.TB_DOWNLOAD, values,
                LibDBHelper.Download.URL);

    }

    class DownloadObserver implements Observer {
        public void addObserver(DownloadThread download) {
            download.addObserver(this);
        }

        @Override
        public void update(Observable observable, Object data) {
            // Runs on the download threads; the collections change under the manager's lock, as
            // in addTask and doTask.
            synchronized (DownloadManager.this) {
                DownloadThread download = (DownloadThread) observable;
                DownloadTask task;
                switch (download.getStatus()) {
                // Progress is forwarded only for tasks in the running map.
                case DownloadThread.DOWNLOADING: // 下载状态
                    task = getDoingTask(download.getUrl(), false);
                    if (task != null && task.downloadInfo.callback != null) {
                        task.downloadInfo.callback
                                .onDowning(download.getDownloaded(),
                                        download.getSize(), download.getProgress(),
                                        task.downloadInfo);
                    }
                    break;
                case DownloadThread.PAUSED: // 暂停状态
                    // The breakpoint is saved before the task leaves the running map. The task
                    // goes into the paused map only when it has a callback, and its freed slot
                    // goes to the next waiting task.
                    saveBreakpoint(download);
                    task = getDoingTask(download.getUrl(), true);
                    if (task != null && task.downloadInfo.callback != null) {
                        mPauseTasks.put(task.downloadInfo.url, task);
                        task.downloadInfo.callback.onPauseDown(task.downloadInfo);
                    }
                    doTask();
                    break;
                case DownloadThread.CANCELED: // 取消下载
                    deleteBreakPoint(download.getUrl());
                    // A cancelled task may sit in any collection. A freed slot goes to the next
                    // waiting task.
                    task = getDoingTask(download.getUrl(), true);
                    if (task == null) {
                        task = getPauseTask(download.getUrl(), true);
                        if (task == null) {
                            task = getTask(download.getUrl(), true);
                        }
                    }
                    if (task != null && task.downloadInfo.callback != null) {
                        task.downloadInfo.callback.onCancelDown(task.downloadInfo);
                    }
                    doTask();
                    break;
                case DownloadThread.FINISHED: // 下载完成
                    // The saved row is no longer needed once the file is complete.
                    deleteBreakPoint(download.getUrl());
                    task = getDoingTask(download.getUrl(), true);
                    if (task != null && task.downloadInfo.callback != null) {
                        LogUtils.d("---------finish---");
                        task.downloadInfo.callback
                                .onDownFinished(task.downloadInfo);
                    }
                    doTask();
                    break;
                case DownloadThread.ERROR: // 下载出错
                    // An errored task leaves the running map but is not put in the paused map. Its
                    // breakpoint, saved just below, lets resume rebuild it from the database.
                    task = getDoingTask(download.getUrl(), true);
                    LogUtils.d("--------error----------" + (task == null));
                    saveBreakpoint(download);
                    if (task != null && task.downloadInfo.callback != null) {
                        task.downloadInfo.callback.onDownError(
                                download.getDownloaded(), download.getProgress(),
                                task.downloadInfo);
                    }
                    doTask();
                    break;
                default:
                    break;
                }
            }
        }
    }

}
