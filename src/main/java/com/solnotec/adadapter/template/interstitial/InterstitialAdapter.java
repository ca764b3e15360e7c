/*
 * Base for interstitial adapters: loadAd hands the placement id to the inherited two-argument
 * load, then stores the listener; onShow and preLoad do nothing unless overridden.
 */
package com.solnotec.adadapter.template.interstitial;

import android.app.Activity;

import com.solnotec.adadapter.BaseLoadAdapter;
import com.solnotec.adadapter.UniteAdParams;
import com.solnotec.adadapter.template.IAdEventListener;

public abstract class InterstitialAdapter extends BaseLoadAdapter {

    protected IAdEventListener listener;
    public void loadAd(Activity activity, UniteAdParams uniteAdParams, IAdEventListener listener){
        this.loadAd(activity,uniteAdParams.placementId);
        this.listener = listener;
    };

    public void onShow(){};
    public void preLoad(String placementId){};
}
