/*
 * Base for feed platform adapters: loadFeed starts a load for the params' placementId, then stores
 * the event listener in feedEventListener for the subclass to call.
 */
package com.solnotec.adadapter.template.feed;

import android.app.Activity;

import com.solnotec.adadapter.BaseLoadAdapter;
import com.solnotec.adadapter.UniteAdParams;

public abstract class FeedAdapter extends BaseLoadAdapter {


    protected LoadFeedEventListener feedEventListener;

    public void loadFeed(Activity activity, UniteAdParams uniteAdParams, LoadFeedEventListener feedEventListener) {
        this.loadAd(activity, uniteAdParams.placementId);
        this.feedEventListener = feedEventListener;
    }
}
