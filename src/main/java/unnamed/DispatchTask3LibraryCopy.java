/*
 * Runs one of many unrelated background or callback steps picked by a one-byte tag: measurement
 * service reconnects and trigger registration, upload store setup and cleanup, client disconnects
 * and sign-out callbacks, cancelling an availability notification, completing or timing out a
 * wrapped future, finishing an encoded message, and releasing a locked cipher session. Each
 * constructor fixes the tag and stores the object that the matching case casts payload to, so a
 * tag and its payload type must agree or run throws ClassCastException. Kind 13 clears payload
 * once it starts on a delegate, so running that task again does nothing.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;
import com.bravazo.skyfolio.VideoActivity;
import java.util.Objects;
import java.util.concurrent.Delayed;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

/**
 * Library copies R8 had merged into DispatchTask3, which nothing in the app builds or calls: Play services' measurement service, upload store and trigger kinds (10, 15, 17 to 20, 25 and the default), client connection and sign-out (6 to 8), availability notification cancel (5), Guava/Play services future completions (13, 21 to 24), a protobuf message encoder end (12), a sync protocol finish (11), a cipher session release (14), a pending-state swap (16), ViewDragHelper and a scrolling view's settle (2, 3) and a load format placeholder (9). The app keeps kind 0 (video long press), 1 (video controls progress) and 4 (rescale of an image view). Moved here from DispatchTask3; this copy stays out of the build.
 */
final class DispatchTask3LibraryCopy implements Runnable
{
    /**
     * Selects the case in run and is fixed at construction, while payload stays mutable because
     * kind 13 clears it.
     */
    public final byte tag;
    /**
     * The object the chosen case works on; its runtime type must match the tag.
     */
    public Object payload;

    /**
     * Kind 15, whose case makes the dispatcher's store process its queue.
     */
    public DispatchTask3LibraryCopy(UploadDispatcher ud, boolean z) {
        tag = 15;
        this.payload = ud;
    }

    /**
     * Kind 20, which builds the upload components of the given data store on its worker thread.
     */
    public DispatchTask3LibraryCopy(DataStore ds, ImageBitmapConverter xa) {
        tag = 20;
        this.payload = ds;
    }

    public DispatchTask3LibraryCopy(LoadFormatFactory factory, LoadFormat loadFormat) {
        tag = 9;
        this.payload = loadFormat;
    }

    /**
     * Kind 13 starting with a null payload, which case 13 treats as nothing to do.
     */
    public DispatchTask3LibraryCopy() {
        tag = 13;
    }
    /**
     * Kind 8, reporting a status result to the handler's callbacks; a null handler fails here
     * rather than later in run.
     */
    public DispatchTask3LibraryCopy(SessionCallbackHandler handler) {
        tag = 8;
        this.payload = Objects.requireNonNull(handler);
    }
    /**
     * Kind 16, copying the pending value into current; a null argument throws NullPointerException
     * at construction.
     */
    public DispatchTask3LibraryCopy(final PendingState pending) {
        tag = 16;
        this.payload = Objects.requireNonNull(pending);
    }

    // The cases of the kinds above in DispatchTask3.run().
    public final void run() {
        // Cases that break instead of returning still end run, since nothing follows the switch.
        switch (tag) {
            case 2:
                ((DragHelper) payload).setDragState(0);
                return;
            case 3: {
                ScrollingView scrollingView = (ScrollingView) payload;
                scrollingView.setScrollState(0);
                scrollingView.resetScroll();
                return;
            }

            // Kind 5 cancels the notification only the first time any task of this kind runs in
            // the process: getAndSet flips the shared flag to true and returns the old value, so
            // later runs see true and skip.
            case 5: {
                AvailabilityNotificationTask task = (AvailabilityNotificationTask) payload;
                Context context = task.context;
                if (!AvailabilityFlags.notificationsCanceled.getAndSet(true)) {
                    // A SecurityException from the system service is logged at debug level and
                    // swallowed, so the flag stays set even if the cancel did not happen.
                    try {
                        NotificationManager manager = (NotificationManager) context.getSystemService("notification");
                        if (manager != null) {
                            manager.cancel(10436);
                        }
                    } catch (SecurityException e) {
                        Log.d("GooglePlayServicesUtil",
                                "Suppressing Security Exception %s in cancelAvailabilityErrorNotifications.", e);
                    }
                }
                return;
            }
            case 6:
                ((ClientConnection) payload).resume();
                return;
            // Kind 7 reaches the client through the holder's connection and disconnects it with a
            // message built from the client's class name, e.g. a client class a.b.Client gives
            // "a.b.Client disconnecting because it was signed out.".
            case 7: {
                ApiClient client = ((ClientConnection) ((ConnectionHolder) payload).connection).client;
                String message = client.getClass().getName().concat(" disconnecting because it was signed out.");
                ((BaseClient) client).disconnect(message);
                return;
            }
            // Kind 8 builds a status with the fixed code 4 and no further data and hands it to the
            // stored callbacks.
            case 8: {
                ConnectionStatus status = new ConnectionStatus(4, null, null);
                ((SessionCallbackHandler) payload).callbacks.onResult(status);
                return;
            }
            case 9:
                break;
            // Kind 10 sets elapsed_time to 0 on all rows of raw_events, because a null
            // where-clause matches every row.
            case 10: {
                UploadBatchStore store = (UploadBatchStore) payload;
                try {
                    SQLiteDatabase database = store.openDatabase();
                    ContentValues values = new ContentValues();
                    values.put("elapsed_time", Long.valueOf(0L));
                    database.update("raw_events", values, null, null);
                    break;
                } catch (SQLiteException e) {
                    EventLogger logger = ((AnalyticsService) store.owner).logger;
                    AnalyticsService.requireInitialized(logger);
                    logger.error.logWithArg(e, "Failed to remove elapsed times from raw events table");
                    break;
                }
            }

            // Kind 11 checks whether the task is running and finishes it with code 15 under the
            // class-wide lock, so no other holder of that lock can change its state between the
            // check and the finish.
            case 11: {
                SyncTask task = (SyncTask) payload;
                Object lock = SyncTask.LOCK;
                synchronized (lock) {
                    if (task.isRunning()) {
                        task.finish(15);
                    }
                }
                return;
            }
            // Kind 12 writes an int 0 and then the shared empty chunk with 24 as the first
            // argument, and completes the encoder with that same empty chunk.
            case 12: {
                MessageEncoder encoder = (MessageEncoder) payload;
                CodedOutput output = encoder.output;
                output.writeInt(0);
                ByteChunk empty = ByteChunks.EMPTY;
                output.writeBytes(24, empty);
                encoder.complete(empty);
                return;
            }
            // Kind 13 settles a future that wraps a delegate and an optional timer: if the
            // delegate is done, its outcome is copied in or a cancellation is forwarded to it; if
            // not, the future fails with a timeout and the delegate is cancelled.
            case 13: {
                TimedFuture future = (TimedFuture) payload;
                if (future != null) {
                    ChainedFuture delegate = future.delegate;
                    if (delegate != null) {
                        // Clearing payload first makes any later run of this task a no-op, since
                        // future is then read as null.
                        this.payload = null;
                        if (delegate.isDone()) {
                            Object value = future.value;
                            // A null value means the future is still unset, so the delegate's
                            // result is copied in by a compare-and-set from null; if another
                            // writer got there first, that writer's value stays.
                            if (value == null) {
                                if (delegate.isDone()) {
                                    Object result = TimedFuture.extractValue(delegate);
                                    if (FutureState.ATOMIC.compareAndSetValue(future, null, result)) {
                                        TimedFuture.complete(future);
                                    }
                                    return;
                                }
                                DelegateListener listener = new DelegateListener(future, delegate);
                                if (FutureState.ATOMIC.compareAndSetValue(future, null, listener)) {
                                    try {
                                        delegate.addListener(listener, SameThreadExecutor.INSTANCE);
                                        return;
                                    } catch (Throwable e) {
                                        FailureValue failure;
                                        try {
                                            failure = new FailureValue(e);
                                        } catch (Exception | Error e1) {
                                            failure = FailureValue.FALLBACK;
                                        }
                                        FutureState.ATOMIC.compareAndSetValue(future, listener, failure);
                                        return;
                                    }
                                }
                                value = future.value;
                            }
                            // If the future was cancelled, the cancellation is passed on to the
                            // delegate with the same interrupt flag.
                            if (value instanceof CancelledValue) {
                                delegate.cancel(((CancelledValue) value).interrupted);
                            }
                        } else {
                            // Timeout path: the outer finally cancels the delegate with
                            // interruption even if building the message or completing the future
                            // throws.
                            try {
                                // The timer is taken and cleared in one step, so this task reads
                                // it at most once.
                                Delayed timer = future.timer;
                                future.timer = null;
                                String message = "Timed out";
                                try {
                                    if (timer != null) {
                                        // getDelay turns negative once the scheduled time has
                                        // passed, so its absolute value is how late this run
                                        // fired; e.g. a delay of -25 ms gives "Timed out (timeout
                                        // delayed by 25 ms after scheduled time)", while -7 ms
                                        // keeps plain "Timed out".
                                        long abs = Math.abs(timer.getDelay(TimeUnit.MILLISECONDS));
                                        if (abs > 10L) {
                                            message = "Timed out (timeout delayed by " + abs
                                                    + " ms after scheduled time)";
                                        }
                                    }
                                    message = message + ": " + delegate.toString();
                                } finally {
                                    // Runs in the inner finally, so the future fails with whatever
                                    // message was built so far even if delegate.toString throws.
                                    FutureTimeoutException timeout = new FutureTimeoutException(message);
                                    FailureValue failure = new FailureValue(timeout);
                                    if (FutureState.ATOMIC.compareAndSetValue(future, null, failure)) {
                                        TimedFuture.complete(future);
                                    }
                                }
                            } finally {
                                delegate.cancel(true);
                            }
                        }
                    }
                }
                return;
            }
            case 14:
                runLocked();
                return;
            case 15:
                ((UploadDispatcher) payload).store.processQueue();
                return;
            // Kind 16 promotes the pending state to current and leaves pending itself as it is.
            case 16: {
                PendingState state = (PendingState) payload;
                state.current = state.pending;
                return;
            }
            // Kind 17 tells the client its service disconnected, naming the service by a component
            // built from the owning service's context and a fixed class name.
            case 17: {
                ServiceClient client = ((ServiceConnectionHandler) payload).client;
                Context context = ((AnalyticsService) client.owner).context;
                client.onServiceDisconnected(new ComponentName(context,
                        "com.google.android.gms.measurement.AppMeasurementService"));
                return;
            }
            // Kind 18 hands a reconnect task to the worker scheduler rather than reconnecting on
            // the calling thread.
            case 18: {
                ServiceClient client = ((ServiceConnectionHandler) ((ConnectionCallback) payload).connection).client;
                WorkerScheduler scheduler = ((AnalyticsService) client.owner).scheduler;
                AnalyticsService.requireInitialized(scheduler);
                scheduler.runOnWorker(new ReconnectTask(client, (byte) 0));
                return;
            }
            // Kind 19 handles the app going to the background: it marks backgrounding in
            // preferences and on the lifecycle, closes the session timer outside the service
            // process, asks the service client to send events, and may schedule a batch upload.
            case 19: {
                BackgroundEvent event = (BackgroundEvent) payload;
                SessionLifecycle lifecycle = (SessionLifecycle) event.source.target;
                lifecycle.checkOnWorkerThread();
                AnalyticsService service = (AnalyticsService) lifecycle.owner;
                EventLogger logger = service.logger;
                Context context = service.context;
                AnalyticsService.requireInitialized(logger);
                logger.info.log("Application going to the background");
                AnalyticsPreferences preferences = service.preferences;
                AnalyticsService.requireComponent(preferences);
                preferences.backgrounded.set(true);
                // The worker-thread check is repeated before writing inBackground, keeping that
                // write on the worker thread as well.
                lifecycle.checkOnWorkerThread();
                lifecycle.inBackground = true;
                Config config = service.config;
                // Outside the service process the session timer records its end at the event's
                // elapsed time and its pending task is cancelled.
                if (!config.isServiceProcess()) {
                    long elapsedTime = event.elapsedTime;
                    SessionTimer timer = lifecycle.timer;
                    timer.recordEnd(elapsedTime, false, false);
                    timer.pendingTask.cancel();
                }
                long timestamp = event.timestamp;
                AnalyticsService.requireInitialized(logger);
                logger.verbose.logWithArg(timestamp, "Application backgrounded at: timestamp_millis");
                MeasurementManager measurement = service.measurement;
                AnalyticsService.requireStarted(measurement);
                measurement.checkOnWorkerThread();
                AnalyticsService owner = (AnalyticsService) measurement.owner;
                measurement.checkInitialized();
                ServiceClient client = owner.getServiceClient();
                client.checkOnWorkerThread();
                client.checkInitialized();
                sendEvents: {
                    // Skip the send when the connected service is older than version 242600.
                    if (client.isConnected()) {
                        AnalyticsUtils utils = ((AnalyticsService) client.owner).utils;
                        AnalyticsService.requireComponent(utils);
                        if (utils.getServiceVersion() < 242600) {
                            break sendEvents;
                        }
                    }
                    // Reached when the client is not connected or its service is new enough; the
                    // app info is built with true and the send task is run or queued by the
                    // client.
                    ServiceClient sendClient = owner.getServiceClient();
                    sendClient.checkOnWorkerThread();
                    sendClient.checkInitialized();
                    AppInfo appInfo = sendClient.buildAppInfo(true);
                    sendClient.runOrQueue(new SendEventsTask(sendClient, appInfo, (byte) 0));
                }
                // With the upload flag on, latency is 1000 ms for a package matching the
                // configured filter and otherwise read per package from config, then passed to the
                // upload scheduler.
                if (config.isEnabled(null, Flags.SGTM_UPLOAD)) {
                    AnalyticsUtils utils = service.utils;
                    AnalyticsService.requireComponent(utils);
                    long latency;
                    if (utils.matchesPackage(context.getPackageName(), config.packageFilter)) {
                        latency = 1000L;
                    } else {
                        latency = config.getLong(context.getPackageName(), Flags.SGTM_UPLOAD_LATENCY);
                    }
                    AnalyticsService.requireInitialized(logger);
                    logger.debug.logWithArg(latency, "[sgtm] Scheduling batch upload with minimum latency in millis");
                    AnalyticsService.requireScheduler(service.uploadScheduler);
                    service.uploadScheduler.schedule(latency);
                }
                return;
            }
            // Kind 20 runs on the store's worker thread and creates components in this order:
            // observer, batch store, host config, state worker, encoding, event queue, uploader
            // and dispatcher, initializing each before storing it.
            case 20: {
                DataStore ds = (DataStore) payload;
                ds.worker().checkOnWorkerThread();
                ds.observer = new Observer2(ds);
                UploadBatchStore bs = new UploadBatchStore(ds);
                bs.initialize();
                ds.batchStore = bs;
                ServiceHost host = ds.host;
                Config config = ds.config();
                Checks.notNull(host);
                config.host = host;
                Worker2 w = new Worker2(ds);
                w.initialize();
                ds.stateWorker = w;
                EncodingScheme s = new EncodingScheme(ds);
                s.initialize();
                ds.encoding = s;
                EventQueue eq = new EventQueue(ds, (byte) 1);
                eq.initialize();
                ds.eventQueue = eq;
                Uploader se = new Uploader(ds);
                se.initialize();
                ds.uploader = se;
                ds.dispatcher = new UploadDispatcher(ds);
                // A mismatch between ready and expected component counts is logged, but
                // initialization goes on and the initialized flag is still set.
                if (ds.readyCount != ds.componentCount) {
                    ds.logger().error.logWithArgs(ds.readyCount, ds.componentCount, "Not all upload components initialized");
                }
                ds.initialized.set(true);
                ds.logger().debug.log("UploadController is now fully initialized");
                ds.worker().checkOnWorkerThread();
                UploadBatchStore store = ds.batchStore;
                DataStore.checkComponent(store);
                store.prepare();
                UploadBatchStore c = ds.batchStore;
                DataStore.checkComponent(c);
                c.checkOnWorkerThread();
                c.checkInitialized();
                // Stale trigger uris are purged only when the store is ready and the max-age flag
                // is nonzero; a row goes when its timestamp differs from now by more than the max
                // age in ms, e.g. a max age of 86400000 drops rows stamped over a day away, in
                // either direction because of abs.
                if (c.isReady()) {
                    Flag maxAge = Flags.TRIGGER_URI_MAX_AGE;
                    if (((Long) maxAge.get(null)).longValue() != 0L) {
                        SQLiteDatabase db = c.openDatabase();
                        AnalyticsService service = (AnalyticsService) c.owner;
                        int delete = db.delete("trigger_uris",
                                "abs(timestamp_millis - ?) > cast(? as integer)",
                                new String[]{String.valueOf(System.currentTimeMillis()),
                                String.valueOf(maxAge.get(null))});
                        if (delete > 0) {
                            EventLogger logger = service.logger;
                            AnalyticsService.requireInitialized(logger);
                            logger.debug.logWithArg(delete, "Deleted stale trigger uris. rowsDeleted");
                        }
                    }
                }
                // Zero is treated as an unset first-run time, so the current time is stored only
                // then.
                if (ds.stateWorker.firstRunTime.get() == 0L) {
                    LongPreference firstRunTime = ds.stateWorker.firstRunTime;
                    firstRunTime.set(System.currentTimeMillis());
                }
                // The data store processes its queue last, once all components are in place.
                ds.processQueue();
                return;
            }
            // Kind 21 rethrows the cause of an execution failure wrapped in a RuntimeException on
            // whichever thread runs it.
            case 21: {
                Throwable cause = ((ExecutionException) payload).getCause();
                throw new RuntimeException(cause);
            }
            // Kind 22 reads the done result and, on failure, posts a kind-21 task to the main
            // thread instead of throwing here, so the error surfaces there.
            case 22: {
                PendingResult pending = (PendingResult) payload;
                try {
                    FutureUtils.getDone(pending);
                } catch (ExecutionException e) {
                    DispatchTask3 task = new DispatchTask3(e, (byte) 21);
                    MainThread.handler().post(task);
                }
                return;
            }
            // Kinds 23 and 24 also read a done result, but any exception is only logged; kind 24
            // logs only when debug logging (level 3) is enabled for its tag.
            case 23: {
                FlagRegistration registration = (FlagRegistration) payload;
                try {
                    FutureUtils.getDone(registration);
                } catch (Exception e) {
                    Log.w("PhFlagUpdateRegistry",
                            "Failed to register flag update listener which may lead to stale flags.", e);
                }
                return;
            }
            case 24: {
                StorageInfoRequest request = (StorageInfoRequest) payload;
                try {
                    FutureUtils.getDone(request);
                } catch (Exception e) {
                    if (Log.isLoggable("StorageInfoHandler", 3)) {
                        Log.d("StorageInfoHandler", "Failed to get storage info from GMS", e);
                    }
                }
                return;
            }
            // Kind 25 schedules an upload with the delay read from the upload-delay flag.
            case 25: {
                AnalyticsService service = (AnalyticsService) ((ServiceHolder) payload).service;
                AnalyticsService.requireScheduler(service.uploadScheduler);
                service.uploadScheduler.schedule((Long) Flags.UPLOAD_DELAY.get(null));
                return;
            }
            // Any tag without its own case treats payload as the service and registers a trigger
            // only when eligibility equals 1: a running trigger observer is stopped first, then a
            // measurement task starts on a new thread; otherwise a warning is logged.
            default: {
                AnalyticsService service = (AnalyticsService) payload;
                AnalyticsUtils utils = service.utils;
                MeasurementManager measurement = service.measurement;
                AnalyticsService.requireComponent(utils);
                utils.checkOnWorkerThread();
                if (utils.getTriggerEligibility() == 1L) {
                    AnalyticsService.requireStarted(measurement);
                    measurement.checkOnWorkerThread();
                    TriggerObserver observer = measurement.triggerObserver;
                    if (observer != null) {
                        observer.stop();
                    }
                    AnalyticsService.requireStarted(measurement);
                    MeasurementTask task = new MeasurementTask(measurement, (byte) 3);
                    new Thread(task).start();
                } else {
                    EventLogger logger = service.logger;
                    AnalyticsService.requireInitialized(logger);
                    logger.warning.log("registerTrigger called but app not eligible");
                }
                return;
            }
        }
    }

    /**
     * Holds the session lock while releasing the cipher target, so release does not run alongside
     * other code synchronized on that lock.
     */
    private final void runLocked() {
        Session2 session = (Session2) this.payload;
        synchronized (session.lock) {
            ((Cipher2) session.target).release();
        }
    }
}
