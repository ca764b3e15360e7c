/*
 * Base for reward-video adapters: loadAd stores the params and passes only the placement id to the
 * inherited two-argument loadAd, and subclasses supply videoShow.
 */
package com.solnotec.adadapter.template.reward;

import android.app.Activity;

import com.solnotec.adadapter.BaseLoadAdapter;
import com.solnotec.adadapter.UniteAdParams;

public abstract class RewardAdapter extends BaseLoadAdapter {
    protected UniteAdParams uniteAdParams;

    public void loadAd(Activity mActivity, UniteAdParams params, IRewardListener listener) {
        // Stored in the protected field, where subclasses can reach the full params and not just
        // the placement id.
        this.uniteAdParams=params;
        loadAd(mActivity, params.placementId);
    }

    public void preLoad(Activity mActivity, UniteAdParams params, IRewardListener listener){

    }


    public abstract void videoShow();

}
