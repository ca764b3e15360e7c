package com.solnotec.adadapter.template.feed;

import android.view.View;

import java.util.List;

/**
 * What a feed adapter reports: the rendered views plus the events of the ads.
 */
public interface LoadFeedEventListener extends FeedEventListener {
    void onAdRenderSuccess(List<View> views);
}
