package unnamed;

import android.os.Build;

/**
 * Static holder only; the abstract class is never instantiated.
 */
public abstract class MagnifierCompat {
    public static final Key2 POSITION_IN_ROOT_FLAG = new Key2("MagnifierPositionInRoot");

    // Returns true if this device supports the Magnifier APIs.
    public static boolean supportsMagnifier() {
        return Build.VERSION.SDK_INT >= 28;
    }
}
