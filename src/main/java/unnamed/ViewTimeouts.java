/*
 * Holds the platform tap timeout, read once when the class loads, and a zero constant.
 */
package unnamed;

import android.view.ViewConfiguration;

public abstract class ViewTimeouts {
    public static final int NONE = 0;
    public static final long tapTimeout = ViewConfiguration.getTapTimeout();
}
