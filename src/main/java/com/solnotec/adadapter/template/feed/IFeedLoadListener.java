/*
 * Receives the rendered feed ads in one list; failures go to onError.
 */
package com.solnotec.adadapter.template.feed;

import com.solnotec.adadapter.IBaseListener;

import java.util.List;

public interface IFeedLoadListener extends IBaseListener {
    void onSucess(List<IFeedAd> feedAds);
}
