/*
 * Gives backends a final releaseSession that takes the session from the ConsentManager held as
 * cache, checks it is initialized, then releases it.
 */
package unnamed;

public abstract class AbstractCallbackHolder extends AbstractBackend {
    public AbstractCallbackHolder(ConsentManager consentManager) {
        super(consentManager);
    }

    @Override
    public final void releaseSession() {
        Session2 connection = ((ConsentManager) this.cache).session;
        ConsentManager.ensureInitialized(connection);
        connection.release();
    }
}
