/*
 * Sets DEFAULT to zero in a static block, so it is no compile-time constant.
 */
package unnamed;

import java.util.logging.Logger;

public abstract class Logging {
    public static final int DEFAULT;

    static {
        DEFAULT = 0;
        Logger.getLogger((String)Logging.class.getName());
    }

}
