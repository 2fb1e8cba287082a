/*
 * Keeps one cache per storage file name, and each cache shares a single read task for its file.
 * Callers reuse a pending or successful read; a new read starts only when none exists or the last
 * one failed or was cancelled. getCachedConfig returns the read snapshot and blocks until the read
 * finishes. persistAndActivate chains a persist step and a follow-up step on the same executor.
 */
package unnamed;

import android.util.Log;

import java.util.Objects;

import java.util.HashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeoutException;

public final class RemoteConfigFetchCache {
    public final Executor executor;
    public final FileDeleter storage;
    public AsyncResultImpl fetchTask;
    public static final HashMap instances = new HashMap();
    public static final MainThreadExecutor3 lock = new MainThreadExecutor3((byte) 1);

    public RemoteConfigFetchCache(Executor executor, FileDeleter storage) {
        this.executor = executor;
        this.storage = storage;
        this.fetchTask = null;
    }

    /**
     * Blocks until the task succeeds, fails or is cancelled, using one latch registered for all
     * three outcomes. A false await means the wait timed out, and a failed or cancelled task
     * surfaces as an ExecutionException wrapping its exception.
     */
    public static Object awaitTask(AsyncResult task) throws InterruptedException, ExecutionException, TimeoutException {
        JsonContext latch = new JsonContext((byte) 11);

        MainThreadExecutor3 listener = lock;
        task.addOnSuccessListener(listener, latch);
        task.addOnFailureListener(listener, latch);
        task.addOnCanceledListener(listener, latch);

        if (!latch.awaitResult()) {
            throw new TimeoutException("Task await timed out.");
        }

        if (!task.isSuccessful()) {
            throw new ExecutionException(task.getException());
        }

        return task.getResult();
    }

    /**
     * The first executor and storage registered for a file name are kept; later calls with the
     * same name get that instance, and their arguments are ignored.
     */
    public static synchronized RemoteConfigFetchCache getInstance(Executor executor, FileDeleter storage) {
        String fileName = storage.fileName;
        HashMap instances = RemoteConfigFetchCache.instances;

        if (!instances.containsKey(fileName)) {
            instances.put(fileName, new RemoteConfigFetchCache(executor, storage));
        }

        return (RemoteConfigFetchCache) instances.get(fileName);
    }

    public synchronized AsyncResult getFetchTask() {
        if (this.fetchTask == null || (this.fetchTask.isComplete() && !this.fetchTask.isSuccessful())) {
            Executor executor = this.executor;
            FileDeleter storage = this.storage;
            Objects.requireNonNull(storage);
            this.fetchTask = TaskRunner.call(executor, new ConfigReadTask(storage, (byte) 0));
        }

        return this.fetchTask;
    }

    public final ConfigSnapshot3 getCachedConfig() {
        synchronized (this) {
            AsyncResultImpl currentTask = this.fetchTask;
            if (currentTask != null && currentTask.isSuccessful()) {
                return (ConfigSnapshot3) this.fetchTask.getResult();
            }
        }

        // Waits outside the monitor so other callers can still reach getFetchTask; any failure is
        // logged and yields null.
        try {
            return (ConfigSnapshot3) awaitTask(this.getFetchTask());
        } catch (InterruptedException | ExecutionException | TimeoutException ex) {
            Log.d("FirebaseRemoteConfig", "Reading from storage file failed.", ex);
            return null;
        }
    }

    public final AsyncResultImpl persistAndActivate(ConfigSnapshot3 snapshot) {
        PersistTask persistTask = new PersistTask(this, snapshot, (byte) 0);
        Executor executor = this.executor;
        return TaskRunner.call(executor, persistTask)
                .onSuccessTask(executor, new ConfigWriteContinuation(this, snapshot, (byte) 1));
    }
}
