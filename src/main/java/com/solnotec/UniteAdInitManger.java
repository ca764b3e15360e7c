/*
 * Lazily created singleton that starts the SDK. lanuchSDK saves the app id and key, hands the
 * contexts to ActivityUtils and AndroidUtils, and asks NetworkManger to initialise; retryLanuchSDK
 * repeats that initialisation with the saved id and key. The parsed Response and the init flag
 * live here, and onDestory clears both.
 */
package com.solnotec;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.evvolin.util.AndroidUtils;
import com.evvolin.util.ULog;
import com.solnotec.network.NetworkManger;
import com.solnotec.network.UniteLoadCallbackListener;
import com.solnotec.pb.api.Response;
import com.solnotec.util.ActivityUtils;

public class UniteAdInitManger {
    /**
     * Static and set only by registerApplication; lanuchSDK just logs a warning while it is null
     * and carries on.
     */
    public static Application application;

    private String appId = "";
    private String appKey = "";
    public static Boolean isInit = false;
    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile UniteAdInitManger manger;
    private Response response;
    private Context context;

    private UniteAdInitManger() {

    }

    public void registerApplication(Application application) {
        UniteAdInitManger.application = application;
    }

    public static UniteAdInitManger getInstance() {
        if (manger == null) {
            synchronized (UniteAdInitManger.class) {
                if (manger == null) {
                    manger = new UniteAdInitManger();
                }
            }
        }
        return manger;
    }

    /**
     * Meant to follow lanuchSDK, since it reuses the appId and appKey saved there; it also turns
     * debug logging off.
     */
    public void retryLanuchSDK(final UniteLoadCallbackListener adLoadListener) {
        ULog.setDebug(false);
        NetworkManger.getInstance(context).initSdk(appId, appKey, adLoadListener);
    }

    public void lanuchSDK(Context context, String appId, String appKey, final UniteLoadCallbackListener adLoadListener) {
        if (application == null) {
            Log.w("------", "如果使用京东广告，请先在Application中进行 registerApplication调用");
        }
        this.appId = appId;
        this.appKey = appKey;
        // ActivityUtils gets the application context, while AndroidUtils keeps the context as
        // passed, which may be an Activity.
        ActivityUtils.init(context.getApplicationContext());
        AndroidUtils.context = context;
        NetworkManger.getInstance(context).initSdk(appId, appKey, adLoadListener);
    }

    public void setDebugLog(boolean showLog) {
        ULog.setDebug(showLog);
    }


    public void setResponse(Response response) {
        this.response = response;
    }

    public Response getResponse() {
        return response;
    }

    public boolean isInit() {
        return isInit;
    }

    public void onDestory() {
        response = null;
        isInit = false;
    }
}
