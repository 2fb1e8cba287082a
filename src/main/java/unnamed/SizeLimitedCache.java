/*
 * Serves two uses that share the same three fields. Built with a size limit, it is a
 * least-recently-used cache: put2 adds each value's sizeOf to currentSize, and trimToSize evicts
 * the oldest entries until the total fits, calling entryRemoved for each. Built with no arguments,
 * it holds a pending exception: rethrowAfterDeadline keeps the first exception in storage and sets
 * a deadline 200 ms after the pending count reaches zero. It throws the kept exception once that
 * deadline has passed.
 */
package unnamed;

import android.os.SystemClock;

import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class SizeLimitedCache {
    public Serializable storage;
    public long currentSize;
    public long maxSize;

    public SizeLimitedCache(long maxSize) {
        // Access order moves each entry that is read or written to the tail, so iteration starts
        // at the least recently used entry, which trimToSize removes first.
        this.storage = new LinkedHashMap(100, 0.75f, true);
        this.maxSize = maxSize;
    }

    /**
     * Counting every entry as 1 makes maxSize a limit on the number of entries, unless a subclass
     * overrides this method.
     */
    public int sizeOf(Object values) {
        return 1;
    }

    public void entryRemoved(Object key, Object value) {
        // no op
    }

    public SizeLimitedCache() {
        // Long.MIN_VALUE plus one marks both the deadline and the next check time as unset for
        // rethrowAfterDeadline.
        this.maxSize = -9223372036854775807L;
        this.currentSize = -9223372036854775807L;
    }

    public synchronized Object get2(Object key) {
        return ((Map) storage).get(key);
    }

    public Object put2(Object key, Object value) {
        long valueSize;
        Object previous;
        synchronized (this) {
            valueSize = sizeOf(value);
            // A value whose size is not below maxSize is never stored: it is reported through
            // entryRemoved and null is returned. With maxSize 10, a value of size 10 is rejected.
            if (!(valueSize < maxSize)) {
                entryRemoved(key, value);
                return null;
            }
            if (value != null) {
                currentSize += valueSize; // Add entry size to cache size
            }
            previous = ((Map) storage).put(key, value);
            if (previous != null) {
                // entryRemoved fires only when the replaced value is not equal to the new one.
                currentSize -= sizeOf(previous); // Subtract old value from cache size
                if (!previous.equals(value)) { // previously cached? call back
                    entryRemoved(key, previous);
                }
            }
            // Runs after the new size has been added, so the oldest entries are evicted until
            // currentSize is at most maxSize.
            trimToSize(maxSize);
        }
        return previous;
    }

    public void rethrowAfterDeadline(Exception exception) {
        long now = SystemClock.elapsedRealtime();
        if (storage == null) {
            storage = exception;
        }
        // The deadline is set only once, on the first call that finds it unset and no work
        // pending. For example, now 1000 gives a deadline of 1200; calls before 1200 set the next
        // check to now plus 50, and the first call at 1200 or later throws.
        if (maxSize == -9223372036854775807L && ProcessorFactory2.pendingCount.get() <= 0) {
            maxSize = now + 200;
        }
        // Rethrow once the deadline has passed
        if (maxSize == -9223372036854775807L || now < maxSize) {
            // Check again in 50 ms
            currentSize = now + 50;
        } else {
            // Deadline expired; we're done
            if (storage != exception) {
                ((Exception) storage).addSuppressed(exception);
            }
            var toThrow = (Exception) storage;
            // Resets all three fields, so the next failure starts a new cycle.
            storage = null;
            maxSize = -9223372036854775807L;
            currentSize = -9223372036854775807L;
            // sneakyThrow never returns; the throw keyword only satisfies the compiler's flow
            // checks.
            throw sneakyThrow(toThrow);
        }
    }

    public synchronized void trimToSize(long maxSize) {
        Map.Entry<Object, Object> last;
        // Re-reads the head entry on each pass, so eviction stops as soon as the running total
        // fits the given limit.
        while (this.currentSize > maxSize) {
            Iterator<Map.Entry<Object, Object>> iterator = ((Map) storage).entrySet().iterator();
            last = iterator.next();
            var value = last.getValue();
            var size = sizeOf(value);
            currentSize -= size;
            Object key = last.getKey();
            iterator.remove();
            entryRemoved(key, value);
        }
    }

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
