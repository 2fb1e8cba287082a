/*
 * Wraps a copy of a Bundle, so later changes to the caller's bundle do not reach the wrapper.
 * EMPTY is one shared wrapper around an empty bundle.
 */
package unnamed;

import android.os.Bundle;

public final class BundleWrapper {
    public static final BundleWrapper EMPTY;
    public final Bundle bundle;

    static {
        Bundle bundle = new Bundle();
        EMPTY = new BundleWrapper(bundle);
    }

    public BundleWrapper(Bundle bundle) {
        // The copy constructor copies the mappings into a new Bundle rather than keeping the
        // caller's instance.
        this.bundle = new Bundle(bundle);
    }
}
