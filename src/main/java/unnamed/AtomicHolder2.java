/*
 * Pairs an album source with an atomic reference that starts null and can be swapped later.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class AtomicHolder2 {
    public final AlbumSource delegate;
    public final AtomicReference pending;

    public AtomicHolder2(AlbumSource delegate) {
        this.delegate = delegate;
        this.pending = new AtomicReference(null);
    }
}
