/*
 * Weakly references an object, so the garbage collector can still reclaim it.
 */
package unnamed;

import java.lang.ref.WeakReference;

public final class WeakHandle extends WeakReference {

    public WeakHandle(Object object0) {
        super(object0);
    }
}
