/*
 * Saves a slideshow scope's identity and blob to the database in two stages. A mode 0 task, built
 * by the first constructor, runs on the caller, then builds a mode 1 copy and submits it to
 * PhotoIndexSync.writeQueue. The mode 1 task runs ScopeSignatureUpdate and, when timing is on,
 * returns the row count and timings, which mode 0 then logs. A startTime of 0 turns timing off in
 * both stages.
 */
package unnamed;

import android.content.Context;

import com.bravazo.sharedlibrary.PhotoIndexSync;
import com.bravazo.sharedlibrary.database.AppDatabase;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class IdentitySaveTask implements Function0 {
    public final long startTime;
    public final byte mode;
    public final AccountRef account;
    public final Context context;
    public final String folderPath;
    public final String albumName;
    public final String identity;
    public final byte[] blob;
    /**
     * In mode 0 this is the caller's index start time; in mode 1 it is the nanoTime taken just
     * before submission, from which the SQL stage measures queue wait.
     */
    public final long indexStart;

    public IdentitySaveTask(long startTime, AccountRef account, long indexStart, Context context, String folderPath, String albumName, String identity, byte[] blob) {
        this.mode = 0;
        this.startTime = startTime;
        this.account = account;
        this.indexStart = indexStart;
        this.context = context;
        this.folderPath = folderPath;
        this.albumName = albumName;
        this.identity = identity;
        this.blob = blob;
    }

    public IdentitySaveTask(long startTime, Context context, AccountRef account, String folderPath, String albumName, String identity, byte[] blob, long indexStart) {
        this.mode = 1;
        this.startTime = startTime;
        this.context = context;
        this.account = account;
        this.folderPath = folderPath;
        this.albumName = albumName;
        this.identity = identity;
        this.blob = blob;
        this.indexStart = indexStart;
    }

    @Override
    public final Object invoke() {
        long[] noTimings = null;
        long sqlStart = 0;
        long indexStart = this.indexStart;
        switch (this.mode) {
            case 0: {
                AccountRef account = this.account;
                Context context = this.context;
                String folderPath = this.folderPath;
                String albumName = this.albumName;
                String identity = this.identity;
                byte[] blob = this.blob;
                long startTime = this.startTime;
                try {
                    // With timing on, this stamps the submission time, which becomes the mode 1
                    // copy's indexStart; with timing off, 0 is passed and the copy returns null.
                    long nanoTime = startTime != 0 ? System.nanoTime() : 0L;
                    long[] timings = (long[]) PhotoIndexSync.writeQueue.submit(new IdentitySaveTask(startTime, context, account, folderPath, albumName, identity, blob, nanoTime));
                    // A null result means timing was off, so nothing is logged; the album appears
                    // in the log only as the hex hash code of its scope key.
                    if (timings != null) {
                        // For example, indexStart 1,000,000,000 ns and nanoTime 1,250,000,000 ns
                        // give indexWaitMs=250.
                        Logger6.log("Slideshow identity save: albumKey=" + Integer.toHexString(account.scopeKey.hashCode())
                                + " updatedRows=" + timings[0] + " indexWaitMs=" + (nanoTime - indexStart) / 1000000L
                                + " queueMs=" + timings[1] / 1000000L + " sqlMs=" + timings[2] / 1000000L);
                    }
                } catch (Throwable th) {
                    // Any throwable from submitting or reading the result is logged and swallowed,
                    // so invoke still returns Unit.
                    Logger6.logError((String) null, th);
                }
                return Unit.INSTANCE;
            }
            default: {
                long startTime = this.startTime;
                if (startTime != 0) {
                    sqlStart = System.nanoTime();
                }
                SlideshowScopeDao dao = AppDatabase.DATABASE_HOLDER.getDatabase(this.context).slideshowScopeDao();
                String accountId = this.account.scopeKey;
                dao.getClass();
                String identity = this.identity;
                // Throws NullPointerException on a null identity before the update runs.
                identity.getClass();
                byte[] blob = this.blob;
                int intValue = ((Number) AnalyticsLogger.performBlocking(dao.database, false, true, new ScopeSignatureUpdate(blob, identity, this.albumName, this.folderPath, accountId))).intValue();
                // The array holds the updated row count, then the queue wait (sqlStart minus the
                // submission time), then the SQL duration, with both times in nanoseconds.
                return startTime != 0 ? new long[]{intValue, sqlStart - indexStart, System.nanoTime() - sqlStart} : noTimings;
            }
        }
    }
}
