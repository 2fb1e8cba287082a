package unnamed;

import java.util.WeakHashMap;

/**
 * Per-view data kept weakly (a view's entry goes with the view), as the view helpers of the
 * support library keep it. The settings screens only read the map, which loads this holder before
 * they set up their views.
 */
public final class TagRegistry {
    public static final WeakHashMap tags = new WeakHashMap();

    private TagRegistry() {
    }
}
