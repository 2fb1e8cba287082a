/*
 * Shared static map of pending entries. assertEmpty throws whatever
 * MessageBuilder.unexpectedRemaining builds when any value remains.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

import java.util.Iterator;

public abstract class RequestRegistry {
    public static final ConcurrentHashMap pending = new ConcurrentHashMap();

    public static void assertEmpty() {
        Iterator it = pending.values().iterator();
        // The iterator is passed along before it has been advanced, so it still starts at the
        // first leftover value.
        if (it.hasNext()) {
            throw MessageBuilder.unexpectedRemaining(it);
        }
    }
}
