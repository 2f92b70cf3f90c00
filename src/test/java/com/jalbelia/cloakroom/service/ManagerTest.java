/*
 * Checks how a BaseManager from BaseManager.createManager delivers answers to an Observer
 * callback. Answers come live from the HTTP server, or, while AppHost.network(false) holds, from
 * what an earlier online answer left in the cache. They come as errorCode -1 when nothing matching
 * is cached, as errorCode 1 when the body does not parse, and not at all after cancel or
 * deleteObserver. Each answer is appended to one list, whose size the tests poll with
 * AppHost.waitFor.
 */
package com.jalbelia.cloakroom.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.jalbelia.cloakroom.AppHost;
import com.jalbelia.cloakroom.response.BaseResponse;
import com.jalbelia.cloakroom.response.GetAdResponse;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * How requests reach their observers: through the server, the cache file when offline, or not
 * at all once cancelled.
 */
@RunWith(RobolectricTestRunner.class)
public class ManagerTest {
    /**
     * Appended to by mObserver in the order answers arrive; the indexes read below rely on that
     * order.
     */
    private final List<BaseResponse> mResponses = new ArrayList<BaseResponse>();
    private final Observer mObserver = (observable, response) -> mResponses.add(response);
    private Application mApp;
    private BaseManager mManager;

    @Before
    public void setUp() {
        AppHost.setUp();
        mApp = RuntimeEnvironment.getApplication();
        mManager = BaseManager.createManager(mApp);
    }

    @Test
    public void offlineAnswersComeFromTheCacheAnEarlierAnswerLeft() {
        // Position 1 is asked online first, so its answer of 3 ads is there for the offline call
        // to reuse.
        mManager.getAds(mApp, 1, mObserver);
        assertTrue(AppHost.waitFor(() -> mResponses.size() == 1));
        assertEquals(3, ((GetAdResponse) mResponses.get(0)).adBeans.size());
        // Online call for style 12, page 1, size 10. It is checked only for arriving, and it
        // leaves a cached entry that the later offline call for style 2, page 11 must not match.
        mManager.getBabys(mApp, 0, 12, 0, 0, 0, 0, 0, 0, "", -1000, 1, 10, mObserver);
        assertTrue(AppHost.waitFor(() -> mResponses.size() == 2));

        AppHost.network(false);
        // Position 1 was answered before and position 2 never was; their answers are read as index
        // 2 and index 3.
        mManager.getAds(mApp, 1, mObserver);
        mManager.getAds(mApp, 2, mObserver);
        assertTrue(AppHost.waitFor(() -> mResponses.size() == 4));
        GetAdResponse cached = (GetAdResponse) mResponses.get(2);
        // errorCode 0 and the same first ad name show that the offline answer is the cached one.
        assertEquals(0, cached.errorCode);
        assertEquals("暮色新品", cached.adBeans.get(0).name);
        // nothing was cached for position 2
        assertEquals(-1, mResponses.get(3).errorCode);
        assertFalse(mResponses.get(3) instanceof GetAdResponse);
        // nor for page 11 of style 2, which is not page 1 of style 12
        mManager.getBabys(mApp, 0, 2, 0, 0, 0, 0, 0, 0, "", -1000, 11, 10, mObserver);
        assertTrue(AppHost.waitFor(() -> mResponses.size() == 5));
        assertEquals(-1, mResponses.get(4).errorCode);
    }

    @Test
    public void aBodyThatDoesNotParseGivesErrorCodeOne() throws Exception {
        // Port 0 lets the system pick a free port. The handler answers every path with status 200
        // and an HTML body.
        HttpServer garbage = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        garbage.createContext("/", exchange -> {
            byte[] body = "<html>maintenance</html>".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        garbage.start();
        // Only http.proxyPort is changed, so requests sent through the JVM's HTTP proxy settings
        // reach this server.
        System.setProperty("http.proxyPort", String.valueOf(garbage.getAddress().getPort()));
        try {
            mManager.getWordAds(mApp, mObserver);
            assertTrue(AppHost.waitFor(() -> mResponses.size() == 1));
            // The 200 status is not enough: a body that fails to parse becomes errorCode 1.
            assertEquals(1, mResponses.get(0).errorCode);
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            garbage.stop(0);
        }
    }

    @Test
    public void aCancelledRequestOrADeletedObserverGetsNothing() {
        mManager.getWordAds(mApp, mObserver);
        ((HttpManager) mManager).cancel(mObserver);
        Observer deleted = (observable, response) -> mResponses.add(response);
        mManager.getAds(mApp, 1, deleted);
        // The observer is deleted right after its request is queued.
        mManager.deleteObserver(deleted);
        List<BaseResponse> other = new ArrayList<BaseResponse>();
        mManager.getAds(mApp, 2, (observable, response) -> other.add(response));
        // the tasks run one after another, so the other answer comes after the first two
        assertTrue(AppHost.waitFor(() -> other.size() == 1));
        assertTrue(mResponses.isEmpty());
    }
}
