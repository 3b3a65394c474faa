package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

/**
 * Stand-in for Google Maps' Marker (play-services-maps is not served in a version for this code):
 * a marker added to a GoogleMap, with its options, tag and whether its info window is shown.
 */
public class Marker {

    private final GoogleMap map;

    private final MarkerOptions options;

    private Object tag;

    private boolean infoWindowShown;

    public Marker(GoogleMap map, MarkerOptions options) {
        this.map = map;
        this.options = options;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public String getTitle() {
        return options.getTitle();
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    /**
     * Has the map build this marker's info window and show it in place of any other.
     */
    public void showInfoWindow() {
        map.showInfoWindow(this);
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public void setInfoWindowShown(boolean infoWindowShown) {
        this.infoWindowShown = infoWindowShown;
    }
}
