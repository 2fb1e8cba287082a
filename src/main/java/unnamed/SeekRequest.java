/*
 * Sends a SEEK command as JSON over the session's media channel and registers the request so its
 * reply can be matched. sendSeek lazily creates the pending callback, builds and sends the
 * message, records the seek position on the channel, and tracks the request id with a LoaderHost
 * pairing the channel with that callback.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class SeekRequest extends RemoteRequest {
    public final long position;
    public final MediaClient session;

    public SeekRequest(MediaClient session, ApiConnection castOptions, long position) {
        super(session, castOptions);
        this.position = position;
        this.session = session;
    }

    @Override
    public final void sendSeek(RequestResult requestResult) {
        try {
            PendingMethodCall isMediaStatusCallback = this.pendingCall;
            // The pending callback is created once and reused, so repeated sends share it.
            if (isMediaStatusCallback == null) {
                isMediaStatusCallback = new PendingMethodCall(this, (byte) 4);
                this.pendingCall = isMediaStatusCallback;
            }

            long currentTime = position;
            MediaChannel remoteMediaClient = session.channel;
            JSONObject jSONObject = new JSONObject();
            // One request id ties the sent message to the tracker entry added after sending.
            long h = remoteMediaClient.nextRequestId();
            try {
                jSONObject.put("requestId", h);
                jSONObject.put("type", "SEEK");
                // A media status is required for the session id; without one an exception is
                // thrown instead of completing the message.
                if (remoteMediaClient.mediaStatus != null) {
                    jSONObject.put("mediaSessionId", remoteMediaClient.mediaStatus.mediaSessionId);
                    double d = currentTime;
                    int i = MediaTimeConstants.precision;
                    // The position is divided by 1000, so 90500 is sent as currentTime 90.5.
                    jSONObject.put("currentTime", d / 1000.0d);
                } else {
                    throw new LightweightException2((byte) 9);
                }
            } catch (JSONException ignored) {
            }
            remoteMediaClient.sendMessage(h, jSONObject.toString());
            remoteMediaClient.lastSeekPosition = currentTime;
            remoteMediaClient.requestTracker.track(h, new LoaderHost(remoteMediaClient, isMediaStatusCallback));
        } catch (Throwable thrown) {
            // Any failure, checked or not, leaves through rethrow unchanged.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable unchanged, including checked ones this method does not declare.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
