package com.garratia.lib.utils;

import android.os.Environment;

import java.io.File;

/**
 * 库的常量，应用的Constants继承它
 */
public class LibConstants {
    /** 临时目录，结尾没有分隔符 */
    public static String TMP_PATH = Environment.getExternalStorageDirectory() + File.separator
            + ".garratia" + File.separator + "tmp";

    /** SD卡最小剩余空间，单位M */
    public static int MIN_SD_SPACE = 5;

    /** 分页大小 */
    public static int PAGE_SIZE = 10;
}
