/*
 * Stand-in for Google Play services (a map renderer and the device's location service, which
 * cannot run here): only the members the app calls, keeping plain values.
 * A marker's icon is its drawable's resource id.
 */
package com.google.android.gms.maps.model;

public class BitmapDescriptorFactory {
    public static int fromResource(int resourceId) {
        return resourceId;
    }
}
