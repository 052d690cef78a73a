/*
 * Stand-in for the Hydra VPN SDK's exception from its backend, with the backend's error content.
 */
package com.anchorfree.hydrasdk.exceptions;

public class ApiHydraException extends HydraException {

    private final String content;

    public ApiHydraException(String content, Throwable cause) {
        super(content, cause);
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
