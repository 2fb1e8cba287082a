/*
 * Node in a singly linked list that pairs a task with the executor it runs on; NONE is a sentinel
 * with both fields null.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ExecutorEntry {
    public static final ExecutorEntry NONE = new ExecutorEntry(null, null);
    public final Runnable task;
    public final Executor executor;
    public ExecutorEntry next;

    public ExecutorEntry(Runnable task, Executor executor) {
        this.task = task;
        this.executor = executor;
    }
}
