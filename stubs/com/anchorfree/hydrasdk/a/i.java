/*
 * Stand-in for the Hydra VPN SDK's VPN state listener.
 */
package com.anchorfree.hydrasdk.a;

import com.anchorfree.hydrasdk.exceptions.HydraException;
import com.anchorfree.hydrasdk.vpnservice.r;

public interface i {

    /** The state changed. */
    void a(r state);

    /** The VPN failed. */
    void a(HydraException cause);
}
