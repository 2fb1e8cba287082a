/*
 * Bridges a sign-in client's callbacks to a ConnectionSession. Once connected it asks the
 * controller to sign in with itself as listener, and the sign-in response is posted to the handler
 * instead of being handled inline. Suspension goes to the session's ApiConnection and failure to
 * the session itself. controller and session are not set in the constructor, so both must be
 * assigned before the first callback arrives.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import java.util.Set;

public final class SessionCallbackHandler extends SignInResultListener implements ConnectionListener, ConnectionFailedHandler {
    public static final ClientBuilder defaultDispatcher = SignInDefaults.BUILDER;
    public SignInConnector controller;
    public ConnectionSession session;
    public final Context context;
    public final Handler handler;
    public final ClientConfig owner;
    public final Set pending;
    public final ClientBuilder dispatcher;

    public SessionCallbackHandler(Context context, CallbackHandler handler, ClientConfig opts) {
        this.context = context;
        this.handler = handler;
        this.owner = opts;
        // The config's scopes object is used as the pending set.
        this.pending = (Set) opts.scopes;
        this.dispatcher = defaultDispatcher;
    }

    @Override
    public final void onSignInComplete(SignInResponse ys) {
        this.handler.post(new DispatchRunnable4((byte) 22, this, ys, false));
    }

    @Override
    public final void onConnectionSuspended(int i10) {
        ConnectionSession session = this.session;
        ApiConnection connection = (ApiConnection) session.manager.connections.get(session.apiKey);
        if (connection != null) {
            // A connection still resolving an earlier failure is failed with result code 17
            // instead of being told about the suspension; when no connection is found the call is
            // ignored.
            if (connection.resolvingFailure) {
                connection.failConnection(new ConnectionResult(17, null, null));
            } else {
                connection.onConnectionSuspended(i10);
            }
        }
    }

    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult) {
        this.session.handleConnectionFailed(connectionResult);
    }

    @Override
    public final void onConnected(Bundle bundle) {
        this.controller.signIn(this);
    }
}
