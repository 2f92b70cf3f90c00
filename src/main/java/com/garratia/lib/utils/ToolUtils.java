/*
 * Static helpers that do not share state: network state, e-mail checks, the Wi-Fi MAC address,
 * date text, random floats, and turning string lists into text and back.
 */
package com.garratia.lib.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.regex.Pattern;

/**
 * 工具类，应用的ToolUtils继承它
 */
public class ToolUtils {
    private static final Pattern EMAIL = Pattern
            .compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)*\\.[A-Za-z]{2,}$");
    private static final Random RANDOM = new Random();

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, which gives false.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    public static String getMacAddress(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(
                Context.WIFI_SERVICE);
        return wifi == null ? null : wifi.getConnectionInfo().getMacAddress();
    }

    /**
     * Today in the default date format, the one DateFormat.getDateInstance() parses back.
     */
    public static String formatDate() {
        return DateFormat.getDateInstance().format(new Date());
    }

    /**
     * Now as "yyyy-MM-dd HH:mm:ss", which sorts as text in time order.
     */
    public static String formatDateTime() {
        // A new SimpleDateFormat per call, since one instance is not safe to share across threads;
        // it uses the default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /**
     * A random factor between min and max.
     */
    public static float random(float min, float max) {
        // nextFloat lies in [0, 1), so the result lies in [min, max): with min 0.8, max 1.2 and
        // 0.5 drawn it is 1.0.
        return min + RANDOM.nextFloat() * (max - min);
    }

    public static String arrayListToString(List<?> list) {
        // Gives "null" for a null list, otherwise the list's own text such as "[a, b]".
        return String.valueOf(list);
    }

    /**
     * Joins the strings with separator; stringToList splits them again on ",".
     */
    public static String arrayListToString(List<String> list, String separator) {
        // Only "," round-trips: ["a", "b"] joins to "a,b" and splits back, while an element that
        // itself contains a comma comes back as two.
        return list == null ? null : TextUtils.join(separator, list);
    }

    public static List<String> stringToList(String text) {
        if (text == null || text.length() == 0) {
            // A fresh mutable list, so callers may add to it.
            return new ArrayList<String>();
        }
        // split drops trailing empty strings, so "a,b," gives [a, b]; the copy into ArrayList is
        // needed because Arrays.asList has a fixed size.
        return new ArrayList<String>(Arrays.asList(text.split(",")));
    }
}
