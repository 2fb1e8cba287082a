/*
 * Receives connection events for a client and forwards them to the ClientConnectionHelper in
 * clientHelper. That field must be set before any callback arrives, or the null check in each
 * callback throws. Connected and suspended events pass straight through. A failure goes to the
 * helper's connection manager with the fixed api key and retry flag, while the helper's lock is
 * held.
 */
package unnamed;

import android.os.Bundle;

public final class ConnectionCallbacks implements ConnectionListener, ConnectionFailedHandler {

	public ClientConnectionHelper	clientHelper;
	public final CastApi			key;
	public final boolean			retryOnFailure;

	public ConnectionCallbacks(CastApi key, boolean retryOnFailure) {
		this.key = key;
		this.retryOnFailure = retryOnFailure;
	}

	@Override
	public final void onConnected(Bundle connectionHint) {
		Checks.checkNotNull(this.clientHelper,
				"Callbacks must be attached to a ClientConnectionHelper instance before connecting the client.");
		this.clientHelper.onConnected(connectionHint);
	}

	@Override
	public final void onConnectionSuspended(int cause) {
		Checks.checkNotNull(this.clientHelper,
				"Callbacks must be attached to a ClientConnectionHelper instance before connecting the client.");
		this.clientHelper.onConnectionSuspended(cause);
	}

	@Override
	public final void onConnectionFailed(ConnectionResult result) {
		CastApi api = this.key;
		boolean retry = this.retryOnFailure;
		Checks.checkNotNull(this.clientHelper,
				"Callbacks must be attached to a ClientConnectionHelper instance before connecting the client.");
		ClientConnectionHelper helper = this.clientHelper;
		// The helper's lock serializes failure handling with other holders of that lock; the
		// finally block releases it even if handleFailure throws.
		helper.lock.lock();

		try {
			helper.connectionManager.handleFailure(result, api, retry);
		} finally {
			helper.lock.unlock();
		}

	}
}
