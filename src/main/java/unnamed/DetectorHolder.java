/*
 * Shared static state for one face detector instance: a lock object, a user counter and a volatile
 * reference to the instance.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public abstract class DetectorHolder {
    public static final AtomicInteger USERS;
    public static final Object LOCK;
    public static volatile FaceDetector2 INSTANCE;

    static {
        LOCK = new Object();
        new AtomicReference<>();
        USERS = new AtomicInteger();
    }
}
