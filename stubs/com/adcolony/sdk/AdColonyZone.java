// Stand-in for AdColony's AdColonyZone: the zone a request was not filled for (the project reads nothing from it).
package com.adcolony.sdk;

public class AdColonyZone {

    AdColonyZone() {
    }
}
