/*
 * Holds the settings of one map marker. The visible flag is the only field that can change, and
 * the listener list starts with at most one callback.
 */
package unnamed;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

public final class MapMarkerOptions {
    public boolean visible;
    public final ArrayList listeners;
    public final LatLng position;
    public final String title;
    public final int anchorX;
    public final int anchorY;
    public final int zIndex;

    public MapMarkerOptions(String titletext, LatLng position, int anchorX, int anchorY, int zIndex, boolean visible, BitmapCallback connection) {
        ArrayList listeners = new ArrayList<>();
        this.listeners = listeners;
        this.title = titletext;
        this.position = position;
        this.anchorX = anchorX;
        this.anchorY = anchorY;
        this.zIndex = zIndex;
        this.visible = visible;
        // A null callback is skipped, so the listener list stays empty.
        if (connection != null) {
            listeners.add(connection);
        }
    }
}
