/*
 * SyncRequest subclass whose only constructor passes a null config up to its superclass.
 */
package unnamed;

public final class SessionHolder extends SyncRequest {
    protected SessionHolder() {
        super((SyncRequestConfig) null);
    }
}
