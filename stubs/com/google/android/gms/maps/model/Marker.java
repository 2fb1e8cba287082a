/*
 * Stand-in for Play services Maps (com.google.android.gms.maps), a renderer service that can't
 * run here: a marker placed on the stand-in map, which remove() takes off again.
 */
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {
    private final List<MarkerOptions> markers;
    private final MarkerOptions options;

    public Marker(List<MarkerOptions> markers, MarkerOptions options) {
        this.markers = markers;
        this.options = options;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public void remove() {
        markers.remove(options);
    }
}
