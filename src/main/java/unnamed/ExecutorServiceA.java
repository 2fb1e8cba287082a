package unnamed;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * A fixed-size pool with an unbounded queue for thumbnail prefetching. Its size can be changed
 * later (setCorePoolSize/setMaximumPoolSize) and its queue cleared to drop stale work. Without a
 * size it runs two threads, as the thumbnail loader's pool does.
 */
public class ExecutorServiceA extends ThreadPoolExecutor {
    public ExecutorServiceA() {
        this(2);
    }

    public ExecutorServiceA(int threads) {
        super(threads, threads, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        allowCoreThreadTimeOut(true);
    }
}
