/*
 * Map-ready callback that centres the camera on a fixed position at zoom 15 and places a default
 * marker there. It does nothing if its activity is already finishing when the map becomes ready.
 */
package unnamed;

import android.app.Activity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

/** Centres the photo's map on its place, close up, with a marker there. */
public final class MapReadyCallback implements OnMapReadyCallback {
    public final LatLng latLng;
    public final Activity activity;

    public MapReadyCallback(LatLng latLng, Activity activity) {
        this.latLng = latLng;
        this.activity = activity;
    }

    @Override
    public final void onMapReady(GoogleMap map) {
        // A map that becomes ready after the screen has begun closing is left untouched.
        if (activity.isFinishing()) {
            return;
        }
        // Moves at once instead of animating, so the map first appears already centred.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15f));
        map.addMarker(new MarkerOptions().position(latLng));
    }
}
