package unnamed;

import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.cast.Cast;
import com.bravazo.skyfolio.CastNotificationService;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * The Cast client's connection callbacks: once connected, the receiver application is launched
 * and CastSessionResultCallback sets up the media channel; a connection that comes back after a
 * suspend is torn down and the saved route is selected again.
 */
public final class RouteCallbackImpl implements GoogleApiClient.ConnectionCallbacks
{
    public final ContextWrapper contextWrapper;

    public RouteCallbackImpl(AppState appState)
    {
        this.contextWrapper = appState;
    }

    @Override
    public void onConnected(Bundle connectionHint)
    {
        AppState.playbackState = AppState.PlaybackState.IDLE;
        Logger6.log("CastActivity - start notification service");
        Intent intent = new Intent(contextWrapper.getBaseContext(), CastNotificationService.class);
        intent.setPackage(contextWrapper.getPackageName());
        try
        {
            contextWrapper.getBaseContext().startService(intent);
        }
        catch (Throwable t)
        {
            Logger6.log("", t);
        }
        // A session that was suspended is rebuilt: destroyCast keeps the saved route while
        // reconnectDone is set, and the flag is cleared before the route is selected again.
        if (AppState.reconnectDone)
        {
            Logger6.log("CastActivity - reconnectDone was true");
            AppState.destroyCast(AppState.instance);
            AppState.instance.onCastStateChanged(-1);
            AppState.reconnectDone = false;
            AppState.instance.reconnectSavedRoute();
        }
        else
        {
            try
            {
                Logger6.log("CastActivity - onConnected, launching " + AppState.CAST_APP_ID);
                Cast.CastApi.launchApplication(AppState.castSession, AppState.CAST_APP_ID, false)
                        .setResultCallback(new CastSessionResultCallback(this));
            }
            catch (Exception e)
            {
                Logger6.logError("CastActivity - Failed to launch application", e);
            }
        }
    }

    @Override
    public void onConnectionSuspended(int cause)
    {
        Logger6.log("CastActivity - onConnectionSuspended: " + cause);
        AppState.reconnectDone = true;
        if (AppState.mediaController != null)
        {
            AppState.mediaController.hide();
            AppState.mediaController = null;
        }
    }
}
