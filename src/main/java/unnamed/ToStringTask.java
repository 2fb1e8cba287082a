package unnamed;

import android.app.Activity;

import kotlin.jvm.internal.Ref;

/**
 * Reports, off the main thread, why a store purchase failed (PurchaseResultHandler). The kind is
 * the reason code, in the order pending, receipt, store, store problem, unavailable, outdated
 * billing client, other, retry, expired product, in progress. The report carries the user's
 * support code and the composed error text.
 */
public final class ToStringTask implements Runnable {
    private static final String[] REASONS = {"pending", "receipt", "store", "store_problem", "unavailable",
            "billing_client", "other", "retry", "expired_product", "in_progress"};

    public final Activity activity;
    public final Ref.ObjectRef userId;
    public final Ref.ObjectRef error;
    public final byte kind;

    public ToStringTask(Activity activity, Ref.ObjectRef userId, Ref.ObjectRef error, byte kind) {
        this.activity = activity;
        this.userId = userId;
        this.error = error;
        this.kind = kind;
    }

    @Override
    public final void run() {
        IapErrorReporter.report("purchase", REASONS[this.kind], this.userId.element, ": " + this.error.element);
    }
}
