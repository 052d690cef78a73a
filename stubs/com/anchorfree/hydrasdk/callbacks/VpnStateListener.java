/*
 * Stand-in for the Hydra VPN SDK's VPN state listener.
 */
package com.anchorfree.hydrasdk.callbacks;

import com.anchorfree.hydrasdk.exceptions.HydraException;
import com.anchorfree.hydrasdk.vpnservice.VPNState;

public interface VpnStateListener {

    void vpnStateChanged(VPNState state);

    void vpnError(HydraException cause);
}
