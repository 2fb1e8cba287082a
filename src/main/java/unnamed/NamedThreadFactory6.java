/*
 * Thread factory that wraps each Runnable in a SingleThreadQueue built from this factory, the task
 * and kind 7. It creates the thread with Executors.defaultThreadFactory and names it nameFormat
 * plus " Thread #" and a counter, such as "Worker Thread #0" then "#1".
 */
package unnamed;

import android.os.StrictMode;

import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public final class NamedThreadFactory6 implements ThreadFactory {
    public static final ThreadFactory defaultFactory = Executors.defaultThreadFactory();
    /**
     * getAndIncrement keeps numbers unique per factory even when calls run concurrently.
     */
    public final AtomicLong accumulator = new AtomicLong();
    public final String nameFormat;
    public final byte priority;
    public final StrictMode.ThreadPolicy threadPolicy;

    public NamedThreadFactory6(String threadName, int priority, StrictMode.ThreadPolicy threadPolicy) {
        this.nameFormat = threadName;
        this.priority = (byte) priority;
        this.threadPolicy = threadPolicy;
    }

    @Override
    public final Thread newThread(Runnable r) {
        SingleThreadQueue localThreadState = new SingleThreadQueue(this, r, (byte) 7);
        Thread t = defaultFactory.newThread(localThreadState);
        t.setName(String.format(Locale.ROOT, "%s Thread #%d", nameFormat, accumulator.getAndIncrement()));
        return t;
    }
}
