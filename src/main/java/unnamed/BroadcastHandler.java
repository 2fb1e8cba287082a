package unnamed;

import android.content.Intent;

/** A target of ActionReceiver kind 0: handed each broadcast intent it receives. */
public interface BroadcastHandler {
    void handleIntent(Intent intent);
}
