/*
 * Seven request states, declared from TRANSIENT through FAILURE.
 */
package unnamed;

public enum RequestState {
    TRANSIENT,
    QUEUED,
    BEGIN,
    HEADERS,
    COMMIT,
    CONTENT,
    FAILURE
}
