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
     * Only bitmaps 1 to 599 pixels on each side with at most 2097152 allocated bytes are cached;
     * null or recycled ones never are.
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

    /**
     * Budget is maxMemory less 128 MiB (an eighth when that is not positive), capped at 48 MiB, or
     * 32 MiB on TV or tablet, plus half of itself up to 16 MiB. With 512 MiB: 384, capped to 48,
     * plus 16 gives 64 MiB.
     */
    public final void createCache() {
        int int1 = (int) Runtime.getRuntime().maxMemory();
        int i = int1 - 134217728;
        if (i <= 0) {
            i = int1 / 8;
        }
        int min = Math.min(50331648, i);
        Application application = Application.instance;
        if (application != null && application.getApplicationContext() != null) {
            if (MultiModeHelper.isTvOrTablet(Application.instance.getApplicationContext())) {
                min = Math.min(33554432, min);
            }
        }
        int min2 = min;
        int min3 = Math.min(16777216, min2 / 2) + min2;
        Logger6.info("Creating cache: " + min3 + " maxMemory: " + int1);
        final SizedLruCache wakelock = new SizedLruCache(min3, (byte) 0);
        // Swapping the cache and bumping the generation under one lock lets putIfGeneration reject
        // bitmaps fetched before a rebuild.
        synchronized (this.lock) {
            this.memoryCache = wakelock;
            this.generation.incrementAndGet();
        }
        // Read once so a concurrent change cannot clear it between the check and the call.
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

    public final Bitmap get(String str) {
        Bitmap bitmap = (Bitmap) this.memoryCache.get(str);
        reportTelemetry("get");
        return bitmap;
    }

    public final void put(String str, Bitmap bitmap) {
        this.memoryCache.put(str, bitmap);
        reportTelemetry("put");
    }

    public final void reportTelemetry(String str) {
        Application d = Application.instance;
        AtomicLong nextReport = ImageCacheTelemetryState.nextReportTime;
        boolean a = false;
        if (d != null) {
            // Report at most once every 30 seconds.
            long now = SystemClock.elapsedRealtime();
            boolean due = true;
            while (true) {
                long next = nextReport.get();
                if (now < next) {
                    due = false;
                    break;
                }
                // Only the thread whose compareAndSet moves the deadline forward reports; others
                // see the new deadline and skip.
                if (nextReport.compareAndSet(next, 30000L + now)) {
                    break;
                }
            }
            if (due) {
                try {
                    // A failing flag lookup counts as disabled.
                    a = FeatureFlags.isEnabled("image_cache_telemetry");
                } catch (Throwable ignored) {
                    a = false;
                }
            }
        }
        if (!a) {
            return;
        }
        final LruCache wakelock = this.memoryCache;
        if (wakelock != null) {
            final int k = wakelock.size();
            final int e = wakelock.maxSize();
            int g = wakelock.hitCount();
            final int misses = wakelock.missCount();
            final int puts = wakelock.putCount();
            final int evictions = wakelock.evictionCount();
            Context context = Application.instance;
            Context applicationContext = context.getApplicationContext();
            ((ExecutorService) ImageCacheTelemetryState.executor.getValue()).execute(new ImageCacheTelemetryTask(applicationContext, str, k, e, g, misses, puts, evictions));
        }
    }

    /**
     * Stores only if the cache has not been rebuilt since the caller read generation j. Returns
     * false when the bitmap is absent right after put, for example evicted at once.
     */
    public final boolean putIfGeneration(long j, Bitmap bitmap, String str) {
        if (str != null && !bitmap.isRecycled()) {
            if (!isCacheable(bitmap)) {
                return false;
            }
            synchronized (this.lock) {
                if (this.generation.get() != j) {
                    return false;
                }
                this.memoryCache.put(str, bitmap);
                return this.memoryCache.get(str) == bitmap;
            }
        }
        return false;
    }

    public final void remove(String str) {
        this.memoryCache.remove(str);
    }
}
