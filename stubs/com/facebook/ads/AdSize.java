/*
 * Stand-in for Facebook Audience Network's AdSize.
 */
package com.facebook.ads;

public class AdSize {

    /** The 50 dp high banner. */
    public static final AdSize c = new AdSize();

    private AdSize() {
    }
}
