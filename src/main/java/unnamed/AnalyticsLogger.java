package unnamed;

import android.content.Context;
import android.os.Bundle;

import androidx.room.RoomDatabase;

import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.jvm.functions.Function1;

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

    /**
     * Runs a database block on a connection to db, off the main thread: inside one transaction
     * when inTransaction is set, else directly. readOnly is the caller's statement that the block
     * only reads; on Room 2.6 reads and writes share the one writable connection.
     */
    public static Object performBlocking(RoomDatabase db, boolean readOnly, boolean inTransaction, Function1 block) {
        db.assertNotMainThread();
        SqlConnection connection = new SqlConnection(db.getOpenHelper().getWritableDatabase());
        if (!inTransaction) {
            return block.invoke(connection);
        }
        return db.runInTransaction(() -> block.invoke(connection));
    }
}
