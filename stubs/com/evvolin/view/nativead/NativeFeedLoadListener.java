// Stand-in for the Ubix self-rendered load callback (com.evvolin.view.nativead.NativeFeedLoadListener).
package com.evvolin.view.nativead;

public interface NativeFeedLoadListener {
    void onLoadSuccess(IUbixNativeFeedAd ad);

    void onFailure(int code, String error);
}
