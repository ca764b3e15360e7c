// Stand-in for the Ubix SDK's request callbacks (com.evvolin.network.CallBackUtil).
package com.evvolin.network;

import com.evvolin.pb.api.BidResponse;

public class CallBackUtil {
    public interface BidCallBack {
        void onSuccess(BidResponse response);

        void onError(int code, String message);
    }
}
