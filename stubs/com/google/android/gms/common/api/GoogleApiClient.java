/* Stand-in for a device service: the Play services Cast SDK (device and session side) cannot be had
 * here, so this plain replacement keeps the called members and a receiver in memory. */
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A client connects on the main thread, after connect() returns, as the SDK does. */
public class GoogleApiClient {
    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    /** What an Api needs to connect: the Cast API's options hold the device. */
    public interface Connectable {
        boolean connect(GoogleApiClient client);

        void disconnect(GoogleApiClient client);
    }

    public final Context context;
    public final Map<Api<?>, Object> apis;
    private final List<ConnectionCallbacks> callbacks;
    private final List<OnConnectionFailedListener> failedListeners;
    private boolean connected;

    GoogleApiClient(Builder builder) {
        context = builder.context;
        apis = builder.apis;
        callbacks = builder.callbacks;
        failedListeners = builder.failedListeners;
    }

    public void connect() {
        new Handler(Looper.getMainLooper()).post(() -> {
            boolean ok = true;
            for (Object options : apis.values()) {
                if (options instanceof Connectable && !((Connectable) options).connect(this)) {
                    ok = false;
                }
            }
            if (ok) {
                connected = true;
                for (ConnectionCallbacks callback : callbacks) {
                    callback.onConnected(null);
                }
            } else {
                for (OnConnectionFailedListener listener : failedListeners) {
                    // Any failed API gives NETWORK_ERROR here, whatever the cause, unlike the SDK,
                    // which reports the cause's own error code.
                    listener.onConnectionFailed(new ConnectionResult(ConnectionResult.NETWORK_ERROR));
                }
            }
        });
    }

    public void disconnect() {
        // Only a finished connection is undone here, so a connect() still queued runs after this
        // call, unlike the SDK, whose disconnect also stops a connection in progress.
        if (connected) {
            connected = false;
            for (Object options : apis.values()) {
                if (options instanceof Connectable) {
                    ((Connectable) options).disconnect(this);
                }
            }
        }
    }

    public boolean isConnected() {
        return connected;
    }

    public static final class Builder {
        final Context context;
        final Map<Api<?>, Object> apis = new HashMap<>();
        final List<ConnectionCallbacks> callbacks = new ArrayList<>();
        final List<OnConnectionFailedListener> failedListeners = new ArrayList<>();

        public Builder(Context context) {
            this.context = context;
        }

        public <O> Builder addApi(Api<O> api, O options) {
            apis.put(api, options);
            return this;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callback) {
            callbacks.add(callback);
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            failedListeners.add(listener);
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(this);
        }
    }
}
