/*
 * Stand-in for the Hydra VPN SDK's result callback.
 */
package com.anchorfree.hydrasdk.callbacks;

import com.anchorfree.hydrasdk.exceptions.HydraException;

public interface Callback<T> {

    void success(T result);

    void failure(HydraException cause);
}
