/*
 * Gives each session's files, checks for crash data, and prepares native sessions.
 */
package unnamed;

public interface SessionController {
    SessionFileProvider getSessionFileProvider(String sessionId);

    boolean hasCrashDataForCurrentSession();

    boolean hasCrashDataForSession(String sessionId);

    void prepareNativeSession(String sessionId, String name, long timestamp, SessionData data);
}
