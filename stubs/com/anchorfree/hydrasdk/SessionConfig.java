/*
 * Stand-in for the Hydra VPN SDK's session settings: the location and the reason of a start.
 */
package com.anchorfree.hydrasdk;

public class SessionConfig {

    final String country;

    private SessionConfig(String country) {
        this.country = country;
    }

    public static class Builder {

        private String country;

        public Builder withVirtualLocation(String country) {
            this.country = country;
            return this;
        }

        public Builder withReason(String reason) {
            return this;
        }

        public SessionConfig build() {
            return new SessionConfig(country);
        }
    }
}
