package unnamed;

import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * Keeps offline sync (kind 1), upload (kind 2) and both together (kind 3) from running twice at
 * once, across SyncService, SyncWorker and the instant upload task. A thread that already holds a
 * kind may take it again (the worker's run calls the service's locked helpers). Listeners (the
 * status screen) hear of every change with the mask it touched.
 */
public final class SyncLockHolder {
    public static final SyncLockHolder INSTANCE = new SyncLockHolder();
    public static final SyncLockHolder instance = INSTANCE;
    /** Masks whose stop the status screen asked for before the service received it. */
    public static final Set<Integer> stopRequests = ConcurrentHashMap.newKeySet();

    public final ArrayList<SyncCheck> entries = new ArrayList<>();
    public final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();

    public interface Listener {
        void run(int mask);
    }

    /** The kind of a transfer mode: "offline" 1, "upload" 2, anything else ("all") 3. */
    public static int keyFor(String mode) {
        if ("offline".equals(mode)) {
            return 1;
        }
        if ("upload".equals(mode)) {
            return 2;
        }
        return 3;
    }

    public static int parseMode(String mode) {
        return keyFor(mode);
    }

    public final int toMask(String mode) {
        return keyFor(mode);
    }

    /**
     * Waits until no other thread holds an overlapping kind. Returns null when cancel reports
     * true (or the thread is interrupted) before that.
     */
    public final SyncCheck acquire(int kind, BooleanSupplier cancel) {
        synchronized (this) {
            while (true) {
                if (cancel.getAsBoolean()) {
                    return null;
                }
                SyncCheck check = tryEnter(kind, cancel);
                if (check != null) {
                    return check;
                }
                try {
                    wait(500L);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return null;
                }
            }
        }
    }

    /** Null when another thread holds an overlapping kind. */
    public final SyncCheck tryAcquire(int kind, BooleanSupplier cancel) {
        synchronized (this) {
            return tryEnter(kind, cancel);
        }
    }

    private SyncCheck tryEnter(int kind, BooleanSupplier cancel) {
        for (SyncCheck held : this.entries) {
            if ((held.flags & kind) != 0 && held.owner != Thread.currentThread()) {
                return null;
            }
        }
        // A stop asked for before this start is void now.
        stopRequests.remove(kind);
        SyncCheck check = new SyncCheck(this, kind, cancel);
        this.entries.add(check);
        notifyListeners(kind);
        return check;
    }

    public final void release(SyncCheck check) {
        synchronized (this) {
            if (check.closed) {
                return;
            }
            check.closed = true;
            this.entries.remove(check);
            notifyAll();
        }
        notifyListeners(check.flags);
    }

    /** Revokes every hold overlapping mask. */
    public final void stop(int mask) {
        synchronized (this) {
            for (SyncCheck held : this.entries) {
                if ((held.flags & mask) != 0) {
                    held.revoked = true;
                }
            }
            stopRequests.remove(mask);
            notifyAll();
        }
        notifyListeners(mask);
    }

    public final synchronized boolean isLocked(int mask) {
        for (SyncCheck held : this.entries) {
            if ((held.flags & mask) != 0) {
                return true;
            }
        }
        return false;
    }

    public final boolean isHeld(int mask) {
        return isLocked(mask);
    }

    /** True when a stop is pending or a hold of this thread was revoked. */
    public final synchronized boolean isStopRequested() {
        if (!stopRequests.isEmpty()) {
            return true;
        }
        for (SyncCheck held : this.entries) {
            if (held.owner == Thread.currentThread() && held.revoked) {
                return true;
            }
        }
        return false;
    }

    /** Sets the label of this thread's latest hold, shown on the status screen. */
    public final void setStatus(String message) {
        SyncCheck current = null;
        synchronized (this) {
            for (SyncCheck held : this.entries) {
                if (held.owner == Thread.currentThread()) {
                    current = held;
                }
            }
        }
        if (current != null) {
            current.label = message;
            notifyListeners(current.flags);
        }
    }

    public final void notifyListeners(int mask) {
        for (Listener listener : this.listeners) {
            listener.run(mask);
        }
    }
}
