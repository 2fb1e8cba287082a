/*
 * Full-screen activity that shows an interactive map for a latitude and longitude passed as intent
 * extras. It finishes at once when AppUtils2.hasMapsApiKey returns false or when either coordinate
 * is missing. Otherwise it builds a MapView in code, hands the point and the activity to a
 * MapReadyCallback, and forwards each lifecycle callback to the MapView, as MapView requires of
 * its host.
 */
package com.bravazo.sharedlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;

import unnamed.AppUtils2;
import unnamed.MapReadyCallback;

public final class InfoMapActivity extends Activity {

    /**
     * Null when onCreate finished early and again after onDestroy, which is why every forwarding
     * callback checks it.
     */
    public MapView mapView;

    public static final int FLAG_NONE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (!AppUtils2.hasMapsApiKey(this)) {
            finish();
            return;
        }
        LatLng latLng = null;
        // NaN is the "absent" default, since no real coordinate is NaN; both extras must be
        // present to show a map.
        double latDouble = getIntent().getDoubleExtra("com.bravazo.sharedlibrary.EXTRA_LATITUDE", Double.NaN);
        double lngDouble = getIntent().getDoubleExtra("com.bravazo.sharedlibrary.EXTRA_LONGITUDE", Double.NaN);
        if (!Double.isNaN(latDouble) && !Double.isNaN(lngDouble)) {
            latLng = new LatLng(latDouble, lngDouble);
        }
        if (latLng == null) {
            finish();
            return;
        }

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        setContentView(root);

        GoogleMapOptions opts = new GoogleMapOptions();
        // Full interactive map with compass, zoom controls and every gesture on, and the map
        // toolbar off.
        opts.liteMode(false);
        opts.mapType(GoogleMap.MAP_TYPE_NORMAL);
        opts.compassEnabled(true);
        opts.mapToolbarEnabled(false);
        opts.rotateGesturesEnabled(true);
        opts.scrollGesturesEnabled(true);
        opts.tiltGesturesEnabled(true);
        opts.zoomControlsEnabled(true);
        opts.zoomGesturesEnabled(true);
        MapView v = new MapView(this, opts);
        // -1 is MATCH_PARENT in both directions, so the map fills the black root.
        v.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        root.addView(v);
        mapView = v;
        // Gets the activity's saved state so the map can restore itself; this must come before the
        // other lifecycle calls forwarded below.
        v.onCreate(savedInstanceState);
        v.getMapAsync(new MapReadyCallback(latLng, this));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        item.getClass();
        // The toolbar's home/up button just closes the activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onStart() {
        super.onStart();
        MapView v = mapView;
        if (v != null) {
            v.onStart();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        MapView v = mapView;
        if (v != null) {
            v.onResume();
        }
    }

    @Override
    public final void onPause() {
        // Pause and stop are forwarded before super, mirroring start and resume, which are
        // forwarded after it.
        MapView v = mapView;
        if (v != null) {
            v.onPause();
        }
        super.onPause();
    }

    @Override
    public final void onStop() {
        MapView v = mapView;
        if (v != null) {
            v.onStop();
        }
        super.onStop();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        outState.getClass();
        super.onSaveInstanceState(outState);
        MapView v = mapView;
        if (v != null) {
            // The map writes its state into the same bundle that onCreate later hands back to it.
            v.onSaveInstanceState(outState);
        }
    }

    @Override
    public final void onLowMemory() {
        super.onLowMemory();
        MapView v = mapView;
        if (v != null) {
            v.onLowMemory();
        }
    }

    @Override
    public final void onDestroy() {
        MapView v = mapView;
        if (v != null) {
            v.onDestroy();
        }
        // Clears the reference so any later callback skips the destroyed map.
        mapView = null;
        super.onDestroy();
    }


}
