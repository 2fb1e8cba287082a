/*
 * A ThreadFactory with two forms chosen by the constructor. The AtomicLong form wraps each
 * runnable in NamedRunnable and names each thread with a fixed prefix plus the next counter value.
 * The other form delegates to the default factory and gives every thread the same fixed name.
 */
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public final class NamedThreadFactory3 implements ThreadFactory {
    public final Object delegate;
    public final byte mode;

    public NamedThreadFactory3(AtomicLong atomic) {
        super();
        this.mode = 0;
        this.delegate = atomic;
    }

    /**
     * The frontend argument is not kept; only the default thread factory is stored, and newThread
     * delegates to it.
     */
    public NamedThreadFactory3(MeasurementFrontend frontend) {
        super();
        this.mode = 1;
        this.delegate = Executors.defaultThreadFactory();
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        byte mode = this.mode;
        Object delegate = this.delegate;
        switch (mode) {
            case 0:
                Thread newThread = Executors.defaultThreadFactory().newThread(new NamedRunnable(runnable));
                StringBuilder stringBuilder = new StringBuilder();
                // The counter value is appended with no separator, so a counter at 0 gives a name
                // ending in executor0, and the next thread gets executor1.
                stringBuilder.append("awaitEvenIfOnMainThread task continuation executor");
                stringBuilder.append(((AtomicLong) delegate).getAndIncrement());
                newThread.setName(stringBuilder.toString());
                return newThread;
            default:
                newThread = ((ThreadFactory) delegate).newThread(runnable);
                newThread.setName("ScionFrontendApi");
                return newThread;
        }
    }
}
