package unnamed;

import java.util.Iterator;

public abstract class GlobalCache {
    public static final ArrayMap2 cache = new ArrayMap2(0);

    /**
     * The cache is shared across the process, and clearing it holds the class lock.
     */
    public static synchronized void clearAll() {
        ArrayMap2 arrayMap = cache;
        Iterator iterator = ((ArrayMapValues)arrayMap.values()).iterator();
        // only an empty cache is cleared; any entry ends in an exception
        if (!iterator.hasNext()) {
            arrayMap.clear();
            return;
        }
        // A null entry throws NullPointerException and any other entry throws ClassCastException.
        if (iterator.next() == null) {
            throw null;
        }
        throw new ClassCastException();
    }
}
