/*
 * Stand-in for Play services Maps (com.google.android.gms.maps), a renderer service that can't
 * run here: a map that draws nothing and keeps its camera target and markers. It counts as loaded
 * at once, and a snapshot is the map view drawn as it stands.
 */
package com.google.android.gms.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public CameraUpdate camera;
    public final List<MarkerOptions> markers = new ArrayList<>();
    private final View view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnMapLoadedCallback loadedCallback;

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap snapshot);
    }

    public GoogleMap() {
        this(null);
    }

    GoogleMap(View view) {
        this.view = view;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update;
    }

    public Marker addMarker(MarkerOptions options) {
        markers.add(options);
        return new Marker(markers, options);
    }

    /** Nothing is to load here: the callback is told on the next main-loop turn. */
    public void setOnMapLoadedCallback(final OnMapLoadedCallback callback) {
        loadedCallback = callback;
        if (callback != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (loadedCallback == callback) {
                        callback.onMapLoaded();
                    }
                }
            });
        }
    }

    /** Draws the map view into bitmap (or a new one of the view's size) and hands it over. */
    public void snapshot(final SnapshotReadyCallback callback, Bitmap bitmap) {
        Bitmap target = bitmap;
        if (target == null && view != null && view.getWidth() > 0 && view.getHeight() > 0) {
            target = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        }
        if (target != null && view != null) {
            view.draw(new Canvas(target));
        }
        final Bitmap result = target;
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSnapshotReady(result);
            }
        });
    }
}
