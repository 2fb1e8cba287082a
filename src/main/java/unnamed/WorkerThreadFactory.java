package unnamed;

import java.util.concurrent.ThreadFactory;

/**
 * Names the threads of a worker by kind. Kind 3: the credential store's single writer
 * (OneDriveCredentialStore.executor). Kind 2: FileStorageUtils.scheduler's daemon thread.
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
        } else if (kind == 2) {
            thread.setName("file-storage");
            thread.setDaemon(true);
        }
        return thread;
    }
}
