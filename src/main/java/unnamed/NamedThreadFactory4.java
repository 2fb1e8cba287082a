/*
 * Creates threads in one of two ways, chosen by mode. Mode 0 builds a thread from a ThreadConfig's
 * name, daemon flag and context class loader. Any other mode wraps the runnable and hands it to
 * the target ThreadFactory.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory4 implements ThreadFactory {

    public final byte mode;
    public final Object target;

    public NamedThreadFactory4(Object target, byte mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        byte m = this.mode;
        Object t = target;
        switch (m) {
            case 0:
                ThreadConfig config = (ThreadConfig) t;
                Thread thread = new Thread(runnable, config.threadName);
                thread.setDaemon(config.daemon);
                thread.setContextClassLoader(config.classLoader);
                return thread;
            case 1:
            default:
                return ((ThreadFactory) t).newThread(new WrappedRunnable(runnable, (byte) 2));
        }
    }
}
