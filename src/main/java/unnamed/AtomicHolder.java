/*
 * Holds an atomic reference that starts null and a Counter that starts at 0.0F.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class AtomicHolder {
    public final AtomicReference reference = new AtomicReference<>(null);
    public final Counter counter = new Counter(0.0F);
}
