/*
 * Thread factory whose kind picks the thread: kinds 0 and 1 get a default-factory thread at
 * priority 1 (Thread.MIN_PRIORITY), and any other kind gets a NamedThread called "fonts-androidx".
 */
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class FontThreadFactory
implements ThreadFactory {
    public final byte kind;

    public FontThreadFactory(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        switch (this.kind) {
            default: {
                return new NamedThread(runnable, "fonts-androidx");
            }
            case 0: {
                Thread thread = Executors.defaultThreadFactory().newThread(runnable);
                thread.setPriority(1);
                return thread;
            }
            // Case 1 leaves the switch and reaches the same code as case 0.
            case 1: 
        }
        Thread thread = Executors.defaultThreadFactory().newThread(runnable);
        thread.setPriority(1);
        return thread;
    }
}
