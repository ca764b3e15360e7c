// Stand-in for the Baidu ad request extras (com.baidu.mobads.sdk.api.RequestParameters).
package com.baidu.mobads.sdk.api;

public class RequestParameters {
    public static class Builder {
        /**
         * Drops key and value, unlike Baidu's builder.
         */
        public Builder addExtra(String key, String value) {
            return this;
        }

        public Builder downloadAppConfirmPolicy(int policy) {
            return this;
        }

        public RequestParameters build() {
            return new RequestParameters();
        }
    }
}
