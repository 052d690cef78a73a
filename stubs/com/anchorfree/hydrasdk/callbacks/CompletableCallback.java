/*
 * Stand-in for the Hydra VPN SDK's completion callback.
 */
package com.anchorfree.hydrasdk.callbacks;

import com.anchorfree.hydrasdk.exceptions.HydraException;

public interface CompletableCallback {

    void complete();

    void error(HydraException cause);
}
