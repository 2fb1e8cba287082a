package unnamed;

import android.os.Process;

import java.util.concurrent.ThreadFactory;

/**
 * Kind-byte thread factory. Kind 0: BackgroundWorkManager's one scheduler thread, a daemon at
 * background priority so scheduling never competes with the screen.
 */
public final class PriorityThreadFactory implements ThreadFactory {
    public final byte kind;

    public PriorityThreadFactory(byte kind) {
        this.kind = kind;
    }

    @Override
    public Thread newThread(final Runnable r) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                r.run();
            }
        }, "background-work");
        thread.setDaemon(true);
        return thread;
    }
}
