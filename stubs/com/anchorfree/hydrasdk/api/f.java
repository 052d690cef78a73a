/*
 * Stand-in for the Hydra VPN SDK's sign-in method.
 */
package com.anchorfree.hydrasdk.api;

public class f {

    private f() {
    }

    /** anonymous sign-in. */
    public static f a() {
        return new f();
    }
}
