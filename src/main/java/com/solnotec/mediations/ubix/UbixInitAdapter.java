/*
 * Starts the Ubix SDK with the app id from the init config and reports the outcome to an
 * InitCallbackListener. Success passes straight through, and a failure becomes an ErrorInfo with
 * the Ubix platform name.
 */
package com.solnotec.mediations.ubix;

import android.content.Context;

import com.evvolin.UbixAdManger;
import com.evvolin.util.ULog;
import com.evvolin.view.AdLoadCallbackListener;
import com.solnotec.adadapter.SDKInitConfig;
import com.solnotec.adadapter.init.InitAdapter;
import com.solnotec.adadapter.init.InitCallbackListener;
import com.solnotec.bean.ErrorInfo;
import com.solnotec.pb.api.SdkConfig;

public class UbixInitAdapter extends InitAdapter {

    @Override
    public void initAd(Context context, SDKInitConfig config, InitCallbackListener callbackListener) {

        // The same context both fetches the manager and launches it, and the result arrives
        // asynchronously through this callback.
        UbixAdManger.getInstance(context).lanuchSDK(context, config.appId, new AdLoadCallbackListener() {
            @Override
            public void onSuccess() {
                ULog.e("-------initAd UbixInitAdapter onSuccess ");
                if (callbackListener!=null){
                    callbackListener.onSuccess();
                }
            }

            @Override
            public void onError(int code, String error) {
                ULog.e("-------initAd code onError "+error);
                if (callbackListener!=null){
                    // Init failures keep the SDK's code and message and are tagged "renderError".
                    callbackListener.onError(new ErrorInfo(code, error, SdkConfig.Platform.UBIX.name(), "renderError"));

                }
            }
        });


    }

}
