/*
 * Stand-in for Google Play services (a map renderer and the device's location service, which
 * cannot run here): only the members the app calls, keeping plain values.
 * It keeps its markers, camera and map type, and writes each marker's title and snippet on its
 * view instead of drawing a map.
 */
package com.google.android.gms.maps;

import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.MarkerOptions;

public class GoogleMap {
    public static final int MAP_TYPE_NONE = 0;
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_TERRAIN = 3;
    public static final int MAP_TYPE_HYBRID = 4;

    private final TextView view;
    private int mapType = MAP_TYPE_NORMAL;
    private CameraPosition cameraPosition;

    GoogleMap(TextView view) {
        this.view = view;
    }

    public void addMarker(MarkerOptions marker) {
        view.append(marker.getTitle() + "\n" + marker.getSnippet() + "\n");
    }

    /**
     * The camera jumps at once here. The duration is ignored and the callback is never called,
     * whereas Play services animates.
     */
    public void animateCamera(CameraPosition update, int durationMs, CancelableCallback callback) {
        cameraPosition = update;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public int getMapType() {
        return mapType;
    }

    public void setMapType(int type) {
        mapType = type;
    }

    /**
     * These two setters do nothing here, so no location dot or padding is applied.
     */
    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setPadding(int left, int top, int right, int bottom) {
    }

    public interface CancelableCallback {
    }
}
