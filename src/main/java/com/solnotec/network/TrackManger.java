/*
 * Builds analytics events, batches them into an SDKDaq protobuf message and posts that batch, and
 * also fires the per-ad tracking URLs carried in ad material. Events enter through
 * initEventAndAddList, which builds an Event and calls addEvent; once the in-memory list reaches
 * totalMax, aiTrackUpload copies and empties the list, encodes the copy and posts it. When a post
 * fails, its events are persisted through USharePreUtil under keys spTag plus an index from 0 to
 * 49. The constructor reads those keys back into the list, and a later successful post of the same
 * events clears their keys. Setting the static collectStatus to collectClose stops both the
 * tracking URLs and the batch posts.
 */
package com.solnotec.network;

import android.content.Context;

import com.evvolin.UbixAdManger;
import com.evvolin.bean.AdConstant;
import com.evvolin.bean.AppBean;
import com.evvolin.bean.DeviceIdBean;
import com.evvolin.bean.EventBean;
import com.evvolin.bean.MobileBean;
import com.evvolin.data.daq.ABTest;
import com.evvolin.data.daq.Event;
import com.evvolin.data.daq.SDKDaq;
import com.evvolin.pb.api.Ad;
import com.evvolin.util.AndroidUtils;
import com.evvolin.util.EncryptionUtil;
import com.evvolin.util.UGPSUtils;
import com.evvolin.util.USharePreUtil;
import com.solnotec.util.SharePreUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class TrackManger {
    /**
     * Set from the first getInstance caller and used for every persistence and preference read
     * afterwards.
     */
    private Context context;

    private static TrackManger trackManger;
    public static final String spTag = "ubix_unite_value";
    /**
     * Batch threshold for addEvent. It is a mutable static, so changing it affects the single
     * instance at once.
     */
    public static int totalMax = 3;
    /**
     * Number of persistence slots, keys spTag+"0" to spTag+"49". It also bounds the constructor
     * reload and every findSlot scan.
     */
    public static final int eventSize = 50;

    public final static int sdkOpen = 1;
    public final static int sdkClose = 2;

    public static final int collectClose = 2;
    /**
     * When equal to collectClose, dealTrack and aiTrackUpload return at once. initEventAndAddList
     * does not check it, so events keep collecting in the list while collection is closed.
     */
    public static int collectStatus = 1;

    /**
     * Guarded by this object's monitor in the synchronized methods. The field is public, so direct
     * access skips that lock.
     */
    public List<Event> eventList = new ArrayList<>();
    /**
     * Keyed by the event's ad_type attribute. initEventAndAddList attaches the matching entry, or
     * an empty ABTest when there is none.
     */
    public static HashMap<String, ABTest> abTestHashMap = new HashMap<>(); //广告类型和对应的ABtest

    private TrackManger(Context context) {
        Collections.synchronizedList(eventList);
        // Reloads events that failed to upload, in slot order, so they go out with the next batch.
        // Empty slots are skipped.
        for (int i = 0; i < eventSize; i++) {
            if (null != USharePreUtil.getObject(context, spTag + i)) {
                Event event = EventBean.getEvent((EventBean) USharePreUtil.getObject(context, spTag + i));
                this.eventList.add(event);
            }
        }
        this.context = context;
    }

    /**
     * Double-checked creation under a class lock. Only the first caller's context is kept; later
     * contexts are ignored.
     */
    public static TrackManger getInstance(Context context) {
        if (null == trackManger) {
            synchronized (UbixAdManger.class) {
                if (null == trackManger) {
                    trackManger = new TrackManger(context);
                }
            }
        }
        return trackManger;
    }


    /**
     * Only the first tracking entry whose event code equals type is used, because of the break.
     * Each of its URLs has its macros filled and is sent with a retry count of 0.
     */
    public void dealTrack(Ad.MaterialMeta materialMeta, HashMap<String, String> hashMap, int type) {
        if (collectStatus == collectClose || materialMeta == null) {
            return;
        }
        for (int i = 0; i < materialMeta.getTrackingEventCount(); i++) {
            if (materialMeta.getTrackingEvent(i).getEvent() == type) {
                for (int j = 0; j < materialMeta.getTrackingEvent(i).getUrlsCount(); j++) {
                    uploadAction(replaceValue(type, hashMap, materialMeta.getTrackingEvent(i).getUrls(j)), 0);
                }
                break;
            }
        }
    }

    /**
     * Placeholders are plain substring replacements, and a missing key becomes an empty string.
     * hashMap must not be null, because getMapValue calls get on it. For example,
     * "...&t=__TS__&xy=__CLICK_XY__" with no __CLICK_XY__ key becomes "...&t=<seconds>&xy=".
     */
    private String replaceValue(int type, HashMap<String, String> hashMap, String url) {
        String filledUrl = url.replace("__TMS__", System.currentTimeMillis() + "")
                .replace("__TMS_END__", System.currentTimeMillis() + "")

                .replace("__TS__", System.currentTimeMillis() / 1000 + "")
                .replace("__TS_END__", System.currentTimeMillis() / 1000 + "")

                .replace("__IMP_AREA__", getMapValue(hashMap, "__IMP_AREA__"))
                .replace("__BUTTON_AREA__", getMapValue(hashMap, "__BUTTON_AREA__"))
                .replace("__CLICK_XY__", getMapValue(hashMap, "__CLICK_XY__"))
                .replace("__CLICK_ID__", getMapValue(hashMap, "__CLICK_ID__"))
                .replace("__CLICK_AREA__", getMapValue(hashMap, "__CLICK_AREA__"))

                .replace("__RAW_DOWN_X__", getMapValue(hashMap, "__RAW_DOWN_X__"))
                .replace("__RAW_DOWN_Y__", getMapValue(hashMap, "__RAW_DOWN_Y__"))
                .replace("__RAW_UP_X__", getMapValue(hashMap, "__RAW_UP_X__"))
                .replace("__RAW_UP_Y__", getMapValue(hashMap, "__RAW_UP_Y__"));

        // size and touch placeholders are only filled for event 201
        if (type == 201) {
            // The request size is always reported as 720 by 1280, whatever the map holds.
            filledUrl = filledUrl.replace("__REQ_WIDTH__", "720")
                    .replace("__REQ_HEIGHT__", "1280")

                    .replace("__WIDTH__", getMapValue(hashMap, "__WIDTH__"))
                    .replace("__HEIGHT__", getMapValue(hashMap, "__HEIGHT__"))
                    .replace("__DOWN_X__", getMapValue(hashMap, "__DOWN_X__"))
                    .replace("__DOWN_Y__", getMapValue(hashMap, "__DOWN_Y__"))
                    .replace("__UP_X__", getMapValue(hashMap, "__UP_X__"))
                    .replace("__UP_Y__", getMapValue(hashMap, "__UP_Y__"));
        }
        return filledUrl;
    }

    private String getMapValue(HashMap<String, String> hashMap, String key) {
        return null == hashMap.get(key) ? "" : hashMap.get(key);
    }

    /**
     * Returns the slot holding the event with this guid, or -1.
     */
    private int findSlot(String guid) {
        for (int j = 0; j < eventSize; j++) {
            Object bean = USharePreUtil.getObject(context, spTag + j);
            // Each stored bean is rebuilt into an Event so its guid can be compared, which means
            // guid must be non-null. A miss reads all 50 keys.
            if (null != bean && guid.equals(EventBean.getEvent((EventBean) bean).getEventGuid())) {
                return j;
            }
        }
        return -1;
    }

    /**
     * 请求曝光和点击
     */
    private void uploadAction(String actionUrl, int retryTime) {
        final int nextRetryTime = retryTime + 1;
        UrlHttpUtil.get(actionUrl, new CallBackUtil.CallBackDefault() {
            @Override
            public void onFailure(int httpCode, String msg) {
                // With retryTime starting at 0, a URL is tried at most four times: the first call,
                // then retries with counts 1, 2 and 3. A response of any kind ends the chain, and
                // its body is ignored.
                if (retryTime < 3) {
                    uploadAction(actionUrl, nextRetryTime);
                }
            }

            @Override
            public void onResponse(RealResponse response) {

            }
        });
    }


    /**
     * Wraps the given events with app, device and environment fields. The events are exposed
     * through an Iterable that reads the list by index while addAllEvents runs, so the list must
     * not change during the build. aiTrackUpload passes it a private copy.
     */
    public SDKDaq init(List<Event> eventList) {
        AppBean appBean = new AppBean();
        DeviceIdBean deviceIdBean = new DeviceIdBean();
        MobileBean mobileBean = new MobileBean();
        Iterable<Event> events = new Iterable<Event>() {
            @Override
            public Iterator<Event> iterator() {
                // A one-element array lets the anonymous iterator advance its counter. Each
                // iterator() call starts again at index 0.
                final int[] current = {0};
                return new Iterator<Event>() {
                    @Override
                    public boolean hasNext() {
                        return eventList.size() > 0 && current[0] < eventList.size();
                    }

                    @Override
                    public Event next() {
                        Event e = eventList.get(current[0]);
                        current[0]++;
                        return e;
                    }
                };
            }
        };
        // GAID and account id are fixed to "UNKNOWN" and env to 0. The upload time is the moment
        // the batch is built.
        return SDKDaq.newBuilder()
                .setClientId(AndroidUtils.getClientId())
                .setImei(deviceIdBean.imei)
                .setOaid(deviceIdBean.oaid)
                .setAndroidId(deviceIdBean.android_id)
                .setMac(deviceIdBean.mac)
                .setImsi(deviceIdBean.imsi)
                .setGaid("UNKNOWN")
                .setSdkVer("1.1.80")
                .setDeviceType(mobileBean.device_type)
                .setDeviceBrand(mobileBean.vendor.toLowerCase())
                .setDeviceModel(mobileBean.model)
                .setOsType(mobileBean.os_type)
                .setOsVer(mobileBean.os_version)
                .setLanguage(mobileBean.language)
                .setScreenSize(AndroidUtils.getScreenSizeX())
                .setScreenPixel(mobileBean.dpi + "")
                .setAccountId("UNKNOWN")
                .setAppId(com.solnotec.bean.AdConstant.appId)
                .setAppCode(appBean.package_name)
                .setAppVer(appBean.version)
                .setUploadTime(System.currentTimeMillis())
                .setTimeZone(UGPSUtils.getRawOffset())
                .setUseragent(AndroidUtils.getUserAgent())
                .setChannelStore(AdConstant.adSetting.publisherId)
                .setEnv(0)
                .addAllEvents(events)
                .build();
    }

    /**
     * Appends the event through addEvent, which may post the whole batch before this returns. The
     * reentrant lock lets that nested synchronized call proceed.
     */
    public synchronized Event initEventAndAddList(String eventCode, Map<String, String> eventData) {
        String adtype = eventData.get("ad_type");
        // A UUID with its hyphens removed, 32 hex characters. It is the key findSlot uses to match
        // persisted slots.
        String eventGuid = UUID.randomUUID().toString().replace("-", "");
        double[] latLng = UGPSUtils.getInstance(context).getLatAndLog();
        DeviceIdBean deviceIdBean = new DeviceIdBean();
        MobileBean mobileBean = new MobileBean();
        ABTest abTest = abTestHashMap.get(adtype);
        if (null == abTest) {
            abTest = ABTest.newBuilder().build();
        }
        Event event = Event.newBuilder()
                .setUserId(AdConstant.adSetting.userId)
                .setAge(AdConstant.adSetting.age)
                .setWifiMac(deviceIdBean.wifi_mac)
                .setSsid(deviceIdBean.ssid)
                .setCarrierCode(mobileBean.carrier_code)
                .setConnType(mobileBean.conn_type)
                .setScreenOrient(mobileBean.orientation)
                .setDayFirst(getDays(SharePreUtil.getLong(context, "firsttime")))
                .setDayBefore(getDays(SharePreUtil.getLong(context, "lasttime")))
                .setLatitude(latLng[0])
                .setLongitude(latLng[1])
                .setEventTime(System.currentTimeMillis())
                .setEventGuid(eventGuid)
                .setEventCode(eventCode)
                .putAllAttrs(eventData)
                .addAbTest(abTest)
                .setLaunchGuid(EncryptionUtil.generateClientId() + SharePreUtil.getInt(context, "opentimes", 0))
                .build();

        // Only the first event of this instance writes "lasttime", and it does so after dayBefore
        // has already read the old value. Later events in the same run read the time just written
        // and usually get 0.
        if (lastTime == 0) {
            SharePreUtil.putLong(context, "lasttime", System.currentTimeMillis());
            lastTime++;
        }
        addEvent(event);
        return event;
    }


    /**
     * Counts calendar-day boundaries, not 24-hour spans. For example, a time of yesterday 23:00
     * checked at today 01:00 steps once to today 23:00 and then stops, so it returns 1. If
     * firstOpenTime is 0 or less, the calendar starts at now and the result is 0.
     */
    public int getDays(long firstOpenTime) {
        Calendar calendar = Calendar.getInstance();
        if (firstOpenTime > 0) {
            calendar.setTime(new Date(firstOpenTime));
        }
        Calendar today = Calendar.getInstance();
        int days = 0;
        while (calendar.before(today) && (calendar.get(Calendar.YEAR) != today.get(Calendar.YEAR)
                || calendar.get(Calendar.DAY_OF_YEAR) != today.get(Calendar.DAY_OF_YEAR))) {
            calendar.add(Calendar.DATE, 1);
            days++;
        }
        return days;
    }


    /**
     * Instance flag that limits the "lasttime" write in initEventAndAddList to once per instance.
     */
    long lastTime = 0;

    /**
     * When the list reaches totalMax, for example on the third event with the default value, the
     * upload runs synchronously on the caller's thread. The method returns the live list, not a
     * copy.
     */
    public synchronized List<Event> addEvent(Event event) {
        this.eventList.add(event);
        if (eventList.size() >= totalMax) {
            aiTrackUpload(null);
        }
        return eventList;
    }

    public synchronized List<Event> getEvent() {
        return eventList;
    }

    public synchronized void cleanEvent() {
        if (eventList != null) {
            eventList.clear();
        }
    }

    public synchronized void aiTrackUpload(CallBackUtil.CallBackDefault callBackListener) {
        // Returns early when there is nothing to send or when collection is closed.
        if (getEvent().size() <= 0 || collectStatus == collectClose) {
            return;
        }
        SDKDaq sdkDaq = null;
        // copy, since cleanEvent() empties the shared list before the callback runs
        final List<Event> eventList = new ArrayList<>(getEvent());
        // If init throws, cleanEvent is skipped and nothing is posted, so the events stay in the
        // list for the next trigger.
        try {
            sdkDaq = init(eventList);
            cleanEvent();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (null == sdkDaq) {
            return;
        }
        // The body is the base64 of the protobuf bytes. Each callback first forwards to the
        // listener, then updates the persisted slots.
        UrlHttpUtil.post(context, UrlConstant.getAiTrackUrl(), EncryptionUtil.base64(sdkDaq.toByteArray()), new CallBackUtil.CallBackDefault() {
            @Override
            public void onFailure(int httpCode, String msg) {
                if (null != callBackListener) {
                    callBackListener.onFailure(httpCode, msg);
                }
                // Each event from this batch not already stored goes into the first free slot among
                // the 50. Once all slots are taken, the remaining events are not stored.
                for (int i = 0; i < eventList.size(); i++) {
                    if (findSlot(eventList.get(i).getEventGuid()) >= 0) {
                        continue;
                    }
                    for (int j = 0; j < eventSize; j++) {
                        EventBean eventBean = EventBean.getEventBean(eventList.get(i));
                        if (null == USharePreUtil.getObject(context, spTag + j)) {
                            USharePreUtil.putObject(context, spTag + j, eventBean);
                            break;
                        }
                    }
                }
            }

            @Override
            public void onResponse(RealResponse response) {
                // Runs for any response reported by the post, with no status check here.
                // UploadTimerTask's listener is the one that tests for code 200.
                if (null != callBackListener) {
                    callBackListener.onResponse(response);
                }
                // Clears only the slots holding this batch's events; slots from other failed
                // batches stay for the next restart.
                for (int i = 0; i < eventList.size(); i++) {
                    int slot = findSlot(eventList.get(i).getEventGuid());
                    if (slot >= 0) {
                        USharePreUtil.putObject(context, spTag + slot, null);
                    }
                }
            }
        });
    }

}
