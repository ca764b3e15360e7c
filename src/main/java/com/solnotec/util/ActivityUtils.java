/*
 * Main-thread helpers for callers on any thread. runInMainThread decides by comparing the current
 * looper with the main looper, and isActivityAvailable lets a delayed callback check its activity
 * first.
 */
package com.solnotec.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class ActivityUtils {
    /**
     * Does nothing and keeps no reference to context.
     */
    public static void init(Context context) {
    }

    /**
     * Runs at once on the main thread, otherwise posts to it.
     */
    public static void runInMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            // post returns at once, so from a worker thread the runnable runs later and the caller
            // does not wait for it.
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    /**
     * 页面还在（未关闭、未销毁）才回调
     */
    public static boolean isActivityAvailable(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
