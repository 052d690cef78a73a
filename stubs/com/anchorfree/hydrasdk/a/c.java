/*
 * Stand-in for the Hydra VPN SDK's completion callback.
 */
package com.anchorfree.hydrasdk.a;

import com.anchorfree.hydrasdk.exceptions.HydraException;

public interface c {

    /** complete. */
    void a();

    /** failure. */
    void a(HydraException cause);
}
