/*
 * Stand-in for the Hydra VPN SDK's VPN location.
 */
package com.anchorfree.hydrasdk.api.data;

public class Country {

    private String country;

    public Country() {
    }

    public Country(String country) {
        this.country = country;
    }

    /** The location's country code. */
    public String getCountry() {
        return country;
    }
}
