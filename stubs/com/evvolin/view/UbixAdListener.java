// Stand-in for the Ubix splash callback (com.evvolin.view.UbixAdListener).
package com.evvolin.view;

import android.view.View;

public interface UbixAdListener {
    void showAdError(int code, String errMsg);

    void showAdBidPrice(long price);

    void onAdShow(View view);

    void onAdClicked(View view);

    void onAdSkip();

    void onAdTimeOver();
}
