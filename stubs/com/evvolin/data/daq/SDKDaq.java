// Stand-in for the Ubix analytics upload (com.evvolin.data.daq.SDKDaq): a plain bag of named
// values plus the events; its bytes are its text.
package com.evvolin.data.daq;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SDKDaq {
    private final Map<String, Object> values = new LinkedHashMap<>();
    private final List<Event> events = new ArrayList<>();

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * The bytes here are the UTF-8 text of toString, not the protobuf wire encoding that a
     * generated message's toByteArray gives.
     */
    public byte[] toByteArray() {
        return toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public String toString() {
        return values + " events=" + events;
    }

    public static class Builder {
        private final SDKDaq daq = new SDKDaq();

        private Builder set(String name, Object value) {
            daq.values.put(name, value);
            return this;
        }

        public Builder setClientId(Object v) { return set("client_id", v); }
        public Builder setImei(Object v) { return set("imei", v); }
        public Builder setOaid(Object v) { return set("oaid", v); }
        public Builder setAndroidId(Object v) { return set("android_id", v); }
        public Builder setMac(Object v) { return set("mac", v); }
        public Builder setImsi(Object v) { return set("imsi", v); }
        public Builder setGaid(Object v) { return set("gaid", v); }
        public Builder setSdkVer(Object v) { return set("sdk_ver", v); }
        public Builder setDeviceType(Object v) { return set("device_type", v); }
        public Builder setDeviceBrand(Object v) { return set("device_brand", v); }
        public Builder setDeviceModel(Object v) { return set("device_model", v); }
        public Builder setOsType(Object v) { return set("os_type", v); }
        public Builder setOsVer(Object v) { return set("os_ver", v); }
        public Builder setLanguage(Object v) { return set("language", v); }
        public Builder setScreenSize(Object v) { return set("screen_size", v); }
        public Builder setScreenPixel(Object v) { return set("screen_pixel", v); }
        public Builder setAccountId(Object v) { return set("account_id", v); }
        public Builder setAppId(Object v) { return set("app_id", v); }
        public Builder setAppCode(Object v) { return set("app_code", v); }
        public Builder setAppVer(Object v) { return set("app_ver", v); }
        public Builder setUploadTime(Object v) { return set("upload_time", v); }
        public Builder setTimeZone(Object v) { return set("time_zone", v); }
        public Builder setUseragent(Object v) { return set("useragent", v); }
        public Builder setChannelStore(Object v) { return set("channel_store", v); }
        public Builder setEnv(Object v) { return set("env", v); }

        public Builder addAllEvents(Iterable<Event> events) {
            for (Event event : events) daq.events.add(event);
            return this;
        }

        public SDKDaq build() {
            return daq;
        }
    }
}
