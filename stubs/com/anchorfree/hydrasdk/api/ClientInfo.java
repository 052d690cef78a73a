/*
 * Stand-in for the Hydra VPN SDK's client info: the backend address and the carrier id.
 */
package com.anchorfree.hydrasdk.api;

public class ClientInfo {

    private ClientInfo() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {

        /** baseUrl. */
        public Builder b(String baseUrl) {
            return this;
        }

        /** carrierId. */
        public Builder a(String carrierId) {
            return this;
        }

        /** build. */
        public ClientInfo a() {
            return new ClientInfo();
        }
    }
}
