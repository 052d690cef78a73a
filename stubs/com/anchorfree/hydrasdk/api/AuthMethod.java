/*
 * Stand-in for the Hydra VPN SDK's sign-in method.
 */
package com.anchorfree.hydrasdk.api;

public class AuthMethod {

    private AuthMethod() {
    }

    public static AuthMethod anonymous() {
        return new AuthMethod();
    }
}
