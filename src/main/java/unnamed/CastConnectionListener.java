/*
 * Handles a failed Google Play services connection for casting: logs the error code, reports state
 * -1 to the shared AppState instance, then tears casting down using the activity's base context.
 */
package unnamed;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

public final class CastConnectionListener implements GoogleApiClient.OnConnectionFailedListener {
    public final AppState activity;

    public CastConnectionListener(AppState activity) {
        this.activity = activity;
    }

    @Override
    public final void onConnectionFailed(ConnectionResult result) {
        Logger6.log("CastActivity - onConnectionFailed: " + result.getErrorCode());
        AppState.instance.onCastStateChanged(-1);
        AppState.destroyCast(activity.getBaseContext());
    }
}
