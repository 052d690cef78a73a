/*
 * Stand-in for the Hydra VPN SDK's settings. The stand-in has none to apply.
 */
package com.anchorfree.hydrasdk;

public class HydraSDKConfig {

    private HydraSDKConfig() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {

        public Builder a(boolean value) {
            return this;
        }

        public Builder b(boolean value) {
            return this;
        }

        public Builder c(boolean value) {
            return this;
        }

        /** build. */
        public HydraSDKConfig a() {
            return new HydraSDKConfig();
        }
    }
}
