/*
 * Runs one of many small posted jobs, chosen by the taskId byte and acting on a single payload
 * object. run switches on the id: several cases move focus to a settings row or list, others close
 * resources, cancel work, log a failure, reset state, repost a refresh or drive a library
 * component, and id 15 drains a serial task queue through drainQueue. The cause constructor always
 * gives id 11, the tracker constructor always gives 22 and keeps only the owner, and the third
 * constructor takes any id. The nested types give each case's payload its shape.
 */
package unnamed;

import androidx.media3.common.util.Util;
import android.content.Context;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import androidx.media3.ui.PlayerView;

import androidx.customview.widget.ViewDragHelper;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import org.jupnp.UpnpService;
import org.jupnp.model.meta.LocalDevice;
import com.bravazo.sharedlibrary.LifecycleTrigger;
import com.bravazo.sharedlibrary.PhotoSearchActivity;
import com.bravazo.sharedlibrary.PhotoSearchTask;
import com.bravazo.sharedlibrary.ResumeRefreshObserver;
import com.bravazo.sharedlibrary.TransitionViewPager;
import com.bravazo.sharedlibrary.settings.KenBurnsSettingsActivity;
import com.bravazo.sharedlibrary.settings.SlideshowAnimationPreviewView;
import com.bravazo.skyfolio.PhotoSearchHostActivity;
import com.bravazo.skyfolio.operations.ImageRepository;

import java.io.Closeable;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.Future;
import kotlin.jvm.functions.Function0;

public final class DispatchTask implements Runnable {
    public final byte taskId;
    public final Object payload;

    /**
     * Only cause is kept and captured is ignored; run then logs cause as a music load failure.
     */
    public DispatchTask(Object captured, Throwable cause) {
        this.taskId = (byte) 11;
        this.payload = cause;
    }

    /**
     * tracker and event are dropped, and kind 22 only null-checks the owner.
     */
    public DispatchTask(Tracker tracker, PlaybackOwner owner, MediaEvent event) {
        this.taskId = (byte) 22;
        this.payload = owner;
    }

    public DispatchTask(Object payload, byte taskId) {
        this.taskId = taskId;
        this.payload = payload;
    }

    // Runs the next queued task, then its completion callback, and always schedules the following one.
    private final void drainQueue() {
        SerialQueue config = (SerialQueue) this.payload;
        QueuedTask task;
        // Under the lock the oldest pending entry is removed and made current. An empty map clears
        // running and returns without scheduling another drain, which ends the chain.
        synchronized (config.lock) {
            Iterator iterator = ((LinkedHashMap) config.pending).entrySet().iterator();
            if (!iterator.hasNext()) {
                config.running = false;
                return;
            }
            Map.Entry entry = (Map.Entry) iterator.next();
            iterator.remove();
            Object value = entry.getValue();
            config.current = (QueuedTask) value;
            task = (QueuedTask) value;
        }
        try {
            try {
                // The action runs outside the lock, so enqueuing is not blocked while it runs. Its
                // failure is only reported, so completion and scheduling still happen.
                task.action.invoke();
            } catch (Throwable th) {
                Logger6.report(null, th);
            }
        } finally {
            Function0 onComplete;
            // current is cleared and onComplete is read under the same lock that guards pending.
            synchronized (config.lock) {
                config.current = null;
                onComplete = task.onComplete;
            }
            try {
                if (onComplete != null) {
                    try {
                        onComplete.invoke();
                    } catch (Throwable th) {
                        Logger6.report(null, th);
                    }
                }
            } finally {
                // scheduleNext runs in a finally, so every drained task leads to another drain
                // attempt. The attempt that finds pending empty is the one that clears running.
                config.scheduleNext();
            }
        }
    }

    @Override
    public final void run() {
        byte taskId = this.taskId;
        // found and index serve the row searches in cases 0, 24 and 26; found stays null when no
        // row matches.
        Object found = null;
        int index = 0;
        switch (taskId) {
            case 0: {
                // Focus goes to the first row whose option is enabled; with no enabled row nothing
                // is focused.
                ArrayList rows = ((KenBurnsSettingsActivity) this.payload).rows;
                int size = rows.size();
                while (index < size) {
                    Object row = rows.get(index);
                    index++;
                    if (((OptionRow) row).option.enabled) {
                        found = row;
                        break;
                    }
                }
                OptionRow holder = (OptionRow) found;
                if (holder != null) {
                    holder.view.requestFocus();
                }
                return;
            }
            case 1: {
                kotlinx.coroutines.Job coroutineJob = (kotlinx.coroutines.Job) this.payload;
                // A null job is skipped, and cancel(null) passes no specific cause.
                if (coroutineJob != null) {
                    coroutineJob.cancel(null);
                }
                return;
            }
            case 2: {
                SmbMediaDataSource dataSource = (SmbMediaDataSource) this.payload;
                // The closeable is closed first. An IOException from it is rethrown unchecked, and
                // the file close below is then skipped.
                Closeable closeable = (Closeable) dataSource.closeable;
                if (closeable != null) {
                    try {
                        closeable.close();
                    } catch (IOException e) {
                        throw new UncheckedIOException(e);
                    }
                }
                try {
                    // getAndSet(null) takes and clears the file in one step, so a repeated run
                    // finds null and skips it. Any exception from this close is dropped.
                    Closeable openFile = (Closeable) dataSource.fileRef.getAndSet(null);
                    if (openFile != null) {
                        // Closing the file sends the SMB2 CLOSE request for its handle.
                        openFile.close();
                    }
                } catch (Exception e) {
                }
                return;
            }
            case 3:
                try {
                    // Closing the open SMB file releases its handle on the share.
                    ((Closeable) this.payload).close();
                } catch (IOException e) {
                    // run cannot throw checked exceptions, so the IOException is wrapped in
                    // UncheckedIOException.
                    throw new UncheckedIOException(e);
                }
                return;
            case 4: {
                AliveAnnouncer announcer = (AliveAnnouncer) this.payload;
                org.slf4j.Logger logger = announcer.logger;
                try {
                    logger.debug("Sleeping some milliseconds to avoid flooding the network with ALIVE msgs");
                    // nextInt(100) pauses for 0 to 99 ms. An interrupt is logged and the ALIVE
                    // notification is still sent.
                    Thread.sleep(announcer.random.nextInt(100));
                } catch (InterruptedException ex) {
                    logger.error("Background execution interrupted", ex);
                }
                // A fresh ALIVE notification is built from the protocol factory and run on this
                // thread.
                announcer.upnpService.getProtocolFactory().createSendingNotificationAlive(announcer.device).run();
                return;
            }
            // cancel(true) also interrupts the task if it is already running.
            case 5: {
                ((Future) this.payload).cancel(true);
                return;
            }
            case 6:
                ((DeferredAction) this.payload).perform();
                return;
            case 7:
                ((IndexedState) this.payload).index = -1;
                return;
            case 9:
                ((DelegatingTask) this.payload).target.execute();
                return;
            case 10: {
                ForegroundWatcher watcher = (ForegroundWatcher) this.payload;
                Lifecycle lifecycle = watcher.processLifecycle;
                // If the process lifecycle is at least STARTED, the flag is set now and
                // callback.getClass() then throws on a null callback. Otherwise a StartObserver
                // sets the flag on the next start.
                if (lifecycle.getCurrentState().compareTo(Lifecycle.State.STARTED) >= 0) {
                    watcher.foreground.set(true);
                    watcher.callback.getClass();
                } else {
                    // StartObserver keeps the lifecycle so that it can remove itself after firing.
                    lifecycle.addObserver(new StartObserver(watcher, lifecycle));
                }
                return;
            }
            case 11: {
                Throwable cause = (Throwable) this.payload;
                Object repositoryState = ImageRepository.INSTANCE;
                Logger6.report("Unable to load slideshow music", cause);
                return;
            }
            case 12: {
                NetworkTypeNotifier notifier = (NetworkTypeNotifier) this.payload;
                // The listener is held weakly; once it has been collected, the network change is
                // ignored.
                ThroughputCallback callback = (ThroughputCallback) notifier.listenerRef.get();
                if (callback != null) {
                    // The type is read once, outside the tracker lock.
                    int networkType = notifier.networkMonitor.getNetworkType();
                    ThroughputTracker tracker = callback.tracker;
                    // Tracker fields are read and reset under the tracker's own monitor.
                    synchronized (tracker) {
                        int previousType = tracker.networkType;
                        // Proceeds only when the previous type is 0 or resetOnNetworkChange holds,
                        // and the type differs or no country is known. For example, previous 0,
                        // new 5 and country null passes, while previous 5, new 5 and a known
                        // country does not.
                        if ((previousType == 0 || tracker.resetOnNetworkChange) && (previousType != networkType || tracker.countryCode == null)) {
                            tracker.networkType = networkType;
                            // Types 0, 1 and 8 only update networkType; every other type resets
                            // the estimate and samples below.
                            if (networkType != 1 && networkType != 0 && networkType != 8) {
                                if (tracker.countryCode == null) {
                                    Context context = tracker.context;
                                    String deviceTag = Util.DEVICE_DEBUG_INFO;
                                    String countryCode;
                                    TelephonyManager telephonyManager;
                                    String networkCountryIso;
                                    // The country comes from the telephony network ISO code when a
                                    // context, the service and a non-empty value all exist, and
                                    // otherwise from the default locale. It is uppercased in
                                    // Locale.US either way.
                                    if (context != null
                                            && (telephonyManager = (TelephonyManager) context.getSystemService("phone")) != null
                                            && !TextUtils.isEmpty(networkCountryIso = telephonyManager.getNetworkCountryIso())) {
                                        countryCode = networkCountryIso.toUpperCase(Locale.US);
                                    } else {
                                        countryCode = Locale.getDefault().getCountry().toUpperCase(Locale.US);
                                    }
                                    tracker.countryCode = countryCode;
                                }

                                // The estimate is reset to the type's initial value before the
                                // sample is reported with it.
                                tracker.bitrateEstimate = tracker.initialEstimate(networkType);

                                // clock.getClass() only null-checks the clock; the time itself
                                // comes from SystemClock.elapsedRealtime.
                                tracker.clock.getClass();
                                long nowMs = SystemClock.elapsedRealtime();
                                // The sample spans sampleStartMs to now only while streams are
                                // active. Start 1000, now 4000 and one stream report 3000 ms with
                                // sampleBytes, and no active streams report 0 ms.
                                tracker.reportSample(tracker.activeStreams > 0 ? (int) (nowMs - tracker.sampleStartMs) : 0, tracker.sampleBytes, tracker.bitrateEstimate);

                                // A new sample period starts now, with the byte and total counters
                                // zeroed and the window emptied.
                                tracker.sampleStartMs = nowMs;

                                tracker.sampleBytes = 0L;
                                tracker.totalElapsedMs = 0L;
                                tracker.totalBytes = 0L;

                                SampleWindow samples = tracker.sampleWindow;
                                samples.entries.clear();
                                samples.sortOrder = -1;
                                samples.nextIndex = 0;
                                samples.totalWeight = 0;
                            }
                        }
                    }
                }
                return;
            }
            case 13: {
                LifecycleTrigger lifecycleTrigger = (LifecycleTrigger) this.payload;
                // initAction runs only when started is set, and disposeAction runs only when
                // initAction returns true.
                if (lifecycleTrigger.started && ((Boolean) lifecycleTrigger.initAction.invoke()).booleanValue()) {
                    lifecycleTrigger.disposeAction.invoke();
                }
                return;
            }
            case 14: {
                ((PeriodicTask) this.payload).onTick();
                return;
            }
            case 15:
                drainQueue();
                return;
            case 16: {
                ((IdentitySaveTask) this.payload).invoke();
                return;
            }
            case 17: {
                ((PhotoSearchTask) this.payload).invoke();
                return;
            }
            case 18:
                // The search runs again at once for the current query and filter.
                PhotoSearchActivity.refreshSearch((PhotoSearchHostActivity) this.payload, 2);
                return;
            // Decrements with no lower bound, so repeated runs can take the count below zero.
            case 19:
                ((PendingCounter) this.payload).count--;
                return;
            case 21:
                ((PlayerView) this.payload).invalidate();
                return;
            // This is only a null check, and a null owner throws.
            case 22: {
                ((PlaybackOwner) this.payload).getClass();
                return;
            }
            case 23:
                FrameUpdater.update((FrameUpdater) this.payload);
                return;
            case 24: {
                ArrayList rows = ((BaseSettingsActivity) this.payload).rows;
                int size = rows.size();
                while (index < size) {
                    Object row = rows.get(index);
                    index++;
                    // Focus goes to the first row whose option value equals the activity's current
                    // value.
                    if (((BaseSettingsActivity.ChoiceRow) row).option.value.equals(((BaseSettingsActivity) this.payload).current)) {
                        found = row;
                        break;
                    }
                }
                BaseSettingsActivity.ChoiceRow holder = (BaseSettingsActivity.ChoiceRow) found;
                if (holder != null) {
                    holder.view.requestFocus();
                }
                return;
            }
            case 25: {
                ListView listView = (ListView) this.payload;
                listView.requestFocus();
                // Selects the list's first position after the list takes focus.
                listView.setSelection(0);
                return;
            }
            case 26: {
                ArrayList rows = ((VlcSettingsActivity) this.payload).rows;
                int size = rows.size();
                while (index < size) {
                    Object row = rows.get(index);
                    index++;
                    // The first enabled row view is the one that gets focus.
                    if (((View) row).isEnabled()) {
                        found = row;
                        break;
                    }
                }
                View firstEnabledRow = (View) found;
                if (firstEnabledRow != null) {
                    firstEnabledRow.requestFocus();
                }
                return;
            }
            case 27: {
                SheetSettleRunnable settleRunnable = (SheetSettleRunnable) this.payload;
                // posted is cleared before settling, marking this runnable as no longer queued.
                settleRunnable.posted = false;
                SideSheetBehavior behavior = (SideSheetBehavior) settleRunnable.behavior;
                ViewDragHelper dragHelper = behavior.viewDragHelper;
                // Settles again while the drag helper is still settling; otherwise it applies the
                // target state only when state is 2 (settling).
                if (dragHelper != null && dragHelper.continueSettling(true)) {
                    settleRunnable.settle(settleRunnable.targetState);
                } else if (behavior.state == 2) {
                    behavior.setStateInternal(settleRunnable.targetState);
                }
                return;
            }
            case 28:
                ((SimulatedStoreBillingWrapper) this.payload).completePurchase();
                return;
            case 29: {
                // The paywall's resume refresh: while the screen is resumed, its owner checks
                // again and this task is posted again after the observer's interval.
                ResumeRefreshObserver observer = (ResumeRefreshObserver) this.payload;
                if (observer.resumed) {
                    observer.owner.invoke();
                    observer.refresher.invoke(this, ResumeRefreshObserver.REFRESH_MS);
                }
                return;
            }
            // Handles every id without its own case, including 8 and 20, so the payload must be
            // the animation preview.
            default: {
                SlideshowAnimationPreviewView preview = (SlideshowAnimationPreviewView) this.payload;
                int[] imageIds = SlideshowAnimationPreviewView.imageIds;
                // Nothing plays while the preview is detached or its setting is not animated.
                if (preview.isAttachedToWindow() && KenBurnsSettings.isAnimated(preview.animationSetting)) {
                    // The page is chosen modulo the page count, so three pages and slideIndex 7
                    // give page 1. Only AnimatedPage pages play.
                    View page = preview.pages[preview.slideIndex % preview.pages.length];
                    if (page instanceof AnimatedPage) {
                        ((AnimatedPage) page).playAnimation();
                    }
                }
                return;
            }
        }
    }

    // Kinds 4, 12, 14, 19, 22, 23, 27 and 28 run library internals (UPnP announcements, bandwidth
    // estimation, a side sheet's settling, a simulated store); these small types stand for them.

    /** One queued write: its action and what runs after it. */
    public static final class QueuedTask {
        /**
         * Invoked by drainQueue outside the lock; a throwable from it is reported, not rethrown.
         */
        public Function0 action;
        /**
         * Optional. It is read under the lock after the action and runs even when the action
         * failed.
         */
        public Function0 onComplete;
    }

    /**
     * A keyed serial queue as kind 15 drains it: pending tasks by key in insertion order, the one
     * running, and the step that schedules the next drain.
     */
    public abstract static class SerialQueue {
        public final Object lock = new Object();
        /**
         * A LinkedHashMap keeps insertion order, and putting an existing key again keeps its
         * original place. Drain order therefore follows first insertion.
         */
        public final LinkedHashMap pending = new LinkedHashMap();
        /**
         * Cleared by drainQueue when it finds pending empty.
         */
        public boolean running;
        /**
         * Set by drainQueue before the action runs and cleared under the lock once the action
         * returns.
         */
        public QueuedTask current;

        /**
         * Called after every drained task, even when the action or callback failed.
         */
        public abstract void scheduleNext();
    }

    /** Kind 22's arguments (library-internal). */
    public interface Tracker {
    }

    /** Kind 22's owner (library-internal). */
    public interface PlaybackOwner {
    }

    /** Kind 22's event (library-internal). */
    public interface MediaEvent {
    }

    /** Announces a local device after a short random pause (library-internal). */
    public static final class AliveAnnouncer {
        public org.slf4j.Logger logger;
        /**
         * Source of case 4's random pause.
         */
        public final Random random = new Random();
        public UpnpService upnpService;
        public LocalDevice device;
    }

    /** A state whose index is reset (library-internal). */
    public static final class IndexedState {
        public int index;
    }

    /** A task that runs another (library-internal). */
    public interface TaskTarget {
        void execute();
    }

    /** Holds the task it delegates to (library-internal). */
    public static final class DelegatingTask {
        public TaskTarget target;
    }

    /** Marks when the app reached the foreground (library-internal). */
    public static final class ForegroundWatcher {
        /**
         * Set when the process is seen started, either by case 10 or by StartObserver.
         */
        public final AtomicBoolean foreground = new AtomicBoolean();
        public Object callback;
        public Lifecycle processLifecycle;
    }

    /** Marks the watcher foreground once the process starts, then stops observing. */
    public static final class StartObserver implements DefaultLifecycleObserver {
        public final ForegroundWatcher watcher;
        public final Lifecycle lifecycle;

        public StartObserver(ForegroundWatcher watcher, Lifecycle lifecycle) {
            this.watcher = watcher;
            this.lifecycle = lifecycle;
        }

        /**
         * Sets the flag on the first start and removes itself, so it fires only once.
         */
        @Override
        public void onStart(LifecycleOwner owner) {
            watcher.foreground.set(true);
            lifecycle.removeObserver(this);
        }
    }

    /** Tells the network type (library-internal). */
    public interface NetworkMonitor {
        int getNetworkType();
    }

    /** Bandwidth samples in a sliding window (library-internal). */
    public static final class SampleWindow {
        public final ArrayList entries = new ArrayList();
        public int sortOrder;
        public int nextIndex;
        public int totalWeight;
    }

    /** A bandwidth estimate's state (library-internal). */
    public abstract static class ThroughputTracker {
        public int networkType;
        public boolean resetOnNetworkChange;
        public String countryCode;
        public Context context;
        public Object clock;
        public long bitrateEstimate;
        /**
         * Case 12 reports a nonzero elapsed time only while this is above 0.
         */
        public int activeStreams;
        public long sampleStartMs;
        public long sampleBytes;
        public long totalElapsedMs;
        public long totalBytes;
        public SampleWindow sampleWindow;

        /**
         * Case 12 stores the result as the new bitrate estimate for the network type.
         */
        public abstract long initialEstimate(int networkType);

        /**
         * Case 12 calls this with the elapsed ms, the sample bytes and the just-reset estimate.
         */
        public abstract void reportSample(int elapsedMs, long bytes, long bitrateEstimate);
    }

    /** The tracker told of network changes (library-internal). */
    public static final class ThroughputCallback {
        public ThroughputTracker tracker;
    }

    /** Passes network type changes to its listener (library-internal). */
    public static final class NetworkTypeNotifier {
        public WeakReference listenerRef;
        public NetworkMonitor networkMonitor;
    }

    /** Told on each tick (library-internal). */
    public interface PeriodicTask {
        void onTick();
    }

    /** A count of pending work (library-internal). */
    public static final class PendingCounter {
        public int count;
    }

    /** Updates a frame (library-internal). */
    public abstract static class FrameUpdater {
        public abstract void update();

        public static void update(FrameUpdater updater) {
            updater.update();
        }
    }

    /** A page that plays its own animation. */
    public interface AnimatedPage {
        void playAnimation();
    }

    /** A side sheet's state (library-internal): its drag helper, state and state setter. */
    public abstract static class SideSheetBehavior {
        public ViewDragHelper viewDragHelper;
        public int state;

        public abstract void setStateInternal(int state);
    }

    /** Settles a side sheet to its target state (library-internal). */
    public abstract static class SheetSettleRunnable {
        /**
         * Cleared by case 27 as soon as that case runs.
         */
        public boolean posted;
        public Object behavior;
        public int targetState;

        public abstract void settle(int state);
    }

    /** A simulated store's pending purchase (library-internal). */
    public interface SimulatedStoreBillingWrapper {
        void completePurchase();
    }
}
