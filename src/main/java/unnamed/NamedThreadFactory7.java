/*
 * Creates threads that share one fixed name and daemon flag, with no per-thread numbering.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory7 implements ThreadFactory {
    public final String namePrefix;
    public final boolean daemon;

    public NamedThreadFactory7(String name, boolean daemon) {
        this.namePrefix = name;
        this.daemon = daemon;
    }

    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable runnable) {
        // Each thread gets exactly namePrefix as its name with no counter appended, so threads
        // from one factory cannot be told apart by name.
        Thread thread = new Thread(runnable, this.namePrefix);
        thread.setDaemon(this.daemon);
        return thread;
    }
}
