/*
 * Invalidates MediaStoreHelper on every reported content change, whether or not the change was
 * self-triggered.
 */
package unnamed;

import android.database.ContentObserver;
import android.os.Handler;

public final class SettingsObserver extends ContentObserver {
    @Override // android.database.ContentObserver
    public void onChange(boolean selfChange) {
        MediaStoreHelper.invalidate();
    }

    public SettingsObserver(Handler handler) {
        super(handler);
    }
}
