package unnamed;

/**
 * The gallery's request for its background music list from a network or local source
 * (DispatchTask6 kind 18): the gallery, the music source it asked for ("smb", "dlna", "local") and
 * the music session it belongs to. TaskRunnable4 kind 10 hands the found tracks to the gallery
 * only while that session is still current.
 */
public final class CachedCustomerInfo {
    public final Object activity;
    public final Object sessionId;
    public final long sessionTime;

    public CachedCustomerInfo(Object activity, Object sessionId, long sessionTime) {
        this.activity = activity;
        this.sessionId = sessionId;
        this.sessionTime = sessionTime;
    }
}
