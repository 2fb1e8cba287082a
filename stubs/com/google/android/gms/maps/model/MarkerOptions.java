/*
 * Stand-in for Play services Maps (com.google.android.gms.maps), a renderer service that can't
 * run here: the place and title of a marker.
 */
package com.google.android.gms.maps.model;

public final class MarkerOptions {
    public LatLng position;
    public String title;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }
}
