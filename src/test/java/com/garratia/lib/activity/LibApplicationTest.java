/*
 * Checks that onLowMemory reaches each registered listener even when one unregisters itself during
 * the call, and that the one that left is not called again.
 */
package com.garratia.lib.activity;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The application's low-memory call to its listeners.
 */
@RunWith(RobolectricTestRunner.class)
public class LibApplicationTest {

    @Test
    public void lowMemoryReachesEveryListenerWhileOneLeaves() {
        LibApplication app = (LibApplication) RuntimeEnvironment.getApplication();
        int[] calls = new int[2];
        LibApplication.OnLowMemoryListener leaving = new LibApplication.OnLowMemoryListener() {
            @Override
            public void onLowMemory() {
                calls[0]++;
                app.unregisterOnLowMemoryListener(this);
            }
        };
        LibApplication.OnLowMemoryListener staying = () -> calls[1]++;
        app.registerOnLowMemoryListener(leaving);
        app.registerOnLowMemoryListener(staying);
        app.onLowMemory();
        app.onLowMemory();
        // The leaving listener counts 1 because it unregistered on the first call, and the staying
        // one counts 2, one for each onLowMemory.
        assertArrayEquals(new int[] { 1, 2 }, calls);
    }
}
