/*
 * Stand-in for the Hydra VPN SDK's traffic listener.
 */
package com.anchorfree.hydrasdk.a;

public interface f {

    /** The bytes sent and received by the session. */
    void a(long sent, long received);
}
