/*
 * Stand-in for the Hydra VPN SDK's traffic listener.
 */
package com.anchorfree.hydrasdk.callbacks;

public interface TrafficListener {

    /** The bytes sent and received by the session. */
    void onTrafficUpdate(long sent, long received);
}
