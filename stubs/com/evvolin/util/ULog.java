// Stand-in for the Ubix SDK logger (com.evvolin.util.ULog): logs at error level while debug is on.
package com.evvolin.util;

import android.util.Log;

public class ULog {
    public static boolean a = false;

    public static void setDebug(boolean debug) {
        a = debug;
    }

    public static void e(String msg) {
        if (a) Log.e("ULog", msg);
    }

    public static void e(String tag, String msg) {
        if (a) Log.e(tag, msg);
    }

    public static void eNoClassName(String tag, String msg) {
        e(tag, msg);
    }

    public static void d(String msg) {
        if (a) Log.d("ULog", msg);
    }

    public static void dNoClassName(String tag, String msg) {
        if (a) Log.d(tag, msg);
    }
}
