/*
 * Stand-in for Google Play services (a map renderer and the device's location service, which
 * cannot run here): only the members the app calls, keeping plain values.
 */
package com.google.android.gms.location;

public class LocationRequest {
    public static final int PRIORITY_LOW_POWER = 104;
    private long interval;

    public static LocationRequest create() {
        return new LocationRequest();
    }

    /**
     * Priority and fastest interval are ignored in this stub. Only the interval is kept, unlike
     * Play services.
     */
    public LocationRequest setPriority(int priority) {
        return this;
    }

    public LocationRequest setInterval(long millis) {
        interval = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        return this;
    }

    public long getInterval() {
        return interval;
    }
}
