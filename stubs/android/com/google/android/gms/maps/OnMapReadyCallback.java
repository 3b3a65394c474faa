package com.google.android.gms.maps;

/**
 * Stand-in for Google Maps' OnMapReadyCallback (play-services-maps is not served in a version for
 * this code): receives the map of a SupportMapFragment.
 */
public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
