package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A receiver whose kind names its host and what a broadcast does there. Kind 2: a preference
 * screen registered for IntentActions.broadcastAction closes.
 */
public final class ConnectivityReceiver extends BroadcastReceiver {
    public final byte kind;
    public final Object host;

    public ConnectivityReceiver(BaseThemedPreferenceActivity host, byte kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (host instanceof BaseThemedPreferenceActivity) {
            onPreferenceScreen((BaseThemedPreferenceActivity) host);
        }
    }

    private void onPreferenceScreen(BaseThemedPreferenceActivity screen) {
        screen.finish();
    }
}
