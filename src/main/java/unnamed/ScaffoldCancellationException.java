/*
 * A cancellation exception carrying an integer reason code, set once at construction.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class ScaffoldCancellationException extends CancellationException {
    public final int reason;

    public ScaffoldCancellationException(int reason) {
        this.reason = reason;
    }
}
