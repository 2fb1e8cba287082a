package unnamed;

import android.content.SharedPreferences;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Told when a billing identity change failed; kind selects the change.
 * Kind 1: the switch to the pending Google Play user: the pending user stays stored, so the
 * switch is tried again after its wait (IapManager.resumePendingAction).
 */
public final class IdentityChangeCallback implements Function0 {
    public final byte kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public IdentityChangeCallback(SharedPreferences prefs, String pendingUser, String targetUser, byte kind) {
        this.first = prefs;
        this.second = pendingUser;
        this.third = targetUser;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        if (first instanceof SharedPreferences) {
            onPendingUserSwitchFailed((SharedPreferences) first, (String) second, (String) third);
        }
        return Unit.INSTANCE;
    }

    private static void onPendingUserSwitchFailed(SharedPreferences prefs, String pendingUser, String targetUser) {
        boolean stillPending = pendingUser.equals(prefs.getString("iap_pending_google_play_user", null));
        Logger6.log("IAP switching to " + targetUser + " failed" + (stillPending ? "; will retry" : ""));
    }
}
