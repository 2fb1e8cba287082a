/*
 * A Callable that runs one of two persistence jobs chosen by mode. Mode 0 writes a config snapshot
 * to the cache's storage file, and any other mode stores fetch settings in shared preferences.
 * target and payload must be the classes the chosen job casts them to. Each job holds a lock, on
 * the storage object or on the preference lock, while writing.
 */
package unnamed;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Callable;

public final class PersistTask implements Callable {
    // 0 writes the config file, any other value stores the fetch settings
    public final byte mode;
    public final Object payload;
    public final Object target;

    public PersistTask(Object target, Object payload, byte mode) {
        this.mode = mode;
        this.payload = payload;
        this.target = target;
    }

    private Object writeContainer() throws IOException {
        RemoteConfigFetchCache cache = (RemoteConfigFetchCache) this.target;
        ConfigSnapshot3 snapshot = (ConfigSnapshot3) this.payload;
        ConfigFileStorage storage = cache.storage;
        synchronized (storage) {
            // Mode 0 for openFileOutput is private and replaces any existing content. The stream
            // is closed in finally, and an IOException reaches the caller of call.
            FileOutputStream stream = storage.context.openFileOutput(storage.fileName, 0);
            try {
                stream.write(snapshot.content.toString().getBytes("UTF-8"));
            } finally {
                stream.close();
            }
        }
        return null;
    }

    private Object saveFetchSettings() {
        FetchRequest request = (FetchRequest) this.target;
        FetchSettings settings = (FetchSettings) this.payload;
        SharedPrefsData prefs = request.sharedConfig;
        synchronized (prefs.lock) {
            // The timeout is always written as 60 seconds; only the minimum fetch interval comes
            // from settings, and commit writes synchronously.
            prefs.preferences.edit().putLong("fetch_timeout_in_seconds", 60L)
                    .putLong("minimum_fetch_interval_in_seconds", settings.minimumFetchIntervalInSeconds).commit();
            return null;
        }
    }

    @Override
    public final Object call() throws IOException {
        byte mode = this.mode;
        switch(mode) {
            case 0:
                return this.writeContainer();
            default:
                return this.saveFetchSettings();
        }
    }
}
