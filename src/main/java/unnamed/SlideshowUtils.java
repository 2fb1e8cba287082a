/*
 * Static helpers for a slideshow feature: removing stored metadata for a media item, checking
 * whether any metadata display is switched on, delegating metadata building to
 * MediaMetadataHelper, and handling rate limits. The rate-limit methods share one preference key
 * holding a cooldown end time in epoch milliseconds. isRateLimited classifies a failure,
 * extendRateLimitCooldown pushes the end time at least a day ahead, and isRateLimitCooldownActive
 * checks it and clears it once expired. sleepUnlessCancelled inserts a short random pause into
 * cancellable work.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.bravazo.sharedlibrary.database.AppDatabase;
import com.bravazo.skyfolio.exceptions.UserException;

import java.util.concurrent.ThreadLocalRandom;

import java.io.InputStream;
import java.util.HashMap;

public abstract class SlideshowUtils {
    public static final void deleteMetadata(LocalMediaContext reference, HashMap metaMap) {
        // Throws a NullPointerException right away if the map is null.
        metaMap.getClass();
        String resolvedId = com.bravazo.sharedlibrary.LocalMediaUtils.imageContentUri;
        // This key is derived from the map before date_taken_exif is removed below, so the order
        // of these steps matters.
        String cacheKey = MediaHelper.buildCacheKey(reference, metaMap);
        FilterResolver filterResolver = AppDatabase.DATABASE_HOLDER.getDatabase(reference).filterResolver();
        filterResolver.getClass();
        DatabaseTask2 task = new DatabaseTask2(cacheKey, (byte) 26);
        // Runs DatabaseTask2 for that key through performBlocking on the resolver's database.
        AnalyticsLogger.performBlocking(filterResolver.database, false, true, task);
        // This changes the caller's map, so the caller also loses date_taken_exif.
        metaMap.remove("date_taken_exif");

        WriteQueue queue = com.bravazo.sharedlibrary.PhotoIndexSync.writeQueue;
        HashMap relinked = new HashMap<>(metaMap);
        relinked.remove("date_taken_exif");

        String alternativeId = null;
        Object result;
        // A failure while building the second key is caught and treated as no key, so nothing is
        // queued.
        try {
            result = MediaHelper.buildCacheKey(reference, relinked);
        } catch (Throwable error) {
            result = new kotlin.Result.Failure(error);
        }
        if (result instanceof kotlin.Result.Failure) {
            result = null;
        }
        alternativeId = (String) result;
        // A sync task is queued on the photo index only when the map without date_taken_exif still
        // yields a key.
        if (alternativeId != null) {
            WriteQueue writeQueue = com.bravazo.sharedlibrary.PhotoIndexSync.writeQueue;
            DatabaseSyncTask dbSyncTask = new DatabaseSyncTask(reference, relinked, alternativeId, (byte) 1);
            com.bravazo.sharedlibrary.PhotoIndexSync.enqueueWrite(dbSyncTask);
        }
    }

    public static boolean isRateLimitCooldownActive(Context context) {
        Context appContext = context;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
        // A stored value of 0 means no cooldown has been recorded.
        long until = prefs.getLong("auto_offline_rate_limit_cooldown_until", 0L);
        long nowMs = System.currentTimeMillis();
        if (until > nowMs) {
            return true;
        }
        // An expired nonzero end time is removed, so later calls read the default 0. For example,
        // with an end of 1000 and now at 1500, the method returns false and deletes the key. apply
        // writes asynchronously.
        if (until != 0L) {
            prefs.edit().remove("auto_offline_rate_limit_cooldown_until").apply();
        }
        return false;
    }

    public static boolean isRateLimited(Throwable error) {
        int walked = 0;
        Throwable current = error;
        // At most 12 links of the cause chain are examined, which also bounds a chain that loops
        // back on itself.
        while (current != null && walked < 12) {
            if (current instanceof UserException && ((UserException) current).getCode() == 429) {
                return true;
            }
            String className = current.getClass().getSimpleName();
            // The match is by simple name, so a class named RateLimitException in any package
            // counts.
            boolean nameMatches = "RateLimitException".equals(className);
            if (nameMatches) {
                return true;
            }
            String msg = current.getMessage();
            if (msg != null) {
                String trimmed = msg.trim();
                // After trimming, "429", "429 slow down" and "HTTP 429 Too Many Requests" all
                // match, while "4290" does not.
                boolean leadsWithCode = trimmed.startsWith("429 ");
                if (trimmed.equals("429") || leadsWithCode || trimmed.contains("429 Too Many Requests")) {
                    return true;
                }
            }
            current = current.getCause();
            walked++;
        }
        return false;
    }

    public static final boolean isMetadataSlideshowEnabled(Context context) {
        context.getClass();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // slideshowMap alone enables the slideshow, even when metadata_settings_enabled is off.
        if (prefs.getBoolean("slideshowMap", false)) {
            return true;
        }
        boolean metaSettingsOn = FeatureFlags.isEnabled("metadata_settings_enabled");
        if (!metaSettingsOn) {
            return false;
        }
        boolean amazon = WebLinkHelper.isAmazonBuild;
        // While the flag is on, any one of these ten per-field switches is enough.
        if (prefs.getBoolean("slideshowMetaTitle", false)
                || prefs.getBoolean("slideshowMetaDescription", false)
                || prefs.getBoolean("slideshowMetaLocation", false)
                || prefs.getBoolean("slideshowMetaTags", false)
                || prefs.getBoolean("slideshowMetaCamera", false)
                || prefs.getBoolean("slideshowMetaLens", false)
                || prefs.getBoolean("slideshowMetaISOCombined", false)
                || prefs.getBoolean("slideshowMetaDateTaken", false)
                || prefs.getBoolean("slideshowMetaTimeTaken", false)
                || prefs.getBoolean("slideshowMetaCopyright", false)) {
            return true;
        }
        return false;
    }

    public static final FilterEntry buildMetadata(Context context, HashMap metaMap) {
        return MediaMetadataHelper.getCachedMetadata(context, metaMap);
    }

    /**
     * The method is synchronized on the class, so two calls cannot interleave their read, compare
     * and write of the stored end time.
     */
    public static synchronized long extendRateLimitCooldown(Context context) {
        Context appContext = context;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
        long nowMs = System.currentTimeMillis();
        long oneDayMs = 24L * 60L * 60L * 1000L;
        long current = prefs.getLong("auto_offline_rate_limit_cooldown_until", 0L);
        // The later of the stored end and now plus one day is kept, so a longer cooldown is never
        // shortened. For example, a stored end two days ahead is kept unchanged, while a stored 0
        // becomes now + 86,400,000 ms.
        int comparison = Long.compare(nowMs + oneDayMs, current);
        long until;
        if (comparison <= 0) {
            until = current;
        } else {
            until = nowMs + oneDayMs;
        }
        // commit writes synchronously, so the new end time is stored before the returned value is
        // used.
        prefs.edit().putLong("auto_offline_rate_limit_cooldown_until", until).commit();
        return until;
    }

    public static final boolean isSupportedImage(HashMap metaMap) {
        return MediaMetadataHelper.isSupportedImage(metaMap);
    }

    public static boolean sleepUnlessCancelled(Cancellable2 monitor) {
        Cancellable2 watchdog = monitor;
        // Returns true only if there was no cancellation before or after the pause and the sleep
        // was not interrupted.
        boolean cancelled = watchdog.isCancelled();
        if (!cancelled) {
            try {
                // The upper bound of nextLong is exclusive, so the pause lasts between 200 and 500
                // ms.
                long sleepMs = ThreadLocalRandom.current().nextLong(200L, 501L);
                Thread.sleep(sleepMs);
            } catch (InterruptedException interrupted) {
                // Restores the interrupt flag that InterruptedException cleared, so callers can
                // still detect the interrupt.
                Thread.currentThread().interrupt();
                return false;
            }
            boolean cancelledAfterSleep = watchdog.isCancelled();
            if (cancelledAfterSleep) {
                return false;
            }
            return true;
        }
        return false;
    }

    public static final FilterEntry buildMetadataFromStream(Context context, HashMap metaMap, InputStream input, ImageLoadTask readHeader) {

        return MediaMetadataHelper.extractMetadata(context, metaMap, input, readHeader);
    }

}
