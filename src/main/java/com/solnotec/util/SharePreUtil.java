/*
 * Reads and writes longs and ints in one private preferences file, with every accessor going
 * through the prefs lookup.
 */
package com.solnotec.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The layer's own small values (first/last open time, open count).
 */
public class SharePreUtil {
    /**
     * All values share the file solnotec_ad. Android caches the instance per name, so repeated
     * lookups are cheap.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("solnotec_ad", Context.MODE_PRIVATE);
    }

    /**
     * A key that was never written reads as 0.
     */
    public static long getLong(Context context, String key) {
        return prefs(context).getLong(key, 0L);
    }

    public static void putLong(Context context, String key, long value) {
        // apply updates the in-memory copy at once, so a following getLong sees the value, and
        // writes to disk in the background.
        prefs(context).edit().putLong(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }
}
