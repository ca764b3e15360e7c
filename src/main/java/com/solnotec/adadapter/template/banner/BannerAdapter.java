/*
 * Abstract banner loader whose default loadBanner passes only the placement id to loadAd, ignoring
 * the container and listener; setFetchAdTimeout stores a value for subclasses to read.
 */
package com.solnotec.adadapter.template.banner;

import android.app.Activity;
import android.view.ViewGroup;

import com.solnotec.adadapter.BaseLoadAdapter;
import com.solnotec.adadapter.UniteAdParams;
import com.solnotec.adadapter.template.IAdEventListener;

public abstract class BannerAdapter extends BaseLoadAdapter {
    protected int mFetchAdTimeout;

    public final void setFetchAdTimeout(int fetchAdTimeout) {
        this.mFetchAdTimeout = fetchAdTimeout;
    }

    public void loadBanner(Activity activity, int childNum, UniteAdParams uniteAdParams, ViewGroup containerView, IAdEventListener adListener) {
        loadAd(activity, uniteAdParams.placementId);
    }
}
