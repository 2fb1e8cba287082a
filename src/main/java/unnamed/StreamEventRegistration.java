/*
 * Registers a stream event callback on the owner's AudioTrack, delivered through a Handler-backed
 * executor, and undoes it on release.
 */
package unnamed;

import android.os.Handler;

public final class StreamEventRegistration {
    public final TrackHolder owner;
    public final Handler handler;
    public final StreamEventCallback callback;

    public StreamEventRegistration(TrackHolder owner) {
        this.owner = owner;
        // The handler is kept so release can drop callbacks still queued on it.
        Handler handler = BuildFlags.createHandler(null);
        this.handler = handler;
        StreamEventCallback callback = new StreamEventCallback(this);
        this.callback = callback;
        owner.audioTrack.registerStreamEventCallback(new HandlerExecutor(handler, (byte) 0), callback);
    }

    public final void release() {
        // Unregisters first, then clears the handler's pending callbacks and messages.
        this.owner.audioTrack.unregisterStreamEventCallback(this.callback);
        this.handler.removeCallbacksAndMessages(null);
    }
}
