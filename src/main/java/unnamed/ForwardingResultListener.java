/*
 * Result listener that does nothing but hand each received event back to its pool for recycling.
 */
package unnamed;

public final class ForwardingResultListener implements ResultListener2 {
    public final Pool pool;

    public ForwardingResultListener(Pool pool) {
        this.pool = pool;
    }

    @Override
    public void onResult(ResultEvent event) {
        this.pool.recycle(event);
    }
}
