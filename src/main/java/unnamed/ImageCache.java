/*
 * Keeps small bitmaps in a size-bounded LRU memory cache whose capacity is derived from the VM
 * heap limit. Each rebuild, including clear, swaps in a new cache under lock and bumps a
 * generation counter, so putIfGeneration can refuse stores from loads that began before the
 * rebuild. The get and put methods use the current cache and then may report cache counters on a
 * background executor. Reports are throttled process-wide to one attempt per 30 seconds and gated
 * by a feature flag. The optional onCreated runnable runs after each rebuild.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.util.LruCache;

import com.bravazo.skyfolio.Application;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicLong;

public final class ImageCache {

    public final AtomicLong generation;
    public volatile SizedLruCache memoryCache;
    public final Object lock;
    public volatile PaywallRefreshRunnable onCreated;

    public ImageCache() {
        this.generation = new AtomicLong();
        this.lock = new Object();
        createCache();
    }

    /**
     * Admits only live bitmaps whose sides are each between 1 and 599 pixels and whose allocation
     * is at most 2 MiB (2097152 bytes).
     */
    public static boolean isCacheable(Bitmap bitmap) {
        return bitmap != null
                && !bitmap.isRecycled()
                && bitmap.getWidth() > 0
                && bitmap.getHeight() > 0
                && bitmap.getWidth() < 600
                && bitmap.getHeight() < 600
                && bitmap.getAllocationByteCount() <= 2097152;
    }

    public final void createCache() {
        int maxMemory = (int) Runtime.getRuntime().maxMemory();
        // Leaves 128 MiB of heap for everything else; on heaps of 128 MiB or less the budget falls
        // back to one eighth of the heap.
        int budget = maxMemory - 134217728;
        if (budget <= 0) {
            budget = maxMemory / 8;
        }
        // The base is capped at 48 MiB, and further at 32 MiB on TV or tablet devices.
        int min = Math.min(50331648, budget);
        Application application = Application.instance;
        if (application != null && application.getApplicationContext() != null) {
            if (MultiModeHelper.isTvOrTablet(Application.instance.getApplicationContext())) {
                min = Math.min(33554432, min);
            }
        }
        int baseSize = min;
        // Adds half the base, at most 16 MiB. A 512 MiB heap gives a base of 48 MiB and a size of
        // 48 + 16 = 64 MiB. A 128 MiB heap gives 16 MiB and 16 + 8 = 24 MiB. On a TV with a 512
        // MiB heap it is 32 + 16 = 48 MiB.
        int cacheSize = Math.min(16777216, baseSize / 2) + baseSize;
        Logger6.info("Creating cache: " + cacheSize + " maxMemory: " + maxMemory);
        final SizedLruCache newCache = new SizedLruCache(cacheSize, (byte) 0);
        // Swapping the cache and bumping the generation under the lock that putIfGeneration also
        // holds means a store either lands in the old cache before the swap or sees the new
        // generation and is refused.
        synchronized (this.lock) {
            this.memoryCache = newCache;
            this.generation.incrementAndGet();
        }
        // The volatile field is read into a local once, so the null check and the call see the
        // same runnable.
        final PaywallRefreshRunnable onCreated = this.onCreated;
        if (onCreated != null) {
            onCreated.run();
        }
    }

    /**
     * Drops every bitmap by building a new cache; the generation moves, so loads begun before
     * cannot store into it.
     */
    public final void clear() {
        createCache();
    }

    public final Bitmap get(String key) {
        Bitmap bitmap = (Bitmap) this.memoryCache.get(key);
        reportTelemetry("get");
        return bitmap;
    }

    public final void put(String key, Bitmap bitmap) {
        this.memoryCache.put(key, bitmap);
        reportTelemetry("put");
    }

    public final void reportTelemetry(String operation) {
        Application app = Application.instance;
        AtomicLong nextReport = ImageCacheTelemetryState.nextReportTime;
        boolean enabled = false;
        if (app != null) {
            // Report at most once every 30 seconds.
            long now = SystemClock.elapsedRealtime();
            boolean due = true;
            // Only the caller whose compareAndSet moves the deadline to now + 30000 ms goes on to
            // check the flag. A caller that loses the race loops, rereads the deadline and then
            // finds now before it.
            while (true) {
                long next = nextReport.get();
                if (now < next) {
                    due = false;
                    break;
                }
                if (nextReport.compareAndSet(next, 30000L + now)) {
                    break;
                }
            }
            if (due) {
                // A failing flag lookup disables this report instead of propagating out of get or
                // put.
                try {
                    enabled = FeatureFlags.isEnabled("image_cache_telemetry");
                } catch (Throwable ignored) {
                    enabled = false;
                }
            }
        }
        if (!enabled) {
            return;
        }
        // The counters are snapshotted on the calling thread and handed to the shared executor, so
        // the cache call does not wait for the report.
        final LruCache cache = this.memoryCache;
        if (cache != null) {
            final int size = cache.size();
            final int maxSize = cache.maxSize();
            int hits = cache.hitCount();
            final int misses = cache.missCount();
            final int puts = cache.putCount();
            final int evictions = cache.evictionCount();
            Context context = Application.instance;
            Context applicationContext = context.getApplicationContext();
            ((ExecutorService) ImageCacheTelemetryState.executor.getValue()).execute(new ImageCacheTelemetryTask(applicationContext, operation, size, maxSize, hits, misses, puts, evictions));
        }
    }

    /**
     * Stores only if the cache has not been rebuilt since the caller read expectedGeneration. Returns
     * false when the bitmap is absent right after put, for example evicted at once.
     */
    public final boolean putIfGeneration(long expectedGeneration, Bitmap bitmap, String key) {
        if (key != null && !bitmap.isRecycled()) {
            if (!isCacheable(bitmap)) {
                return false;
            }
            synchronized (this.lock) {
                if (this.generation.get() != expectedGeneration) {
                    return false;
                }
                this.memoryCache.put(key, bitmap);
                return this.memoryCache.get(key) == bitmap;
            }
        }
        return false;
    }

    public final void remove(String key) {
        this.memoryCache.remove(key);
    }
}
