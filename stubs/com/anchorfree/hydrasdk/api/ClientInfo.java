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

        public Builder baseUrl(String baseUrl) {
            return this;
        }

        public Builder carrierId(String carrierId) {
            return this;
        }

        public ClientInfo build() {
            return new ClientInfo();
        }
    }
}
