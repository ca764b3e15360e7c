package com.quaratia.downloadmanager;

import android.content.Context;

/**
 * Holds the application context that the download files are created with.
 */
public final class DownloadManager {
    private static Context context;

    public static void init(Context context) {
        DownloadManager.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
