/*
 * Builds string-keyed attribute maps that describe ad-mediation tracking events, paired with the
 * event-name and attribute-key constants they use. getBaseMap collects the request id, the
 * strategy's identifiers and the screen orientation. getRedirectStartMap adds to that the strategy
 * as JSON, a layout summary and the chosen platform's config. The show, click, interaction, reward
 * and success/failure builders all start from that map and add a status code, a duration or a
 * click trigger. The static ubixPrice is shared mutable state that is read when the layout is the
 * bidding one, so it should be set before those events are built.
 */
package com.solnotec.network;

import android.app.Activity;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.evvolin.util.BeanUtil;
import com.solnotec.adadapter.SDKInitConfig;
import com.solnotec.pb.api.Response;
import com.solnotec.pb.api.SdkConfig;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TrackEventConstant {

    /**
     * Static mutable price with a default of 0, not synchronized. getRedirectStartMap reports its
     * current value as ads_bid_cpm only when the layout value is 1.
     */
    public static long ubixPrice = 0;

    public static final String apiVersion = "1.0.0";

    public static final String extra = "extra";

    /*
     * 监控事件
     * */
    public static final String monitor_md = "monitor_md";

    /**
     * Event names for the request and redirect lifecycle. The payloads for them come from the
     * builders further down.
     */
    public static final String eventStart = "status_md_request_start";
    public static final String requestSucc = "status_md_request_succ";
    public static final String requestFail = "status_md_request_fail";
    public static final String redirectStart = "status_md_redirect_start";
    public static final String redirectSucc = "status_md_redirect_succ";
    public static final String redirectFail = "status_md_redirect_fail";

    /*
     * 广告SDK事件
     * */
    public static final String status_md_sdk_launch = "status_md_sdk_launch";

    /*
     * 广告拉起事件
     * */
    public static final String status_md_launch = "status_md_launch";

    /*
     * 广告展出事件
     * */
    public static final String show_md_ad = "show_md_ad";

    /*
     * 点击原始事件
     * */
    public static final String click_md_ad_click = "click_md_ad_click";

    /*
     * 点击交互事件
     * */
    public static final String click_md_ad_interaction = "click_md_ad_interaction";

    /*
     * 广告取消/关闭事件
     * */
    public static final String status_md_launch_out = "status_md_launch_out";

    /*
     * 广告激励事件
     * */
    public static final String status_md_ad_reward = "status_md_ad_reward";

    /**
     * Keys for map entries. Each builder puts values under these keys as strings.
     */
    public static final String ads_id = "ads_id";//渠道Id

    public static final String ads_app_id = "ads_app_id";//appid

    public static final String ads_slot_id = "ads_slot_id";//广告位

    public static final String ads_timeout = "ads_timeout";

    public static final String ads_floor_cpm = "ads_floor_cpm";//底价

    public static final String duration = "duration";

    public static final String status_code = "status_code";

    public static final String ad_is_dlp = "ad_is_dlp";

    //以下为广告拉起，广告展示的字段

    public static final String creative_orient = "creative_orient";//1竖屏  2横屏

    public static final String ad_slot_id = "ad_slot_id";//发起广告位id

    public static final String ad_type = "ad_type";//广告类型

    public static final String ad_timeout = "ad_timeout";//总超时时间

    public static final String ad_strategy_id = "ad_strategy_id";//策略id

    public static final String ab_test_id = "ab_test_id";//abtestId

    public static final String ab_test_group = "ab_test_group";//abtest组别

    public static final String ad_request_id = "ad_request_id";

    public static final String ad_layout_info = "ad_layout_info";//打散结果

    public static final String ad_strategy_info = "ad_strategy_info";//策略详情json

    public static final String ad_counts ="ad_counts";

    /**
     * Turns a null or empty string into the "UNKNOWN" placeholder and returns any other string
     * unchanged.
     */
    private static String getValue(String info) {
        if (TextUtils.isEmpty(info)) {
            return "UNKNOWN";
        }
        return info;
    }

    //获取通用属性
    public static Map<String, String> getBaseMap(String requestId, Activity activity, Response.Strategy strategy) {
        // Each call creates a new HashMap, so the builders below can add keys to the result
        // without affecting other calls.
        Map<String, String> map = new HashMap<>();

        // With a null strategy the strategy keys are left out entirely, which is what
        // getRequestStartMap's fallback checks detect. Numeric fields are turned into text with +
        // "".
        if (strategy != null) {
            map.put(ad_slot_id, strategy.getMediationSlotId());
            map.put(ad_type, strategy.getAdType() + "");
            map.put(ad_timeout, strategy.getTotalTimeout() + "");
            map.put(ad_strategy_id, strategy.getStrategyId() + "");
            map.put(ab_test_id, strategy.getTestId() + "");
            map.put(ab_test_group, strategy.getAB());
        }
        map.put(ad_request_id, requestId);
        // Without an activity, creative_orient is omitted. Any orientation other than landscape,
        // including undefined, reports "1".
        if (activity != null) {
            int orientation = activity.getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {// 横屏0度，或者横屏180度
                map.put(creative_orient, "2");
            } else {
                map.put(creative_orient, "1");
            }
        }
        return map;
    }


    //广告请求上报
    public static final Map<String, String> getRequestStartMap(Activity activity, String requestId, Response.Strategy strategy, int adType) {
        Map<String, String> map = getBaseMap(requestId, activity, strategy);
        // ad_type is absent when strategy was null, and then the adType argument is used. For
        // example, a null strategy with adType 3 gives "3".
        if (TextUtils.isEmpty(map.get(ad_type)))
            map.put(ad_type, "" + adType);
        // ad_slot_id falls back to "UNKNOWN" when it is missing or empty.
        if (TextUtils.isEmpty(map.get(ad_slot_id)))
            map.put(ad_slot_id, "UNKNOWN");
        map.put(ad_strategy_info, getStrategyInfo(strategy));
        return map;
    }


    /**
     * Returns "{}" for a null strategy. Any exception is swallowed, so the caller still gets
     * whatever fields were added before the failure.
     */
    private static String getStrategyInfo(Response.Strategy strategy) {
        JSONObject jsonObject = new JSONObject();
        if (strategy == null)
            return jsonObject.toString();
        try {
            jsonObject.put("testId", strategy.getTestId());
            jsonObject.put("a_b", strategy.getAB());
            jsonObject.put("strategy_id", strategy.getStrategyId());
            jsonObject.put("parallel_timeout", strategy.getParallelTimeout());
            jsonObject.put("total_timeout", strategy.getTotalTimeout());
            jsonObject.put("concurrent_count", strategy.getConcurrentCount());
            jsonObject.put("status", strategy.getStatus());
            //convert array
            JSONArray waterfallSources = new JSONArray();
            for (int i = 0; i < strategy.getWaterfallAdSourcesCount(); i++) {
                // Each ad source is stored as the string BeanUtil.toString gives for it, so both
                // arrays hold strings rather than nested JSON objects.
                waterfallSources.put(BeanUtil.toString(strategy.getWaterfallAdSources(i)));
            }
            jsonObject.put("waterfall_ad_sources", waterfallSources);
            JSONArray biddingSources = new JSONArray();
            for (int i = 0; i < strategy.getBiddingAdSourcesCount(); i++) {
                biddingSources.put(BeanUtil.toString(strategy.getBiddingAdSources(i)));
            }
            jsonObject.put("bidding_ad_sources", biddingSources);
        } catch (Exception e) {

        }
        return jsonObject.toString();
    }

    //广告sdk拉起上报
    public static final Map<String, String> getSdkLaunchMap(SDKInitConfig config, String adsId) {
        Map<String, String> map = new HashMap<>();
        // config is dereferenced here, so it must not be null. The status code is always "200".
        map.put(ads_id, adsId);
        map.put(ads_app_id, config.appId);
        map.put(status_code, "200");
        return map;
    }


    //开始跳转，跳转成功，跳转失败，填充请求成功，填充请求失败上报  status_md_redirect_start status_md_redirect_succ status_md_redirect_fail status_md_request_succ status_md_request_fail
    public static final Map<String, String> getRedirectStartMap(Activity activity, String requestId, Response.Strategy strategy, SdkConfig sdkConfig) {
        Map<String, String> map = getBaseMap(requestId, activity, strategy);
        // With no sdkConfig only the base map is returned, without strategy info or platform
        // fields. Past this point strategy is dereferenced, so a caller passing an sdkConfig must
        // also pass a strategy.
        if (sdkConfig == null)
            return map;
        map.put(ad_strategy_info, getStrategyInfo(strategy));//策略信息
        // The layout is 1 only when the current platform is UBIX and at least one bidding source
        // is also UBIX, otherwise it is 2. Platforms are compared by enum name.
        int layout = 2;
        if (SdkConfig.Platform.UBIX.name().equals(sdkConfig.getPlatformId().name()) && strategy.getBiddingAdSourcesList().size() > 0) {
            for (int i = 0; i < strategy.getBiddingAdSourcesCount(); i++) {
                if (SdkConfig.Platform.UBIX.name().equals(strategy.getBiddingAdSourcesList().get(i).getPlatformId().name())) {
                    layout = 1;
                    break;
                }
            }
        }
        // The format is "layout:groups:remainder". For example, 7 waterfall sources with a
        // concurrent count of 3 and layout 2 give "2:2:1". A concurrent count of 0 skips the
        // division and gives "2:7:1".
        map.put(ad_layout_info, layout + ":" + (strategy.getConcurrentCount() > 0 ? (strategy.getWaterfallAdSourcesCount() / strategy.getConcurrentCount()) : strategy.getWaterfallAdSourcesCount()) + ":" + (strategy.getConcurrentCount() > 0 ? (strategy.getWaterfallAdSourcesCount() % strategy.getConcurrentCount()) : 1));//打散结果

        // The channel id is the platform enum's numeric value, not its name.
        map.put(ads_id, sdkConfig.getPlatformIdValue() + "");//渠道Id
        map.put(ads_app_id, sdkConfig.getAppId());
        map.put(ads_slot_id, sdkConfig.getSlotId());
        map.put(ads_timeout, strategy.getParallelTimeout() + "");

        //竞价上报ubixbid，其他上报bidprice
        if (layout == 1) {
            // Bidding layouts report the static ubixPrice as ads_bid_cpm. Only one of the two
            // price keys is ever present.
            map.put("ads_bid_cpm", ubixPrice + "");
        } else {
            // The literal equals the ads_floor_cpm constant and carries the config's bid price as
            // the floor.
            map.put("ads_floor_cpm", sdkConfig.getBidPrice() + "");//底价
        }
        return map;
    }

    //请求相关上报
    public static final Map<String, String> getRedirectSuccOrFailMap(Activity activity, String requestId, Response.Strategy strategy, SdkConfig sdkConfig, int httpCode, long startTime) {
        // status_code comes from httpCode. duration is milliseconds since startTime, which is
        // compared with System.currentTimeMillis, so it must be epoch milliseconds. For example, a
        // start of 1000 and a current time of 1350 give "350".
        Map<String, String> map = getRedirectStartMap(activity, requestId, strategy, sdkConfig);
        map.put(status_code, "" + httpCode);
        map.put(duration, (System.currentTimeMillis() - startTime) + "");
        return map;
    }

    public static final Map<String, String> getRequestSuccOrFailMap(Activity activity, String requestId, Response.Strategy strategy, SdkConfig sdkConfig, int httpCode, long startTime) {
        // The request success/failure payload is exactly the same as the redirect success/failure
        // payload.
        return getRedirectSuccOrFailMap(activity, requestId, strategy, sdkConfig, httpCode, startTime);
    }

    //广告展出上报
    public static final Map<String, String> getShowAdMap(Activity activity, String requestId, Response.Strategy strategy, SdkConfig sdkConfig) {
        // The show payload adds nothing to the redirect-start map.
        return getRedirectStartMap(activity, requestId, strategy, sdkConfig);
    }

    //点击展出上报
    public static final Map<String, String> getClickAdMap(Activity activity, String requestId, Response.Strategy strategy, SdkConfig sdkConfig) {
        Map<String, String> map = getRedirectStartMap(activity, requestId, strategy, sdkConfig);
        // Raw clicks are always tagged with the trigger "click".
        map.put("click_trigger", "click");
        return map;
    }

    //点击交互上报
    public static final Map<String, String> getAdInteractionMap(Activity activity, String requestId, Response.Strategy strategy, SdkConfig sdkConfig, String eventSource) {
        Map<String, String> map = getRedirectStartMap(activity, requestId, strategy, sdkConfig);
        // Interaction clicks use the caller-supplied source as the trigger. A null source is
        // stored as null.
        map.put("click_trigger", eventSource);
        return map;
    }

    //广告激励上报
    public static final Map<String, String> getAdRewardMap(Activity activity, String requestId, Response.Strategy strategy, SdkConfig sdkConfig, String extra) {
        Map<String, String> map = getRedirectStartMap(activity, requestId, strategy, sdkConfig);
        // The reward payload is the redirect-start map with status_code fixed at "200".
        map.put(status_code, "200");
        return map;
    }


    //关闭，消失，跳过点击
    public static final String eventClose = "close";
    public static final String eventDisappear = "disappear";
    public static final String eventSkip = "skip";

}
