/*
 * Holds a process-wide AtomicReference that starts at LegacyBackend.DEFAULT.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public abstract class StateHolder2 {
    public static final AtomicReference defaultState = new AtomicReference(LegacyBackend.DEFAULT);
}
