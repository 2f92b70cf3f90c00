/*
 * Robolectric tests that drive the splash and launch activities against a local server, whose JSON
 * data a test may edit before it starts an activity. The splash tests press the notice dialog's
 * two buttons and read back the preference it stores. The launch tests check folder creation, the
 * push-service start and the route to the tutorial, and they hold the server's monitor to make the
 * version check wait out its timeout. launchWithVersion sets the version fields and starts the
 * screen to reach the forced and optional upgrade dialogs. setUp runs before each test, so each
 * one begins from AppHost.setUp's state.
 */
package com.jalbelia.cloakroom.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jalbelia.cloakroom.AppHost;
import com.jalbelia.cloakroom.push.PushService;
import com.jalbelia.cloakroom.response.BaseResponse;
import com.jalbelia.cloakroom.service.BaseManager;
import com.jalbelia.cloakroom.utils.Constants;
import com.briletix.MyDressingRoom.R;
import com.garratia.lib.utils.PreferencesHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import standin.StandInServer;

/**
 * The security notice, the launch screen's routing and its version check.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    /**
     * Server returned by AppHost.setUp; tests change its data object before starting an activity
     * so the app's requests see the new values.
     */
    private StandInServer mServer;
    private PreferencesHelper mPrefs;

    @Before
    public void setUp() {
        mServer = AppHost.setUp();
        // Reads the same preferences the activities write, so the assertions can see what the
        // notice and the version check stored.
        mPrefs = new PreferencesHelper(RuntimeEnvironment.getApplication());
    }

    @Test
    public void securityNoticeConfirmStoresTheBoxAndExitStoresNothing() {
        SplashActivity splash = AppHost.start(SplashActivity.class, null);
        Dialog notice = ShadowDialog.getLatestDialog();
        // button2 is the exit: the splash finishes, the don't-show-again flag stays false and no
        // next screen is started.
        AppHost.press(com.garratia.lib.R.id.button2);
        assertTrue(splash.isFinishing());
        assertFalse(mPrefs.getBoolean(Constants.IS_NEXT_NOT_TIP_KEY));
        assertNull(AppHost.started(splash));

        // A second start shows the notice again, which also shows that the exit stored nothing.
        splash = AppHost.start(SplashActivity.class, null);
        notice = ShadowDialog.getLatestDialog();
        ((CheckBox) notice.findViewById(R.id.next_not_tip_check)).setChecked(true);
        // With the box ticked, button1 both stores the flag and moves on to LaunchActivity.
        AppHost.press(com.garratia.lib.R.id.button1);
        assertTrue(mPrefs.getBoolean(Constants.IS_NEXT_NOT_TIP_KEY));
        assertEquals(LaunchActivity.class.getName(), AppHost.started(splash).getComponent().getClassName());
    }

    @Test
    public void launchMakesTheFoldersStartsThePushServiceAndGoesToTheTutorial() {
        LaunchActivity launch = AppHost.start(LaunchActivity.class, null);
        assertTrue(new File(Constants.CACHE_PATH).isDirectory());
        // The push service must be the next started service, and it must carry the cmd extra 1004.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(PushService.class.getName(), service.getComponent().getClassName());
        assertEquals(1004, service.getIntExtra("cmd", 0));
        // A one-slot array lets the lambda pass the started intent out, because a lambda can only
        // capture effectively final locals.
        final Intent[] next = new Intent[1];
        // Routing happens after asynchronous work, so waitFor polls until the launch screen has
        // started something instead of checking once.
        assertTrue(AppHost.waitFor(() -> (next[0] = AppHost.started(launch)) != null));
        assertEquals(TutorialActivity.class.getName(), next[0].getComponent().getClassName());
    }

    @Test
    public void backDuringTheVersionCheckOpensNothingLater() {
        // the server answers nothing while the test holds it
        synchronized (mServer) {
            // setup() runs create, start and resume, so the version request is already pending
            // when back is pressed.
            ActivityController<LaunchActivity> launch = Robolectric.buildActivity(LaunchActivity.class).setup();
            launch.get().onBackPressed();
            // The activity is torn down while the request is still unanswered; after six idle
            // seconds neither a late answer nor the timeout may start a screen.
            launch.pause().stop().destroy();
            AppHost.idleFor(6000);
            assertNull(AppHost.started(launch.get()));
        }
    }

    @Test
    public void theVersionCheckTimeoutLeavesOtherAnswersToTheirObservers() {
        List<BaseResponse> answers = new ArrayList<BaseResponse>();
        synchronized (mServer) {
            LaunchActivity launch = AppHost.start(LaunchActivity.class, null);
            // A second request runs alongside the version check, and its observer only collects
            // responses so the test can count them.
            BaseManager.createManager(launch).getWordAds(launch, (o, response) -> answers.add(response));
            // Six idle seconds pass the version check's timeout, after which the screen goes on to
            // the tutorial although the server never answered.
            AppHost.idleFor(6000);
            assertEquals(TutorialActivity.class.getName(), AppHost.started(launch).getComponent().getClassName());
        }
        // Once the block is left the server answers again, and the other request's observer must
        // get exactly one response, neither lost nor duplicated by the timeout.
        assertTrue(AppHost.waitFor(() -> answers.size() == 1));
    }

    /**
     * Writes versionCode and isForce into the server's version object, starts the screen, and
     * waits for either a dialog or a started activity so that both the prompting and the silent
     * outcome return. For example, (2, 0) gives the optional prompt in the tests below and (2, 1)
     * the forced one.
     */
    private LaunchActivity launchWithVersion(int versionCode, int isForce) {
        mServer.data.getJSONObject("version").put("versionCode", versionCode);
        mServer.data.getJSONObject("version").put("isForce", isForce);
        LaunchActivity launch = AppHost.start(LaunchActivity.class, null);
        assertTrue(AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null || shadowOf(launch).peekNextStartedActivity() != null));
        return launch;
    }

    @Test
    public void forcedUpgradeCancelEndsTheApp() {
        LaunchActivity launch = launchWithVersion(2, 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Cancelling a forced upgrade ends the app: the screen finishes and no next screen is
        // started.
        AppHost.press(com.garratia.lib.R.id.button2);
        assertTrue(launch.isFinishing());
        assertNull(AppHost.started(launch));
    }

    @Test
    public void optionalUpgradeIsOfferedAgainOnlyAfterItsFrequency() {
        // frequency is 3 days in the server's data
        LaunchActivity launch = launchWithVersion(2, 0);
        // Declining the optional upgrade still leads to the tutorial and records has_new_version.
        AppHost.press(com.garratia.lib.R.id.button2);
        assertEquals(TutorialActivity.class.getName(), AppHost.started(launch).getComponent().getClassName());
        assertTrue(mPrefs.getBoolean("has_new_version"));

        // Clearing the latest dialog lets the next check tell whether the second launch showed a
        // new one.
        ShadowDialog.reset();
        launch = launchWithVersion(2, 0);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(TutorialActivity.class.getName(), AppHost.started(launch).getComponent().getClassName());

        // Four days back is 4 × 86,400,000 = 345,600,000 ms, which is past the three-day
        // frequency, so the third launch prompts again.
        mPrefs.put("last_check_time", DateFormat.getDateInstance().format(new Date(System.currentTimeMillis() - 4 * 86400000L)));
        launch = launchWithVersion(2, 0);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void upgradeDownloadAtLaunchShowsProgressAndRefusesAFileOfAnotherSigner() {
        LaunchActivity launch = launchWithVersion(2, 0);
        // Accepting starts the download, and the served file is refused: an error toast shows, no
        // apk is left in the temporary folder, the tutorial still opens, and the progress text
        // ends at 100%.
        AppHost.press(com.garratia.lib.R.id.button1);
        assertTrue(AppHost.waitFor(() -> shadowOf(launch).peekNextStartedActivity() != null));
        assertEquals(TutorialActivity.class.getName(), AppHost.started(launch).getComponent().getClassName());
        assertEquals(launch.getString(R.string.lable_file_down_error), ShadowToast.getTextOfLatestToast());
        assertFalse(new File(Constants.TMP_PATH, "cloakroom.apk").exists());
        assertEquals("100%", ((TextView) launch.findViewById(R.id.tv_progress)).getText().toString());
    }
}
