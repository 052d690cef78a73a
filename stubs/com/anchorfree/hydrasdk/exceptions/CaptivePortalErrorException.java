/*
 * Stand-in for the Hydra VPN SDK's exception for a network behind a captive portal.
 */
package com.anchorfree.hydrasdk.exceptions;

public class CaptivePortalErrorException extends HydraException {

    public CaptivePortalErrorException(String message) {
        super(message);
    }
}
