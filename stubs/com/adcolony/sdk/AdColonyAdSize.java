// Stand-in for AdColony's AdColonyAdSize: the size a banner view is requested with.
package com.adcolony.sdk;

public final class AdColonyAdSize {

    public static final AdColonyAdSize BANNER = new AdColonyAdSize();

    private AdColonyAdSize() {
    }
}
