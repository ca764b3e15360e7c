package com.solnotec.util;

public class StringUtil {

    /**
     * Slot ids of numeric platforms (Kuaishou); -1 when the id is not a number.
     */
    public static long getLongValue(String value) {
        try {
            return Long.parseLong(value.trim());
        } catch (Exception e) {
            return -1;
        }
    }
}
