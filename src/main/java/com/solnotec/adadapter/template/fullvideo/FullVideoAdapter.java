/*
 * Base class for full-screen video ad adapters: the three-argument loadAd passes the placement id
 * to the inherited two-argument load and then keeps the listener for subclasses, which also supply
 * show.
 */
package com.solnotec.adadapter.template.fullvideo;

import android.app.Activity;

import com.solnotec.adadapter.BaseLoadAdapter;
import com.solnotec.adadapter.UniteAdParams;
import com.solnotec.adadapter.template.IVideoAdEventListener;

public abstract class FullVideoAdapter extends BaseLoadAdapter {

    protected IVideoAdEventListener listener;

    public void loadAd(Activity activity, UniteAdParams uniteAdParams, IVideoAdEventListener listener) {
        loadAd(activity, uniteAdParams.placementId);
        this.listener = listener;
    }

    public abstract void show();

}
