package unnamed;

import java.util.concurrent.ThreadFactory;

/**
 * Names the threads of a worker by kind. Kind 3: the credential store's single writer
 * (OneDriveCredentialStore.executor).
 */
public final class WorkerThreadFactory implements ThreadFactory {
    private final int kind;

    public WorkerThreadFactory(byte kind) {
        this.kind = kind;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable);
        if (kind == 3) {
            thread.setName("credential-store");
            // Saves are awaited by their callers; a pending migration must not keep the process
            // alive.
            thread.setDaemon(true);
        }
        return thread;
    }
}
