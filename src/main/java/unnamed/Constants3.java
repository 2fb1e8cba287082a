/*
 * The static initializer sets ZERO to 0, and also draws a random int and builds a HashMap, keeping
 * neither.
 */
package unnamed;

import java.util.HashMap;
import java.util.Random;

public abstract class Constants3 {
    public static final int ZERO;

    static {
        ZERO = 0;
        Random random = new Random();
        Math.abs(random.nextInt());
        new HashMap<>();
    }
}
