/*
 * Stand-in for the Hydra VPN SDK's notification settings. The stand-in shows no VPN notification.
 */
package com.anchorfree.hydrasdk.vpnservice.connectivity;

public class NotificationConfig {

    private NotificationConfig() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {

        public Builder title(String title) {
            return this;
        }

        public NotificationConfig build() {
            return new NotificationConfig();
        }
    }
}
