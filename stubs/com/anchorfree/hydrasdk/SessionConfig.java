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

        /** location. */
        public Builder b(String country) {
            this.country = country;
            return this;
        }

        /** reason. */
        public Builder a(String reason) {
            return this;
        }

        /** build. */
        public SessionConfig b() {
            return new SessionConfig(country);
        }
    }
}
