/*
 * Runs one of several unrelated callback steps chosen by a one-byte kind, with up to three stored
 * objects cast to the types that kind expects: caption rendering, audio track release, view
 * transition end, font provider loading, first-time event trigger matching, work completion
 * reporting, and media, channel, surface and payment callbacks. Larger steps live in private
 * helpers that read the same three fields, and run dispatches to them. A kind with no case in run
 * does nothing. The shown constructor fills kind 27, which forwards an error to a result promise.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.View;
import com.amazon.device.iap.model.RequestId;
import com.amazon.device.iap.model.UserData;
import com.amazon.device.iap.model.UserDataResponse;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.revenuecat.purchases.CacheFetchPolicy;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesOrchestrator$Companion$canMakePayments$2$1;
import com.revenuecat.purchases.google.attribution.GoogleDeviceIdentifiersFetcher;
import com.revenuecat.purchases.interfaces.Callback;
import com.revenuecat.purchases.ui.revenuecatui.components.video.MediaPlayerThreadOwner;
import com.bravazo.sharedlibrary.IAPActivity;
import com.bravazo.sharedlibrary.LocalMediaDeleter;
import com.bravazo.sharedlibrary.LocalMediaUtils;
import com.bravazo.sharedlibrary.MetadataScanner;
import com.bravazo.sharedlibrary.MusicNetworkUtils;
import com.bravazo.sharedlibrary.PhotoSearchActivity;
import com.bravazo.sharedlibrary.database.AppDatabase;
import com.bravazo.skyfolio.GalleryActivity;
import com.bravazo.skyfolio.R;
import kotlin.jvm.internal.Ref;
import java.util.Collections;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;
import org.json.JSONObject;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Library copies R8 had merged into DispatchTask6, which nothing in the app builds or calls: EmojiCompat's font-provider load (kind 4), Mixpanel's first-time event check (kind 5), WorkManager's work-finished step (kind 25), Media3's caption render, audio track release, preload period ready and result promise kinds (0, 1, 24, 27, 28), a fragment view transition end (kind 3), RevenueCat's device identifiers, video player thread and can-make-payments kinds (7, 16, 26), a message channel dispatch (kind 15) and a surface attach (kind 23). Moved here from DispatchTask6; this copy stays out of the build.
 */
final class DispatchTask6LibraryCopy implements Runnable
{
    /**
     * Picks the case in run; first, second and third must hold the types that case casts to.
     */
    public final byte kind;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Kind 4: creates a font provider config from the converter's context, gives its loader the
     * executor under the loader's lock, then starts loading with a callback bound to the load
     * callback and executor.
     */
    private final void loadFontProvider() {
        ImageBitmapConverter converter = (ImageBitmapConverter) this.first;
        ExoPlayerBinder loadCallback = (ExoPlayerBinder) this.second;
        ThreadPoolExecutor executor = (ThreadPoolExecutor) this.third;
        try {
            FontProviderConfig config = FontProviderHelper.create(converter.context);
            // A missing provider is turned into an exception, so it takes the same failure path as
            // any other error below.
            if (config == null) {
                throw new RuntimeException("EmojiCompat font provider not available on this device.");
            }
            FontMetadataLoader loader = (FontMetadataLoader) config.loader;
            synchronized (loader.lock) {
                loader.executor = executor;
            }
            config.loader.load(new LoaderCallback(loadCallback, executor));
        } catch (Throwable e) {
            loadCallback.onFailed(e);
            executor.shutdown();
        }
    }

    /**
     * Kind 5: for the given event name and properties, fires each pending trigger whose event name
     * matches, whose key has not fired yet, and whose property filter, if any, evaluates to true.
     */
    private final void checkFirstTimeEvents() {
        FirstTimeEventHost host = (FirstTimeEventHost) this.first;
        String eventName = (String) this.second;
        JSONObject properties = (JSONObject) this.third;
        if (!host.pendingTriggers.isEmpty()) {
            // Matched triggers are removed through this iterator while the map is being walked.
            Iterator iterator = host.pendingTriggers.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                String key = (String) entry.getKey();
                EventTrigger trigger = (EventTrigger) entry.getValue();
                if (host.firedKeys.contains(key) || !eventName.equals(trigger.eventName)) {
                    continue;
                }
                JSONObject filter = trigger.propertyFilter;
                // A trigger with no filter or an empty one fires on the event name alone.
                if (filter != null && filter.length() > 0) {
                    JSONObject propertyFilter = trigger.propertyFilter;
                    boolean matches;
                    if (propertyFilter != null && propertyFilter.length() != 0) {
                        try {
                            // Only user properties take part in the filter, not reserved or "$" keys
                            JSONObject filtered = new JSONObject();
                            Iterator<String> keys = properties.keys();
                            while (keys.hasNext()) {
                                String name = keys.next();
                                if (!name.equals("time") && !name.equals("distinct_id") && !name.startsWith("$")) {
                                    filtered.put(name, properties.get(name));
                                }
                            }
                            HashMap values = JsonMaps.toMap(filtered);
                            Object evaluated = new FilterEvaluator((byte) 8).evaluate(propertyFilter.toString(), values);
                            // Only a result equal to Boolean.TRUE counts as a match; any other
                            // value, or an exception, means no match.
                            matches = Boolean.TRUE.equals(evaluated);
                        } catch (Exception e) {
                            EventLog.error("MixpanelAPI.FirstTimeEventChecker",
                                    "Property filter evaluation failed: " + e.getMessage(), e);
                            matches = false;
                        }
                    } else {
                        matches = true;
                    }
                    if (!matches) {
                        continue;
                    }
                }
                // The key is recorded as fired before the trigger is removed, so later calls skip
                // any trigger under the same key.
                host.firedKeys.add(key);
                iterator.remove();
                // Under the state lock, firedEvents is replaced by a new unmodifiable map built
                // from a copy, so a reader holding the old map never sees it change; the new entry
                // keeps the trigger's first five state values and sets the last to 0.
                synchronized (host.stateLock) {
                    if (host.firedEvents == null) {
                        host.firedEvents = new HashMap<>();
                    }
                    HashMap updated = new HashMap<>(host.firedEvents);
                    String triggerId = trigger.id;
                    TriggerState state = trigger.state;
                    updated.put(triggerId, new TriggerState(state.first, state.second, state.third, state.fourth, state.fifth, 0));
                    host.firedEvents = Collections.unmodifiableMap(updated);
                }
                // The follow-up task for the trigger runs on the host's executor, not on this
                // thread.
                host.executor.execute(new DelayedTask2(host, trigger, (byte) 20));
            }
        }
    }

    /**
     * Kind 25: waits for the work's future, drops the work from the tracker if it is still the
     * entry registered for its id, and reports the outcome to the listeners while holding the
     * tracker lock.
     */
    private final void finishWorkExecution() {
        WorkTracker tracker = (WorkTracker) this.first;
        ListenerHolder holder = (ListenerHolder) this.second;
        RunningWork work = (RunningWork) this.third;
        // Defaults to true, so an interrupted wait or a failed future is reported as reschedule.
        boolean reschedule = true;
        try {
            reschedule = (Boolean) holder.future.get();
        } catch (InterruptedException | ExecutionException e) {}
        synchronized (tracker.lock) {
            WorkKey workKey = WorkKeys.from(work.spec);
            String workId = workKey.workSpecId;
            // The identity check keeps a newer run registered under the same id from being removed
            // when an older run finishes.
            if (tracker.getRunningWork(workId) == work) {
                tracker.removeRunningWork(workId);
            }
            TaskLogger.get().debug(WorkTracker.TAG, WorkTracker.class.getSimpleName() + " " + workId + " executed; reschedule = " + reschedule);
            ArrayList listeners = tracker.listeners;
            int size = listeners.size();
            int index = 0;
            // The size is read once, so a listener added during this pass is not called in it.
            while (index < size) {
                Object listener = listeners.get(index);
                index++;
                ((CompletionListener) listener).onComplete(workKey, reschedule);
            }
        }
    }

    // The cases of the kinds above in DispatchTask6.run().
    public final void run() {
        byte kind = this.kind;
        Object result = null;
        int i = 0;
        switch (kind) {
            case 0:
                TypedHolder typedHolder = (TypedHolder) this.first;
                CaptionFormat captionFormat = (CaptionFormat) this.second;
                CaptionOptions captionOptions = (CaptionOptions) this.third;
                // Kind 0 renders the caption format with its options on the renderer unwrapped
                // from the holder.
                CaptionRenderer captionRenderer = (CaptionRenderer) typedHolder.target;
                String deviceInfo = PlatformUtil.deviceInfo;
                captionRenderer.render(captionFormat, captionOptions);
                return;
            case 1:
                AudioTrack audioTrack = (AudioTrack) this.first;
                Handler handler = (Handler) this.second;
                ReleaseCallback releaseCallback = (ReleaseCallback) this.third;
                // Kind 1 flushes and releases the audio track; the finally block runs even if
                // either call throws.
                try {
                    audioTrack.flush();
                    audioTrack.release();
                } finally {
                    // The release callback is posted only while the handler's looper thread is
                    // alive.
                    if (handler.getLooper().getThread().isAlive()) {
                        handler.post(new DelayedRunnable2(releaseCallback, (byte) 10));
                    }
                    // The shared executor is reference counted: each release lowers the count by
                    // one and the release that reaches 0 shuts it down and clears it, e.g. with
                    // two tracks the first release leaves 1 and the second stops the executor.
                    synchronized (AudioExecutorPool.lock) {
                        AudioExecutorPool.refCount--;
                        if (AudioExecutorPool.refCount == 0) {
                            ExecutorService executorService = AudioExecutorPool.executor;
                            executorService.shutdown();
                            AudioExecutorPool.executor = null;
                        }
                    }
                }
                return;

            // Kind 3 ends the view's transition in its container before calling the completion
            // callback.
            case 3:
                ViewTransitionHolder transitionHolder = (ViewTransitionHolder) this.first;
                View transitionView = (View) this.second;
                TransitionCallback transitionCallback = (TransitionCallbackImpl) this.third;
                transitionHolder.container.endViewTransition(transitionView);
                transitionCallback.onComplete();
                return;
            case 4:
                loadFontProvider();
                return;
            case 5:
                checkFirstTimeEvents();
                return;

            case 7:
                GoogleDeviceIdentifiersFetcher.a((GoogleDeviceIdentifiersFetcher) this.first, (Application) this.second, (Function1) this.third);
                return;

            // Kind 15 sends the envelope's body through the channel together with the ready
            // callback.
            case 15:
                ChannelHolder channelHolder = (ChannelHolder) this.first;
                MessageEnvelope messageEnvelope = (MessageEnvelope) this.second;
                ReadyCallback readyCallback = (ReadyCallback) this.third;
                channelHolder.channel.dispatch(messageEnvelope.body(), readyCallback);
                return;
            case 16:
                MediaPlayerThreadOwner.c((MediaPlayerThreadOwner) this.first, (Surface) this.second, (CountDownLatch) this.third);
                return;

            case 23:
                ((SurfaceBinder) this.first).attach((SurfaceView) this.second, (DispatchTask) this.third);
                return;
            case 24:
                ((MediaPlaybackListener) this.first).onReadyForPlayback((PlaybackPeriod) this.second, (ReadyCallback) this.third);
                return;
            case 25:
                finishWorkExecution();
                return;
            case 26:
                PurchasesOrchestrator$Companion$canMakePayments$2$1.b((BillingBridge) this.first, (AtomicBoolean) this.second, (Callback) this.third);
                return;
            case 27:
                ((ResultPromise) this.first).fail((MediaEvent) this.second, (Exception) this.third);
                return;
            // Kind 28 completes the pending promise for the key with the wrapped value cast to a
            // media event.
            case 28:
                ResultKey resultKey = (ResultKeyImpl) this.first;
                ResultPromise pendingPromise = (ResultPromise) this.second;
                ResultWrapper resultWrapper = (ResultWrapper) this.third;
                pendingPromise.complete(resultKey.key, (MediaEvent) resultWrapper.value);
                return;
        }
    }

    /**
     * Builds kind 27, which fails the promise with the event and exception when run.
     */
    public DispatchTask6LibraryCopy(ResultChannel channel, ResultPromise resultPromise, MediaEvent mediaEvent, Exception exception) {
        this.kind = (byte) 27;
        this.first = resultPromise;
        this.second = mediaEvent;
        this.third = exception;
    }
}
