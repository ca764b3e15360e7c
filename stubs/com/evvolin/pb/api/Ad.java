// Stand-in for a Ubix ad (com.evvolin.pb.api.Ad): bid price and creative; no tracking urls.
package com.evvolin.pb.api;

import java.util.Collections;
import java.util.List;

public class Ad {
    /** Every Ubix stand-in ad bids this price. */
    public static final long PRICE = 500;

    public static class Strategy {
        public int getCR() {
            return 0;
        }
    }

    public static class MaterialMeta {
        private final List<TrackingEvent> trackingEvents = Collections.emptyList();

        public int getTrackingEventCount() {
            return trackingEvents.size();
        }

        public TrackingEvent getTrackingEvent(int index) {
            return trackingEvents.get(index);
        }
    }

    public static class TrackingEvent {
        public int getEvent() {
            return 0;
        }

        public int getUrlsCount() {
            return 0;
        }

        public String getUrls(int index) {
            return "";
        }
    }

    private final long bidPrice;
    private final String creative;

    public Ad(long bidPrice, String creative) {
        this.bidPrice = bidPrice;
        this.creative = creative;
    }

    public long getBidPrice() {
        return bidPrice;
    }

    public String getCreative() {
        return creative;
    }

    public Strategy getStrategy() {
        return new Strategy();
    }
}
