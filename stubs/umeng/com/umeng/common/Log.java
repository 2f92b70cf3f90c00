/*
 * Stand-in for the Umeng SDK's log switch, which is not rebuilt here.
 */
package com.umeng.common;

public class Log {
    public static boolean LOG = false;
}
