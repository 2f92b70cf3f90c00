/*
 * Shows a toast from a string resource or from text: show uses the short duration and show_long
 * the long one.
 */
package com.garratia.lib.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast提示
 */
public class GToast {

    public static void show(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void show_long(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_LONG).show();
    }
}
