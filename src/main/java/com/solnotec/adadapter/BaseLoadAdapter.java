/*
 * Base for ad-source adapters: loadAd only keeps the activity for subclasses, showLog does
 * nothing, and each subclass supplies destory.
 */
package com.solnotec.adadapter;

import android.app.Activity;

public abstract class BaseLoadAdapter {
    protected Activity context;

    public void loadAd(Activity context, String placementId){
        this.context = context;
    }

    public void showLog(String s, String msg) {
    }

    public abstract void destory();
}
