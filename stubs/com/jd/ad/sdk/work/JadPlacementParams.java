// Stand-in for the JD template ad request (com.jd.ad.sdk.work.JadPlacementParams).
package com.jd.ad.sdk.work;

public class JadPlacementParams {
    public enum ClickAreaType {
        SERVER(0);

        private final int type;

        ClickAreaType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    private String placementId;

    public String getPlacementId() {
        return placementId;
    }

    public static class Builder {
        private final JadPlacementParams params = new JadPlacementParams();

        public Builder setPlacementId(String placementId) {
            params.placementId = placementId;
            return this;
        }

        /**
         * This and the following setters drop their values, so size, tolerate time, skip time,
         * click area and close hiding do nothing.
         */
        public Builder setSize(float width, float height) {
            return this;
        }

        public Builder setTolerateTime(float seconds) {
            return this;
        }

        public Builder setSkipTime(int seconds) {
            return this;
        }

        public Builder setSplashAdClickAreaType(int type) {
            return this;
        }

        public Builder setCloseHide(boolean hide) {
            return this;
        }

        public JadPlacementParams build() {
            return params;
        }
    }
}
