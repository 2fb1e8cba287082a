/*
 * Creates threads that carry a per-factory counter in their names. Kind 1 gets a thread from the
 * default factory and renames it. Other kinds build threads directly in a stored thread group,
 * with a "jupnp-" prefix and fixed non-daemon, normal-priority settings.
 */
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {
    // 0: "GAC_Executor" threads, 1: "PlayBillingLibrary-" threads, 2: "jupnp-" threads
    public final byte kind;
    /**
     * getAndIncrement makes each thread number unique across concurrent callers; kind 2 starts
     * numbering at 1, and the other kinds start at 0.
     */
    public final AtomicInteger threadCount;
    public final Object delegate;

    @Override
    public final Thread newThread(final Runnable r) {
        switch (this.kind) {
            case 1:
                Thread billingThread = ((ThreadFactory) this.delegate).newThread(r);
                billingThread.setName("PlayBillingLibrary-" + this.threadCount.getAndIncrement());
                return billingThread;
            default:
                // A stack size of 0 lets the JVM choose the stack size.
                Thread thread = new Thread((ThreadGroup) this.delegate, r, MessageBuilder.withPrefix(this.threadCount.getAndIncrement(), "jupnp-"), 0L);

                // A new thread inherits daemon status and priority from its creator, so both are
                // reset here; 5 equals Thread.NORM_PRIORITY.
                if (thread.isDaemon()) {
                    thread.setDaemon(false);
                }
                if (thread.getPriority() != 5) {
                    thread.setPriority(5);
                }
                return thread;
        }
    }

    public NamedThreadFactory(byte kind) {
        this.kind = kind;
        AtomicInteger counter;
        Object source;
        switch (kind) {
            case 2:
                // Kind 2 stores the creating thread's group; the other kinds store the default
                // thread factory.
                counter = new AtomicInteger(1);
                source = Thread.currentThread().getThreadGroup();
                break;
            default:
                counter = new AtomicInteger();
                source = Executors.defaultThreadFactory();
                break;
        }
        this.delegate = source;
        this.threadCount = counter;
    }
}
