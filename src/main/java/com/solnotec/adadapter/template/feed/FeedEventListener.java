package com.solnotec.adadapter.template.feed;

import com.solnotec.adadapter.IBaseListener;

/**
 * Events of a shown template feed ad.
 */
public interface FeedEventListener extends IBaseListener {
    void onAdLoadSuccess();

    void onAdExposure();

    void onAdClicked();

    void onAdDismiss();
}
