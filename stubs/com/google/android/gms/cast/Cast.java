/* Stand-in for a device service: the Play services Cast SDK (device and session side) cannot be had
 * here, so this plain replacement keeps the called members and a receiver in memory. */
package com.google.android.gms.cast;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public final class Cast {
    public static final Api<CastOptions> API = new Api<>("Cast.API");
    public static final CastApi CastApi = new CastApi();

    public interface ApplicationConnectionResult extends Result {
        String getApplicationStatus();
    }

    public interface MessageReceivedCallback {
        void onMessageReceived(CastDevice castDevice, String namespace, String message);
    }

    public abstract static class Listener {
        public void onApplicationStatusChanged() {
        }

        public void onApplicationDisconnected(int statusCode) {
        }

        public void onVolumeChanged() {
        }
    }

    public static final class CastOptions implements GoogleApiClient.Connectable {
        final CastDevice castDevice;
        final Listener castListener;

        CastOptions(CastDevice castDevice, Listener castListener) {
            this.castDevice = castDevice;
            this.castListener = castListener;
        }

        public static Builder builder(CastDevice castDevice, Listener castListener) {
            return new Builder(castDevice, castListener);
        }

        @Override
        public boolean connect(GoogleApiClient client) {
            if (castDevice == null) {
                return false;
            }
            castDevice.listener = castListener;
            return true;
        }

        @Override
        public void disconnect(GoogleApiClient client) {
            castDevice.listener = null;
        }

        public static final class Builder {
            private final CastDevice castDevice;
            private final Listener castListener;

            public Builder(CastDevice castDevice, Listener castListener) {
                this.castDevice = castDevice;
                this.castListener = castListener;
            }

            public CastOptions build() {
                return new CastOptions(castDevice, castListener);
            }
        }
    }

    public static final class CastApi {
        static CastDevice device(GoogleApiClient client) {
            if (client == null || !client.isConnected()) {
                throw new IllegalStateException("GoogleApiClient is not connected yet.");
            }
            return ((CastOptions) client.apis.get(API)).castDevice;
        }

        /**
         * Only records the id on the in-memory device and ignores relaunchIfRunning, unlike the
         * Cast SDK, which asks the receiver to launch the app.
         */
        public PendingResult<ApplicationConnectionResult> launchApplication(GoogleApiClient client, String applicationId, boolean relaunchIfRunning) {
            final CastDevice device = device(client);
            device.runningApplicationId = applicationId;
            return new PendingResult<>(new ApplicationConnectionResult() {
                @Override
                public String getApplicationStatus() {
                    return "running " + applicationId;
                }

                @Override
                public Status getStatus() {
                    return Status.RESULT_SUCCESS;
                }
            });
        }

        public void stopApplication(GoogleApiClient client) {
            CastDevice device = device(client);
            device.runningApplicationId = null;
            device.loaded.clear();
            device.playerState = MediaStatus.PLAYER_STATE_IDLE;
        }

        public void leaveApplication(GoogleApiClient client) {
            device(client).player = null;
        }

        /**
         * Returns the running application id, not the status text the receiver app reports, as the
         * Cast SDK does.
         */
        public String getApplicationStatus(GoogleApiClient client) {
            return device(client).runningApplicationId;
        }

        public double getVolume(GoogleApiClient client) {
            return device(client).volume;
        }

        public void setVolume(GoogleApiClient client, double volume) {
            device(client).volume = volume;
        }

        /**
         * The namespace is ignored and only a RemoteMediaPlayer is kept; the Cast SDK registers
         * any callback for messages on that namespace.
         */
        public void setMessageReceivedCallbacks(GoogleApiClient client, String namespace, MessageReceivedCallback callbacks) {
            CastDevice device = device(client);
            if (callbacks instanceof RemoteMediaPlayer) {
                device.player = (RemoteMediaPlayer) callbacks;
            }
        }
    }
}
