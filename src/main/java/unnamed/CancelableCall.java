/*
 * Contract for a call that can run, be cancelled and fail.
 */
package unnamed;

import java.io.IOException;

public interface CancelableCall {
    void cancel();

    void execute();

    void onFailure(HttpCall call, IOException e);

    Route timeout();
}
