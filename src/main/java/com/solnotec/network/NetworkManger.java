/*
 * Runs SDK initialization: builds a protobuf Request describing the app and device, posts it to
 * the init URL and applies the server's Response to shared static state. On a response with status
 * 1 it stores the response, sets the track domain, upload limit and sampling switch, starts the
 * upload timer, gathers per-platform app ids and A/B values from every strategy, and initializes
 * the ad adapters once. The caller's callback then gets onSuccess or onError. sdkStatus stays -1
 * until such a response arrives.
 */
package com.solnotec.network;

import android.content.Context;

import com.evvolin.bean.DeviceIdBean;
import com.evvolin.bean.MobileBean;
import com.evvolin.data.daq.ABTest;
import com.evvolin.util.AndroidUtils;
import com.evvolin.util.ULog;
import com.solnotec.UniteAdInitManger;
import com.solnotec.adadapter.init.InitManger;
import com.solnotec.bean.AdConstant;
import com.solnotec.pb.api.DeviceId;
import com.solnotec.pb.api.Request;
import com.solnotec.pb.api.Response;
import com.solnotec.pb.api.SdkConfig;
import com.solnotec.util.ActivityUtils;

import java.util.HashMap;

public class NetworkManger {

    /**
     * Volatile so the double-checked locking in getInstance never sees a half-built instance.
     */
    private static volatile NetworkManger manger;
    private Context context;
    /**
     * Starts at -1, is reset to -1 by each initSdk call and becomes the response status, 1, only
     * after a successful init.
     */
    public static int sdkStatus = -1;

    private NetworkManger(Context context) {
        this.context = context;
    }

    /**
     * Only the first call's context is kept; contexts passed on later calls are ignored.
     */
    public static NetworkManger getInstance(Context context) {
        if (manger == null) {
            synchronized (NetworkManger.class) {
                if (manger == null) {
                    manger = new NetworkManger(context);
                }
            }
        }
        return manger;
    }


    /**
     * appId goes into the request and AdConstant, while platFormAppId only selects the init URL;
     * the callback gets onSuccess or onError for the call.
     */
    public void initSdk(final String appId, String platFormAppId, final UniteLoadCallbackListener loadCallback) {
        ULog.dNoClassName("---------SDK initSdk ", " appid " + appId);
        HashMap<String, String> params = new HashMap<>();
        TrackManger.getInstance(context).initEventAndAddList("status_md_launch", params);
        // Both domains are cleared so values from an earlier init do not survive; only aiTrackUr2
        // is set again below.
        UrlConstant.getAdUrl2 = "";
        UrlConstant.aiTrackUr2 = "";
        AdConstant.appId = appId;
        Request.App app = Request.App.newBuilder()
                .setAppId(appId)
                .setPackageName(AndroidUtils.getPackageName())
                .setVersion(AndroidUtils.getVersionName())
                .build();

        DeviceIdBean deviceIdBean = new DeviceIdBean();
        MobileBean mobileBean = new MobileBean();

        DeviceId deviceId = DeviceId.newBuilder().setImei(deviceIdBean.imei)
                .setAid(deviceIdBean.android_id)
                .setGaid(deviceIdBean.android_id_md5)
                .setOaid(deviceIdBean.oaid)
                .setMac(deviceIdBean.mac)
                .setWifiMac(deviceIdBean.wifi_mac)
                .setSsid(deviceIdBean.ssid)
                .setImsi(deviceIdBean.imsi).build();

        // Screen size is sent as a fixed 720x1280 px, not read from the device.
        Request.Size size = Request.Size.newBuilder()
                .setWidth(720)//屏幕宽px
                .setHeight(1280)//屏幕高px
                .build();

        Request.Device device = Request.Device.newBuilder()
                .setDeviceType(mobileBean.device_type)
                .setOsType(mobileBean.os_type)
                .setOsVersion(mobileBean.os_version)//系统版本号
                .setVendor(mobileBean.vendor)//厂商
                .setModel(mobileBean.model)//手机型号
                .setHwMachine(mobileBean.hw_machine)//硬件版本
                .setHwModel(mobileBean.hw_model)//硬件版本
                .setLanguage(mobileBean.language)
                .setConnType(mobileBean.conn_type)
                .setScreenSize(size)
                .setDpi(mobileBean.dpi)
                .setDeviceName(mobileBean.device_name)
                .setOrientation(mobileBean.orientation)
                .setCarrierType(mobileBean.carrier_type)
                .setCarrierCode(mobileBean.carrier_code)
                .setCpuNum(mobileBean.cpu_num) //CPU核心数
                .setDiskCapacity(mobileBean.disk_capacity)//硬盘容量
                .setMemCapacity(mobileBean.mem_capacity)//内存容量
                .setBatteryPower(mobileBean.battery_power) //电池电量
                .setDid(deviceId)
                .setStartupTime(mobileBean.startup_time)
                .build();

        // SDK version is fixed at 1.0.0 and the timestamp is epoch milliseconds as a decimal
        // string.
        Request request = Request.newBuilder().setDevice(device).setApp(app).setSdkVersion("1.0.0").setTimestamp(System.currentTimeMillis() + "").build();

        String initurl = UrlConstant.getSdkInitUrl(platFormAppId);
        // Reset before posting so a failed or rejected init leaves the status at -1.
        sdkStatus = -1;
        UrlHttpUtil.post(context, initurl, request.toByteArray(), new CallBackUtil.CallBackInitResponse() {

            @Override
            public void onFailure(int statusCode, String error) {
                loadCallback.onError(statusCode, error);

            }

            @Override
            public void onResponse(Response response) {
                // Only status 1 counts as success; any other status, or a null response, takes the
                // else branch.
                if (response != null && response.getStatus() == 1) {
                    UniteAdInitManger.getInstance().setResponse(response);

                    UrlConstant.aiTrackUr2 = response.getCollectModule().getDomain();
                    TrackManger.totalMax = response.getCollectModule().getMode().getCount(); //最大上传数量
                    TrackManger.collectStatus = response.getCollectModule().getStatus();//采样开关
                    // Always 1 here, because this branch requires status 1.
                    NetworkManger.sdkStatus = response.getStatus();//SDK功能开关


                    if (response.getCollectModule().getMode() != null) {
                        UploadTimerTask.getInstance(context).initTimerTask(response.getCollectModule().getMode().getTimes());

                    }

                    HashMap<String, String> map = new HashMap<>();
                    // Builds a map from platform id, as a string, to app id over all strategies;
                    // when sources share a platform id, the one visited last wins, with bidding
                    // after waterfall inside each strategy.
                    for (int x = 0; x < response.getStrategyCount(); x++) {
                        for (SdkConfig config : response.getStrategy(x).getWaterfallAdSourcesList()) {
                            map.put("" + config.getPlatformId(), config.getAppId());
                        }

                        for (SdkConfig config : response.getStrategy(x).getBiddingAdSourcesList()) {
                            map.put("" + config.getPlatformId(), config.getAppId());
                        }

                        ABTest abTest = ABTest.newBuilder().setId(response.getStrategy(x).getTestId() + "")
                                .setValue(response.getStrategy(x).getAB()).build();
                        // Entries are keyed by ad type, so a later strategy with the same ad type
                        // replaces an earlier one.
                        TrackManger.abTestHashMap.put(response.getStrategy(x).getAdType() + "", abTest);
                    }

                    // Adapters are initialized only on the first successful response; later inits
                    // refresh config and A/B data but pass no new map to InitManger.
                    if (!UniteAdInitManger.isInit) {
                        InitManger.getInstance(context).initSdk(map);
                        UniteAdInitManger.isInit = true;
                    }

                    // Success is posted to the main thread after all shared state above has been
                    // set.
                    ActivityUtils.runInMainThread(new Runnable() {
                        @Override
                        public void run() {
                            loadCallback.onSuccess();
                        }
                    });


                } else {
                    // A null response is reported with status -1.
                    final int status = response != null ? response.getStatus() : -1;
                    ActivityUtils.runInMainThread(new Runnable() {
                        @Override
                        public void run() {
                            loadCallback.onError(status, "初始化异常");
                        }
                    });
                }
            }
        });


    }

}
