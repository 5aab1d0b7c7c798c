// Stand-in for an AdColony zone (see AdColony).
package com.adcolony.sdk;

public class AdColonyZone {
    public final String zoneId;

    AdColonyZone(String zoneId) { this.zoneId = zoneId; }
}
