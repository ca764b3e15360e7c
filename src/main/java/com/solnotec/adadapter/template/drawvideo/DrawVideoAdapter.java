package com.solnotec.adadapter.template.drawvideo;

import android.app.Activity;

import com.solnotec.adadapter.BaseLoadAdapter;
import com.solnotec.adadapter.UniteAdParams;

public abstract class DrawVideoAdapter extends BaseLoadAdapter {


    /**
     * Forwards only infoMap.placementId; drawEventListener is not used by this base version.
     */
    public void loadAd(Activity activity, UniteAdParams infoMap, DrawEventListener drawEventListener) {
        this.loadAd(activity, infoMap.placementId);
    }


}
