/*
 * Stand-in for the Hydra VPN SDK's base exception.
 */
package com.anchorfree.hydrasdk.exceptions;

public class HydraException extends Exception {

    public HydraException(String message) {
        super(message);
    }

    public HydraException(String message, Throwable cause) {
        super(message, cause);
    }
}
