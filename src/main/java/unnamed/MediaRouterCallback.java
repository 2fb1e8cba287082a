package unnamed;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.KeyEvent;

import androidx.mediarouter.app.MediaRouteButton;

import com.google.android.gms.cast.CastDevice;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * One class serves two hosts: kind 0 targets an AppState, while other kinds target a
 * MediaRouteButton and only refresh it.
 */
public final class MediaRouterCallback extends FeatureFlags3 {
    public final byte kind;
    public final KeyEvent.Callback target;

    public MediaRouterCallback(KeyEvent.Callback callback, byte kind) {
        this.kind = kind;
        this.target = callback;
    }

    private void noOp() {
    }

    @Override
    public void onProviderAdded() {
        // Provider events matter only to the button, so kind 0 ignores them.
        switch (this.kind) {
            case 1:
                ((MediaRouteButton) this.target).b();
                return;
            default:
                return;
        }
    }

    @Override
    public void onProviderChanged() {
        switch (this.kind) {
            case 1:
                ((MediaRouteButton) this.target).b();
                return;
            default:
                return;
        }
    }

    @Override
    public void onProviderRemoved() {
        switch (this.kind) {
            case 1:
                ((MediaRouteButton) this.target).b();
                return;
            default:
                return;
        }
    }

    @Override
    public final void onRouteAdded(MediaRouteItem mediaRouteItem) {
        switch (this.kind) {
            // Kind 0 rebuilds the options menu only for routes that support the cast category; any
            // other kind refreshes the button.
            case 0: {
                String message = "CastActivity - onRouteAdded: " + mediaRouteItem.id;
                // touches the operations class before logging
                Object shared = com.bravazo.skyfolio.operations.Operations.shared;
                Logger6.log(message);
                if (mediaRouteItem.supportsControlCategory(AbstractParcelCodec.castCategoryName())) {
                    AppState.current.invalidateOptionsMenu();
                }
                return;
            }
            default:
                ((MediaRouteButton) this.target).b();
                return;
        }
    }

    @Override
    public final void onRouteRemoved(MediaRouteItem mediaRouteItem) {
        switch (this.kind) {
            case 0:
                if (mediaRouteItem.supportsControlCategory(AbstractParcelCodec.castCategoryName())) {
                    AppState.current.invalidateOptionsMenu();
                }
                return;
            default:
                ((MediaRouteButton) this.target).b();
                return;
        }
    }

    @Override
    public void onRouteChanged() {
        switch (this.kind) {
            case 1:
                ((MediaRouteButton) this.target).b();
                return;
            default:
                return;
        }
    }

    @Override
    public final void onRouteSelected(final MediaRouteItem mediaRouteItem) {
        switch (this.kind) {
            case 0: {
                FirebaseAnalytics analytics = AnalyticsHolder.analytics;
                AnalyticsLogger.logEvent("action_cast", null);
                AppState appState = (AppState) this.target;
                // The device is set statically before the client is built, because the cast
                // options read it.
                AppState.castDevice = CastDevice.b(mediaRouteItem.extras);
                String routeId = mediaRouteItem.id;
                String message = StringBuilders.concat("CastActivity - onRouteSelected: ", routeId);
                // touches the operations class before logging
                Object shared = com.bravazo.skyfolio.operations.Operations.shared;
                Logger6.log(message);
                SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(appState.getBaseContext()).edit();
                // Stores the route id so a later session can find the same route again.
                edit.putString("SmugRouteId", routeId);
                edit.apply();
                TypedHolder2 castOptions = ParamsBuilder.create(AppState.castDevice, appState.castListener);
                NodeChain nodeChain = new NodeChain(appState);
                nodeChain.addApi(CastConstants.API, castOptions.newParamsBuilder());
                nodeChain.addConnectionCallbacks(appState.connectionCallbacks);
                nodeChain.addOnConnectionFailedListener(appState.connectionFailedListener);
                (AppState.castClient = nodeChain.build()).connect();
                // The reconnect flag is written only after connect has been started, not after it
                // succeeds.
                SharedPreferences.Editor reconnectEdit = PreferenceManager.getDefaultSharedPreferences(appState.getBaseContext()).edit();
                reconnectEdit.putBoolean("SmugShouldReconnect", true);
                reconnectEdit.apply();
                AnalyticsLogger.logEvent("cast_connect", null);
                return;
            }
            default:
                ((MediaRouteButton) this.target).b();
                return;
        }
    }

    @Override
    public final void onRouteUnselected(MediaRouteItem mediaRouteItem) {
        switch (this.kind) {
            case 0: {
                String message = "CastActivity - onRouteUnselected: " + mediaRouteItem.id;
                // touches the operations class before logging
                Object shared = com.bravazo.skyfolio.operations.Operations.shared;
                Logger6.log(message);
                // Teardown runs only while casting and only for cast-capable routes, so
                // unselecting an unrelated route leaves the session alone.
                if (AppState.isCasting() && mediaRouteItem.supportsControlCategory(AbstractParcelCodec.castCategoryName())) {
                    // Index -1 marks no selected route.
                    AppState.current.setRouteIndex(-1);
                    AppState.onCastDisconnected(((AppState) this.target).getBaseContext());
                }
                return;
            }
            default:
                ((MediaRouteButton) this.target).b();
                return;
        }
    }

    @Override
    public void onRouteVolumeChanged() {
        // Volume changes need no handling for any kind.
        switch (this.kind) {
            case 0:
                return;
            default:
                return;
        }
    }
}
