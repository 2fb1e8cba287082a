/*
 * Holds one object in the lock field, which synchronizeOnLock synchronizes on. The no-argument
 * constructor makes a fresh lock and a main-looper Handler, and obtainCollectionItem stores a
 * CollectionItemInfo there instead.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.accessibility.AccessibilityNodeInfo;

public final class AccessibilityCollectionHelper {
    public static AccessibilityCollectionHelper instance;
    public Object lock;

    public AccessibilityCollectionHelper() {
        lock = new Object();
        // The handler is not kept, and its callback gets this helper.
        new Handler(Looper.getMainLooper(), new DispatchCallback(this, (byte) 2));
    }

    public static AccessibilityCollectionHelper obtainCollectionItem(boolean z, int i, int i2, int i3, int i4) {
        // Heading is always false and z becomes the selected flag; this info object then serves as
        // the lock.
        AccessibilityNodeInfo.CollectionItemInfo obtain = AccessibilityNodeInfo.CollectionItemInfo.obtain(i, i2, i3, i4, false, z);
        AccessibilityCollectionHelper accessibilityCollectionHelper = new AccessibilityCollectionHelper(0);
        accessibilityCollectionHelper.lock = obtain;
        return accessibilityCollectionHelper;
    }

    public void synchronizeOnLock() {
        // The empty block only waits until no other thread holds the lock.
        synchronized (lock) {
        }
    }

    // Plain holder for a wrapped value; creates no handler
    public AccessibilityCollectionHelper(int i) {
    }
}
