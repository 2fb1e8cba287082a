/*
 * A single class whose behaviour is picked by the kind byte and the target object set at
 * construction, with each method casting target to the one type it expects. A method called on an
 * instance built for another kind fails with a ClassCastException, so callers must pair each kind
 * with its own methods. The methods fall into groups: RecyclerView child and margin geometry, a
 * steering manifest tracker that reports load events and schedules its own reloads, time picker
 * synchronisation, a connection loop that retries routes, remote setting calls sent as parcels, a
 * cache-key digest and animation spec delegation.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.bravazo.sharedlibrary.LocalStorage;
import com.bravazo.sharedlibrary.TVIAPActivity;
import com.bravazo.sharedlibrary.weather.WeatherOperations;
import com.bravazo.skyfolio.R;
import com.bravazo.skyfolio.SDKHelper;
import com.bravazo.skyfolio.SelectAlbumActivity;
import com.bravazo.skyfolio.SettingsDownloadActivity;
import com.bravazo.skyfolio.SettingsSupportActivity;
import com.bravazo.skyfolio.SyncService;
import com.bravazo.skyfolio.SyncStatsActivity;
import com.bravazo.skyfolio.SyncWorker;
import com.bravazo.skyfolio.TVLoginActivity;
import com.bravazo.skyfolio.operations.ImageRepository;
import com.takisoft.datetimepicker.widget.NumberPicker;
import com.takisoft.datetimepicker.widget.RadialTimePickerView;
import com.takisoft.datetimepicker.widget.TimePicker;
import java.io.File;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

/**
 * Library copies R8 had merged into DispatchWrapper, which nothing in the app builds or calls:
 * RecyclerView's child-helper and bounds-check callbacks, Media3's loader callbacks (content
 * steering manifests), its video renderer's frame and wake-up callbacks, an HTTP call callback,
 * OkHttp's connection planner, a date-time picker's value listeners, Glide's cache-key digest,
 * directory providers, Play services' remote setting proxies, Kotlin's regex match iterator,
 * SwipeDismissBehavior's view check, a key-value sink, a snapshot poller, and Compose's
 * vectorized spring animation spec (FloatPaintSpec built it). Moved here from
 * DispatchWrapper; this copy stays out of the build.
 */
final class DispatchWrapperLibraryCopy {
    /**
     * Selects the behaviour group, and fixes which type every method will cast target to.
     */
    public byte kind;
    public Object target;

    /**
     * Kind 3 leaves target null, kind 16 gets a single-thread executor for submitTask and kind 28
     * gets the 8-byte buffer that updateDigest reuses. Every other kind gets an IntervalTimer
     * built with 500L.
     */
    DispatchWrapperLibraryCopy(byte kind) {
        this.kind = kind;
        switch (kind) {
            case 3:
                break;
            case 16:
                this.target = Executors.newSingleThreadExecutor();
                break;
            case 28:
                this.target = ByteBuffer.allocate(8);
                break;
            default:
                this.target = new IntervalTimer(500L);
                break;
        }
    }

    DispatchWrapperLibraryCopy(ValueHolder5 valueHolder) {
        this.kind = 5;
        this.target = MapUtils.copyOf(valueHolder.value);
    }

    /**
     * Only the first UUID is kept, as kind 6; the int, byte array and UUID array are not stored.
     */
    DispatchWrapperLibraryCopy(UUID uuid, int i, byte[] bArr, UUID[] uuidArr) {
        this.kind = 6;
        this.target = uuid;
    }

    /**
     * The child is looked up before removal so it can be passed to the RecyclerView and have its
     * animation cleared. removeViewAt still runs when no child exists at that index.
     */
    public void removeChildAt(int i) {
        RecyclerView recyclerView = (RecyclerView) this.target;
        View childAt = recyclerView.getChildAt(i);
        if (childAt != null) {
            recyclerView.o(childAt);
            childAt.clearAnimation();
        }
        recyclerView.removeViewAt(i);
    }

    /**
     * The detach call and the lookup by the entry key happen under the cache's lock. Returns null
     * when the cache has no snapshot for that key.
     */
    public SnapshotWrapper pollNextItem() {
        Callback2 callback2 = (Callback2) this.target;
        tw1 cache = (tw1) callback2.cache;
        DiskLruSnapshot snapshot;
        synchronized (cache) {
            callback2.detach(true);
            snapshot = cache.k(((DiskLruEntry) callback2.entry).key);
        }
        if (snapshot != null) {
            return new SnapshotWrapper(snapshot);
        }
        return null;
    }

    @Override
    public final Set names() {
        // Builds a fresh parameter set from the builder on every call, so later additions to the
        // builder show up in the returned names.
        return ((ParameterSet) ParameterUtils.build((ParameterBuilder) this.target)).names();
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public void onEvent(ScreenEvent event) {
    }

    /**
     * The two ints are the minute spinner's old and new values, and a jump between its limits
     * carries into the hour. With minutes 0..59 in 12-hour mode, going from 11:59 AM to minute 0
     * gives old 59 = max and new 0 = min, so the hour becomes 12 and isAm flips to PM. Going back
     * from 12:00 PM to minute 59 gives hour 11 and flips back to AM. The time-changed notice is
     * sent on every call.
     */
    @Override
    public final void onValueChange(NumberPicker numberPicker, int i, int i2) {
        SpinnerTimeDelegate delegate = (SpinnerTimeDelegate) this.target;
        NumberPicker hourSpinner = delegate.hourSpinner;
        delegate.updateInputState();
        NumberPicker minuteSpinner = delegate.minuteSpinner;
        int minValue = minuteSpinner.getMinValue();
        int maxValue = minuteSpinner.getMaxValue();
        if (i == maxValue && i2 == minValue) {
            int value = hourSpinner.getValue() + 1;
            if (!delegate.is24Hour && value == 12) {
                delegate.isAm = !delegate.isAm;
                delegate.updateAmPmControl();
            }
            hourSpinner.setValue(value);
        } else if (i == minValue && i2 == maxValue) {
            int value = hourSpinner.getValue() - 1;
            if (!delegate.is24Hour && value == 11) {
                delegate.isAm = !delegate.isAm;
                delegate.updateAmPmControl();
            }
            hourSpinner.setValue(value);
        }
        delegate.notifyTimeChanged();
    }

    @Override
    public View findViewAt(int i) {
        return ((ChildLayout) this.target).childAt(i);
    }

    @Override
    public int getBottomWithMargin(View view) {
        // Bottom edge pushed out by the decoration inset and the bottom margin: bottom 100, inset
        // 4 and margin 8 give 112.
        ViewGroup.MarginLayoutParams layoutParams = (ChildLayoutParams) view.getLayoutParams();
        return view.getBottom() + ((ChildLayoutParams) view.getLayoutParams()).decorInsets.bottom + layoutParams.bottomMargin;
    }

    /**
     * Runs only while the tracker is active, and always returns DONT_RETRY, so the loader never
     * retries on its own and any retry comes from the delayed task posted here. A non-HTTP
     * IOException gets Integer.MAX_VALUE as its status, so it takes the time-to-live branch.
     */
    @Override
    public RetryAction onFailure(ga4 loadable, long j, long j2, IOException iOException, int i) {
        ManifestLoadable manifestLoadable = (ManifestLoadable) loadable;
        SteeringTracker tracker = (SteeringTracker) this.target;
        boolean z = tracker.active;
        RetryAction retryAction = TaskLoader.DONT_RETRY;
        if (!z) {
            return retryAction;
        }
        int i2 = iOException instanceof HttpStatusException ? ((HttpStatusException) iOException).responseCode : Integer.MAX_VALUE;
        boolean z2 = false;
        long j3;
        // HTTP 410 stops everything: the loader is released, pending handler tasks are dropped and
        // the delay stays at the time-unset sentinel (Long.MIN_VALUE + 1). No reload is scheduled
        // and the error is flagged as final.
        if (i2 == 410) {
            TaskLoader taskLoader = tracker.loader;
            taskLoader.getClass();
            taskLoader.release(null);
            DelayedExecutor executor = tracker.handler;
            executor.getClass();
            executor.removeAll();
            j3 = -9223372036854775807L;
        } else {
            // Default reload delay of 300000 ms. For 429, only the first Retry-After value is read
            // and is taken as seconds, so "30" gives 30000 ms. A value that does not parse keeps
            // the default.
            j3 = 300000L;
            if (i2 == 429) {
                List list = (List) manifestLoadable.dataSource.responseHeaders.get("Retry-After");
                if (list != null) {
                    try {
                        j3 = Long.parseLong((String) list.get(0)) * 1000;
                    } catch (NumberFormatException unused) {
                        Log2.warn("SteeringManifestTracker", "Retry-After header string doesn't contain a parsable long");
                    }
                }
            } else {
                // For other errors the last manifest's time-to-live replaces the default, but only
                // when it is set.
                SteeringConfig config = tracker.lastConfig;
                if (config != null) {
                    long j4 = config.timeToLiveMs;
                    if (j4 != -9223372036854775807L) {
                        j3 = j4;
                    }
                }
            }
        }
        if (j3 != -9223372036854775807L) {
            DelayedExecutor executor = tracker.handler;
            executor.getClass();
            executor.postDelayed(new RunnableTask2(tracker, (byte) 1), j3);
        }
        if (j3 == -9223372036854775807L) {
            z2 = true;
        }
        // Listeners get the error and the final flag on the callbacks handler, and the event
        // dispatcher records it as a load error with data type 8.
        tracker.callbacks.post(new DeferredActionLibraryCopy(this, iOException, z2));
        SnapshotHolder loadInfo = SteeringTracker.createLoadInfo(manifestLoadable, j, j2);
        LoadEventDispatcher eventDispatcher = tracker.eventDispatcher;
        eventDispatcher.getClass();
        eventDispatcher.loadError(loadInfo, 8, iOException, z2);
        return retryAction;
    }

    @Override
    public int getFirstVisibleItem() {
        // Returns the layout's top padding.
        return ((ChildLayout) this.target).topPadding();
    }

    @Override
    public void onSuccess(HttpCall request, Response2 response) {
        ((CallResult) this.target).onResponse(response);
    }

    @Override
    public int getRemainingCount() {
        ChildLayout childLayout = (ChildLayout) this.target;
        // Space left below the padding: a height of 500 with a bottom padding of 20 gives 480.
        return childLayout.height - childLayout.bottomPadding();
    }

    /**
     * Every task goes to the kind-16 single-thread executor, so tasks run one at a time in the
     * order they were submitted. The caller gets the FutureTask to wait on or cancel.
     */
    public final FutureTask submitTask(Context context, String str, TaskOptions options) {
        LoadCallable callable = new LoadCallable(context, str, options, (byte) 0);
        FutureTask futureTask = new FutureTask(callable);
        ((ExecutorService) this.target).execute(futureTask);
        return futureTask;
    }

    @Override
    public File getCacheDir() {
        return (File) ((FileStore) this.target).analyticsClient.cacheDir;
    }

    @Override
    public File getFilesDir() {
        return ((FileStore) this.target).filesDir;
    }

    @Override
    public au4 createRenderer(TaggedHolder callLink) {
        // Ignores its argument and builds a new instance from the Resources target and the default
        // file loader factory on every call.
        return new vt((Resources) this.target, FileLoaderFactory.DEFAULT_INSTANCE);
    }

    @Override
    public File getExternalCacheDir() {
        return ((FileStore) this.target).externalCacheDir;
    }

    /**
     * Type 0 is an hour change and type 1 a minute change. changed is true only when the new value
     * differs from the one currently shown, and the listener hears only of real changes.
     */
    public void onTimeChanged(boolean fromUser, int type, int pickerVal) {
        FocusHolder focusHolder = (FocusHolder) this.target;
        RadialTimePickerView radialTimePickerView = focusHolder.radialTimePicker;
        boolean changed = false;
        if (type == 0) {
            changed = focusHolder.getHour() != pickerVal;
            // When auto-advance is on and the user picked the hour, the hour display is updated,
            // the picker switches to the minute view and the localized hour is announced together
            // with the minute prompt for accessibility.
            boolean isHourPicker = focusHolder.autoAdvance && fromUser;
            focusHolder.updateHourDisplay(!isHourPicker, pickerVal, 1);
            if (isHourPicker) {
                focusHolder.setCurrentItemShowing(1, true, false);
                int hour = focusHolder.getLocalizedHour(pickerVal);
                ((TimePicker) focusHolder.timePicker).announceForAccessibility(hour + ". " + focusHolder.selectMinutesDescription);
            }
        } else if (type == 1) {
            if (radialTimePickerView.getCurrentMinute() != pickerVal) {
                changed = true;
            }
            focusHolder.updateMinuteDisplay(pickerVal, 1);
        }
        TimeChangedListener listener = (TimeChangedListener) focusHolder.timeListener;
        if (listener != null && changed) {
            // The getter results here are discarded; the listener is called with no arguments.
            focusHolder.getHour();
            radialTimePickerView.getCurrentMinute();
            listener.onTimeChanged();
        }
    }

    @Override
    public AppExitInfo getCallback() {
        // Returns null when no analytics client is attached.
        AnalyticsClient analyticsClient = ((FileStore) this.target).analyticsClient;
        if (analyticsClient != null) {
            return (AppExitInfo) analyticsClient.callback;
        }
        return null;
    }

    /**
     * Each remote setter writes its flag as int 1 or 0 into a parcel and sends it with its own
     * transaction code: 8 here, 2, 1 and 18 below. Any RemoteException is passed to
     * BitmapUtil.rethrowRemote.
     */
    public void setRemoteAutoplay(boolean z) {
        try {
            RemoteStub remoteStub = (RemoteSettingsProxy) this.target;
            Parcel parcel = remoteStub.obtainParcel();
            parcel.writeInt(z ? 1 : 0);
            remoteStub.transact(parcel, 8);
        } catch (RemoteException e) {
            BitmapUtil.rethrowRemote(e);
        }
    }

    public void setRemoteMute(boolean z) {
        try {
            RemoteStub remoteStub = (RemoteSettingsProxy) this.target;
            Parcel parcel = remoteStub.obtainParcel();
            parcel.writeInt(z ? 1 : 0);
            remoteStub.transact(parcel, 2);
        } catch (RemoteException e) {
            BitmapUtil.rethrowRemote(e);
        }
    }

    /**
     * Reads the loaded manifest from the loadable and keeps it as lastConfig, which onFailure
     * later reads for its time-to-live. It then posts it to listeners and moves the manifest URI
     * to the reload URI.
     */
    @Override
    public void onStart(ga4 loadable, long j, long j2) {
        ManifestLoadable manifestLoadable = (ManifestLoadable) loadable;
        SteeringTracker tracker = (SteeringTracker) this.target;
        if (!tracker.active) {
            return;
        }
        SteeringConfig config = (SteeringConfig) manifestLoadable.result;
        config.getClass();
        SteeringTracker tracker2 = (SteeringTracker) this.target;
        tracker2.lastConfig = config;
        tracker2.callbacks.post(new TaskRunnable4(this, config, (byte) 29));
        SteeringTracker tracker3 = (SteeringTracker) this.target;
        Uri uri = tracker3.manifestUri;
        uri.getClass();
        Uri uri2 = config.reloadUri;
        if (uri2 != null) {
            String uri3 = uri2.toString();
            // When the reload URI string gives -1 as its first index, it is resolved against the
            // current manifest URI. Otherwise it is used as given.
            if (uri3 == null || UriResolver.getUriIndices(uri3)[0] == -1) {
                uri2 = UriResolver.resolveToUri(uri.toString(), uri2.toString());
            }
            uri = uri2;
        }
        tracker3.manifestUri = uri;
        // Schedules the next reload after the manifest's time-to-live, or after 300000 ms when
        // that is unset, and then reports the load as completed.
        long j3 = config.timeToLiveMs;
        if (j3 == -9223372036854775807L) {
            j3 = 300000;
        }
        DelayedExecutor executor = ((SteeringTracker) this.target).handler;
        executor.getClass();
        executor.postDelayed(new RunnableTask2((SteeringTracker) this.target, (byte) 0), j3);
        SnapshotHolder loadInfo = SteeringTracker.createLoadInfo(manifestLoadable, j, j2);
        LoadEventDispatcher eventDispatcher = ((SteeringTracker) this.target).eventDispatcher;
        eventDispatcher.getClass();
        eventDispatcher.loadCompleted(loadInfo, 8, -1, null, 0, null, -9223372036854775807L, -9223372036854775807L);
    }

    public void setRemoteShuffle(boolean z) {
        try {
            RemoteStub remoteStub = (RemoteSettingsProxy) this.target;
            Parcel parcel = remoteStub.obtainParcel();
            parcel.writeInt(z ? 1 : 0);
            remoteStub.transact(parcel, 1);
        } catch (RemoteException e) {
            BitmapUtil.rethrowRemote(e);
        }
    }

    /**
     * Unlike the setters, this always writes 0, under code 18.
     */
    public void clearRemoteState() {
        try {
            RemoteStub remoteStub = (RemoteSettingsProxy) this.target;
            Parcel parcel = remoteStub.obtainParcel();
            parcel.writeInt(0);
            remoteStub.transact(parcel, 18);
        } catch (RemoteException e) {
            BitmapUtil.rethrowRemote(e);
        }
    }

    @Override
    public void onLoadFailed(HttpCall request, IOException e) {
        ((CallResult) this.target).onFailure(e);
    }

    @Override
    public void onWakeupRequested() {
        // Does nothing when no wake-up listener is attached.
        WakeupListener wakeupListener = ((FrameRenderer) this.target).wakeupListener;
        if (wakeupListener != null) {
            wakeupListener.onWakeup();
        }
    }

    /**
     * Only while the tracker is active, reports a load start with data type 8, unset media times
     * and the given start position.
     */
    @Override
    public void onProgress(ga4 chunk, long j, long j2, int loadbleStartPos) {
        ManifestLoadable manifestLoadable = (ManifestLoadable) chunk;
        SteeringTracker tracker = (SteeringTracker) this.target;
        if (!tracker.active) {
            return;
        }
        SnapshotHolder callLink = SteeringTracker.createLoadInfo(manifestLoadable, j, j2);
        LoadEventDispatcher eventDispatcher = tracker.eventDispatcher;
        eventDispatcher.getClass();
        eventDispatcher.loadStarted(callLink, 8, -1, null, 0, null, -9223372036854775807L, -9223372036854775807L, loadbleStartPos);
    }

    @Override
    public Iterator findAll(MatchSource matchResult, CharSequence charSequence) {
        return new MatchIterator(this, matchResult, charSequence, (byte) 0);
    }

    /**
     * Tries planned routes until one connects or the call is canceled. A plan that is not ready
     * connects TCP first and tries TLS only when TCP gave neither a follow-up plan nor an error. A
     * follow-up plan is pushed to the front of the deferred queue, so it is tried next.
     */
    @Override
    public ActiveConnection executeWithRetry() {
        try {
            IOException firstFailure = null;
            while (!((ConnectPlanner) this.target).call.canceled) {
                try {
                    RouteAttempt attempt = ((ConnectPlanner) this.target).plan();
                    if (!attempt.isReady()) {
                        AttemptResult result = attempt.connectTcp();
                        if (result.nextPlan == null && result.throwable == null) {
                            result = attempt.connectTls();
                        }
                        RouteAttempt nextPlan = result.nextPlan;
                        Throwable throwable = result.throwable;
                        if (throwable != null) {
                            throw throwable;
                        }
                        if (nextPlan != null) {
                            ((ConnectPlanner) this.target).deferredPlans.addFirst(nextPlan);
                            continue;
                        }
                    }
                    return attempt.handleSuccess();
                } catch (IOException e) {
                    if (firstFailure == null) {
                        firstFailure = e;
                    } else {
                        AppUtils.addSuppressed(firstFailure, e);
                    }
                    if (!((ConnectPlanner) this.target).canRetry(null)) {
                        throw firstFailure;
                    }
                }
            }
            // Reached only when the call was canceled, and throws an IOException saying so.
            ErrorUtils.throwIo("Canceled");
            return null;
        } catch (Throwable thrown) {
            // IOExceptions, and any other Throwable a connect step returned, propagate unchanged,
            // with no wrapping.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public ConnectPlanner getLoader() {
        return (ConnectPlanner) this.target;
    }

    @Override
    public void onFirstFrame() {
        // Only with a display surface: the first-frame event, carrying the surface and the
        // elapsed-realtime timestamp, is posted to the analytics handler when there is one.
        // firstFrameRendered is set even when there is no handler.
        FrameRenderer renderer = (FrameRenderer) this.target;
        Surface surface = renderer.displaySurface;
        if (surface != null) {
            AnalyticsState analyticsState = renderer.analyticsState;
            Handler handler = (Handler) analyticsState.handler;
            if (handler != null) {
                long elapsedRealtime = SystemClock.elapsedRealtime();
                handler.post(new EventRunnable(analyticsState, surface, elapsedRealtime, (byte) 4));
            }
            renderer.firstFrameRendered = true;
        }
    }

    @Override
    public void updateDigest(byte[] bArr, Object obj, MessageDigest messageDigest) {
        // Digests the key bytes and then the long as 8 big-endian bytes, so 1L adds seven zero
        // bytes and then 0x01. The shared buffer is locked and rewound to 0 first. Without the
        // rewind, a second putLong would overflow the 8-byte buffer, and without the lock two
        // threads could mix their bytes.
        Long l = (Long) obj;
        messageDigest.update(bArr);
        synchronized ((ByteBuffer) this.target) {
            ((Buffer) this.target).position(0);
            messageDigest.update(((ByteBuffer) this.target).putLong(l.longValue()).array());
        }
    }

    @Override
    public File getTempDir() {
        return ((FileStore) this.target).tempDir;
    }

    @Override
    public File getOutputDir() {
        return ((FileStore) this.target).outputDir;
    }

    @Override
    public File getDataDir() {
        return ((FileStore) this.target).dataDir;
    }

    @Override
    public int getTopWithMargin(View view) {
        ViewGroup.MarginLayoutParams layoutParams = (ChildLayoutParams) view.getLayoutParams();
        // Top edge pulled out by the decoration inset and the top margin: top 20, inset 4 and
        // margin 8 give 8.
        return view.getTop() - ((ChildLayoutParams) view.getLayoutParams()).decorInsets.top - layoutParams.topMargin;
    }

    @Override
    public boolean matches(View view) {
        SwipeDismissBehavior swipeDismissBehavior = (SwipeDismissBehavior) this.target;
        // When the behaviour's check fails, the view is left alone and false is returned.
        // Otherwise the view is moved a full width sideways and made transparent.
        if (!swipeDismissBehavior.v()) {
            return false;
        }
        boolean z = view.getLayoutDirection() == 1;
        byte b = swipeDismissBehavior.d;
        // Layout direction 1 is right-to-left. With d 0 in RTL or d 1 in LTR the shift is
        // negative, so a 200 px view moves by -200 in those cases and by +200 otherwise.
        int offset = (b == 0 && z) || (b == 1 && !z) ? -view.getWidth() : view.getWidth();
        view.offsetLeftAndRight(offset);
        view.setAlpha(0.0f);
        return true;
    }

    @Override
    public void onComplete(ga4 chunk, long j, long j2, boolean z) {
        // Only while the tracker is active, reports the load as canceled with data type 8 and
        // unset media times.
        ManifestLoadable manifestLoadable = (ManifestLoadable) chunk;
        SteeringTracker tracker = (SteeringTracker) this.target;
        if (!tracker.active) {
            return;
        }
        SnapshotHolder callLink = SteeringTracker.createLoadInfo(manifestLoadable, j, j2);
        LoadEventDispatcher eventDispatcher = tracker.eventDispatcher;
        eventDispatcher.getClass();
        eventDispatcher.loadCanceled(callLink, 8, -1, null, 0, null, -9223372036854775807L, -9223372036854775807L);
    }

    @Override
    public void onDestroy() {
        FrameRenderer renderer = (FrameRenderer) this.target;
        // Records one entry through updateDroppedCounts, and only when a display surface exists.
        if (renderer.displaySurface != null) {
            renderer.updateDroppedCounts(0, 1);
        }
    }

    @Override
    public void addAllKeys(String prefix, Iterable keys) {
        // The getClass calls throw a NullPointerException early on a null prefix or a null key
        // collection. The prefix is encoded with flag false and each key with flag true, into a
        // list presized from the collection, with 10 as the fallback size.
        prefix.getClass();
        keys.getClass();
        ValueBox valueBox = (ParameterBuilder) this.target;
        String concat = UrlEncoding.encode(prefix, false);
        ArrayList arrayList = new ArrayList(ListUtils.sizeOrDefault(keys, 10));
        for (String value : (Iterable<String>) keys) {
            value.getClass();
            arrayList.add(UrlEncoding.encode(value, true));
        }
        valueBox.addAllKeys(concat, arrayList);
    }

    /**
     * A non-null threshold gives a threshold-aware spec and null gives the plain two-float spec.
     * Both are wrapped, and the four methods below delegate to that wrapper.
     */
    DispatchWrapperLibraryCopy(float f, float f2, VectorValue threshold) {
        this.kind = 27;
        VectorSpec spec = threshold != null ? new ThresholdSpec(f, f2, threshold) : new TypedHolder3(f, f2);
        this.target = new AnimationSpecWrapper(spec);
    }

    @Override
    public VectorValue adjustPosition(long j, VectorValue initial, VectorValue end, VectorValue velocity) {
        return ((AnimationSpecWrapper) this.target).adjustPosition(j, initial, end, velocity);
    }

    @Override
    public VectorValue computeTranslation(VectorValue initial, VectorValue end, VectorValue velocity) {
        return ((AnimationSpecWrapper) this.target).computeTranslation(initial, end, velocity);
    }

    @Override
    public long computeDuration(VectorValue initial, VectorValue end, VectorValue velocity) {
        return ((AnimationSpecWrapper) this.target).computeDuration(initial, end, velocity);
    }

    @Override
    public VectorValue resolveSeek(long j, VectorValue initial, VectorValue end, VectorValue velocity) {
        return ((AnimationSpecWrapper) this.target).resolveSeek(j, initial, end, velocity);
    }

    /**
     * Erasure turns the cast into a no-op, so checked throwables pass through without being
     * declared or wrapped. The RuntimeException return type only lets callers write throw before
     * the call.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
