/*
 * Exposes one shared EmptyHolder instance, created when the class loads.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;

public final class EmptyHolder {
    public static final EmptyHolder INSTANCE = new EmptyHolder();
    static {
        Map emptyMap = Collections.EMPTY_MAP;
    }
}
