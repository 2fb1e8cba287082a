package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bravazo.sharedlibrary.database.AppDatabase;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The indexed favorites of one source scope (an album or folder of a tab), as the album list,
 * thumbnails and gallery mark them. A scope's favorites are read from the photo index once
 * (QueryFunction kind 0) and kept as its LocatorState under its scope key until the photo index
 * rewrites that scope and drops the entry.
 */
public final class CacheRegistry implements FavoriteSet {
    /** The LocatorState of each scope read so far, by scope key; STATES is the same map. */
    public static final ConcurrentHashMap entries = new ConcurrentHashMap();
    public static final ConcurrentHashMap STATES = entries;

    private static final String FAVORITES_SQL = "SELECT photo_id, asset_key, favorite FROM photo_index WHERE scope_key = ? AND favorite = 1";

    private static final ExecutorService loader = Executors.newSingleThreadExecutor();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public final Context context;
    public final Set ids;

    public CacheRegistry(Context context, LocatorState state) {
        this.context = context;
        this.ids = Collections.unmodifiableSet(new HashSet(state.favorites));
    }

    /** Same as load: the album list registers for the favorites of its starting album. */
    public static InsetsListener register(Context context, Map albumData, ResultCallback callback) {
        return load(context, albumData, callback);
    }

    /**
     * Loads the favorites of the scope that albumData names off the main thread and hands them to
     * callback on the main thread, unless the returned handle was canceled first; a failed read
     * hands it null.
     */
    public static InsetsListener load(Context context, Map albumData, ResultCallback callback) {
        final InsetsListener handle = new InsetsListener(callback);
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        final AtomicReference callbackRef = new AtomicReference(callback);
        final HashMap data = new HashMap(albumData);
        loader.execute(() -> {
            AccountRef scope = SharedUtils.buildScopeKey(appContext, data);
            LocatorState state = (LocatorState) STATES.get(scope.scopeKey);
            Set favorites = null;
            try {
                favorites = state != null ? state.favorites : favoriteIds(appContext, scope.scopeKey);
            } catch (Throwable e) {
                Logger6.logError("Unable to read the favorites of " + scope.scopeKey, e);
            }
            final Set result = favorites;
            mainHandler.post(() -> {
                if (!handle.cancelled) {
                    new QueryFunction((byte) 1, callbackRef, scope, appContext).invoke(result);
                }
            });
        });
        return handle;
    }

    private static Set favoriteIds(Context context, String scopeKey) {
        CacheDao cacheDao = AppDatabase.DATABASE_HOLDER.getDatabase(context).cacheDao();
        List rows = (List) AnalyticsLogger.performBlocking(cacheDao.database, true, false, new QueryFunction((byte) 0, FAVORITES_SQL, scopeKey, Collections.emptyList()));
        HashSet ids = new HashSet();
        for (Object row : rows) {
            if (((QueryRow) row).favorite) {
                ids.add(((QueryRow) row).photoId);
            }
        }
        return ids;
    }

    @Override
    public final boolean contains(String id) {
        return id != null && this.ids.contains(id);
    }
}
