package com.garratia.lib.utils;

import java.util.Arrays;

/**
 * 数组工具
 */
public class ArrayUtils {

    /**
     * @return a new array with element appended
     */
    public static String[] add(String[] array, String element) {
        String[] result = Arrays.copyOf(array, array.length + 1);
        result[array.length] = element;
        return result;
    }
}
