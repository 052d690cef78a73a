/*
 * Stand-in for the Hydra VPN SDK's credentials of a started session.
 */
package com.anchorfree.hydrasdk.api.data;

public class ServerCredentials {

    private final String country;

    public ServerCredentials(String country) {
        this.country = country;
    }
}
