/*
 * Broadcast receiver that dispatches on the kind byte given at construction, casting the stored
 * target to the type that kind expects.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class ActionReceiver extends BroadcastReceiver {
    public final byte kind;
    public final Object target;

    public ActionReceiver(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        byte kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                ((BroadcastHandler) target).handleIntent(intent);
                return;
            case 1:
                ((LifecycleActivity) target).finish();
                return;
            // Any kind other than 0 or 1 lands here, so the target must then be a Config4 or the
            // cast throws.
            default:
                ((Config4) target).onBroadcast();
                return;
        }
    }
}
