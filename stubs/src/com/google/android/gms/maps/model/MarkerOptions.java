/*
 * Stand-in for Google Play services (a map renderer and the device's location service, which
 * cannot run here): only the members the app calls, keeping plain values.
 */
package com.google.android.gms.maps.model;

public class MarkerOptions {
    private String title;
    private String snippet;

    /**
     * Icon and position are dropped, so a marker here carries only its title and snippet, unlike
     * Play services.
     */
    public MarkerOptions icon(int resourceId) {
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }

    public MarkerOptions position(LatLng position) {
        return this;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }
}
