// Stand-in for the JD self-rendering request (com.jd.ad.sdk.model.JadNativeSlot).
package com.jd.ad.sdk.model;

public class JadNativeSlot {
    private String placementId;
    private int skipTime;

    public String getPlacementId() {
        return placementId;
    }

    public int getSkipTime() {
        return skipTime;
    }

    public static class Builder {
        private final JadNativeSlot slot = new JadNativeSlot();

        public Builder setPlacementId(String placementId) {
            slot.placementId = placementId;
            return this;
        }

        /**
         * Width and height are dropped here, unlike the JD slot builder.
         */
        public Builder setImageSize(float width, float height) {
            return this;
        }

        public Builder setSkipTime(int skipTime) {
            slot.skipTime = skipTime;
            return this;
        }

        public JadNativeSlot build() {
            return slot;
        }
    }
}
