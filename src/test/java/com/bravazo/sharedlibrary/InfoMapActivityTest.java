package com.bravazo.sharedlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.google.android.gms.maps.model.LatLng;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppUtils2;
import unnamed.SettingOrMapClickListener;

/** The map of a GPS-tagged photo, opened as its map preview's click opens it, on the Maps stand-in. */
@RunWith(RobolectricTestRunner.class)
public class InfoMapActivityTest {
    @Test
    public void aPhotosPlaceOpensOnTheMapWithAMarkerThere() {
        HashMap<String, Object> photo = new HashMap<>();
        photo.put("geolocation", "48.8566, 2.3522");
        LatLng place = AppUtils2.parseGeolocation(photo);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new SettingOrMapClickListener(host, place, "Paris", (byte) 1).onClick(null);
        InfoMapActivity map = Robolectric.buildActivity(InfoMapActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        assertFalse(map.isFinishing());
        assertEquals(48.8566, map.mapView.map.markers.get(0).position.latitude, 1e-9);
        assertEquals(2.3522, map.mapView.map.markers.get(0).position.longitude, 1e-9);
    }
}
