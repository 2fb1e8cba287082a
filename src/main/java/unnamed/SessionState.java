/*
 * Mutable session fields; disconnected is volatile, so writes to it are visible across threads.
 */
package unnamed;

public final class SessionState {
    public Long expiresAt;
    public HttpRequestImpl state;
    public Registry2 listener;
    public volatile boolean disconnected;
    public boolean updating;
}
