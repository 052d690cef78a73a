/*
 * Stand-in for the Hydra VPN SDK's VPN state, printed as the SDK prints it.
 */
package com.anchorfree.hydrasdk.vpnservice;

public enum VPNState {
    /**
     * Only three states exist here, whereas the SDK's enum also has connecting, paused and error
     * states.
     */
    IDLE, CONNECTED, DISCONNECTING;

    @Override
    public String toString() {
        return "VPNState{state='" + name() + "}";
    }
}
