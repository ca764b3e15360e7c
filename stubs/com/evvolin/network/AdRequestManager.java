// Stand-in for the Ubix ad request (com.evvolin.network.AdRequestManager): answers on the main
// thread with one ad bidding Ad.PRICE, or an error for placement id 0 (no fill).
package com.evvolin.network;

import android.app.Activity;
import android.content.Context;

import com.evvolin.pb.api.Ad;
import com.evvolin.pb.api.BidResponse;

import standin.ads.AdStandIns;

public class AdRequestManager {
    public static int sdkStatus = -1;
    public static int sdkErrorCode = -1;
    private static final AdRequestManager instance = new AdRequestManager();

    public static AdRequestManager getInstance(Context context) {
        return instance;
    }

    public void request(Activity activity, int adType, String placementId, String requestId, CallBackUtil.BidCallBack callBack) {
        AdStandIns.post(() -> {
            if (AdStandIns.noFill(placementId)) callBack.onError(AdStandIns.NO_FILL, AdStandIns.NO_FILL_MSG);
            else callBack.onSuccess(new BidResponse(200, new Ad(Ad.PRICE, "Ubix splash ad " + placementId)));
        });
    }
}
