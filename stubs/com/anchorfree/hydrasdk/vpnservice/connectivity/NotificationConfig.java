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

        /** title. */
        public Builder a(String title) {
            return this;
        }

        /** build. */
        public NotificationConfig b() {
            return new NotificationConfig();
        }
    }
}
