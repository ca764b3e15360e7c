// Stand-in for the Ubix SDK's object store (com.evvolin.util.USharePreUtil): kept in memory only.
package com.evvolin.util;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class USharePreUtil {
    private static final Map<String, Object> values = new HashMap<>();

    public static synchronized Object getObject(Context context, String key) {
        return values.get(key);
    }

    public static synchronized void putObject(Context context, String key, Object value) {
        values.put(key, value);
    }
}
