/*
 * Trims the owner's cache on each ComponentCallbacks2 event (configuration change, low memory, any
 * trim level), holding the owner's monitor so trims serialize with other code synchronized on that
 * holder.
 */
package unnamed;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;

public final class MemoryTrimCallbacks implements ComponentCallbacks2 {
    public final MemoryCacheHolder owner;

    public MemoryTrimCallbacks(MemoryCacheHolder memoryCacheHolder) {
        this.owner = memoryCacheHolder;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        MemoryCacheHolder holder = this.owner;
        synchronized(holder) {
            holder.cache.trim();
        }
    }

    @Override
    public final void onLowMemory() {
        MemoryCacheHolder holder = this.owner;
        synchronized(holder) {
            holder.cache.trim();
        }
    }

    @Override
    public final void onTrimMemory(int level) {
        // level is ignored, so every level trims the same way.
        MemoryCacheHolder holder = this.owner;
        synchronized(holder) {
            holder.cache.trim();
        }
    }
}
