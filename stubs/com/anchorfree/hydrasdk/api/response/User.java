/*
 * Stand-in for the Hydra VPN SDK's signed-in user.
 */
package com.anchorfree.hydrasdk.api.response;

public class User {
}
