/*
 * Keeps login state in static fields for the whole process: a userId of -1 means logged out, which
 * is what isLogin tests, and uLogId is stored and returned unchanged.
 */
package com.jalbelia.cloakroom;

public class SoarUtils {

    private static long userId = -1;
    private static long uLogId = -1;
    
    /**
     * No check is made on pUserId; passing -1 leaves isLogin false.
     */
    public static void login(long pUserId) {
        userId = pUserId;
    }
    
    public static void logout() {
        userId = -1;
    }
    
    public static long getUserId() {
        return userId;
    }
    
    public static boolean isLogin() {
        return userId != -1;
    }
    
    public static void setULogId(long uLogId) {
        SoarUtils.uLogId = uLogId;
    }
    
    public static long getULogId() {
        return uLogId;
    }
}
