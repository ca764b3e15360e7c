/*
 * Base for splash ad adapters: loadSplash starts a load through the inherited loadAd using the
 * placement id, then keeps the given listener so subclasses can report splash events through it.
 */
package com.solnotec.adadapter.template.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.solnotec.adadapter.BaseLoadAdapter;
import com.solnotec.adadapter.UniteAdParams;

public abstract class SplashAdapter extends BaseLoadAdapter {
    protected int mFetchAdTimeout;
    protected SplashEventListener nativeSplashEventListener;

    /**
     * 加载开屏广告
     */
    public void loadSplash(Activity activity, int fetchDelayTime, UniteAdParams adParams, ViewGroup container, SplashEventListener nativeSplashEventListener) {
        // adParams must be non-null; only its placementId is passed on.
        loadAd(activity,adParams.placementId);
        // Set after loadAd returns, so any event fired during that call still sees the previous
        // listener.
        this.nativeSplashEventListener=nativeSplashEventListener;//统一转换回调
    }


    //加载广告之后
    public void show() {
    }


}
