/*
 * Holds app-wide shared objects reachable from any Context: a lazily built thread pool, an image
 * cache, and a list of low-memory listeners. The static helpers cast the application context to
 * this class, so the app's Application must extend it. Listeners are held by weak reference.
 * onLowMemory calls each live listener and prunes cleared ones, and unregistering also prunes.
 */
package com.garratia.lib.activity;

import android.app.Application;
import android.content.Context;

import com.garratia.lib.ui.image.ImageCache;
import com.garratia.lib.utils.LibConstants;
import com.garratia.lib.utils.LibThreadPoolExecutor;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;

public abstract class LibApplication extends Application {
    private static final int MAX_POOL_SIZE = 128;
    private static final int CORE_POOL_SIZE = 8;
    private static final int CAPACITY = 64;

    /**
     * Built on the first call and reused by later calls. PriorityBlockingQueue is unbounded; 64 is
     * only its initial capacity.
     */
    public ExecutorService getExecutor() {
        if (mExecutorService == null) {
            mExecutorService = new LibThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, 0,
                    TimeUnit.MILLISECONDS, new PriorityBlockingQueue<Runnable>(CAPACITY));
        }
        return mExecutorService;
    }

    /**
     * Only the first call's path is used; later calls return the same cache whatever path they
     * pass.
     */
    public ImageCache getImageCache(String path) {
        if (mImageCache == null) {
            mImageCache = new ImageCache(this, path);
        }

        return mImageCache;
    }

    /**
     * Throws ClassCastException if the application object is not a LibApplication.
     */
    public static LibApplication getQllApplication(Context c) {
        return (LibApplication) c.getApplicationContext();
    }

    /**
     * Uses the path given to setDefaultFilePath, or LibConstants.TMP_PATH by default. A path set
     * after the cache exists does not change it.
     */
    public static ImageCache getImageCache(Context ctx) {
        return getQllApplication(ctx).getImageCache(sFilePath);
    }

    public static void setDefaultFilePath(String path) {
        sFilePath = path;
    }

    private static String sFilePath = LibConstants.TMP_PATH;
    private ImageCache mImageCache;
    private ExecutorService mExecutorService;
    /**
     * Weak references, so registering does not keep a listener alive; a listener must be strongly
     * held elsewhere to keep being called.
     */
    private ArrayList<WeakReference<OnLowMemoryListener>> mLowMemoryListeners = new ArrayList<WeakReference<OnLowMemoryListener>>();

    public static ExecutorService getExecutor(Context ctx) {
        return getQllApplication(ctx).getExecutor();

    }

    public void unregisterOnLowMemoryListener(OnLowMemoryListener listener) {
        if (listener == null) {
            return;
        }

        for (Iterator<WeakReference<OnLowMemoryListener>> it = mLowMemoryListeners.iterator(); it
                .hasNext();) {
            OnLowMemoryListener l = it.next().get();
            // drop the given listener and any references already cleared
            if (l == null || l == listener) {
                it.remove();
            }
        }

    }

    /**
     * A null listener is ignored. Registering the same listener twice adds two entries, so it is
     * called twice, and one unregister call removes both.
     */
    public void registerOnLowMemoryListener(OnLowMemoryListener l) {
        if (l != null) {
            mLowMemoryListeners.add(new WeakReference<LibApplication.OnLowMemoryListener>(l));
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        OnLowMemoryListener l;
        WeakReference<OnLowMemoryListener> ref;
        // The pass runs over a copy, so a listener may register or unregister from its callback;
        // cleared references are dropped from the list itself.
        for (Iterator<WeakReference<OnLowMemoryListener>> it = new ArrayList<WeakReference<OnLowMemoryListener>>(
                mLowMemoryListeners).iterator(); it.hasNext();) {
            ref = it.next();
            l = ref.get();
            if (l == null) {
                mLowMemoryListeners.remove(ref);
            } else {
                l.onLowMemory();
            }
        }
    }

    public interface OnLowMemoryListener {
        public void onLowMemory();
    }
}
