/*
 * Base type for per-platform SDK start-up adapters, which InitManger creates by class name and
 * calls through initAd.
 */
package com.solnotec.adadapter.init;

import android.content.Context;

import com.solnotec.adadapter.SDKInitConfig;

public abstract class InitAdapter {

    protected InitCallbackListener initCallbackListener;

    public abstract void initAd(Context context, SDKInitConfig adConfig, InitCallbackListener callbackListener);
}
