/*
 * Starts third-party ad SDKs through one shared InitManger. initSdk reads a map from platform key
 * to app id and, for each platform present, builds an SDKInitConfig, creates the matching
 * InitAdapter subclass by reflection, calls initAd and then queues a status_md_sdk_launch track
 * event tagged with a platform code. Each platform step catches its own exceptions, so one failing
 * platform only logs and the others still run. The isInit flag turns any later initSdk call into a
 * no-op.
 */
package com.solnotec.adadapter.init;

import android.content.Context;

import com.evvolin.util.AndroidUtils;
import com.evvolin.util.ULog;
import com.solnotec.UniteAdInitManger;
import com.solnotec.adadapter.SDKInitConfig;
import com.solnotec.bean.ErrorInfo;
import com.solnotec.network.TrackEventConstant;
import com.solnotec.network.TrackManger;
import com.solnotec.pb.api.SdkConfig;

import java.util.HashMap;

public class InitManger {
    /**
     * Volatile so that threads passing the unsynchronized null check in getInstance see a fully
     * built instance.
     */
    private static volatile InitManger manger;

    private boolean isInit = false;
    /**
     * Always the context from the first getInstance call, because later calls return the existing
     * instance and ignore their argument.
     */
    private Context context;

    private InitManger(Context application) {
        this.context = application;
    }

    /**
     * Double-checked locking: the lock is taken only while no instance exists, and the second null
     * check stops two racing threads from both constructing one.
     */
    public static InitManger getInstance(Context application) {
        if (manger == null) {
            synchronized (InitManger.class) {
                if (manger == null) {
                    manger = new InitManger(application);
                }
            }
        }
        return manger;
    }

    /**
     * Keys are the string form of SdkConfig.Platform constants and values are that platform's app
     * id. Platforms run in a fixed order: Ubix, JD (JINGMEI), Kuaishou, Baidu. A key that is
     * absent or mapped to null skips that platform, so a map holding only the Kuaishou key runs
     * just initKS.
     */
    public void initSdk(HashMap<String, String> sdkInitConfig) {
        if (isInit) return;
        ULog.setDebug(false);
        if (sdkInitConfig.get(SdkConfig.Platform.UBIX + "") != null)
            initUbix(sdkInitConfig.get(SdkConfig.Platform.UBIX + ""));
        if (sdkInitConfig.get(SdkConfig.Platform.JINGMEI + "") != null)
            initJD(sdkInitConfig.get(SdkConfig.Platform.JINGMEI + ""));
        if (sdkInitConfig.get(SdkConfig.Platform.KUAISHOU + "") != null)
            initKS(sdkInitConfig.get(SdkConfig.Platform.KUAISHOU + ""));
        if (sdkInitConfig.get(SdkConfig.Platform.BAIDU + "") != null)
            initBD(sdkInitConfig.get(SdkConfig.Platform.BAIDU + ""));
        // Set after all attempts whether or not each one succeeded, so a platform that failed here
        // is not retried by a later call.
        this.isInit = true;
    }


    /**
     * Unlike the other three, it passes UniteAdInitManger.application instead of the stored
     * context and sets only app id and debug on the config; its track code is "4".
     */
    private void initJD(String platformAppId) {
        try {
            SDKInitConfig unionAdConfig = new SDKInitConfig.Builder()
                    .setAppId(platformAppId)
                    .setDebug(true)
                    .build();
            // If the class cannot be found or created, the exception goes to the catch below and
            // no launch event is queued, since the tracking call comes after initAd.
            InitAdapter adAdapter = (InitAdapter) Class.forName("com.solnotec.mediations.jd.JDInitAdapter").newInstance();
            adAdapter.initAd(UniteAdInitManger.application, unionAdConfig, null);
            TrackManger.getInstance(context).initEventAndAddList("status_md_sdk_launch", TrackEventConstant.getSdkLaunchMap(unionAdConfig, "4"));

        } catch (Exception e) {
            ULog.e("--------initJD e " + e.getMessage());
            e.printStackTrace();
        }

    }

    private void initKS(String platformAppId) {
        try {
            // Sets the static context that AndroidUtils holds before the builder calls
            // AndroidUtils.getAppName.
            AndroidUtils.context = context;
            SDKInitConfig unionAdConfig = new SDKInitConfig.Builder()
                    .setAppId(platformAppId)
                    .setAppName(AndroidUtils.getAppName())
                    .setAppKey("YOUR_APP_KEY")
                    .setAppWebKey("YOUR_APP_WEB_KEY")
                    .setDebug(true)
                    .setshowNotification(true)
                    .build();
            InitAdapter adAdapter = (InitAdapter) Class.forName("com.solnotec.mediations.ks.KSInitAdapter").newInstance();
            adAdapter.initAd(context, unionAdConfig, null);
            // Platform code "3" identifies Kuaishou in the launch event; Ubix uses "5", Baidu "6"
            // and JD "4".
            TrackManger.getInstance(context).initEventAndAddList("status_md_sdk_launch", TrackEventConstant.getSdkLaunchMap(unionAdConfig, "3"));

        } catch (Exception e) {
            ULog.e("--------initKS e " + e.getMessage());
            e.printStackTrace();
        }

    }

    private void initBD(String platformAppId) {
        try {
            AndroidUtils.context = context;
            SDKInitConfig unionAdConfig = new SDKInitConfig.Builder()
                    .setAppId(platformAppId)
                    .setAppName(AndroidUtils.getAppName())
                    .setAppKey("YOUR_APP_KEY")
                    .setAppWebKey("YOUR_APP_WEB_KEY")
                    .setDebug(true)
                    .setshowNotification(true)
                    .build();
            InitAdapter adAdapter = (InitAdapter) Class.forName("com.solnotec.mediations.bd.BDInitAdapter").newInstance();
            // AndroidUtils.context was just set to the stored context, so this is the same context
            // the other platforms receive.
            adAdapter.initAd(AndroidUtils.context, unionAdConfig, null);
            TrackManger.getInstance(context).initEventAndAddList("status_md_sdk_launch", TrackEventConstant.getSdkLaunchMap(unionAdConfig, "6"));

        } catch (Exception e) {
            ULog.e("--------initKS e " + e.getMessage());
            e.printStackTrace();
        }

    }

    private void initUbix(String platformAppId) {
        try {
            AndroidUtils.context = context;
            SDKInitConfig unionAdConfig = new SDKInitConfig.Builder()
                    .setAppId(platformAppId)
                    .setAppName(AndroidUtils.getAppName())
                    .setAppKey("YOUR_APP_KEY")
                    .setAppWebKey("YOUR_APP_WEB_KEY")
                    .setDebug(true)
                    .setshowNotification(true)
                    .build();
            InitAdapter adAdapter = (InitAdapter) Class.forName("com.solnotec.mediations.ubix.UbixInitAdapter").newInstance();
            // The only platform given a listener; both callbacks are empty, so the result of the
            // Ubix init is not acted on here.
            adAdapter.initAd(context, unionAdConfig, new InitCallbackListener() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError(ErrorInfo errorInfo) {

                }
            });
            TrackManger.getInstance(context).initEventAndAddList("status_md_sdk_launch", TrackEventConstant.getSdkLaunchMap(unionAdConfig, "5"));

        } catch (Exception e) {
            ULog.e("--------initKS e " + e.getMessage());
            e.printStackTrace();
        }

    }

}
