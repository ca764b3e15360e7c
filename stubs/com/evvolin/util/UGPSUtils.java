// Stand-in for the Ubix SDK's location helper (com.evvolin.util.UGPSUtils): no location (0, 0).
package com.evvolin.util;

import android.content.Context;

import java.util.TimeZone;

public class UGPSUtils {
    private static final UGPSUtils instance = new UGPSUtils();

    public static UGPSUtils getInstance(Context context) {
        return instance;
    }

    public static int getRawOffset() {
        return TimeZone.getDefault().getRawOffset();
    }

    public double[] getLatAndLog() {
        return new double[]{0, 0};
    }
}
