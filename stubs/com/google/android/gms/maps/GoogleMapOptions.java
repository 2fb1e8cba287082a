/*
 * Stand-in for Play services Maps (com.google.android.gms.maps), a renderer service that can't
 * run here: the options a map view is built with.
 */
package com.google.android.gms.maps;

public final class GoogleMapOptions {
    /**
     * Unset flags read false in this stub, unlike the SDK, which leaves them unset so that the map
     * keeps its own defaults.
     */
    public boolean liteMode;
    public int mapType = GoogleMap.MAP_TYPE_NORMAL;
    public boolean compassEnabled;
    public boolean mapToolbarEnabled;
    public boolean rotateGesturesEnabled;
    public boolean scrollGesturesEnabled;
    public boolean tiltGesturesEnabled;
    public boolean zoomControlsEnabled;
    public boolean zoomGesturesEnabled;

    public GoogleMapOptions liteMode(boolean enabled) { liteMode = enabled; return this; }
    public GoogleMapOptions mapType(int type) { mapType = type; return this; }
    public GoogleMapOptions compassEnabled(boolean enabled) { compassEnabled = enabled; return this; }
    public GoogleMapOptions mapToolbarEnabled(boolean enabled) { mapToolbarEnabled = enabled; return this; }
    public GoogleMapOptions rotateGesturesEnabled(boolean enabled) { rotateGesturesEnabled = enabled; return this; }
    public GoogleMapOptions scrollGesturesEnabled(boolean enabled) { scrollGesturesEnabled = enabled; return this; }
    public GoogleMapOptions tiltGesturesEnabled(boolean enabled) { tiltGesturesEnabled = enabled; return this; }
    public GoogleMapOptions zoomControlsEnabled(boolean enabled) { zoomControlsEnabled = enabled; return this; }
    public GoogleMapOptions zoomGesturesEnabled(boolean enabled) { zoomGesturesEnabled = enabled; return this; }
}
