// Stand-in for the Baidu banner callback (com.baidu.mobads.sdk.api.AdViewListener).
package com.baidu.mobads.sdk.api;

import org.json.JSONObject;

public interface AdViewListener {
    void onAdReady(AdView adView);

    void onAdShow(JSONObject info);

    void onAdFailed(String reason);

    void onAdClick(JSONObject info);

    void onAdClose(JSONObject info);

    void onAdSwitch();
}
