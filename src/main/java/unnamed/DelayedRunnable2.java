package unnamed;

/**
 * A step posted to a handler; kind selects it. Kind 28: the next check of a waiting paywall.
 * Kind 29 (a background thread): the paywall's purchases are synced with the store again, after
 * the store could not validate a purchase's receipt (PurchaseResultHandler).
 */
public final class DelayedRunnable2 implements Runnable {
    public final byte kind;
    public final Object target;

    public DelayedRunnable2(DelayedPaywall paywall, byte kind) {
        this.target = paywall;
        this.kind = kind;
    }

    public DelayedRunnable2(android.app.Activity activity, byte kind) {
        this.target = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (target instanceof DelayedPaywall) {
            ((DelayedPaywall) target).run();
        } else if (kind == 29) {
            IapManager.syncPurchases((android.app.Activity) target, null);
        }
    }
}
