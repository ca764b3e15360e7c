// Stand-in for the Ubix template feed load callback (com.evvolin.view.feed.UbixFeedLoadListener).
package com.evvolin.view.feed;

public interface UbixFeedLoadListener {
    void loadSucess(IUbixFeedAd ad);

    void onFailure(int code, String error);
}
