/*
 * Phantom reference to a Referent that is enqueued on the given queue once the referent becomes
 * phantom reachable; it keeps the given set alongside.
 */
package unnamed;

import java.lang.ref.PhantomReference;
import java.lang.ref.ReferenceQueue;
import java.util.Set;

public final class CleanupReference extends PhantomReference {
    public final Set references;

    public CleanupReference(Referent referent, ReferenceQueue referenceQueue, Set references, PostDelayedRunnable postDelayedRunnable) {
        super(referent, referenceQueue);
        this.references = references;
    }
}
