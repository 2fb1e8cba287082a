/*
 * Tracks, per activity, how long albums have been viewed, and decides when to add to the in-app
 * review score. Activity callbacks drive the flow. onActivityStarted replaces the activity's
 * pending review request and resumes timing, onActivityPaused cancels the pending request and
 * banks the elapsed time, and recordViewedAlbum collects up to three album ids. promptReviewOnExit
 * finally awards the score when the thresholds are met. Pending requests and sessions are kept in
 * static maps keyed by activity, and pending runnables run on a main-thread handler.
 */
package unnamed;

import kotlin.Pair;
import kotlin.collections.MapsKt;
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
import java.util.Objects;
import java.util.Set;
import java.util.WeakHashMap;

public abstract class ReviewState {

    public static final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Keyed by object identity, so each activity instance has at most one pending request.
     */
    public static final IdentityHashMap<AppState, ReviewRequest> pendingRequests = new IdentityHashMap<>();
    /**
     * Weak keys let an activity that is destroyed be garbage-collected even if its session was
     * never removed.
     */
    public static final WeakHashMap<Object, ReviewSession> sessionStates = new WeakHashMap<>();
    /**
     * Maps a country code to a region key. Several codes share one region, for example "NZ" and
     * "CK" map to "AU", and both "GB" and "UK" map to "UK".
     */
    public static final Map<String, String> countryToRegion = MapsKt.mapOf(
            new Pair<>("US", "US"),
            new Pair<>("CA", "CA"),
            new Pair<>("JP", "JP"),
            new Pair<>("GB", "UK"),
            new Pair<>("UK", "UK"),
            new Pair<>("GI", "UK"),
            new Pair<>("GG", "UK"),
            new Pair<>("IE", "UK"),
            new Pair<>("IM", "UK"),
            new Pair<>("JE", "UK"),
            new Pair<>("AU", "AU"),
            new Pair<>("NZ", "AU"),
            new Pair<>("CX", "AU"),
            new Pair<>("CC", "AU"),
            new Pair<>("NF", "AU"),
            new Pair<>("CK", "AU"),
            new Pair<>("NU", "AU"),
            new Pair<>("TK", "AU"),
            new Pair<>("BR", "BR"),
            new Pair<>("DE", "DE"),
            new Pair<>("AT", "DE"),
            new Pair<>("LI", "DE"),
            new Pair<>("LU", "DE"),
            new Pair<>("FI", "DE"),
            new Pair<>("NL", "DE"),
            new Pair<>("ES", "ES"),
            new Pair<>("AD", "ES"),
            new Pair<>("PT", "ES"),
            new Pair<>("FR", "FR"),
            new Pair<>("MC", "FR"),
            new Pair<>("BE", "FR"),
            new Pair<>("IN", "IN"),
            new Pair<>("IT", "IT"),
            new Pair<>("VA", "IT"),
            new Pair<>("SM", "IT")
    );

    public static long accumulatedTime;
    public static boolean paused;
    /**
     * True while a Play review request runs, so only one runs at a time.
     */
    public static boolean inProgress;
    /**
     * Elapsed-realtime end of the window in which a scheduled review check may still run; 0 once a
     * review was launched.
     */
    public static long deadline;

    /**
     * The old request's runnable is removed before the new request replaces it, so only one
     * scheduled check per activity can be pending. The session is created on first start.
     */
    public static void onActivityStarted(
            final AppState activity,
            boolean enforceViewedAlbums,
            final Function1 onComplete
    ) {
        ReviewRequest existing = pendingRequests.remove(activity);
        if (existing != null && existing.pendingRunnable != null) {
            handler.removeCallbacks(existing.pendingRunnable);
        }

        ReviewRequest request = new ReviewRequest(
                enforceViewedAlbums,
                onComplete
        );
        pendingRequests.put(activity, request);

        ReviewSession state = sessionStates.get(activity);
        if (state == null) {
            state = new ReviewSession();
            sessionStates.put(activity, state);
        }

        long now = SystemClock.elapsedRealtime();
        // Timing resumes only if albums were already viewed. Otherwise recordViewedAlbum starts
        // the clock when the first album is recorded.
        if (!state.active) {
            state.active = true;
            if (!state.viewedAlbums.isEmpty()) {
                state.startedAt = now;
            }
        }

        ReviewUtils.scheduleReview(
                activity,
                request
        );
    }

    /**
     * Folds the running interval into elapsedMillis. For example, a session started at 1000 ms and
     * paused at 6000 ms adds 5000 ms.
     */
    public static void onActivityPaused(AppState activity) {
        ReviewRequest request = pendingRequests.remove(activity);
        if (request != null && request.pendingRunnable != null) {
            handler.removeCallbacks(request.pendingRunnable);
        }

        ReviewSession state = sessionStates.get(activity);
        if (state != null) {
            long now = SystemClock.elapsedRealtime();
            if (state.startedAt != null) {
                long delta = now - state.startedAt;
                // Negative differences are clamped to 0, so the banked total never shrinks.
                if (delta < 0) {
                    delta = 0;
                }
                state.elapsedMillis += delta;
            }
            state.startedAt = null;
            state.active = false;
        }

        // A session is only discarded when the activity is finishing or destroyed, so a plain
        // pause keeps the progress so far.
        if (activity.isFinishing() || activity.isDestroyed()) {
            sessionStates.remove(activity);
        }
    }

    public static void showReviewDialog(SelectAlbumActivity activity) {
        ReviewUtils.showGooglePlayReview(activity, false, null);
    }

    public static boolean isReviewAllowed(SelectAlbumActivity activity, boolean enforceViewedAlbums) {
        return ReviewUtils.canUseGooglePlay(activity, enforceViewedAlbums);
    }

    /**
     * Ignored when there is no session, the session is paused, or the album id is null or empty.
     */
    public static void recordViewedAlbum(
            GalleryActivity activity,
            String finalAlbumId,
            boolean isShareEvent
    ) {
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

        // A change in the share flag restarts the session: albums and banked time are cleared and
        // the clock restarts now. When the flag has never been set, the first call also takes this
        // branch.
        if (!Objects.equals(state.flag, isShareEvent)) {
            viewedAlbums.clear();
            state.elapsedMillis = 0L;
            state.startedAt = now;
            state.flag = isShareEvent;
        }

        // At most three ids are kept. Because the collection is a set, viewing the same album
        // again does not count twice.
        if (viewedAlbums.size() < 3) {
            viewedAlbums.add(finalAlbumId);
        }

        if (state.startedAt == null) {
            state.startedAt = now;
        }
    }

    /**
     * The session is removed whatever the outcome, so each session can be scored at most once.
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

        // The score needs the same share flag, three distinct albums and at least 30 seconds in
        // total. For example, 25000 ms banked plus 6000 ms running gives 31000 ms, which
        // qualifies.
        boolean conditionsMet =
                Objects.equals(state.flag, isShareEvent)
                        && (state.viewedAlbums.size() >= 3)
                        && (totalDurationMs >= 30_000L);

        if (conditionsMet) {
            ReviewUtils.addScoreAndNotify(
                    activity,
                    10,
                    enforceViewedAlbums,
                    WebLinkHelper.isAmazonAlias
            );
        }
    }

    /**
     * Stored in the default shared preferences and false when unset. The setter below uses apply,
     * which writes asynchronously.
     */
    public static boolean isReviewImmediate(SelectAlbumActivity activity) {
        return PreferenceManager.getDefaultSharedPreferences(activity)
                .getBoolean("reviewImmediate", false);
    }

    public static void setReviewImmediate(SelectAlbumActivity activity, boolean value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("reviewImmediate", value);
        editor.apply();
    }
}
