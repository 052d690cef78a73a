/*
 * Stand-in for the Hydra VPN SDK's exception for a missing or failed network.
 */
package com.anchorfree.hydrasdk.exceptions;

public class NetworkRelatedException extends HydraException {

    public NetworkRelatedException(String message) {
        super(message);
    }
}
