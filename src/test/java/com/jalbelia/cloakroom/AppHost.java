package com.jalbelia.cloakroom;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.jalbelia.cloakroom.activity.MainActivity;
import com.jalbelia.cloakroom.activity.shopping.ShoppingHorizontalTabActivity;
import com.jalbelia.cloakroom.db.DBHelper;
import com.jalbelia.cloakroom.ui.ModelResetLayout;
import com.jalbelia.cloakroom.utils.Constants;
import com.jalbelia.cloakroom.utils.ToolUtils;
import com.garratia.lib.download.DownloadManager;
import com.garratia.lib.utils.FileUtils;
import com.garratia.lib.utils.LibConstants;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * The host's part for the app under Robolectric: the server stand-in reached through the proxy
 * setting, a mounted SD card, a fresh database, and running the main looper until something
 * happens.
 */
public class AppHost {
    private static StandInServer sServer;

    /**
     * Prepares a test: the server (new data), an SD card and no state left from the last test.
     */
    public static StandInServer setUp() {
        try {
            if (sServer != null) {
                sServer.stop();
            }
            sServer = new StandInServer();
            sServer.start(0);
            sServer.useAsProxy();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The app's folders were fixed when its constants loaded, maybe under an earlier test's
        // storage, so they are cleared by name.
        FileUtils.delete(Environment.getExternalStorageDirectory().getPath(), Constants.BASE_PATH,
                new File(LibConstants.TMP_PATH).getParent());
        if (DBHelper.sDB != null) {
            DBHelper.sDB.close();
        }
        DBHelper.sDB = null;
        SoarUtils.logout();
        Constants.ACK_VERSION_CODE = -1;
        Constants.sessionLogin = false;
        // Singletons and click guards that outlive a test in this JVM.
        setStatic(DownloadManager.class, "manager", null);
        setStatic(MainActivity.class, "isClicked", false);
        setStatic(ShoppingHorizontalTabActivity.class, "isClicked", false);
        setStatic(ModelResetLayout.class, "isClicked", false);
        setStatic(ToolUtils.class, "lastClickTime", 0L);
        return sServer;
    }

    private static void setStatic(Class<?> type, String name, Object value) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static <T extends Activity> T start(Class<T> activity, Intent intent) {
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    /**
     * Runs the main looper, with background tasks and the server answering meanwhile, until the
     * condition holds; false after ten seconds.
     */
    public static boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return false;
    }

    /**
     * The next activity the given one started, or null.
     */
    public static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
