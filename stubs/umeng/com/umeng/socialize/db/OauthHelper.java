/*
 * Stand-in for the Umeng social SDK's record of authorised platforms, which is not rebuilt here:
 * a platform stays authorised, with its uid, in this app's preferences until deleteOauth.
 */
package com.umeng.socialize.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class OauthHelper {
    private static SharedPreferences store(Context context) {
        return context.getSharedPreferences("umeng_socialize", Context.MODE_PRIVATE);
    }

    public static boolean isAuthenticated(Context context, SHARE_MEDIA platform) {
        return getUid(context, platform) != null;
    }

    public static String getUid(Context context, SHARE_MEDIA platform) {
        return store(context).getString(platform.name(), null);
    }

    public static void setUid(Context context, SHARE_MEDIA platform, String uid) {
        store(context).edit().putString(platform.name(), uid).commit();
    }

    public static void remove(Context context, SHARE_MEDIA platform) {
        store(context).edit().remove(platform.name()).commit();
    }
}
