/*
 * Checks that an ImageRequest cancelled while it is queued can be loaded again and still finish.
 * The test fills the executor from LibApplication.getExecutor with eight tasks that block on a
 * latch, then loads the request, cancels it and loads it again. It then releases the latch and
 * runs the main looper until onImageRequestEnded sets the flag.
 */
package com.garratia.lib.ui.image;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.jalbelia.cloakroom.AppHost;
import com.garratia.lib.activity.LibApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;

import standin.StandInServer;

/**
 * One picture's request: cancelled while it waits for a thread, it can be loaded again.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageRequestTest {

    @Test
    public void aRequestCancelledBeforeItRanLoadsAgain() {
        // Resets the server, the SD card and the static state, and points the app at the server
        // through the proxy setting, so the image URL is answered there.
        AppHost.setUp();
        Application app = RuntimeEnvironment.getApplication();
        // the pool's eight threads are busy until the test lets them go
        CountDownLatch busy = new CountDownLatch(1);
        ExecutorService pool = LibApplication.getExecutor(app);
        for (int i = 0; i < 8; i++) {
            pool.submit(() -> {
                try {
                    busy.await();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            });
        }
        // A one-element array lets the anonymous callback set a flag that the test then reads.
        boolean[] ended = new boolean[1];
        ImageRequest request = new ImageRequest(StandInServer.HOST + "/images/baby101.png", null, null,
                new ImageRequest.ImageRequestCallback() {
                    public void onImageRequestStarted(ImageRequest request, String url) {
                    }

                    public void onImageRequestEnded(ImageRequest request, String url, CacheableBitmapDrawable result) {
                        ended[0] = true;
                    }

                    public void onImageRequestFailed(ImageRequest request, String url, Throwable t) {
                    }

                    public void onImageRequestCancelled(ImageRequest request, String url) {
                    }
                });
        request.load(app);
        // The cancel lands while every thread still waits on the latch, so the first load has not
        // run yet.
        request.cancel();
        request.load(app);
        busy.countDown();
        // waitFor idles the main looper between checks, so a callback delivered there can run. It
        // gives up after ten seconds.
        assertTrue(AppHost.waitFor(() -> ended[0]));
    }
}
