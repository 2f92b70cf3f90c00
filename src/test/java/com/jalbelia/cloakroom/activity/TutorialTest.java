/*
 * Checks the two ways TutorialActivity ends: by the go button on the page at index 3, and by
 * swiping on from that page. It also checks that back asks for confirmation first. Both endings
 * are expected to start MainActivity. The go button also stores is_show_tutorial as true in the
 * preferences.
 */
package com.jalbelia.cloakroom.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import com.jalbelia.cloakroom.AppHost;
import com.briletix.MyDressingRoom.R;
import com.garratia.lib.utils.PreferencesHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TutorialTest {

    @Before
    public void setUp() {
        AppHost.setUp();
    }

    @Test
    public void lastPageGoStoresTheTutorialAsSeenAndOpensTheMainScreen() {
        TutorialActivity tutorial = AppHost.start(TutorialActivity.class, null);
        ViewPager pager = (ViewPager) tutorial.findViewById(R.id.viewPager);
        pager.setCurrentItem(3);
        View go = null;
        // The pager keeps neighbouring pages as children as well, so each page's go button is
        // looked up and the one that is visible is taken.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i).findViewById(R.id.btn_go);
            if (page.getVisibility() == View.VISIBLE) {
                go = page;
            }
        }
        go.performClick();
        assertTrue(new PreferencesHelper(tutorial).getBoolean("is_show_tutorial"));
        assertEquals(MainActivity.class.getName(), AppHost.started(tutorial).getComponent().getClassName());
    }

    @Test
    public void swipingPastTheLastPageEndsTheTutorialAndBackAsksFirst() {
        TutorialActivity tutorial = AppHost.start(TutorialActivity.class, null);
        ViewPager pager = (ViewPager) tutorial.findViewById(R.id.viewPager);
        pager.setCurrentItem(3);
        // At the last page a single idle state leaves the screen open. A second one, as from a
        // further swipe past the end, ends the tutorial.
        tutorial.onPageScrollStateChanged(ViewPager.SCROLL_STATE_IDLE);
        assertFalse(tutorial.isFinishing());
        tutorial.onPageScrollStateChanged(ViewPager.SCROLL_STATE_IDLE);
        assertEquals(MainActivity.class.getName(), AppHost.started(tutorial).getComponent().getClassName());

        tutorial = AppHost.start(TutorialActivity.class, null);
        // Back raises a confirmation dialog instead of finishing at once.
        tutorial.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(tutorial.isFinishing());
        // Only the positive button of that dialog finishes the screen.
        AppHost.press(com.garratia.lib.R.id.button1);
        assertTrue(tutorial.isFinishing());
    }
}
