package com.solnotec.adadapter.template.drawvideo;

import android.app.Activity;

import com.solnotec.adadapter.BaseLoadAdapter;
import com.solnotec.adadapter.UniteAdParams;

public abstract class DrawVideoAdapter extends BaseLoadAdapter {


    /**
     * Forwards only uniteAdParams.placementId; drawEventListener is not used by this base version.
     */
    public void loadAd(Activity activity, UniteAdParams uniteAdParams, DrawEventListener drawEventListener) {
        this.loadAd(activity, uniteAdParams.placementId);
    }


}
