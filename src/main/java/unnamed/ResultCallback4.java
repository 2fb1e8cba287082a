/*
 * Callback taking a connection result, a mode and saved Bundle state.
 */
package unnamed;

import android.os.Bundle;

public interface ResultCallback4 {
    void handleResult(ConnectionResult result);

    void setMode(int mode);

    void restoreState(Bundle state);
}
