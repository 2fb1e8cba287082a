/*
 * Holds a session, a secure flag and an event filter as final fields, plus one volatile string
 * slot that starts as null.
 */
package unnamed;

public final class ConnectionConfig {
    public final SessionInfo session;
    public final boolean secure;
    public final EventFilter callback;
    public volatile String cachedValue = null;

    public ConnectionConfig(SessionInfo session, boolean secure, EventFilter callback) {
        super();
        this.session = session;
        this.secure = secure;
        this.callback = callback;
    }
}
