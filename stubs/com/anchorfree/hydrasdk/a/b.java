/*
 * Stand-in for the Hydra VPN SDK's result callback.
 */
package com.anchorfree.hydrasdk.a;

import com.anchorfree.hydrasdk.exceptions.HydraException;

public interface b<T> {

    /** success. */
    void a(T result);

    /** failure. */
    void a(HydraException cause);
}
