/* Stand-in for a device service: the Play services Cast SDK (device and session side) cannot be had
 * here, so this plain replacement keeps the called members and a receiver in memory. */
package com.google.android.gms.cast;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A Cast receiver. Besides the SDK's members it keeps what a receiver would: the running
 * application, the volume, and every media item it was asked to load (loaded, newest last).
 */
public class CastDevice {
    private static final String EXTRA_DEVICE_ID = "com.google.android.gms.cast.EXTRA_CAST_DEVICE_ID";
    private static final Map<String, CastDevice> DEVICES = new HashMap<>();

    private final String deviceId;
    private final String friendlyName;
    public String runningApplicationId;
    public double volume = 0.5;
    public final List<MediaInfo> loaded = new ArrayList<>();
    int playerState = MediaStatus.PLAYER_STATE_IDLE;
    long position;
    RemoteMediaPlayer player;
    Cast.Listener listener;

    public CastDevice(String deviceId, String friendlyName) {
        this.deviceId = deviceId;
        this.friendlyName = friendlyName;
        synchronized (DEVICES) {
            DEVICES.put(deviceId, this);
        }
    }

    public static CastDevice getFromBundle(Bundle extras) {
        if (extras == null) {
            return null;
        }
        synchronized (DEVICES) {
            return DEVICES.get(extras.getString(EXTRA_DEVICE_ID));
        }
    }

    public void putInBundle(Bundle bundle) {
        bundle.putString(EXTRA_DEVICE_ID, deviceId);
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    public MediaInfo currentMedia() {
        return loaded.isEmpty() ? null : loaded.get(loaded.size() - 1);
    }

    /** The receiver's own end of the session (the TV was switched to another input). */
    public void closeApplication(int reason) {
        runningApplicationId = null;
        if (listener != null) {
            listener.onApplicationDisconnected(reason);
        }
    }
}
