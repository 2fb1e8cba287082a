/*
 * Reacts to MediaRouter route events. Only kind 0 acts; every other kind returns without doing
 * anything. Adding or removing a route that supports the Cast category for AppState.CAST_APP_ID
 * refreshes the options menu. Selecting a route stores the CastDevice and route id, builds and
 * connects a GoogleApiClient for the Cast API with the AppState's listeners, and records that a
 * reconnect should happen. Unselecting a Cast route while connected reports state -1 and tears the
 * session down.
 */
package unnamed;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.KeyEvent;

import androidx.mediarouter.media.MediaRouter;

import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.CastMediaControlIntent;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * The route callback of the Cast base: kind 0 targets an AppState. (The cast button's own
 * refresh on route changes is the library's: androidx.mediarouter.app.MediaRouteButton.)
 */
public final class MediaRouterCallback extends MediaRouter.Callback {
    /**
     * Picks the branch in each switch; any value other than 0 makes every callback a no-op.
     */
    public final byte kind;
    public final KeyEvent.Callback target;

    public MediaRouterCallback(KeyEvent.Callback callback, byte kind) {
        this.kind = kind;
        this.target = callback;
    }

    private void noOp() {
    }




    @Override
    public final void onRouteAdded(MediaRouter router, MediaRouter.RouteInfo mediaRouteItem) {
        switch (this.kind) {
            case 0: {
                String message = "CastActivity - onRouteAdded: " + mediaRouteItem.getId();
                Logger6.log(message);
                // A route without this app's Cast control category leaves the menu unchanged.
                if (mediaRouteItem.supportsControlCategory(CastMediaControlIntent.categoryForCast(AppState.CAST_APP_ID))) {
                    AppState.instance.invalidateOptionsMenu();
                }
                return;
            }
            default:
                return;
        }
    }

    @Override
    public final void onRouteRemoved(MediaRouter router, MediaRouter.RouteInfo mediaRouteItem) {
        switch (this.kind) {
            case 0:
                if (mediaRouteItem.supportsControlCategory(CastMediaControlIntent.categoryForCast(AppState.CAST_APP_ID))) {
                    AppState.instance.invalidateOptionsMenu();
                }
                return;
            default:
                return;
        }
    }


    @Override
    public final void onRouteSelected(MediaRouter router, final MediaRouter.RouteInfo mediaRouteItem) {
        switch (this.kind) {
            case 0: {
                AnalyticsLogger.logEvent("action_cast", null);
                AppState appState = (AppState) this.target;
                // The device is stored statically first, because the CastOptions builder below
                // reads AppState.castDevice.
                AppState.castDevice = CastDevice.getFromBundle(mediaRouteItem.getExtras());
                String routeId = mediaRouteItem.getId();
                String message = StringBuilders.concat("CastActivity - onRouteSelected: ", routeId);
                Logger6.log(message);
                SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(appState.getBaseContext()).edit();
                // The route id is saved under SmugRouteId in the default shared preferences; apply
                // writes it asynchronously.
                edit.putString("SmugRouteId", routeId);
                edit.apply();
                Cast.CastOptions.Builder castOptions = Cast.CastOptions.builder(AppState.castDevice, appState.stateListener);
                GoogleApiClient.Builder nodeChain = new GoogleApiClient.Builder(appState);
                nodeChain.addApi(Cast.API, castOptions.build());
                nodeChain.addConnectionCallbacks(appState.routeListener);
                nodeChain.addOnConnectionFailedListener(appState.connectionListener);
                (AppState.castSession = nodeChain.build()).connect();
                SharedPreferences.Editor reconnectEdit = PreferenceManager.getDefaultSharedPreferences(appState.getBaseContext()).edit();
                // The reconnect flag is set only after the connection attempt has started, and it
                // is stored in the same preferences as the route id.
                reconnectEdit.putBoolean("SmugShouldReconnect", true);
                reconnectEdit.apply();
                AnalyticsLogger.logEvent("cast_connect", null);
                return;
            }
            default:
                return;
        }
    }

    @Override
    public final void onRouteUnselected(MediaRouter router, MediaRouter.RouteInfo mediaRouteItem) {
        switch (this.kind) {
            case 0: {
                String message = "CastActivity - onRouteUnselected: " + mediaRouteItem.getId();
                Logger6.log(message);
                // Teardown happens only when a cast session is connected and the route is a Cast
                // route for this app. State -1 is reported before destroyCast runs.
                if (AppState.isCastConnected() && mediaRouteItem.supportsControlCategory(CastMediaControlIntent.categoryForCast(AppState.CAST_APP_ID))) {
                    AppState.instance.onCastStateChanged(-1);
                    AppState.destroyCast(((AppState) this.target).getBaseContext());
                }
                return;
            }
            default:
                return;
        }
    }

}
