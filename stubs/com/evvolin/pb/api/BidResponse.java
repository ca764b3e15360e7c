// Stand-in for the Ubix bid answer (com.evvolin.pb.api.BidResponse).
package com.evvolin.pb.api;

import java.util.Collections;
import java.util.List;

public class BidResponse {
    private final int statusCode;
    private final List<Ad> ads;

    public BidResponse(int statusCode, Ad ad) {
        this.statusCode = statusCode;
        this.ads = Collections.singletonList(ad);
    }

    public int getStatusCode() {
        return statusCode;
    }

    public List<Ad> getAdsList() {
        return ads;
    }
}
