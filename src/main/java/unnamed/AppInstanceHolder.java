/*
 * Lazily creates one AppInstanceHolder through InstanceFactory.create and caches it in the
 * volatile instance field; with double-checked locking, only a caller that still finds it null
 * inside the lock creates it.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;

public final class AppInstanceHolder {
    public static volatile AppInstanceHolder instance;
    /**
     * Built during class initialization; getInstance never returns it.
     */
    public static final AppInstanceHolder defaultInstance;

    static {
        AppInstanceHolder holder = new AppInstanceHolder();
        Map map = Collections.EMPTY_MAP;
        defaultInstance = holder;
    }

    public static AppInstanceHolder getInstance() {
        AppInstanceHolder appInstanceHolder = instance;
        if (appInstanceHolder != null) {
            return appInstanceHolder;
        }
        AppInstanceHolder current;
        synchronized (AppInstanceHolder.class) {
            current = instance;
            if (current == null) {
                int mode = RuntimeFlags.mode;
                return instance = InstanceFactory.create();
            }
        }
        return current;
    }
}
