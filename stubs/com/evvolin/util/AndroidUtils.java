// Stand-in for the Ubix SDK's app and device info (com.evvolin.util.AndroidUtils).
package com.evvolin.util;

import android.content.Context;
import android.util.DisplayMetrics;

import java.util.UUID;

public class AndroidUtils {
    public static Context context;
    private static final String clientId = UUID.randomUUID().toString();

    public static String getAppName() {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    public static String getPackageName() {
        return context.getPackageName();
    }

    public static String getVersionName() {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getClientId() {
        return clientId;
    }

    public static String getScreenSizeX() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels + "x" + metrics.heightPixels;
    }

    public static String getUserAgent() {
        return System.getProperty("http.agent", "");
    }
}
