// Stand-in for the Ubix SDK's own status reporting (com.evvolin.network.StatusReporter): nothing is sent.
package com.evvolin.network;

import android.content.Context;

public class StatusReporter {
    private static final StatusReporter instance = new StatusReporter();

    public static StatusReporter getInstance(Context context) {
        return instance;
    }

    public void report(String event, EventParams params) {
    }
}
