/*
 * Builds streamClasses once at class load: a set holding the single value that
 * TypeResolver.resolve returns for InputStream.
 */
package unnamed;

import java.io.InputStream;
import java.util.Set;

public abstract class StreamClassRegistry {
    public static final Set streamClasses;

    static {
        Set set = SetUtils.setOf(new CompositeListener[]{TypeResolver.resolve(InputStream.class)});

        streamClasses = set;
    }
}
