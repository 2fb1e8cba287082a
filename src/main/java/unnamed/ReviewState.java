package unnamed;

import kotlin.jvm.functions.Function1;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;

import com.bravazo.skyfolio.GalleryActivity;
import com.bravazo.skyfolio.SelectAlbumActivity;

import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Tracks per-activity review sessions (albums viewed and time spent) and decides when a review
 * prompt may be scored.
 */
public abstract class ReviewState {

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Keys are compared by identity, so each activity instance has at most one pending request.
     */
    public static final IdentityHashMap<AppState, ReviewRequest> pendingCallbacks = new IdentityHashMap<>();
    /**
     * Weak keys let a session be collected if its activity is dropped without a finishing pause.
     */
    public static final WeakHashMap<Object, ReviewSession> sessionStates = new WeakHashMap<>();
    /**
     * Several country codes share one region, e.g. "NZ" and "CK" both map to "AU", and "GB" maps
     * to "UK".
     */
    public static final Map<String, String> countryToRegion = MapUtils.mapOf(
            new Attribute("US", "US"),
            new Attribute("CA", "CA"),
            new Attribute("JP", "JP"),
            new Attribute("GB", "UK"),
            new Attribute("UK", "UK"),
            new Attribute("GI", "UK"),
            new Attribute("GG", "UK"),
            new Attribute("IE", "UK"),
            new Attribute("IM", "UK"),
            new Attribute("JE", "UK"),
            new Attribute("AU", "AU"),
            new Attribute("NZ", "AU"),
            new Attribute("CX", "AU"),
            new Attribute("CC", "AU"),
            new Attribute("NF", "AU"),
            new Attribute("CK", "AU"),
            new Attribute("NU", "AU"),
            new Attribute("TK", "AU"),
            new Attribute("BR", "BR"),
            new Attribute("DE", "DE"),
            new Attribute("AT", "DE"),
            new Attribute("LI", "DE"),
            new Attribute("LU", "DE"),
            new Attribute("FI", "DE"),
            new Attribute("NL", "DE"),
            new Attribute("ES", "ES"),
            new Attribute("AD", "ES"),
            new Attribute("PT", "ES"),
            new Attribute("FR", "FR"),
            new Attribute("MC", "FR"),
            new Attribute("BE", "FR"),
            new Attribute("IN", "IN"),
            new Attribute("IT", "IT"),
            new Attribute("VA", "IT"),
            new Attribute("SM", "IT")
    );

    public static long accumulatedTime;
    public static boolean sessionPaused;

    public static void onActivityStarted(
            final AppState activity,
            boolean enforceViewedAlbums,
            final Function1 onComplete
    ) {
        // Cancel any earlier scheduled prompt first, so a repeated start never leaves two
        // runnables queued.
        ReviewRequest existing = pendingCallbacks.remove(activity);
        if (existing != null && existing.pendingRunnable != null) {
            mainHandler.removeCallbacks(existing.pendingRunnable);
        }

        ReviewRequest request = new ReviewRequest(
                enforceViewedAlbums,
                onComplete
        );
        pendingCallbacks.put(activity, request);

        ReviewSession state = sessionStates.get(activity);
        if (state == null) {
            state = new ReviewSession();
            sessionStates.put(activity, state);
        }

        long now = SystemClock.elapsedRealtime();
        // Repeated starts do not restart the clock. The clock starts here only if albums were
        // already viewed; otherwise recordViewedAlbum starts it.
        if (!state.active) {
            state.active = true;
            if (!state.viewedAlbums.isEmpty()) {
                state.startedAt = now;
            }
        }

        ReviewUtils.scheduleReviewPrompt(
                activity,
                request
        );
    }

    public static void onActivityPaused(AppState activity) {
        ReviewRequest request = pendingCallbacks.remove(activity);
        if (request != null && request.pendingRunnable != null) {
            mainHandler.removeCallbacks(request.pendingRunnable);
        }

        ReviewSession state = sessionStates.get(activity);
        if (state != null) {
            long now = SystemClock.elapsedRealtime();
            if (state.startedAt != null) {
                long delta = now - state.startedAt;
                // Clamp so the accumulated time never decreases.
                if (delta < 0) {
                    delta = 0;
                }
                state.elapsedMillis += delta;
            }
            state.startedAt = null;
            state.active = false;
        }

        // A plain pause keeps the album count and time; only a finishing or destroyed activity
        // loses its session.
        if (activity.isFinishing() || activity.isDestroyed()) {
            sessionStates.remove(activity);
        }
    }

    public static void showReviewDialog(SelectAlbumActivity activity) {
        ReviewUtils.requestReview(activity, false, null);
    }

    public static boolean isReviewAllowed(SelectAlbumActivity activity, boolean enforceViewedAlbums) {
        return ReviewUtils.canShowReview(activity, enforceViewedAlbums);
    }

    public static void recordViewedAlbum(
            GalleryActivity activity,
            String finalAlbumId,
            boolean isShareEvent
    ) {
        // Views count only while a session exists, it is active and the album id is non-empty.
        ReviewSession state = sessionStates.get(activity);
        if (state == null) {
            return;
        }

        long now = SystemClock.elapsedRealtime();
        Set<String> viewedAlbums = state.viewedAlbums;

        if (!state.active) {
            return;
        }

        if (StringUtils.isNullOrEmpty(finalAlbumId)) {
            return;
        }

        // A change of mode restarts the session: albums cleared, time reset and the clock
        // restarted.
        if (!ObjectUtils.equalsNullable(state.flag, isShareEvent)) {
            viewedAlbums.clear();
            state.elapsedMillis = 0L;
            state.startedAt = now;
            state.flag = isShareEvent;
        }

        // Three albums is the threshold checked on exit, so the set is capped at three entries.
        if (viewedAlbums.size() < 3) {
            viewedAlbums.add(finalAlbumId);
        }

        if (state.startedAt == null) {
            state.startedAt = now;
        }
    }

    /**
     * The session is removed first, so it can be scored at most once.
     */
    public static void promptReviewOnExit(
            GalleryActivity activity,
            boolean enforceViewedAlbums,
            boolean isShareEvent
    ) {
        ReviewSession state = sessionStates.remove(activity);
        if (state == null) {
            return;
        }

        long now = SystemClock.elapsedRealtime();
        long totalDurationMs = state.elapsedMillis;

        long delta;
        if (state.startedAt == null) {
            delta = 0L;
        } else {
            delta = now - state.startedAt;
            if (delta < 0) {
                delta = 0;
            }
        }
        totalDurationMs += delta;

        // Needs the same mode, at least 3 albums and 30 s in total. For example, 25,000 ms stored
        // plus 6,000 ms running gives 31,000 ms, which qualifies.
        boolean conditionsMet =
                ObjectUtils.equalsNullable(state.flag, isShareEvent)
                        && (state.viewedAlbums.size() >= 3)
                        && (totalDurationMs >= 30_000L);

        if (conditionsMet) {
            ReviewUtils.addScoreAndNotify(
                    activity,
                    10,
                    enforceViewedAlbums,
                    AppConfig.reviewPromptFlag
            );
        }
    }

    /**
     * Stored in the default shared preferences; false when never set.
     */
    public static boolean isReviewImmediate(SelectAlbumActivity activity) {
        return PreferenceManager.getDefaultSharedPreferences(activity)
                .getBoolean("reviewImmediate", false);
    }

    public static void setReviewImmediate(SelectAlbumActivity activity, boolean value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("reviewImmediate", value);
        // apply() writes asynchronously, so a read right after still sees the new value from
        // memory.
        editor.apply();
    }
}
