/*
 * Callbacks for a Loadable transfer's start, progress, failure and completion.
 */
package unnamed;

import java.io.IOException;

public interface TransferCallback {
    void onStart(Loadable loadable, long request, long amount);
    void onProgress(Loadable loadable, long request, long amount, int error);
    /**
     * Returns a RetryDecision telling the caller how to go on.
     */
    RetryDecision onFailure(Loadable loadable, long request, long amount, IOException error, int cancel);
    void onComplete(Loadable loadable, long request, long amount, boolean retry);
}
