/*
 * Keeps the automatic-upload pause state in the given preferences under four keys: pause reason,
 * retry-after time, throttle count and an in-progress flag. recordFailure writes the reason. For
 * the throttle reasons RATE_LIMIT and TRANSFER_FAILURE it also raises the throttle count and moves
 * the retry time forward. isPaused and getPauseMessage read this state. The clear methods remove
 * it depending on whether a current user is stored, whether the in-progress flag is set and
 * whether the retry time has passed. Most writers are synchronized on the class; clearPauseState
 * is not.
 */
package com.bravazo.sharedlibrary;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.text.DateFormat;
import java.util.Date;

/**
 * Applies and clears persisted automatic-upload pause state.
 *
 * <p>Throttle reasons expire after the stored retry time. Other reasons
 * remain until they are cleared explicitly. Every persisted change uses
 * synchronous {@code commit()}.</p>
 */
public abstract class AutoUploadPause {
    /** Minimum retry delays, indexed by the number of recorded throttles. */
    public static final long[] backoffIntervals = {
            4 * 60 * 60_000L,
            24 * 60 * 60_000L,
            3 * 24 * 60 * 60_000L,
            6 * 24 * 60 * 60_000L
    };

    public static synchronized void clearInProgress(SharedPreferences preferences) {
        preferences.edit().remove("auto_upload_in_progress").commit();
    }

    /**
     * Records an upload failure as the pause reason. Access-token failures
     * are ignored.
     */
    public static synchronized void recordFailure(SharedPreferences preferences, AutoUploadFailure failure, long now) {
        if (failure.reason == AutoUploadFailure.Reason.ACCESS_TOKEN) {
            return;
        }
        SharedPreferences.Editor editor = preferences.edit()
                .putString("auto_upload_pause_reason", failure.reason.name())
                .remove("auto_upload_in_progress");
        if (isThrottleReason(failure.reason.name())) {
            // The stored count is clamped to 0..3 so it always indexes backoffIntervals; a stored
            // 5 uses index 3 (six days), a negative value uses index 0.
            int failures = Math.min(3, Math.max(0, preferences.getInt("auto_upload_throttles", 0)));
            // The delay requested by the failure wins only when it is longer than the backoff
            // step, e.g. a 1-hour delay after no prior throttles becomes 4 hours.
            long delay = Math.max(failure.retryDelayMillis, backoffIntervals[failures]);
            // Saturates at Long.MAX_VALUE instead of letting now + delay overflow to a negative
            // time.
            long until = delay > Long.MAX_VALUE - now ? Long.MAX_VALUE : now + delay;
            // A new failure can only push the retry time later, never pull an existing one
            // earlier.
            until = Math.max(until, preferences.getLong("auto_upload_retry_after", 0L));
            // Because the read count is clamped to 3, the stored count tops out at 4, which
            // isPaused and getPauseMessage treat as the repeated state.
            editor.putInt("auto_upload_throttles", failures + 1).putLong("auto_upload_retry_after", until);
        }
        if (failure.reason == AutoUploadFailure.Reason.AUTHENTICATION) {
            editor.putBoolean("invalid_grant", true);
        }
        editor.commit();
    }

    public static boolean isPaused(SharedPreferences preferences, long now) {
        String reason = preferences.getString("auto_upload_pause_reason", "");
        if (reason.isEmpty()) {
            return false;
        }
        // Non-throttle reasons pause until cleared. A throttle pause holds while the count is 4 or
        // more, whatever the time, or otherwise until retry_after; e.g. count 2 with retry_after
        // in the future is paused.
        return !isThrottleReason(reason) || preferences.getInt("auto_upload_throttles", 0) >= 4
                || now < preferences.getLong("auto_upload_retry_after", 0L);
    }

    public static synchronized void clearStaleInProgress(SharedPreferences preferences) {
        if (!preferences.getBoolean("auto_upload_in_progress", false)) {
            return;
        }
        clearInProgress(preferences);
    }

    public static synchronized void clearExpiredPause(SharedPreferences preferences, long now) {
        // Nothing is cleared while a current user is stored or an upload is marked in progress.
        if (preferences.getString("currentUser", null) != null
                || preferences.getBoolean("auto_upload_in_progress", false)) {
            return;
        }
        String reason = preferences.getString("auto_upload_pause_reason", "");
        // && binds tighter than ||, so STORAGE is cleared at once and a throttle reason only once
        // its retry time has passed; AUTHENTICATION and other reasons stay.
        if ("STORAGE".equals(reason)
                || isThrottleReason(reason)
                        && now >= preferences.getLong("auto_upload_retry_after", 0L)) {
            clearPauseState(preferences);
        }
    }

    public static synchronized void clearPauseWhenSignedOut(SharedPreferences preferences) {
        if (preferences.getString("currentUser", null) == null) {
            clearPauseState(preferences);
        }
    }

    /**
     * Removes all four pause keys in one synchronous commit.
     */
    public static void clearPauseState(SharedPreferences preferences) {
        preferences.edit()
                .remove("auto_upload_pause_reason")
                .remove("auto_upload_retry_after")
                .remove("auto_upload_throttles")
                .remove("auto_upload_in_progress")
                .commit();
    }

    /**
     * Clears a throttle pause; for any other state only the in-progress flag
     * is cleared.
     */
    public static synchronized void resetPauseIfRecovered(SharedPreferences preferences) {
        if (isThrottleReason(preferences.getString("auto_upload_pause_reason", ""))) {
            clearPauseState(preferences);
        } else {
            preferences.edit().remove("auto_upload_in_progress").commit();
        }
    }

    /**
     * Returns a localized pause description when there is no current user
     * and a pause reason is stored, otherwise null.
     */
    public static String getPauseMessage(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String reason = preferences.getString("auto_upload_pause_reason", "");
        if (preferences.getString("currentUser", null) != null || reason.isEmpty()) {
            return null;
        }
        if ("STORAGE".equals(reason)) {
            return context.getString(R.string.autosync_paused_storage);
        }
        if ("AUTHENTICATION".equals(reason)) {
            return context.getString(R.string.autosync_paused_authentication);
        }
        // Reached for throttle reasons and any other unmatched reason, each of which shows the
        // stored retry time.
        String retryTime = DateFormat
                .getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT)
                .format(new Date(preferences.getLong("auto_upload_retry_after", 0L)));
        boolean repeated = preferences.getInt("auto_upload_throttles", 0) >= 4;
        if ("TRANSFER_FAILURE".equals(reason)) {
            return context.getString(repeated
                    ? R.string.autosync_paused_transfer_repeated
                    : R.string.autosync_paused_transfer, retryTime);
        }
        // Any reason other than STORAGE, AUTHENTICATION and TRANSFER_FAILURE gets the rate-limit
        // wording.
        return context.getString(repeated
                ? R.string.autosync_paused_rate_limit_repeated
                : R.string.autosync_paused_rate_limit, retryTime);
    }

    public static boolean isThrottleReason(String reason) {
        return "RATE_LIMIT".equals(reason) || "TRANSFER_FAILURE".equals(reason);
    }
}
