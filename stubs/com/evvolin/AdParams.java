// Stand-in for the Ubix ad request (com.evvolin.AdParams).
package com.evvolin;

public class AdParams {
    public String placementId;
    public int tolerateTime;

    public static class Builder {
        private final AdParams params = new AdParams();

        public Builder setPlacementId(String placementId) {
            params.placementId = placementId;
            return this;
        }

        public AdParams build() {
            return params;
        }
    }
}
