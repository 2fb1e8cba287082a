/*
 * Holds the executor and connection a session runs on, plus a shared log handler and a short id.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ExecutorSession {
    public static final ConnectionHandler log = HandlerFactory.create(ExecutorSession.class.getName());
    public final Executor executor;
    public final SessionConnection connection;

    public final short shortId;

    public ExecutorSession(TaskExecutor executor, SessionConnection connection, long id) {
        this.executor = executor;
        this.connection = connection;
        // The cast keeps only the low 16 bits: id 70000 becomes 4464.
        this.shortId = (short) id;
    }
}
