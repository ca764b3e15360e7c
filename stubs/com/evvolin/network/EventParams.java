// Stand-in for the Ubix SDK's status report values (com.evvolin.network.EventParams).
package com.evvolin.network;

import com.evvolin.pb.api.BidResponse;

public class EventParams {
    public static EventParams create(String placementId, String adType, String requestId) {
        return new EventParams();
    }

    public static EventParams create(String placementId, String adType, long startTime, int code,
                                     BidResponse response, String requestId) {
        return new EventParams();
    }
}
