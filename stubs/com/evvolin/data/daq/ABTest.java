// Stand-in for the Ubix analytics A/B test record (com.evvolin.data.daq.ABTest).
package com.evvolin.data.daq;

public class ABTest {
    private String id = "";
    private String value = "";

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public String toString() {
        return id + ":" + value;
    }

    public static class Builder {
        private final ABTest test = new ABTest();

        public Builder setId(String id) {
            test.id = id;
            return this;
        }

        public Builder setValue(String value) {
            test.value = value;
            return this;
        }

        public ABTest build() {
            return test;
        }
    }
}
