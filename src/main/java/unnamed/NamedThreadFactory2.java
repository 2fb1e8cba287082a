/*
 * Creates threads that all get the same name, with no counter; mode 0 also raises each thread to
 * priority 10, the maximum, while other modes keep the default.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory2 implements ThreadFactory {
    public final byte mode;
    public final String namePrefix;

    public NamedThreadFactory2(String str, byte mode) {
        this.mode = mode;
        this.namePrefix = str;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        switch (this.mode) {
            case 0:
                Thread thread = new Thread(runnable, this.namePrefix);
                thread.setPriority(10);
                return thread;
            case 1:
                return new Thread(runnable, this.namePrefix);
            default:
                return new Thread(runnable, this.namePrefix);
        }
    }
}
