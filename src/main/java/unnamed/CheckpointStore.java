package unnamed;

import com.bravazo.sharedlibrary.SyncCheckpointStore;

import java.io.File;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.BooleanSupplier;

/**
 * The checkpoint session of one SyncWorker run. While it is open, the sync code (SyncService's
 * static helpers, which also run without a worker) finds it through getInstance() and saves its
 * progress in the SyncCheckpointStore. A run stops when the worker is stopped or when its time
 * budget (below WorkManager's ten-minute limit) is spent; the saved progress then resumes on the
 * worker's retry.
 */
public final class CheckpointStore implements AutoCloseable {
    /** The run's time budget: WorkManager stops a worker after ten minutes. */
    public static final long BUDGET_MILLIS = 8L * 60L * 1000L;
    /** Upload rounds one run makes at most. */
    public static final int MAX_ROUNDS = 3;
    /** The settings a checkpoint depends on: a change to any of them discards it. */
    public static final String[] SCOPE_KEYS = {"synchronize", "autoupload", "autouploadalbum", "autouploadvideos",
            "uploadLocation", "wifi", "uploadWifi", "limit_downloads", "syncCategories", "currentUser"};

    public static volatile CheckpointStore instance;

    public final BooleanSupplier stopCondition;
    public volatile SyncCheckpointStore store;
    public long deadline = Long.MAX_VALUE;
    public int rounds;
    public volatile boolean stopping;

    public CheckpointStore(BooleanSupplier stopCondition) {
        this.stopCondition = stopCondition;
        instance = this;
    }

    public static CheckpointStore getInstance() {
        return instance;
    }

    /** The store of the open session, or null outside a worker run. */
    public static SyncCheckpointStore getStore() {
        CheckpointStore current = instance;
        return current == null ? null : current.store;
    }

    /** The store holding the progress saved by an earlier run, if any (see getStore). */
    public static SyncCheckpointStore restore() {
        return getStore();
    }

    /**
     * True when the run went through all candidates without being stopped; the upload checkpoint
     * is then cleared, so the next run scans again. Without a session every run is complete.
     */
    public static boolean isComplete(SyncCheckpointStore store, int candidates) {
        CheckpointStore current = instance;
        if (store == null || current == null) {
            return true;
        }
        if (current.isStopping()) {
            return false;
        }
        store.clearUpload();
        return true;
    }

    /**
     * Opens the checkpoints of this account and settings under dir and starts the time budget.
     */
    public final void start(File dir, String account, Map<String, ?> preferences) {
        TreeMap<String, Object> scoped = new TreeMap<>();
        for (String key : SCOPE_KEYS) {
            scoped.put(key, preferences.get(key));
        }
        this.store = new SyncCheckpointStore(dir, account + "|" + scoped);
        this.deadline = System.currentTimeMillis() + BUDGET_MILLIS;
    }

    public final void beginRound() {
        this.rounds++;
    }

    /** Another upload round is due while an upload checkpoint is left and time remains. */
    public final boolean hasMoreRounds() {
        SyncCheckpointStore current = this.store;
        return this.rounds < MAX_ROUNDS && current != null && current.getUploadCheckpoint() != null && !isStopping();
    }

    /** Saved progress is left to resume. */
    public final boolean isIncomplete() {
        SyncCheckpointStore current = this.store;
        return current != null && (current.getOfflineCheckpoint() != null || current.getUploadCheckpoint() != null);
    }

    public final boolean isStopping() {
        if (!this.stopping && (this.stopCondition.getAsBoolean() || System.currentTimeMillis() > this.deadline)) {
            this.stopping = true;
        }
        return this.stopping;
    }

    public final boolean isAborted() {
        return isStopping();
    }

    public final boolean isCancelled() {
        return isStopping();
    }

    @Override
    public final void close() {
        if (instance == this) {
            instance = null;
        }
    }
}
