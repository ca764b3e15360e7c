// Stand-in for the Ubix template feed ad events (com.evvolin.view.feed.UbixFeedActionListener).
package com.evvolin.view.feed;

public interface UbixFeedActionListener {
    void onAdShow();

    void onAdItemClick();

    void onAdClosed();
}
