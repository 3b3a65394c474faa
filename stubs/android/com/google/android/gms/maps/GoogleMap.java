package com.google.android.gms.maps;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Google Maps' GoogleMap (play-services-maps is not served in a version for this code):
 * draws no tiles; it keeps its markers, camera position, map type and listeners, and shows the info
 * window of one marker in the map's view, where a click reaches the info window click listener.
 */
public class GoogleMap {

    public static final int MAP_TYPE_NORMAL = 1;

    private final ViewGroup mapView;

    private final List<Marker> markers = new ArrayList<>();

    private CameraPosition cameraPosition;

    private int mapType = MAP_TYPE_NORMAL;

    private InfoWindowAdapter infoWindowAdapter;

    private OnInfoWindowClickListener onInfoWindowClickListener;

    private Marker infoWindowMarker;

    private View infoWindow;

    GoogleMap(ViewGroup mapView) {
        this.mapView = mapView;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        return marker;
    }

    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(markers);
    }

    /**
     * Removes every marker and the info window shown.
     */
    public void clear() {
        hideInfoWindow();
        markers.clear();
    }

    public void animateCamera(CameraUpdate update) {
        cameraPosition = update.cameraPosition;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    public int getMapType() {
        return mapType;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        this.infoWindowAdapter = adapter;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        this.onInfoWindowClickListener = listener;
    }

    /**
     * The adapter's window, else its contents, else the marker's title becomes the shown info
     * window.
     */
    public void showInfoWindow(final Marker marker) {
        View window = null;
        if (infoWindowAdapter != null) {
            window = infoWindowAdapter.getInfoWindow(marker);
            if (window == null) {
                window = infoWindowAdapter.getInfoContents(marker);
            }
        }
        if (window == null) {
            TextView titleView = new TextView(mapView.getContext());
            titleView.setText(marker.getTitle());
            window = titleView;
        }
        hideInfoWindow();
        if (window.getParent() != null) {
            ((ViewGroup) window.getParent()).removeView(window);
        }
        window.setOnClickListener(v -> {
            if (onInfoWindowClickListener != null) {
                onInfoWindowClickListener.onInfoWindowClick(marker);
            }
        });
        mapView.addView(window);
        infoWindow = window;
        infoWindowMarker = marker;
        marker.setInfoWindowShown(true);
    }

    private void hideInfoWindow() {
        if (infoWindow != null) {
            mapView.removeView(infoWindow);
            infoWindow = null;
        }
        if (infoWindowMarker != null) {
            infoWindowMarker.setInfoWindowShown(false);
            infoWindowMarker = null;
        }
    }

    /**
     * Builds the info window of a marker: getInfoWindow for the whole window, or null to use
     * getInfoContents inside the default one.
     */
    public interface InfoWindowAdapter {

        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    /**
     * Hears clicks on a marker's info window.
     */
    public interface OnInfoWindowClickListener {

        void onInfoWindowClick(Marker marker);
    }
}
