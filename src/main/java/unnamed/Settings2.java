package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.bravazo.sharedlibrary.MetadataScanDeferred;

import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function0;

/**
 * What a metadata scan pass shares between its steps: a cache of loaded catalog values (one map
 * per pass on its thread, set by MetadataScanSession.runScanPass), and the rate limit of the cloud
 * service's requests, kept in the "metadata_scan_cloud_rate" preferences: requests are at least
 * "interval" ms apart, and a refused (HTTP 429) request defers cloud reads until "until".
 */
public final class Settings2 {
    public static final ThreadLocal<Map> cache = new ThreadLocal<>();

    private Settings2() {
    }

    /** The pass's value for key, made by factory once per pass (every time outside a pass). */
    public static Object getOrCreate(String key, Function0 factory) {
        Map values = cache.get();
        if (values == null) {
            return factory.invoke();
        }
        Object value = values.get(key);
        if (value == null) {
            value = factory.invoke();
            values.put(key, value);
        }
        return value;
    }

    public static List getOrLoadList(String key, Function0 loader) {
        return (List) getOrCreate(key, loader);
    }

    /**
     * Runs one cloud request under the rate limit; throws MetadataScanDeferred while cloud reads
     * are deferred. A refused request doubles the deferral, up to an hour.
     */
    public static Object getOrLoad(Context context, CancellationScope token, Function0 request) throws Exception {
        SharedPreferences rate = context.getSharedPreferences("metadata_scan_cloud_rate", 0);
        synchronized (Settings2.class) {
            long now = System.currentTimeMillis();
            long until = rate.getLong("until", 0L);
            if (until > now) {
                throw new MetadataScanDeferred(until);
            }
            long wait = rate.getLong("last", 0L) + rate.getLong("interval", 3000L) - now;
            while (wait > 0L) {
                token.throwIfCancelled();
                Thread.sleep(Math.min(wait, 250L));
                wait = rate.getLong("last", 0L) + rate.getLong("interval", 3000L) - System.currentTimeMillis();
            }
            token.throwIfCancelled();
            rate.edit().putLong("last", System.currentTimeMillis()).apply();
        }
        try {
            Object result = request.invoke();
            rate.edit().putInt("failures", 0).putInt("successes", rate.getInt("successes", 0) + 1).apply();
            return result;
        } catch (Throwable e) {
            String message = e.getMessage();
            if (message != null && message.contains("429")) {
                int failures = rate.getInt("failures", 0) + 1;
                long delay = Math.min(3600000L, 60000L << Math.min(failures - 1, 6));
                long until = System.currentTimeMillis() + delay;
                rate.edit().putInt("failures", failures).putInt("successes", 0).putLong("until", until).apply();
                throw new MetadataScanDeferred(until);
            }
            throw e;
        }
    }
}
