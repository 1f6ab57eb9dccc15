/*
 * Stand-in for Google Play services (a map renderer and the device's location service, which
 * cannot run here): only the members the app calls, keeping plain values.
 * Its view is a plain map surface that lists the markers as text.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class SupportMapFragment extends Fragment {
    private GoogleMap map;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView surface = new TextView(getActivity());
        surface.setBackgroundColor(0xFFC8E6C9);
        surface.setTextColor(0xFF1B5E20);
        map = new GoogleMap(surface);
        return surface;
    }

    public GoogleMap getMap() {
        return map;
    }
}
