/*
 * Loads images by URL on a thread pool shared by all loaders. Each image comes from the disk cache
 * when it is there; otherwise it is downloaded to a temporary file, decoded, and optionally copied
 * into the disk cache. loadImage records one ImageFetcher per URL in mImageFetchers, so a second
 * request for a URL that is still being fetched is ignored, and cancel removes that entry and
 * flags the fetcher. Each fetcher reports back through its own ImageHandler, which runs on the
 * thread that called loadImage, drops the map entry and calls the ImageLoaderCallback.
 */
package com.jalbelia.cloakroom.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.briletix.MyDressingRoom.R;
import com.garratia.lib.activity.LibApplication;
import com.garratia.lib.ui.image.CacheableBitmapDrawable;
import com.garratia.lib.ui.image.ImageCache;
import com.garratia.lib.utils.FileUtils;
import com.garratia.lib.utils.GToast;
import com.garratia.lib.utils.LibConstants;
import com.garratia.lib.utils.LibThreadPoolExecutor;
import com.garratia.lib.utils.LogUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;

public class ImageLoader {

    private static final String TAG = "cloakroom:"
            + ImageLoader.class.getSimpleName();

    /**
     * Shared by every instance and created by the first constructor. shutdown() stops it for all
     * loaders, and the next loadImage puts a new one in its place.
     */
    private static ExecutorService sExecutor;

    /**
     * The 20 passed to PriorityBlockingQueue below is only the queue's initial capacity; that
     * queue grows without bound.
     */
    private static final int CORE_POOL_SIZE = 5;
    private static final int MAX_POOL_SIZE = 10;
    private static final int CAPACITY = 20;

    private Context mContext;
    private Resources mRe;
    private ImageCache mImageCache;

    /**
     * Keyed by URL. An entry lives from loadImage until cancel, or until the first message is
     * handled for that fetch; its presence is what isLoading and the duplicate check in loadImage
     * test.
     */
    private HashMap<String, ImageFetcher> mImageFetchers = new HashMap<String, ImageFetcher>();

    /**
     * Values of msg.what handled by ImageHandler's switch.
     */
    private static final int ON_FAIL = 257;
    private static final int ON_END = 258;
    private static final int ON_CANCELED = 259;
    private static final int ON_NO_SPACE = 260;
    private static final int ON_NO_SDCARD = 261;
    private static final int ON_TOAST_FINISH = 262;
    /**
     * Static, so one storage toast holds back storage toasts from every loader until an
     * ON_TOAST_FINISH message clears the flag.
     */
    private static boolean isShowingToast = false;

    public ImageLoader(Context context, ImageCache cache) {
        super();
        mContext = context;
        mRe = context.getResources();
        // A null cache selects the application-wide cache from LibApplication.
        if (cache == null) {
            mImageCache = LibApplication.getImageCache(context);
        } else {
            mImageCache = cache;
        }
        if (sExecutor == null) {
            sExecutor = new LibThreadPoolExecutor(CORE_POOL_SIZE,
                    MAX_POOL_SIZE, 0L, TimeUnit.MILLISECONDS,
                    new PriorityBlockingQueue<Runnable>(CAPACITY));
        }
    }

    public ImageLoader(Context context) {
        this(context, null);
    }

    /**
     * True only for a non-empty URL whose fetch is still tracked, that is, started and not yet
     * reported or canceled.
     */
    public boolean isLoading(String url) {
        return (!TextUtils.isEmpty(url) && mImageFetchers != null
                && !mImageFetchers.isEmpty() && mImageFetchers
                .containsKey(url));
    }

    public void shutdown() {
        sExecutor.shutdown();
    }

    /**
     * Returns null, without starting anything or calling the callback, when the URL is already
     * being fetched. The density options make BitmapFactory scale from 160 dpi to the screen: an
     * image 400 pixels wide with inSampleSize 2 becomes 200 pixels wide, then 400 on a 320 dpi
     * screen. Memory caching is always off for fetches started here.
     */
    public Future<?> loadImage(final String url,
            final ImageLoaderCallback callback, final boolean isCache2SD,
            int inSampleSize) {
        Future<?> f = null;
        LogUtils.d(TAG, "loadImage");
        if (!mImageFetchers.containsKey(url)) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inDither = true;
            options.inScaled = true;
            options.inTargetDensity = mContext.getResources().getDisplayMetrics().densityDpi;
            options.inDensity = DisplayMetrics.DENSITY_DEFAULT;
            options.inSampleSize = inSampleSize;
            final ImageFetcher fetcher = new ImageFetcher(url, callback, false,
                    isCache2SD, options);
            // Registered before submitting, so a request for the same URL made before the task
            // runs already counts as a duplicate. onImageLoadingStarted runs synchronously on the
            // calling thread.
            mImageFetchers.put(url, fetcher);
            if (null != callback) {
                callback.onImageLoadingStarted(this, url);
            }
            // If any instance has shut the pool down, a fresh pool is created here, so the
            // submission is not rejected.
            if (sExecutor.isShutdown()) {
                sExecutor = new LibThreadPoolExecutor(CORE_POOL_SIZE,
                        MAX_POOL_SIZE, 0L, TimeUnit.MILLISECONDS,
                        new PriorityBlockingQueue<Runnable>(CAPACITY));
            }
            f = sExecutor.submit(fetcher);
        } else {
            LogUtils.d(TAG, "loadImage loading");
        }
        return f;
    }

    /**
     * Removing the entry lets a new loadImage for the URL start at once. The old worker stops
     * copying at its next 4096-byte read, and if the flag is set by the time it finishes, it
     * reports ON_CANCELED instead of a result.
     */
    public synchronized void cancel(String url) {
        if (!TextUtils.isEmpty(url) && mImageFetchers.containsKey(url)) {
            ImageFetcher fetcher = mImageFetchers.remove(url);
            fetcher.cancel();
        }
    }

    private class ImageFetcher implements Runnable,
            Comparable<ImageFetcher> {

        private String mUrl;

        /**
         * Volatile because cancel sets it on the caller's thread while run reads it directly on a
         * pool thread.
         */
        private volatile boolean isCanceled = false;

        private boolean isCache2Mem;
        private boolean isCache2SD;

        private BitmapFactory.Options mOptions;

        private ImageHandler mHandler;

        public ImageFetcher(String url, ImageLoaderCallback callback,
                boolean isCache2Mem, boolean isCache2SD,
                BitmapFactory.Options options) {
            this.mUrl = url;
            this.mOptions = options;
            this.isCache2Mem = isCache2Mem;
            this.isCache2SD = isCache2SD;
            // The no-argument Handler constructor binds to the Looper of the thread that called
            // loadImage. That thread therefore needs a Looper, and every callback except
            // onImageLoadingStarted runs on it.
            this.mHandler = new ImageHandler(callback, mUrl);
        }

        public void cancel() {
            isCanceled = true;
        }

        public synchronized boolean isCanceled() {
            return isCanceled;
        }

        @Override
        public int compareTo(ImageFetcher another) {
            return -1;
        }

        @Override
        public void run() {
            File tmpfile = null;
            CacheableBitmapDrawable bitmapDrawable = null;
            BufferedInputStream bin = null;
            FileOutputStream out = null;
            FileInputStream in = null;
            boolean hasException = false;
            Throwable throwable = null;
            boolean hasSD = true;
            boolean hasSpace = true;
            try {
                if (TextUtils.isEmpty(mUrl)) {
                    throw new Exception("The given URL cannot be null or empty");
                }

                // When the cache already holds a file under the URL's name, the image is decoded
                // from that file with the same options. With no cache file and no network,
                // bitmapDrawable stays null and the fetch ends as a failure.
                if (mImageCache.contains(mImageCache.getFileName(mUrl))) {
                    bitmapDrawable = mImageCache.getFromDiskCache(mUrl, mOptions);
                } else if (ToolUtils.isNetworkAvailable(mContext)) {
                    // The download goes to a temporary file in the app cache directory first, so a
                    // canceled or broken transfer leaves no partial file in the image cache.
                    bin = new BufferedInputStream(new URL(mUrl).openStream());
                    tmpfile = File.createTempFile("bitmapcache_", null,
                            mContext.getCacheDir());
                    out = new FileOutputStream(tmpfile);
                    byte[] buf = new byte[4096];
                    int len = 0;
                    while (!isCanceled
                            && ((len = bin.read(buf)) > 0)) {
                        out.write(buf, 0, len);
                    }
                    if (isCanceled) {
                        return;
                    }
                    out.flush();
                    in = new FileInputStream(tmpfile.getAbsolutePath());

                    // A null decode result returns here; the finally block then reports ON_FAIL
                    // with a generic decoding exception.
                    Bitmap bmp = BitmapFactory.decodeStream(in, null, mOptions);
                    if (null != bmp && tmpfile.exists()) {
                        bitmapDrawable = new CacheableBitmapDrawable(mUrl,
                                mRe, bmp);
                    } else {
                        return;
                    }

                    if (!isCanceled && isCache2Mem) {
                        mImageCache.put(mUrl, bitmapDrawable);
                    }

                    // Missing or full external storage skips the copy but keeps the decoded
                    // drawable. The caller still gets ON_END after the storage message, and only
                    // the disk copy is lost.
                    if (!isCanceled && isCache2SD) {
                        if (!FileUtils.hasSD()) {
                            hasSD = false;
                            return;
                        } else if (!FileUtils.hasSDSpace(LibConstants.MIN_SD_SPACE)) {
                            hasSpace = false;
                            return;
                        } else {
                            // Copies to the same cache file name that was tested above, so the
                            // next load of this URL is served from disk.
                            FileUtils.closeStream(in);
                            FileUtils.copy(tmpfile, mImageCache
                                    .getFile(mImageCache.getFileName(mUrl)));
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception, including the one for an empty URL or a network error, discards
                // the drawable and flushes the image cache.
                throwable = e;
                hasException = true;
                bitmapDrawable = null;
                mImageCache.flush();
            } finally {
                if (!isCanceled) {
                    if (!hasSD) {
                        mHandler.sendEmptyMessage(ON_NO_SDCARD);
                    } else if (!hasSpace) {
                        mHandler.sendEmptyMessage(ON_NO_SPACE);
                    }
                    // An invalid drawable is reported as ON_FAIL, except when a storage message
                    // was already sent for this fetch.
                    if (hasException || bitmapDrawable == null || !bitmapDrawable.hasValidBitmap()) {
                        if (null == throwable) {
                            throwable = new Exception("Skia image decoding failed");
                        }
                        if (hasSD && hasSpace) {
                            mHandler.sendMessage(Message.obtain(mHandler,
                                    ON_FAIL, throwable));
                        }
                    } else {
                        mHandler.sendMessage(Message.obtain(mHandler, ON_END,
                                bitmapDrawable));
                    }
                } else {
                    mHandler.sendMessage(Message.obtain(mHandler, ON_CANCELED,
                            bitmapDrawable));
                }
                // Runs on every path, including the early returns above, so the streams are closed
                // and the temporary file is deleted.
                FileUtils.closeStream(bin);
                FileUtils.closeStream(in);
                FileUtils.closeStream(out);
                FileUtils.delete(tmpfile);
            }
        }
    }

    /**
     * onImageLoadingStarted is called from loadImage itself; the other three methods arrive later
     * through ImageHandler.
     */
    public interface ImageLoaderCallback {
        public void onImageLoadingStarted(ImageLoader loader, String url);

        public void onImageLoadingFailed(ImageLoader loader, String url,
                Throwable throwable);

        public void onImageLoadingEnded(ImageLoader loader, String url,
                CacheableBitmapDrawable bmp);

        public void onImageLoadingCanceled(ImageLoader loader, String url);
    }

    private class ImageHandler extends Handler {

        private ImageLoaderCallback mCallback;
        private String mUrl;

        private ImageHandler(ImageLoaderCallback callback, String url) {
            mCallback = callback;
            mUrl = url;
        }

        @Override
        public void handleMessage(Message msg) {
            // Every message ends tracking of this fetch, so a later loadImage for its URL starts a
            // new one; a newer fetch of the same URL stays tracked.
            if (mImageFetchers.get(mUrl) != null && mImageFetchers.get(mUrl).mHandler == this) {
                mImageFetchers.remove(mUrl);
            }
            switch (msg.what) {
                case ON_FAIL:
                    LogUtils.d(TAG, "loadImage fail");
                    if (null != mCallback) {
                        mCallback.onImageLoadingFailed(ImageLoader.this, mUrl,
                                (Throwable) msg.obj);
                    }
                    break;

                case ON_END: {
                    LogUtils.d(TAG, "loadImage end");
                    CacheableBitmapDrawable bitmapDrawable = (CacheableBitmapDrawable) msg.obj;
                    if (null != mCallback) {
                        mCallback.onImageLoadingEnded(ImageLoader.this, mUrl,
                                bitmapDrawable);
                    }
                    break;
                }

                case ON_CANCELED:
                    LogUtils.d(TAG, "loadImage canceled");
                    if (null != mCallback) {
                        mCallback.onImageLoadingCanceled(ImageLoader.this, mUrl);
                    }
                    break;
                case ON_NO_SPACE:
                    // Both storage cases share the flag, so whichever comes first shows its toast.
                    // The other is held back until ON_TOAST_FINISH clears the flag; that message
                    // is posted 300000 ms (five minutes) later to this same handler.
                    if (!isShowingToast) {
                        removeMessages(ON_TOAST_FINISH);
                        LogUtils.d(TAG, "loadImage no space");
                        isShowingToast = true;
                        GToast.show(mContext, R.string.no_space_sdcard);
                        sendEmptyMessageDelayed(ON_TOAST_FINISH,
                                300000L);
                    }
                    break;
                case ON_NO_SDCARD:
                    if (!isShowingToast) {
                        removeMessages(ON_TOAST_FINISH);
                        LogUtils.d(TAG, "loadImage no sdcard");
                        isShowingToast = true;
                        GToast.show(mContext,
                                R.string.share_take_picture_no_sdcard);
                        sendEmptyMessageDelayed(ON_TOAST_FINISH,
                                300000L);
                    }
                    break;
                case ON_TOAST_FINISH:
                    isShowingToast = false;
                    break;
                default:
                    break;
            }
        }
    }
}
