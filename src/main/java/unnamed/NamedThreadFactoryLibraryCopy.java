package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Moved verbatim from NamedThreadFactory: kind 0 (Play services' "GAC_Executor" threads running a
 * TrackedRunnable) and the Play Billing client constructor; no app code uses them. Left out of the
 * build.
 */
public final class NamedThreadFactoryLibraryCopy implements ThreadFactory {
    public final byte kind;
    public final AtomicInteger threadCount;
    public final Object delegate;

    @Override
    public final Thread newThread(final Runnable r) {
        switch (this.kind) {
            case 0:
                // Kind 0 runs each task inside a TrackedRunnable and numbers threads from 0. The
                // builder capacity is the digit count plus 14 for "GAC_Executor[" and "]", so
                // thread 7 gets 15 and the name "GAC_Executor[7]".
                TrackedRunnable wrapped = new TrackedRunnable(r, (byte) 0);
                Thread newThread = ((ThreadFactory) this.delegate).newThread(wrapped);
                int andIncrement = this.threadCount.getAndIncrement();
                newThread.setName(new StringBuilder(String.valueOf(andIncrement).length() + 14).append("GAC_Executor[").append(andIncrement).append("]").toString());
                return newThread;
            default:
                throw new IllegalStateException();
        }
    }

    /**
     * Numbering here starts at 1, while kind 1 built through the byte constructor starts at 0.
     */
    public NamedThreadFactoryLibraryCopy(PlayBillingClient billingClient) {
        this.kind = 1;
        ThreadFactory defaultThreadFactory = Executors.defaultThreadFactory();
        this.delegate = defaultThreadFactory;
        this.threadCount = new AtomicInteger(1);
    }
}
