/*
 * Abstract holder whose only member is a static DEFAULT_VALUE of 0.
 */
package unnamed;

import java.util.HashMap;

public abstract class MapHolder
{
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        new HashMap<>();
    }
}
