/*
 * Holds one static LinkedHashSet shared by the whole process, keeping each key once in insertion
 * order.
 */
package unnamed;

import java.util.LinkedHashSet;

public abstract class RegisteredKeys {
    public static final LinkedHashSet keys = new LinkedHashSet();
}
