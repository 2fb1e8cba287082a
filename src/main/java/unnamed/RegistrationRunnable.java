package unnamed;

import android.content.Context;

/**
 * Billing registration steps posted to the main thread; kind selects the step.
 * Kind 9: register the store user on the Amazon alias, then run the waiting callback.
 * Kind 10: retry the pending Google Play identity change once its wait is over.
 */
public final class RegistrationRunnable implements Runnable {
    public final byte kind;
    public final Object host;
    public final Object arg;

    public RegistrationRunnable(Context context, Runnable callback, byte kind) {
        this.host = context;
        this.arg = callback;
        this.kind = kind;
    }

    public RegistrationRunnable(Context context, String pendingUser, byte kind) {
        this.host = context;
        this.arg = pendingUser;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (host instanceof Context && kind == 9) {
            onRegisterAmazon((Context) host, (Runnable) arg);
        } else if (host instanceof Context && kind == 10) {
            IapManager.retryPendingIdentityChange((Context) host, (String) arg);
        }
    }

    private static void onRegisterAmazon(Context context, Runnable callback) {
        IapManager.registerExistingUser(context);
        if (callback != null) {
            callback.run();
        }
    }
}
