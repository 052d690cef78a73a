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

        public Builder observeNetworkChanges(boolean value) {
            return this;
        }

        public Builder unsafeClient(boolean value) {
            return this;
        }

        public Builder captivePortal(boolean value) {
            return this;
        }

        public HydraSDKConfig build() {
            return new HydraSDKConfig();
        }
    }
}
