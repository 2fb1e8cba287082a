/*
 * Defers applying an effect. When run, it passes the session's holder, the stored request and its
 * timestamp to the session's handler.
 */
package unnamed;

public final class DispatchTask5 implements Request3 {
    public final ImageZoomController session;
    public final PendingRequest request;
    public final long requestTime;

    public DispatchTask5(ImageZoomController session, PendingRequest request, long requestTime) {
        this.session = session;
        this.request = request;
        this.requestTime = requestTime;
    }

    @Override
    public final void run() {
        ImageZoomController session = this.session;
        ((EffectResult) session.handler).apply((TypedHolder2) session.holder, request, requestTime);
    }
}
