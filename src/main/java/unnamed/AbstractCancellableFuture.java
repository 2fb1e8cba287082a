/*
 * Future base that reports cancelled exactly when its state is a CancelledState.
 */
package unnamed;

public abstract class AbstractCancellableFuture extends FutureBase implements Closable {
    @Override
    public final boolean isCancelled() {
        return this.state instanceof CancelledState;
    }
}
