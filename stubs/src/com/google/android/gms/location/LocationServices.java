/*
 * Stand-in for Google Play services (a map renderer and the device's location service, which
 * cannot run here): only the members the app calls, keeping plain values.
 * The fused location reads the platform's LocationManager, over all its enabled providers.
 */
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

public class LocationServices {
    public static final Object API = "LocationServices.API";
    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();

    public static class FusedLocationProviderApi {

        private static LocationManager manager(GoogleApiClient client) {
            return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
        }

        /** The first enabled provider's last known location, or null when none has one. */
        public Location getLastLocation(GoogleApiClient client) {
            LocationManager manager = manager(client);
            // This returns the first non-null fix in provider list order, not the fused provider's
            // best recent estimate.
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null) {
                    return location;
                }
            }
            return null;
        }

        /** Passes each provider's updates to the listener until the client disconnects. */
        public void requestLocationUpdates(final GoogleApiClient client, LocationRequest request,
                                           final LocationListener listener) {
            final LocationManager manager = manager(client);
            for (String provider : manager.getProviders(true)) {
                // Each enabled provider gets its own callback with only the interval, so updates
                // from several providers arrive separately. A callback is removed only when an
                // update arrives after disconnect.
                manager.requestLocationUpdates(provider, request.getInterval(), 0,
                        new android.location.LocationListener() {
                            public void onLocationChanged(Location location) {
                                if (client.isConnected()) {
                                    listener.onLocationChanged(location);
                                } else {
                                    manager.removeUpdates(this);
                                }
                            }
                        }, Looper.getMainLooper());
            }
        }
    }
}
