package unnamed;

import android.app.Activity;

import kotlin.jvm.internal.Ref;

/**
 * Reports, off the main thread, a store purchase that failed for a reason on the user's side
 * (PurchaseResultHandler): kind 0 insufficient funds, 1 rooted device, 2 poor connectivity in
 * Russia. The report carries the user's support code.
 */
public final class LazyItemWrapper2 implements Runnable {
    private static final String[] REASONS = {"insufficient_funds", "rooted", "russia"};

    public final Activity activity;
    public final Ref.ObjectRef userId;
    public final byte kind;

    public LazyItemWrapper2(Activity activity, Ref.ObjectRef userId, byte kind) {
        this.activity = activity;
        this.userId = userId;
        this.kind = kind;
    }

    @Override
    public final void run() {
        IapErrorReporter.report("purchase", REASONS[this.kind], this.userId.element, "");
    }
}
