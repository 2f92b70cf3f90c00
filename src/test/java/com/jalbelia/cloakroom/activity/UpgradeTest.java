package com.jalbelia.cloakroom.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jalbelia.cloakroom.AppHost;
import com.jalbelia.cloakroom.bean.VersionBean;
import com.jalbelia.cloakroom.db.DBHelper;
import com.briletix.MyDressingRoom.R;
import com.garratia.lib.download.DownloadInfo;
import com.garratia.lib.download.DownloadManager;
import com.garratia.lib.download.IDownloadCallback;
import com.garratia.lib.utils.LibConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import standin.StandInServer;

/**
 * The upgrade screen and the resumable download under it.
 */
@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {
    private static final String APP_URL = "http://api.example/download/cloakroom.apk";
    private StandInServer mServer;

    @Before
    public void setUp() {
        mServer = AppHost.setUp();
    }

    @Test
    public void upgradeScreenShowsTheVersionAndDownloadsToTheInstaller() {
        // A versionCode of 2 makes the server offer a version newer than the one the screen shows
        // as V1.0.
        mServer.data.getJSONObject("version").put("versionCode", 2);
        UpgradeActivity upgrade = AppHost.start(UpgradeActivity.class, null);
        // the periodic version check stops while this screen is open
        assertEquals(1006, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getIntExtra("cmd", 0));
        assertEquals("V1.0", ((TextView) upgrade.findViewById(R.id.current_version)).getText().toString());
        View button = upgrade.findViewById(R.id.upgrade_btn);
        // The button only appears once the version check has answered, so the test waits for it.
        assertTrue(AppHost.waitFor(() -> button.getVisibility() == View.VISIBLE));
        button.performClick();
        assertTrue(AppHost.waitFor(() -> shadowOf(upgrade).peekNextStartedActivity() != null));
        Intent installer = AppHost.started(upgrade);
        assertEquals("application/vnd.android.package-archive", installer.getType());
        // The downloaded file handed to the installer has the full 204800 bytes.
        assertEquals(204800, new File(installer.getData().getPath()).length());
    }

    @Test
    public void upgradeScreenSaysSoWhenNothingIsNewer() {
        // With the server's version data left unchanged nothing newer is offered. The info text
        // shows and the button stays hidden.
        UpgradeActivity upgrade = AppHost.start(UpgradeActivity.class, null);
        View info = upgrade.findViewById(R.id.upgrade_info);
        assertTrue(AppHost.waitFor(() -> info.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, upgrade.findViewById(R.id.upgrade_btn).getVisibility());
    }

    @Test
    public void upgradeScreenFromTheNotificationShowsTheNotesAndCancelsTheDownload() {
        // A VersionBean passed as the "version" extra, as the notification does, gives the screen
        // its notes without asking the server.
        VersionBean version = new VersionBean();
        version.versionCode = 2;
        version.appUrl = APP_URL;
        version.appSize = 204800;
        version.mark = "新版本说明";
        UpgradeActivity upgrade = AppHost.start(UpgradeActivity.class,
                new Intent().putExtra("version", version));
        assertEquals("新版本说明", ((TextView) upgrade.findViewById(R.id.upgrade_info)).getText().toString());
        upgrade.findViewById(R.id.btn_cancel).performClick();
        // Cancelling asks for confirmation, and the screen finishes only after the positive
        // button.
        AppHost.press(com.garratia.lib.R.id.button1);
        assertTrue(AppHost.waitFor(upgrade::isFinishing));
    }

    /** What a download told its callback. */
    private static class Recorder implements IDownloadCallback {
        /**
         * The fields are volatile so that the test thread, polling through waitFor, sees values
         * that callbacks wrote even if they run on another thread.
         */
        volatile boolean finished;
        volatile boolean cancelled;
        volatile int errors;

        public void onDownBefore() {
        }

        public void onDowning(long downed, long total, float progress, DownloadInfo download) {
        }

        public void onPauseDown(DownloadInfo download) {
        }

        public void onResumeDown(DownloadInfo download) {
        }

        public void onCancelDown(DownloadInfo download) {
            cancelled = true;
        }

        public void onDownFinished(DownloadInfo download) {
            finished = true;
        }

        public void onDownError(long downed, float progress, DownloadInfo download) {
            errors++;
        }
    }

    /**
     * Builds the manager from the application and the app's DBHelper, the database that
     * hasTaskFromDb is checked against.
     */
    private DownloadManager manager() {
        Application app = RuntimeEnvironment.getApplication();
        return DownloadManager.getInstance(app, DBHelper.getInstance(app));
    }

    @Test
    public void pausedDownloadResumesFromItsBreakpoint() throws Exception {
        DownloadManager manager = manager();
        // Slot 0 makes sure pause is requested only once. Slot 1 records that the manager reported
        // the pause.
        final boolean[] paused = new boolean[2];
        Recorder callback = new Recorder() {
            @Override
            public void onDowning(long downed, long total, float progress, DownloadInfo download) {
                // The download is paused only mid-file, so a breakpoint strictly between 0 and the
                // total exists to resume from.
                if (!paused[0] && downed > 0 && downed < total) {
                    paused[0] = true;
                    manager.pause(APP_URL);
                }
            }

            @Override
            public void onPauseDown(DownloadInfo download) {
                paused[1] = true;
            }
        };
        manager.addTask(APP_URL, LibConstants.TMP_PATH, 204800, callback);
        assertTrue(AppHost.waitFor(() -> paused[1]));
        long breakpoint = manager.getDowned(APP_URL);
        assertTrue(breakpoint > 0 && breakpoint < 204800);
        // The paused task is kept in the database, which lets resume pick it up.
        assertTrue(manager.hasTaskFromDb(APP_URL));

        manager.resume(APP_URL, callback);
        assertTrue(AppHost.waitFor(() -> callback.finished));
        // Record 1 is the second request, the resumed one, and it must ask for the bytes from the
        // breakpoint on.
        assertEquals("bytes=" + breakpoint + "-", mServer.records.get("download").get(1).getString("range"));
        byte[] file = Files.readAllBytes(new File(LibConstants.TMP_PATH, "cloakroom.apk").toPath());
        assertEquals(204800, file.length);
        // The server's bytes follow the pattern (byte) (i * 31), so a resume at the wrong offset
        // would shift it. For example, byte 9 must be (byte) 279, which is 23.
        for (int i = 0; i < file.length; i++) {
            assertEquals((byte) (i * 31), file[i]);
        }
    }

    @Test
    public void aTaskPausedWhileWaitingResumesWithoutAnError() {
        DownloadManager manager = manager();
        // With no slots free the added task cannot start and stays waiting.
        manager.setMax(0);
        Recorder callback = new Recorder();
        manager.addTask(APP_URL, LibConstants.TMP_PATH, 204800, callback);
        manager.pause(APP_URL);
        // Freeing slots and resuming must run the waiting task to the end without reporting an
        // error.
        manager.setMax(3);
        manager.resume(APP_URL, callback);
        assertTrue(AppHost.waitFor(() -> callback.finished));
        assertEquals(0, callback.errors);
    }

    @Test
    public void aCancelledDownloadHandsItsPlaceToTheNextOne() {
        DownloadManager manager = manager();
        // With one slot the second task queues behind the first.
        manager.setMax(1);
        String first = "http://api.example/download/first.apk";
        Recorder cancelling = new Recorder() {
            @Override
            public void onDowning(long downed, long total, float progress, DownloadInfo download) {
                if (downed > 0) {
                    // The first task is cancelled on its first progress report. Its slot must then
                    // pass to the queued task, which finishes.
                    manager.cancel(first);
                }
            }
        };
        Recorder waiting = new Recorder();
        manager.addTask(first, LibConstants.TMP_PATH, 204800, cancelling);
        manager.addTask(APP_URL, LibConstants.TMP_PATH, 204800, waiting);
        assertTrue(AppHost.waitFor(() -> waiting.finished));
        assertTrue(cancelling.cancelled);
    }
}
