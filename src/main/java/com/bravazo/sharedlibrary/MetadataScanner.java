/*
 * Coordinates background metadata scans through shared static state. runScan registers a table
 * observer once and resets scan state when a reset is requested or connectivity returns. It then
 * takes a lease from gate and runs a MetadataScanSession over the enabled scan modes. When no
 * lease is available it sets rescanRequested instead. scheduleScan keeps at most one pending scan
 * on the single-thread executor, always the earliest requested. publishStatus queries per-source
 * counts, derives a wait reason and posts a MetadataScanProgress snapshot to every listener on the
 * main thread; notifyStatusChanged limits those publishes to one per two seconds.
 */
package com.bravazo.sharedlibrary;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;

import com.bravazo.sharedlibrary.database.AppDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.ReentrantLock;

import unnamed.ActionHandler;
import unnamed.AnalyticsLogger;
import unnamed.Attribute;
import unnamed.DiscoveryQuery;
import unnamed.DispatchTask6;
import unnamed.DispatchingTask;
import unnamed.FeatureFlags;
import unnamed.KeyMapper;
import unnamed.LeaseHandle;
import unnamed.ListUtils;
import unnamed.LoadFormat;
import unnamed.MetadataTableObserver;
import unnamed.MapUtils;
import unnamed.MediaStoreHelper;
import unnamed.FilterResolver;
import unnamed.MetadataScanProgress;
import unnamed.PhotoIndexQuery2;
import unnamed.PhotoIndexTask;
import unnamed.PriorityThreadFactory;
import unnamed.ProcessorHolder;
import unnamed.QueryTask;
import unnamed.ScanCompletionRunnable;
import unnamed.ScanConfig;
import unnamed.ScanCounts;
import unnamed.ScanCountsQuery;
import unnamed.ScanSupport;
import unnamed.ScheduledScanTask;
import unnamed.SessionClient;
import unnamed.ScanConnectionState;
import unnamed.SharedLibraryHandle;
import unnamed.SourceKeys;
import unnamed.WaitCounts;
import unnamed.WaitCountsQuery;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;

/**
 * Schedules and runs background metadata scans and publishes scan progress
 * to registered listeners.
 */
public abstract class MetadataScanner {
    public static final LoadFormat gate = new LoadFormat((byte) 8);
    public static final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(new PriorityThreadFactory((byte) 2));
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final CopyOnWriteArrayList<SharedLibraryHandle> listeners = new CopyOnWriteArrayList<>();
    public static final Object lock = new Object();
    /**
     * Set when a scan could not start because no lease was available or scheduling is paused.
     */
    public static final AtomicBoolean rescanRequested = new AtomicBoolean(false);
    public static final AtomicBoolean resetRequested = new AtomicBoolean(false);
    public static final AtomicBoolean delayedScanScheduled = new AtomicBoolean(false);
    public static final AtomicLong changeCount = new AtomicLong();
    public static final AtomicBoolean blocked = new AtomicBoolean();
    /**
     * SystemClock.elapsedRealtime of the last publish allowed through notifyStatusChanged.
     */
    public static final AtomicLong lastNotifyTime = new AtomicLong();
    /**
     * paused, scanFuture, scheduledAt and scheduleSequence are read and written under lock inside
     * scheduleScan.
     */
    public static boolean paused;
    public static boolean lastConnected;
    public static volatile Context appContext;
    public static AppDatabase database;
    public static MetadataTableObserver tableObserver;
    public static ScheduledFuture<?> scanFuture;
    public static long scheduledAt;
    /**
     * Incremented for every newly scheduled task and passed to it, so each ScheduledScanTask
     * carries a distinct sequence.
     */
    public static long scheduleSequence;
    public static volatile MetadataScanProgress status = new MetadataScanProgress(0L, false, 0L, MetadataScanWaitReason.NONE, 0L, 0L, false);

    /**
     * Optionally increments the change count and, when listeners are
     * registered, publishes the status at most once per two seconds.
     *
     * @param context    application or service context.
     * @param hasChanges true when the caller changed metadata-scan state.
     */
    public static void notifyStatusChanged(Context context, boolean hasChanges) {
        if (hasChanges) {
            // The count advances even when no listener is registered, so later snapshots still
            // include these changes.
            changeCount.incrementAndGet();
        }
        if (listeners.isEmpty()) {
            return;
        }
        long now = SystemClock.elapsedRealtime();
        long last = lastNotifyTime.get();
        // With last at 10000 ms, a call at 11500 ms is dropped and one at 12000 ms publishes.
        if (now - last < 2000) {
            return;
        }
        // The compare-and-set lets only one of several concurrent callers publish within the same
        // window.
        if (!lastNotifyTime.compareAndSet(last, now)) {
            return;
        }
        publishStatus(context);
    }

    /**
     * Builds the metadata scanning configuration.
     *
     * @param context application or service context.
     * @return configuration values for the next scan pass.
     */
    public static ScanConfig createConfig(Context context) {
        boolean remoteScansEnabled = FeatureFlags.isEnabled("metadata_scan_remote_enabled");
        String currentUser = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext())
                .getString("currentUser", null);
        boolean connected = SystemUtils.isConnected(context);
        // Source 2 and source 1 get their own keys from SourceKeys for the config.
        String localKey = SourceKeys.forSource(context, 2);
        String folderKey = SourceKeys.forSource(context, 1);
        return new ScanConfig(currentUser, localKey, folderKey, remoteScansEnabled, connected);
    }

    /**
     * Registers the table observer once, then runs a scan pass over all
     * enabled sources when the scan lease can be acquired.
     *
     * @param context application or service context.
     * @throws InterruptedException when background work is interrupted.
     * @throws ExecutionException   when background work fails.
     */
    public static void runScan(Context context) throws InterruptedException, ExecutionException {
        if (!gate.isEnabled()) {
            return;
        }
        AppDatabase db = AppDatabase.DATABASE_HOLDER.getDatabase(context);
        database = db;
        // Because tableObserver is set after the first registration, later passes do not add
        // another observer.
        if (tableObserver == null) {
            String[] tables = {"photo_metadata", "metadata_scan_state", "location_cache", "metadata_discovery_state",
                    "photo_index_folder"};
            MetadataTableObserver observer = new MetadataTableObserver(context, tables);
            db.getInvalidationTracker().addObserver(observer);
            tableObserver = observer;
        }
        boolean connected = SystemUtils.isConnected(context);
        // The reset flag is consumed here. lastConnected starts false, so the first run that finds
        // the device connected also triggers a reset, as does any run after an offline one.
        boolean reset = resetRequested.getAndSet(false) || !lastConnected && connected;
        if (reset) {
            ProcessorHolder recordDao = db.processorHolder();
            PhotoIndexTask operation = new PhotoIndexTask(System.currentTimeMillis(), (byte) 1);
            AnalyticsLogger.performBlocking(recordDao.database, false, true, operation);
        }
        lastConnected = connected;
        // Status is published and rescanRequested is set when the lease cannot be taken, so the
        // pass is not lost silently.
        LeaseHandle handle = gate.acquire(true);
        if (handle == null) {
            publishStatus(context);
            rescanRequested.set(true);
            return;
        }
        try {
            publishStatus(context);
            ScanConfig config = createConfig(context);
            ArrayList<Integer> arrayList = ScanSupport.getScanModes(context.getPackageName(), FeatureFlags.isEnabled("metadata_scan_remote_enabled"));
            MetadataScanSession session = new MetadataScanSession(context, new KeyMapper((byte) 24), new DispatchingTask(context, config, (byte) 11), new ActionHandler(context, (byte) 5), new ActionHandler(context, (byte) 6));
            session.runScanPass(arrayList);
        } finally {
            // The lease is released and status republished even when the session throws.
            handle.close();
            publishStatus(context);
        }
    }

    /**
     * Schedules one scan execution only when the supplied delay is earlier
     * than the current schedule. While paused, a rescan is requested instead.
     *
     * @param context application or service context.
     * @param delayMs delay before execution in milliseconds.
     */
    public static void scheduleScan(Context context, long delayMs) {
        if (!gate.isEnabled()) {
            return;
        }
        // Holding lock keeps the check-and-replace of scanFuture atomic across threads.
        synchronized (lock) {
            if (paused) {
                rescanRequested.set(true);
                return;
            }
            // Times are compared as absolute elapsedRealtime values. With a pending scan at 10000
            // and now 5000, a delay of 8000 (13000) keeps the existing one, while a delay of 2000
            // (7000) replaces it.
            long at = SystemClock.elapsedRealtime() + delayMs;
            ScheduledFuture<?> scheduledFuture = scanFuture;
            if (scheduledFuture != null && scheduledAt <= at) {
                return;
            }
            if (scheduledFuture != null) {
                // cancel(false) leaves a task that has already started running uninterrupted.
                scheduledFuture.cancel(false);
            }
            scheduledAt = at;
            long sequence = ++scheduleSequence;
            scanFuture = executor.schedule(new ScheduledScanTask(context, sequence, (byte) 2), delayMs, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Schedules a single delayed scan; later calls do nothing.
     *
     * @param context application or service context.
     */
    public static void scheduleDelayedScan(Context context) {
        // The compare-and-set allows this once per process; nothing shown clears
        // delayedScanScheduled.
        if (!gate.isEnabled() || !delayedScanScheduled.compareAndSet(false, true)) {
            return;
        }
        // Prefers the stored application context when one has been set.
        Context baseContext = appContext;
        if (baseContext == null) {
            baseContext = context;
        }
        ScanConfig config = createConfig(baseContext);
        executor.schedule(new DispatchTask6(context, baseContext, config, (byte) 17), 5000L, TimeUnit.MILLISECONDS);
    }

    /**
     * Computes the current scan progress and wait reason, stores it and posts
     * it to every listener on the main thread.
     */
    public static void publishStatus(Context context) {
        // Without listeners nothing is computed, so status also stays unchanged.
        if (listeners.isEmpty()) {
            return;
        }
        ProcessorHolder recordDao = AppDatabase.DATABASE_HOLDER.getDatabase(context).processorHolder();
        String model = ScanSupport.getLocaleTag();
        long now = System.currentTimeMillis();
        boolean connected = SystemUtils.isConnected(context);
        String currentUser = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext())
                .getString("currentUser", null);
        ArrayList<Integer> sources = ScanSupport.getScanModes(context.getPackageName(), FeatureFlags.isEnabled("metadata_scan_remote_enabled"));
        long retryAt = 0;
        long queued = 0;
        long folder = 0;
        long runnable = 0;
        long network = 0;
        long discovered = 0;
        long photo = 0;
        long location = 0;
        // Each source adds to running totals. queued counts pending plus deferred rows and
        // folder-access rows. network collects work blocked while offline. photo, folder and
        // location collect work waiting on those conditions. runnable counts work that can proceed
        // now.
        for (int source : sources) {
            String sourceKey = SourceKeys.forSource(context, source);
            ScanCounts run = (ScanCounts) AnalyticsLogger.performBlocking(recordDao.database, true, false, new ScanCountsQuery(source, now, sourceKey, model, currentUser));
            long sourceQueued = run.pending + run.deferred;
            AppDatabase database = AppDatabase.DATABASE_HOLDER.getDatabase(context);
            FilterResolver metadataDao = database.filterResolver();
            long available = ((Number) AnalyticsLogger.performBlocking(metadataDao.database, true, false, new DiscoveryQuery(currentUser, source, sourceKey, now))).longValue();
            discovered += available;
            // folderWaiting starts from the running folder total, so the assignment to folder
            // further down carries totals across sources.
            long folderWaiting = ((Number) AnalyticsLogger.performBlocking(metadataDao.database, true, false, new PhotoIndexQuery2(source, currentUser, sourceKey))).longValue() + folder;
            List accessRows;
            // Only source 1 reads access rows. Each row whose outcome is folder_access adds to
            // folder, queued and, when offline, network.
            if (source == 1) {
                SessionClient accessDao = database.sessionClient();
                accessRows = (List) AnalyticsLogger.performBlocking(accessDao.source, true, false, new QueryTask(sourceKey, now, (byte) 0));
            } else {
                accessRows = EmptyList.INSTANCE;
            }
            long accessCount = 0;
            for (Object row : accessRows) {
                if ("folder_access".equals(((ScanConnectionState) row).outcome)) {
                    accessCount++;
                }
            }
            folderWaiting += accessCount;
            queued += accessCount;
            if (!connected) {
                network += accessCount;
            }
            // For source 2 without any media permission, all discovered items count as waiting on
            // photo access.
            if (source == 2 && !MediaStoreHelper.getPermissions(context).hasAnyAccess()) {
                photo += available;
            }
            if (!connected && source != 2) {
                network += available;
            }
            queued += sourceQueued;
            WaitCounts waits = (WaitCounts) AnalyticsLogger.performBlocking(recordDao.database, true, false, new WaitCountsQuery(source, currentUser, sourceKey, model));
            photo += waits.photoAccess;
            folder = folderWaiting + waits.folderAccess;
            location += waits.location;
            if (!connected) {
                // While offline, source 2 counts its location waits as network-bound; other
                // sources count their queued rows.
                network += source == 2 ? waits.location : sourceQueued;
            }
            long rateLimitedUntil = 0;
            // Only source 0 has a rate-limit window, taken from the "until" value in its own
            // preferences file.
            if (source == 0) {
                SharedPreferences sharedPreferences = context.getSharedPreferences("metadata_scan_cloud_rate", Context.MODE_PRIVATE);
                sharedPreferences.getLong("last", 0);
                rateLimitedUntil = sharedPreferences.getLong("until", 0);
                sharedPreferences.getInt("failures", 0);
                sharedPreferences.getLong("interval", 3000);
                sharedPreferences.getInt("successes", 0);
            }
            boolean rateLimited = rateLimitedUntil > now;
            if (rateLimited) {
                // retryAt ends as the latest rate-limit end still in the future across sources.
                retryAt = Math.max(retryAt, rateLimitedUntil);
            }
            // Runnable work is counted for source 2 always, and for other sources only when
            // connected and not rate-limited.
            if (source == 2 || connected && !rateLimited) {
                runnable = ((Number) AnalyticsLogger.performBlocking(metadataDao.database, true, false, new DiscoveryQuery(source, currentUser, now, sourceKey, (byte) 0))).longValue() + run.pending + runnable;
            }
        }
        MetadataScanWaitReason waitReason = MetadataScanWaitReason.NONE;
        // A wait reason is set only when work exists, none is runnable and blocked is clear. The
        // order is network, photo access, folder access, service backoff, location, then retry;
        // e.g. offline with 3 queued items gives NETWORK.
        if (queued + discovered != 0 && runnable <= 0 && !blocked.get()) {
            waitReason = network > 0 ? MetadataScanWaitReason.NETWORK : photo > 0 ? MetadataScanWaitReason.PHOTO_ACCESS : folder > 0 ? MetadataScanWaitReason.FOLDER_ACCESS : retryAt > now ? MetadataScanWaitReason.SERVICE_BACKOFF : location > 0 ? MetadataScanWaitReason.LOCATION : MetadataScanWaitReason.RETRY;
        }
        boolean holdsLease;
        synchronized (gate) {
            // currentLease is read under gate's monitor so the check sees a consistent value.
            holdsLease = gate.currentLease != null;
        }
        // Scanning means the lease is held while blocked is set, or the gate is enabled with
        // runnable work.
        boolean scanning = holdsLease && blocked.get() || gate.isEnabled() && runnable > 0;
        long includeCount = changeCount.get();
        // A backoff time is reported only with SERVICE_BACKOFF; otherwise 0.
        long nextBackoff = waitReason == MetadataScanWaitReason.SERVICE_BACKOFF ? retryAt : 0;
        boolean isBlocked = blocked.get();
        MetadataScanProgress progress = new MetadataScanProgress(queued, scanning, includeCount, waitReason, nextBackoff, discovered, isBlocked);
        status = progress;
        for (SharedLibraryHandle handle : listeners) {
            // Every listener receives the same snapshot, posted to the main thread.
            mainHandler.post(new ScanCompletionRunnable(handle, progress));
        }
    }

    /**
     * Runs a scan pass for a single source, yielding whenever the lease asks to.
     */
    public static boolean runBackground(Context context, int source, Function0 operation) throws InterruptedException, ExecutionException {
        LeaseHandle handle = gate.acquire(false);
        if (handle == null) {
            // With no lease, the result is whether the gate is enabled.
            return gate.isEnabled();
        }
        try {
            // The session gets the caller's operation and asks the lease whether to yield.
            MetadataScanSession session = new MetadataScanSession(context.getApplicationContext(), operation, handle::shouldYield, new ActionHandler(context, (byte) 7), new ActionHandler(context, (byte) 8));
            session.runScanPass(ListUtils.listOf(source));
        } finally {
            handle.close();
            publishStatus(context);
            // After the lease is released, an immediate scan is requested; scheduleScan's
            // earliest-wins rule keeps only one pending.
            if (gate.isEnabled()) {
                scheduleScan(context.getApplicationContext(), 0L);
            }
        }
        return true;
    }
}
