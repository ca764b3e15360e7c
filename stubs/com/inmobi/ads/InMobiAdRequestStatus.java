// Stand-in for the InMobi load result (com.inmobi.ads.InMobiAdRequestStatus).
package com.inmobi.ads;

public class InMobiAdRequestStatus {
    public String getMessage() {
        return "no fill";
    }
}
