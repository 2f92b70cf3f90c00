/*
 * Drives the app from SplashActivity through each activity it starts and prints every screen's
 * visible text. After AppHost.setUp, every key in the comma-separated start.prefs property is
 * stored as true. The loop then prints the current activity and waits up to ten seconds for it to
 * start another. It builds that activity from the recorded intent with full setup. When no
 * activity is started, the test ends without asserting.
 */
package com.jalbelia.cloakroom;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalbelia.cloakroom.activity.SplashActivity;
import com.garratia.lib.utils.PreferencesHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: plays the app's host. It brings up the server stand-in, launches SplashActivity,
 * follows each activity the app starts and prints the screen that shows. Preferences a returning
 * user would have stored can be named in -Dstart.prefs (for example is_next_not_tip).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws ClassNotFoundException {
        AppHost.setUp();
        // An unset property gives "", which split turns into one empty key. The isEmpty check
        // skips it, as it does the blank in "a,,b".
        for (String key : System.getProperty("start.prefs", "").split(",")) {
            if (!key.isEmpty()) {
                new PreferencesHelper(RuntimeEnvironment.getApplication()).put(key, true);
            }
        }
        Activity activity = AppHost.start(SplashActivity.class, null);
        while (true) {
            print(activity);
            final Activity current = activity;
            final Intent[] next = new Intent[1];
            // The lambda stores what it sees in next[0], because a lambda may only capture
            // effectively final locals. Ten seconds without a started activity end the run.
            if (!AppHost.waitFor(() -> (next[0] = AppHost.started(current)) != null)) {
                return;
            }
            activity = Robolectric.buildActivity(
                    Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class), next[0])
                    .setup().get();
        }
    }

    private static void print(Activity activity) {
        StringBuilder screen = new StringBuilder("== " + activity.getClass().getSimpleName() + "\n");
        texts(activity.getWindow().getDecorView(), screen);
        // Only the latest dialog is printed, and only while it is showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            screen.append("-- dialog\n");
            texts(dialog.getWindow().getDecorView(), screen);
        }
        System.out.print(screen);
    }

    private static void texts(View view, StringBuilder out) {
        // A hidden view returns before its children are visited, so no text inside it is printed.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
