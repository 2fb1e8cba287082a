package unnamed;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Library copy R8 had merged into DispatchRunnable, which no app code builds: its default kind,
 * RevenueCat's canMakePayments check on the billing client (PurchasesOrchestrator internals).
 * Moved here from DispatchRunnable.run; this copy stays out of the build.
 */
final class DispatchRunnableLibraryCopy implements Runnable {
    public final byte taskType;
    public final Object target;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    public final Object arg4;

    DispatchRunnableLibraryCopy(Object target, Object arg1, Object arg2, Object arg3, Object arg4, byte taskType) {
        this.taskType = taskType;
        this.target = target;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.arg4 = arg4;
    }

    @Override
    public final void run() {
        Object arg4 = this.arg4;
        Object arg3 = this.arg3;
        Object arg2 = this.arg2;
        Object arg1 = this.arg1;
        Object target = this.target;
        switch (taskType) {
            default:
                PurchasesOrchestrator$Companion$canMakePayments$2$1.a((AtomicBoolean) target, (v90) arg1, (Callback) arg2, (BillingBridge) arg3, (List) arg4);
                return;
        }
    }
}
