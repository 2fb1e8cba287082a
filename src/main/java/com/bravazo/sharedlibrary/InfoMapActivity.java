package com.bravazo.sharedlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.model.LatLng;

import unnamed.AppUtils2;
import unnamed.BundleCopier;
import unnamed.GoogleMapFrameView;
import unnamed.LifecycleCommand;
import unnamed.MapLifecycleHelper;
import unnamed.MapReadyCallback;
import unnamed.MapViewDelegateHolder;
import unnamed.MapViewDelegateProxy;
import unnamed.ParcelUtils;
import unnamed.RemoteBinderWrapper;
import unnamed.RemoteErrors;

/**
 * Full-screen map for one location from the latitude and longitude extras. Finishes at once
 * without a maps key or either coordinate.
 */
public final class InfoMapActivity extends Activity {

    public GoogleMapFrameView mapView;

    public static final int FLAG_NONE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Must come before any content is set; requesting a window feature afterwards throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (!AppUtils2.hasMapsApiKey(this)) {
            finish();
            return;
        }
        LatLng latLng = null;
        // NaN marks a missing extra, because 0.0 is a valid coordinate.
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
        opts.k = Boolean.FALSE;
        opts.c = GoogleMap.MAP_TYPE_NORMAL;
        opts.f = true;
        opts.l = false;
        opts.j = true;
        opts.g = true;
        opts.i = true;
        opts.e = true;
        opts.h = true;
        GoogleMapFrameView v = new GoogleMapFrameView(this, opts);
        // -1 is MATCH_PARENT for both width and height.
        v.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        root.addView(v);
        mapView = v;
        // The saved state reaches the map view before the map is requested.
        v.onCreate(savedInstanceState);
        v.getMapAsync2(new MapReadyCallback(latLng, this));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        item.getClass();
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onStart() {
        super.onStart();
        GoogleMapFrameView v = mapView;
        // mapView stays null when onCreate finished early, so every lifecycle callback checks it.
        if (v != null) {
            MapLifecycleHelper lifecycle = v.lifecycleHelper;
            lifecycle.runOrQueue(null, new LifecycleCommand(lifecycle, (byte) 0));
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        GoogleMapFrameView v = mapView;
        if (v != null) {
            MapLifecycleHelper lifecycle = v.lifecycleHelper;
            lifecycle.runOrQueue(null, new LifecycleCommand(lifecycle, (byte) 1));
        }
    }

    @Override
    public final void onPause() {
        GoogleMapFrameView v = mapView;
        if (v != null) {
            v.onPause();
        }
        super.onPause();
    }

    @Override
    public final void onStop() {
        GoogleMapFrameView v = mapView;
        if (v != null) {
            v.onStop();
        }
        super.onStop();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        outState.getClass();
        // super runs first, so the map's state is merged over the activity's own.
        super.onSaveInstanceState(outState);
        GoogleMapFrameView v = mapView;
        if (v != null) {
            MapLifecycleHelper lifecycle = v.lifecycleHelper;
            MapViewDelegateHolder holder = (MapViewDelegateHolder) lifecycle.delegateHolder;
            if (holder != null) {
                // the map is live: let the remote delegate write its state into a copy of the bundle
                try {
                    Bundle mapState = new Bundle();
                    BundleCopier.copy(outState, mapState);
                    RemoteBinderWrapper delegate = (MapViewDelegateProxy) holder.delegate;
                    Parcel request = delegate.obtainRequest();
                    ParcelUtils.writeBundle(request, mapState);
                    // A non-zero first int in the reply means a bundle follows it.
                    Parcel reply = delegate.transactForResult(request, 7);
                    if (reply.readInt() != 0) {
                        mapState.readFromParcel(reply);
                    }
                    reply.recycle();
                    // On success, outState ends up holding the map delegate's copy of the state.
                    BundleCopier.copy(mapState, outState);
                    return;
                } catch (RemoteException e) {
                    // On RemoteException, outState keeps only what super wrote.
                    RemoteErrors.handle(e);
                    return;
                }
            }
            // the map is not created yet: keep the state it was given
            Bundle savedState = (Bundle) lifecycle.savedState;
            if (savedState != null) {
                outState.putAll(savedState);
            }
        }
    }

    @Override
    public final void onLowMemory() {
        super.onLowMemory();
        GoogleMapFrameView v = mapView;
        if (v != null) {
            v.onLowMemory();
        }
    }

    @Override
    public final void onDestroy() {
        GoogleMapFrameView v = mapView;
        if (v != null) {
            MapLifecycleHelper lifecycle = v.lifecycleHelper;
            MapViewDelegateHolder holder = (MapViewDelegateHolder) lifecycle.delegateHolder;
            if (holder != null) {
                try {
                    RemoteBinderWrapper delegate = (MapViewDelegateProxy) holder.delegate;
                    delegate.transact(delegate.obtainRequest(), 5);
                } catch (RemoteException e) {
                    RemoteErrors.handle(e);
                    return;
                }
            } else {
                lifecycle.trimToState(1);
            }
        }
        // Cleared so callbacks after destroy see no map.
        mapView = null;
        super.onDestroy();
    }


}
