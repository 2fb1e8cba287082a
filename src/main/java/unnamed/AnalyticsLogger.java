package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/** Sends the app's analytics events. */
public final class AnalyticsLogger {
    private AnalyticsLogger() {
    }

    /**
     * Takes the analytics instance for the app and turns collection off when optOut is set (debug
     * and test runs).
     */
    public static void configure(Context context, boolean optOut) {
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context.getApplicationContext());
        analytics.setAnalyticsCollectionEnabled(!optOut);
        AnalyticsHolder.analytics = analytics;
    }

    /** Logs the event when an instance is configured; before that it only goes to the log. */
    public static void logEvent(String name, Bundle params) {
        FirebaseAnalytics analytics = AnalyticsHolder.analytics;
        Logger6.log("Google Event " + name);
        if (analytics != null)
            analytics.logEvent(name, params);
    }
}
