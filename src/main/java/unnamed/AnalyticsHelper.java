/*
 * Turns a connection-wide scan failure into stored retry state and hands out one lazily created
 * FirebaseAnalytics instance. recordRetry reads the prior attempt count for the connection and
 * folder, adds one, and picks a category and a retry time. It saves that state through a blocking
 * database write, then reports the failure to MetadataScanLog.
 */
package unnamed;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.bravazo.sharedlibrary.MetadataScanFailurePolicy$Kind;
import com.bravazo.sharedlibrary.database.AppDatabase;

public abstract class AnalyticsHelper {
    public static volatile FirebaseAnalytics instance;
    public static final Object lock = new Object();

    public static void recordRetry(Context context, String connectionHandle, String folderURI, ScanFailure failure, Exception e) {
        // A null handle, or a failure that is not connection-wide, records nothing; failure is
        // only dereferenced once the handle is non-null.
        if (connectionHandle != null && failure.connectionWide) {
            SessionClient messageDao = AppDatabase.DATABASE_HOLDER.getDatabase(context).sessionClient();
            ScanConnectionState message = messageDao.openSession(connectionHandle, folderURI);
            int retryCount = (message != null ? message.attempts : 0) + 1;
            // Worked counts: no stored state gives retryCount 1, "retry" and now plus one hour; 2
            // gives now plus four hours; 3 or more gives "retry_exhausted" with retryAfter 0.
            // ACCESS failures are "folder_access" with Long.MAX_VALUE at any count.
            String category = failure.kind == MetadataScanFailurePolicy$Kind.ACCESS ? "folder_access" : retryCount >= 3 ? "retry_exhausted" : "retry";
            long retryAfter = category.equals("folder_access")
                    ? Long.MAX_VALUE
                    : (retryCount >= 3
                        ? 0L
                        : System.currentTimeMillis() + (retryCount <= 1 ? 1000 * 60 * 60L : 1000 * 60 * 60 * 4L));
            ScanConnectionState m = new ScanConnectionState(retryCount, retryAfter, connectionHandle, folderURI, category);
            AnalyticsLogger.performBlocking(messageDao.source, false, true, new ActionDispatcher2(messageDao, m, (byte)9));
            ThreadLocal logState = MetadataScanLog.scanState;
            MetadataScanLog.reportFailure(connectionHandle, "connection", failure, retryCount, category, retryAfter, e);
        }
    }

    public static final FirebaseAnalytics getAnalytics() {
        // The volatile field plus the second check inside the lock mean that concurrent first
        // calls create only one instance.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = FirebaseAnalytics.getInstance(WebLinkHelper.appContext);
                }
            }
        }

        FirebaseAnalytics result = instance;
        return result;
    }
}
