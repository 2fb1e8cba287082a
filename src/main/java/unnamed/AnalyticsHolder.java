package unnamed;

import com.google.firebase.analytics.FirebaseAnalytics;

/** Holds the app's analytics instance once AnalyticsLogger.configure (or a first report) sets it. */
public final class AnalyticsHolder {
    public static volatile FirebaseAnalytics analytics;

    private AnalyticsHolder() {
    }

    public static void logEvent(String name, android.os.Bundle params) {
        AnalyticsLogger.logEvent(name, params);
    }
}
