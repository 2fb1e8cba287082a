/*
 * Runs one of two background jobs chosen by the kind byte, reading the four other fields as that
 * kind's inputs. Kind 0 creates a metrics listener from the context, adds it to the player's
 * analytics only when the flag is set, then stores the listener's log session id in the holder's
 * manager. Kind 3 writes a debug line when that level is enabled and persists the event under the
 * session's id with the flag. Any other kind does nothing.
 */
package unnamed;

import android.content.Context;
import android.media.metrics.LogSessionId;
import android.util.Log;

/**
 * Library copy: two kinds R8 had merged into TaskRunnable that hold only library internals and
 * that no app code builds: kind 0 is Media3 ExoPlayer's MediaMetricsService attach (log session
 * id), kind 3 is Firebase Crashlytics' disk worker persisting a non-fatal event. This copy stays
 * out of the build.
 */
public final class TaskRunnableLibraryCopy implements Runnable {

    public final Object target;
    public final Object payload;
    public final Object extra;
    public final boolean flag;
    public final byte kind;

    /**
     * The kind decides how run() casts the other four fields, so objects of the wrong type for
     * that kind throw ClassCastException only when run() executes.
     */
    public TaskRunnableLibraryCopy(Object target, Object saved, Object args, boolean useRes, byte kind) {
        this.kind = (byte) kind;
        this.target = target;
        this.payload = saved;
        this.extra = args;
        this.flag = useRes;
    }

    @Override
    public void run() {
        switch(kind) {
            case 0: {
                Context context = (Context) target;
                boolean attach = flag;
                MediaPlayerCore player = (MediaPlayerCore) payload;
                SessionIdHolder holder = (SessionIdHolder) extra;
                MetricsListener mediaMetricsService = MetricsListener.create(context);
                // With no listener only a warning is logged: nothing is added to the analytics and
                // the session id stays unset.
                if (mediaMetricsService == null) {
                    PlayerLog.warn("ExoPlayerImpl", "MediaMetricsService unavailable.");
                } else {
                    if (attach) {
                        player.analytics.addListener(mediaMetricsService);
                    }
                    LogSessionId id = mediaMetricsService.getLogSessionId();
                    // Synchronizing on the holder orders this write with any other code that locks
                    // the same holder.
                    synchronized(holder) {
                        LogSessionIdManager manager = holder.manager;
                        manager.setLogSessionId(id);
                    }
                }
                return;
            }
            case 3: {
                CrashReportWriter rySession = (CrashReportWriter) target;
                CrashEvent event = (CrashEvent) payload;
                SessionInfo args = (SessionInfo) extra;
                boolean saved = flag;
                boolean loggable = Log.isLoggable("FirebaseCrashlytics", Log.DEBUG);
                if (loggable) {
                    Log.d("FirebaseCrashlytics", "disk worker: log non-fatal event to persistence", null);
                }
                rySession.reportStore.persistEvent(event, args.sessionId, saved);
                return;
            }
            default:
                return;
        }
    }
}
