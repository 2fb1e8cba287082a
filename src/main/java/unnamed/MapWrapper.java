/*
 * Wraps a map: the no-arg constructor makes a fresh HashMap, while the int constructor ignores its
 * argument and uses the shared empty map, as EMPTY does.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class MapWrapper {

    public static final MapWrapper EMPTY = new MapWrapper(0);

    public final Map entries;

    public MapWrapper() {
        this.entries = new HashMap<>();
    }

    public MapWrapper(int i) {
        this.entries = Collections.EMPTY_MAP;
    }
}
