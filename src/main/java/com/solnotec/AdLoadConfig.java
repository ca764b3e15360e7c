/*
 * Turns a server Response into the load plan for one ad type. The first strategy whose ad type
 * matches is kept in the static strategy field; its waterfall sources are copied and sorted
 * highest bid first, its bidding sources are copied, and the app and slot ids of the UBIX bidding
 * source are picked out. For any non-null response a request-start tracking event is sent, even
 * when no strategy matched.
 */
package com.solnotec;

import android.app.Activity;

import com.solnotec.network.TrackEventConstant;
import com.solnotec.network.TrackManger;
import com.solnotec.pb.api.Response;
import com.solnotec.pb.api.SdkConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class AdLoadConfig {

    public List<SdkConfig> sdkConfigList = new ArrayList<>();
    public List<SdkConfig> biddingConfigList = new ArrayList<>();
    public int concurrentCount = 0;
    public String ubixAppId = "";
    public String slotId = "";
    public static boolean isInit;
    /**
     * Static, so every instance shares it and each getStrategyConfig call overwrites it;
     * getStrategy on an older instance returns the latest parse.
     */
    public static Response.Strategy strategy;

    public Response.Strategy getStrategy() {
        return strategy;
    }

    /**
     * 解析服务器下发的参数
     *
     * @param placementId
     * @param response
     */
    public static AdLoadConfig getStrategyConfig(Activity mContext, String placementId, Response response, int adType) {
        AdLoadConfig adLoadConfig = new AdLoadConfig();
        // Cleared first so a null response or an unmatched ad type leaves it null rather than
        // keeping an earlier result.
        strategy = null;
        if (response == null) {
            return adLoadConfig;
        }
        // The break keeps only the first matching strategy; later matches are skipped.
        for (int i = 0; i < response.getStrategyCount(); i++) {
            if (adType != response.getStrategy(i).getAdType()) {
                continue;
            }
            strategy = response.getStrategy(i);
            break;
        }
        if (strategy != null) {
            adLoadConfig.concurrentCount = strategy.getConcurrentCount();

            for (SdkConfig sdkConfig : strategy.getWaterfallAdSourcesList()) {
                adLoadConfig.sdkConfigList.add(sdkConfig);
            }
            adLoadConfig.biddingConfigList.addAll(strategy.getBiddingAdSourcesList());

            // If several bidding sources are UBIX, the last one's app and slot ids are kept.
            for (int i = 0; i < strategy.getBiddingAdSourcesCount(); i++) {
                if (strategy.getBiddingAdSources(i).getPlatformId() == SdkConfig.Platform.UBIX) {
                    adLoadConfig.ubixAppId = strategy.getBiddingAdSources(i).getAppId();
                    adLoadConfig.slotId = strategy.getBiddingAdSources(i).getSlotId();
                }
            }
            // 按照出价排序
            try {
                // An exception while sorting is caught and ignored, so the method still returns a
                // config and sends the tracking event.
                Collections.sort(adLoadConfig.sdkConfigList, new Comparator<SdkConfig>() {
                    @Override
                    public int compare(SdkConfig o1, SdkConfig o2) {
                        return (int) (o2.getBidPrice() - o1.getBidPrice());
                    }
                });
            } catch (Exception e) {
            }
        }
        // The strategy passed here is null when no ad type matched.
        Map<String, String> requestStartMap = TrackEventConstant.getRequestStartMap(mContext, placementId, adLoadConfig.getStrategy(), adType);
        TrackManger.getInstance(mContext).initEventAndAddList("status_md_request_start", requestStartMap);
        return adLoadConfig;
    }


}
