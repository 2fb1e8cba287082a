package unnamed;

import java.io.Closeable;
import java.util.Collection;
import java.util.Iterator;

/**
 * Holds closeables that are closed on clear. A keyed closeable replaces and closes the previous
 * one under its key. Unkeyed ones are kept in a list.
 */
public abstract class CloseableViewModel {

    private final tf8 impl = new tf8();

    /**
     * Returns the {@link AutoCloseable} that was stored under the given key via
     * {@link #addCloseable(String, AutoCloseable)}, or null if there is none.
     *
     * @param key The key passed to {@link #addCloseable(String, AutoCloseable)}.
     * @return The {@link AutoCloseable} that was added with the given key.
     */
    public final <T extends AutoCloseable> T getCloseable(String key) {
        // Calling getClass() on a null key throws a NullPointerException.
        key.getClass();
        if (impl != null) {
            AutoCloseable closeable;
            synchronized (impl.a) {
                closeable = (AutoCloseable) impl.b.get(key);
            }
            return (T) closeable;
        }
        return null;
    }

    public final void addCloseable(String key, AutoCloseable closeable) {
        key.getClass();
        closeable.getClass();
        if (impl != null) {
            // Once cleared, a newly added closeable is closed immediately and not stored.
            if (impl.d) {
                tf8.a(closeable);
                return;
            }
            AutoCloseable previous;
            synchronized (impl.a) {
                previous = (AutoCloseable) impl.b.put(key, closeable);
            }
            // The closeable replaced under the same key is closed
            tf8.a(previous);
        }
    }

    /**
     * The close pass runs only once because d is set first. Keyed entries are closed but stay in
     * the map, while unkeyed ones are closed and removed. onCleared() runs on every call.
     */
    public final void clear$lifecycle_viewmodel_release() {
        if (impl != null) {
            if (!impl.d) {
                impl.d = true;
                synchronized (impl.a) {
                    for (AutoCloseable closeable : (Collection<AutoCloseable>) impl.b.values()) {
                        tf8.a(closeable);
                    }
                    Iterator it = impl.c.iterator();
                    while (it.hasNext()) {
                        tf8.a((AutoCloseable) it.next());
                    }
                    impl.c.clear();
                }
            }
        }
        onCleared();
    }


    /**
     * Unkeyed closeables are only closed by clear, never replaced.
     */
    public void addCloseable(AutoCloseable closeable) {
        closeable.getClass();
        if (impl != null) {
            if (impl.d) {
                tf8.a(closeable);
            } else {
                synchronized (impl.a) {
                    impl.c.add(closeable);
                }
            }
        }
    }

    @cu1
    public void addCloseable(Closeable closeable) {
        closeable.getClass();
        if (impl != null) {
            if (impl.d) {
                tf8.a(closeable);
            } else {
                synchronized (impl.a) {
                    impl.c.add(closeable);
                }
            }
        }
    }

    public void onCleared() {
    }
}
