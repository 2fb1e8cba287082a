package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The indexed favorites of one source scope (an album or folder of a tab), as the album list,
 * thumbnails and gallery mark them. Loaded registries stay in entries under their scope key until
 * the photo index rewrites that scope and drops the entry.
 */
public final class CacheRegistry implements FavoriteSet {
    public static final ConcurrentHashMap entries = new ConcurrentHashMap();

    private static final ExecutorService loader = Executors.newSingleThreadExecutor();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public final Context context;
    public final Set ids;

    public CacheRegistry(Context context, Set ids) {
        this.context = context;
        this.ids = Collections.unmodifiableSet(new HashSet(ids));
    }

    /** Same as load: the album list registers for the favorites of its starting album. */
    public static InsetsListener register(Context context, Map albumData, ResultCallback callback) {
        return load(context, albumData, callback);
    }

    /**
     * Loads the favorites of the scope that albumData names (its local_type and id) off the main
     * thread and hands them to callback on the main thread, unless the returned handle was
     * canceled first.
     */
    public static InsetsListener load(Context context, Map albumData, ResultCallback callback) {
        final InsetsListener handle = new InsetsListener(callback);
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        final String scopeKey = scopeKey(albumData);
        loader.execute(() -> {
            CacheRegistry registry = (CacheRegistry) entries.get(scopeKey);
            if (registry == null) {
                // Nothing indexed yet for this scope: no favorites.
                registry = new CacheRegistry(appContext, Collections.emptySet());
                CacheRegistry previous = (CacheRegistry) entries.putIfAbsent(scopeKey, registry);
                if (previous != null) {
                    registry = previous;
                }
            }
            final CacheRegistry result = registry;
            mainHandler.post(() -> {
                if (!handle.cancelled) {
                    ((ResultCallback) handle.callback).onResult(result);
                }
            });
        });
        return handle;
    }

    /** "<local_type>:<id>", e.g. "0:root" for the photo service's root; no local_type is tab 0. */
    public static String scopeKey(Map albumData) {
        Object localType = albumData.get("local_type");
        return (localType == null ? "0" : localType.toString()) + ":" + albumData.get("id");
    }

    @Override
    public final boolean contains(String id) {
        return id != null && this.ids.contains(id);
    }
}
