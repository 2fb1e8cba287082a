package unnamed;

/**
 * One request of the slideshow's background music list (DispatchTask6 kind 18, answered by
 * TaskRunnable4 kind 10): the gallery that asked, the music source it asked for and the music
 * session it belongs to. The list is applied only while that session is still the gallery's.
 */
public final class CachedCustomerInfo {
    public final Object activity;
    public final Object sessionId;
    public final long sessionTime;

    public CachedCustomerInfo(Object activity, String sessionId, long sessionTime) {
        this.activity = activity;
        this.sessionId = sessionId;
        this.sessionTime = sessionTime;
    }
}
