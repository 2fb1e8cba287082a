/*
 * Callback for one result: either a failure throwable, or a success value whose handling may throw
 * IOException.
 */
package unnamed;

import java.io.IOException;

public interface ResultListener2 {
    void onFailure(Throwable error);

    void onSuccess(Object value) throws IOException;
}
