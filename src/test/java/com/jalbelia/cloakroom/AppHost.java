package com.jalbelia.cloakroom;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

import com.jalbelia.cloakroom.activity.MainActivity;
import com.jalbelia.cloakroom.activity.shopping.ShoppingHorizontalTabActivity;
import com.jalbelia.cloakroom.db.DBHelper;
import com.jalbelia.cloakroom.ui.ModelResetLayout;
import com.jalbelia.cloakroom.utils.Constants;
import com.jalbelia.cloakroom.utils.ToolUtils;
import com.garratia.lib.download.DownloadManager;
import com.garratia.lib.utils.FileUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import standin.StandInServer;

/**
 * The host's part for the app under Robolectric: the server stand-in reached through the proxy
 * setting, a mounted SD card, a fresh database, and running the main looper until something
 * happens.
 */
public class AppHost {
    private static StandInServer sServer;
    private static NetworkInfo sNetwork;

    /**
     * Prepares a test: the server (new data), an SD card and no state left from the last test.
     */
    public static StandInServer setUp() {
        if (sServer == null) {
            sServer = new StandInServer();
            try {
                sServer.start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        sServer.reset();
        sServer.useAsProxy();
        // One SD card for every test: the one the app's folders were fixed on when its constants
        // first loaded.
        ShadowEnvironment.setExternalStorageDirectory(new File(Constants.BASE_PATH).getParentFile().toPath());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        FileUtils.delete(Environment.getExternalStorageDirectory());
        Environment.getExternalStorageDirectory().mkdirs();
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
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

    /**
     * A finger moving from one point to another on the view, given in its own coordinates.
     */
    public static void swipe(View view, float x1, float y1, float x2, float y2) {
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x1, y1, 0));
        // the finger rests a moment, as a hand does before it moves
        idleFor(100);
        for (int i = 1; i <= 4; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 10, MotionEvent.ACTION_MOVE,
                    x1 + (x2 - x1) * i / 4, y1 + (y2 - y1) * i / 4, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x2, y2, 0));
    }

    public static void tap(View view, float x, float y) {
        swipe(view, x, y, x, y);
    }

    /**
     * Scrolls the list to its end, then pulls its pull-to-refresh view up from the foot.
     */
    public static void pullFoot(View pull, AbsListView list) {
        list.setSelection(list.getCount() - 1);
        waitFor(() -> list.getLastVisiblePosition() == list.getCount() - 1);
        swipe(pull, 50, 300, 50, 30);
    }

    /**
     * Whether a toast with the text shows within the wait.
     */
    public static boolean toasted(String text) {
        return waitFor(() -> ShadowToast.showedToast(text));
    }

    /**
     * Takes the network away, or gives back the one the host started with.
     */
    public static void network(boolean on) {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (sNetwork == null) {
            sNetwork = connectivity.getActiveNetworkInfo();
        }
        shadowOf(connectivity).setActiveNetworkInfo(on ? sNetwork : null);
    }

    /**
     * Lets the main looper's clock run on, for animations and delayed posts.
     */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    /**
     * A picture file, as a camera or the gallery would leave it.
     */
    public static File picture(File file) {
        file.getParentFile().mkdirs();
        BufferedImage image = new BufferedImage(120, 160, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 160; y++) {
            for (int x = 0; x < 120; x++) {
                image.setRGB(x, y, 0x3366CC + x * 256 + y);
            }
        }
        try {
            ImageIO.write(image, "png", file);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return file;
    }

    /**
     * Presses a button of the dialog shown last: button1 is the positive one, button2 the
     * negative.
     */
    public static void press(int buttonId) {
        ShadowDialog.getLatestDialog().findViewById(buttonId).performClick();
    }

    /**
     * The system's media store as far as a camera intent needs it: a file handed to the camera
     * is scanned and keeps its own address.
     */
    public static class MediaScanner extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
