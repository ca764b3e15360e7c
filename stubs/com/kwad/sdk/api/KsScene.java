// Stand-in for the Kuaishou ad request (com.kwad.sdk.api.KsScene): placement id and ad count.
package com.kwad.sdk.api;

import java.util.Map;

public class KsScene {
    long posId;
    int adNum = 1;

    /**
     * Only the placement id and ad count are kept; the other options are ignored, unlike the SDK.
     */
    public static class Builder {
        private final KsScene scene = new KsScene();

        public Builder(long posId) {
            scene.posId = posId;
        }

        public Builder needShowMiniWindow(boolean show) {
            return this;
        }

        public Builder screenOrientation(int orientation) {
            return this;
        }

        public Builder rewardCallbackExtraData(Map<String, String> extraData) {
            return this;
        }

        public Builder adNum(int adNum) {
            scene.adNum = Math.max(1, adNum);
            return this;
        }

        public KsScene build() {
            return scene;
        }
    }
}
