// Stand-in for the JD template ad callback (com.jd.ad.sdk.imp.JadListener).
package com.jd.ad.sdk.imp;

import android.view.View;

public interface JadListener {
    void onAdLoadSuccess();

    void onAdLoadFailed(int code, String error);

    void onAdRenderSuccess(View view);

    void onAdRenderFailed(int code, String error);

    void onAdClicked();

    void onAdExposure();

    void onAdDismissed();
}
