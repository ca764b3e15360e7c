// Stand-in for a Ubix template feed ad (com.evvolin.view.feed.IUbixFeedAd).
package com.evvolin.view.feed;

import android.view.View;

public interface IUbixFeedAd {
    View getView();

    long getBidPrice();

    void setUbixFeedActionListener(UbixFeedActionListener listener);
}
