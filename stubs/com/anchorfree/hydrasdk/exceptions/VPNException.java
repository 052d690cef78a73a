/*
 * Stand-in for the Hydra VPN SDK's exception from the VPN service, with its error code.
 */
package com.anchorfree.hydrasdk.exceptions;

public class VPNException extends HydraException {

    private final int code;

    public VPNException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
