// Stand-in for the Ubix analytics event (com.evvolin.data.daq.Event): a plain bag of named values.
package com.evvolin.data.daq;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Event {
    private final Map<String, Object> values = new LinkedHashMap<>();
    private final List<ABTest> abTests = new ArrayList<>();

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getEventGuid() {
        return (String) values.get("event_guid");
    }

    @Override
    public String toString() {
        return values + " ab=" + abTests;
    }

    public static class Builder {
        private final Event event = new Event();

        private Builder set(String name, Object value) {
            event.values.put(name, value);
            return this;
        }

        public Builder setUserId(Object v) { return set("user_id", v); }
        public Builder setAge(Object v) { return set("age", v); }
        public Builder setWifiMac(Object v) { return set("wifi_mac", v); }
        public Builder setSsid(Object v) { return set("ssid", v); }
        public Builder setCarrierCode(Object v) { return set("carrier_code", v); }
        public Builder setConnType(Object v) { return set("conn_type", v); }
        public Builder setScreenOrient(Object v) { return set("screen_orient", v); }
        public Builder setDayFirst(Object v) { return set("day_first", v); }
        public Builder setDayBefore(Object v) { return set("day_before", v); }
        public Builder setLatitude(Object v) { return set("latitude", v); }
        public Builder setLongitude(Object v) { return set("longitude", v); }
        public Builder setEventTime(Object v) { return set("event_time", v); }
        public Builder setEventGuid(Object v) { return set("event_guid", v); }
        public Builder setEventCode(Object v) { return set("event_code", v); }
        public Builder setLaunchGuid(Object v) { return set("launch_guid", v); }

        public Builder putAllAttrs(Map<String, String> attrs) {
            event.values.putAll(attrs);
            return this;
        }

        public Builder addAbTest(ABTest abTest) {
            event.abTests.add(abTest);
            return this;
        }

        public Event build() {
            return event;
        }
    }
}
