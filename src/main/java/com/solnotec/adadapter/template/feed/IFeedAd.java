package com.solnotec.adadapter.template.feed;

import android.view.View;

/**
 * One rendered feed ad handed to the app; getType is the platform name.
 */
public interface IFeedAd {
    View getView();

    String getType();

    void setUbixFeedActionListener(FeedEventListener actionListener);
}
