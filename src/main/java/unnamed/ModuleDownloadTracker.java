/*
 * Throttles and dispatches logging events for a module. The constructor records package and app
 * version and schedules two background tasks; getSessionId later returns the result of one of
 * them. It also looks up a module version for known module ids. logEvent lets each event type
 * through at most once per 30 seconds of elapsed realtime, stamps the send time, and hands the
 * built event with its session id to a background runnable.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.HashMap;

public final class ModuleDownloadTracker {
    public final Task cachePathProvider;
    public final Task fileSystem;
    public final LogListener listener;
    public final SessionIdSource sessionIdProvider;
    public final String playCoreVersion;
    public final String packageName;
    public final String appVersion;
    public final int moduleVersion;
    public final HashMap<EventType, Long> lastLogTimes;
    public final HashMap secondaryTimes;
    public static final ModuleMap moduleNames;
    public static TrackerClient sharedInstance;

    public ModuleDownloadTracker(Context context, SessionIdSource sessionIdProvider, LogListener listener, String moduleId) {
        this.packageName = context.getPackageName();
        this.appVersion = TasksKt.getAppVersionName(context);
        this.secondaryTimes = new HashMap<>();
        this.lastLogTimes = new HashMap<>();
        this.sessionIdProvider = sessionIdProvider;
        this.listener = listener;
        ModeKind.ensureInstance();
        this.playCoreVersion = moduleId;
        TypeRegistry.getInstance();
        this.cachePathProvider = TypeRegistry.schedule(new TaskCallable(this, (byte) 11));
        TypeRegistry.getInstance();
        this.fileSystem = TypeRegistry.schedule(new ProviderCallable(sessionIdProvider, (byte) 1));
        // Ids missing from moduleNames get -1; a known id is mapped through moduleNames before the
        // version lookup.
        this.moduleVersion = moduleNames.containsKey(moduleId) ? Context1.getModuleVersion(context, (String)moduleNames.get(moduleId), false) : -1;
    }

    public static long valueAtPercentile(ArrayList<Long> sortedValues, double percentile) {
        // Index is ceil(percentile/100 × size) − 1, floored at 0: for 10 values and percentile 90
        // that is 8, the ninth smallest. The list must be sorted ascending and non-empty, since
        // get(0) throws on an empty list.
        return (Long)sortedValues.get(Math.max((int)Math.ceil(percentile / 100.0D * (double)sortedValues.size()) - 1, 0));
    }

    public final String getSessionId() {
        // While the scheduled task has not succeeded, the id falls back to LibraryVersions'
        // version for playCoreVersion.
        if (this.cachePathProvider.isSuccessful()) {
            return (String)this.cachePathProvider.getResult();
        } else {
            return LibraryVersions.instance.versionOf(this.playCoreVersion);
        }
    }

    public final boolean shouldLog(EventType eventType, long currentTimeMillis) {
        HashMap lastSent = this.lastLogTimes;
        long delta = currentTimeMillis;
        if (lastSent.get(eventType) != null) {
            long endTime = ((Long)this.lastLogTimes.get(eventType));
            delta -= endTime;
            // Strictly greater than 30000: with a last log at 10000 and now 40000 the delta is
            // 30000 and the event is dropped, while at 40001 it passes.
            return delta > 30000L;
        } else
            return true;
    }

    public final void logEvent(EventBuilder event, EventType eventType) {
        long currentTime = SystemClock.elapsedRealtime();
        if (!this.shouldLog(eventType, currentTime))
            return;
        // The time is stored before the event is built, so the event type stays throttled even if
        // building or dispatch throws.
        this.lastLogTimes.put(eventType, currentTime);
        LogEvent logSegment = event.build();
        String sessionId = this.getSessionId();
        TaskRunner.run(1, new DetectionRunnable(this, logSegment, eventType, sessionId, (byte) 13, false));
    }

    static {
        Object[] moduleMapRaw = new Object[]{"optional-module-barcode", "com.google.android.gms.vision.barcode"};
        moduleNames = new ModuleMap(moduleMapRaw);
    }
}
