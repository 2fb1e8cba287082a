/*
 * Runs one of seven jobs chosen by mode, and each case casts the five untyped slots to the types
 * it needs. Modes 0 to 2 refresh a slideshow overlay, prefetch album thumbnails, or put a decoded
 * bitmap into the gallery's current slide. Each of these first checks that the handler or activity
 * that queued it still owns the work, and does nothing if not. Modes 3 to 5 query a measurement
 * service and report results or log failures. The default mode runs a Callable against a
 * cancellation token and completes a completion source.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.bravazo.skyfolio.GalleryActivity;
import com.bravazo.skyfolio.R;
import com.bravazo.skyfolio.ThumbnailActivity;
import com.bravazo.skyfolio.VideoActivity;
import com.bravazo.skyfolio.data.SnapAlbum;
import com.bravazo.skyfolio.data.SnapImage;
import com.bravazo.skyfolio.operations.ImageRepository;

import java.util.Objects;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

public final class TaskRunnable3 implements Runnable {
    /**
     * Values 0 to 5 select their own cases in run(), and any other value runs the default task
     * case.
     */
    public final byte mode;
    /**
     * The slot types depend on mode, so a slot holding the wrong type for its mode fails with
     * ClassCastException when run() casts it.
     */
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;
    public final Object quaternary;
    public final Object quinary;

    /**
     * Fills the slots in argument order, from first in primary to fifth in quinary.
     */
    public TaskRunnable3(Object first, Object second, Object third, Object fourth, Object fifth, byte mode) {
        this.mode = mode;
        this.primary = first;
        this.secondary = second;
        this.tertiary = third;
        this.quaternary = fourth;
        this.quinary = fifth;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // Runs only if the handler this runnable was given is still the overlay's
                // refreshHandler. Once the overlay replaces that handler, earlier posts do
                // nothing.
                if (((Handler) this.secondary) == ((SlideshowOverlay) this.primary).refreshHandler) {
                    ((SlideshowOverlay) this.primary).refreshCurrentConditions((TextView) this.tertiary, (TextView) this.quaternary, (TextView) this.quinary);
                    return;
                }
                return;
            case 1:
                ThumbnailActivity thumbActivity = (ThumbnailActivity) this.primary;
                SnapAlbum target = (SnapAlbum) this.secondary;
                ArrayList list = (ArrayList) this.quinary;
                // Acts only while this runnable is still the activity's pending scroll task, so a
                // newer task that replaced it makes this one a no-op. Both pending fields are
                // cleared before the prefetch so that no task is left recorded.
                if ((Object) thumbActivity._pendingScrollTask == this) {
                    thumbActivity._pendingScrollView = null;
                    thumbActivity._pendingScrollTask = null;

                    // Guard: only pre-fetch if the activity is still alive and showing the same album
                    if (!thumbActivity.isFinishing() && thumbActivity._album == target && ((AbsListView) this.tertiary).getAdapter() == ((ListAdapter) this.quaternary)) {
                        // The prefetch receives the activity's current section, the album captured
                        // when the task was made, and the list from the quinary slot.
                        ThumbnailPrefetcher.prefetchAlbums(
                                thumbActivity,
                                thumbActivity._section,
                                target,
                                list);
                    }
                    return;
                }
                return;
            case 2:
                VideoActivity videoActivity = (VideoActivity) this.primary;
                GalleryActivity mainGalleryRef = (GalleryActivity) this.secondary;
                SnapAlbum album = (SnapAlbum) this.tertiary;
                ImageRepository imageRepo = (ImageRepository) this.quaternary;
                final Bitmap bitmap = (Bitmap) this.quinary;
                // Proceeds only while the gallery is still the instance VideoActivity recorded, is
                // not destroyed, and has a slideshow pager.
                if (mainGalleryRef == VideoActivity.galleryInstance && !mainGalleryRef.isDestroyed() && mainGalleryRef.slideshowPager != null) {
                    Object selectedItem = mainGalleryRef.slideshowPager.getSelectedItem();
                    // The selected slide must show the same image id as the intent's image, and
                    // the gallery's current album must have the same id as the captured album.
                    // Both are compared with Objects.equals, so two null ids count as a match.
                    if (selectedItem instanceof SnapImage && Objects.equals(((SnapImage) selectedItem).getValue("id"), ((SnapImage) videoActivity.getIntent().getSerializableExtra("image")).getValue("id")) && mainGalleryRef.currentAlbum != null && Objects.equals(mainGalleryRef.currentAlbum.m_data.get("id"), album.m_data.get("id"))) {
                        View view = mainGalleryRef.slideshowPager.getSelectedView();
                        if (view != null) {
                            final View galleryView = (View) view.getTag(); // Get the ZoomImageView from the tag
                            if (!(galleryView instanceof ZoomImageView)) {
                                // When the tag is not a ZoomImageView, the bitmap is dropped after
                                // a debug log.
                                Logger6.logDebug("Casey - video could not find zoomimageview");
                            } else {
                                int bkWidth = galleryView.getWidth();
                                int bkHeight = galleryView.getHeight();
                                final int gallerySlideWidth;
                                final int gallerySlideHeight;
                                // A view under 100 px on either side falls back to the display
                                // size, and then to the slideshow pager's drawing rect if that
                                // rect is over 200 px on both sides. For example, a 0x0 view on a
                                // 1080x2400 display with a 1080x1800 pager gives 1080x1800.
                                if (bkWidth < 100 || bkHeight < 100) {

                                    WindowManager wm = (WindowManager) videoActivity.getSystemService(Context.WINDOW_SERVICE);
                                    DisplayMetrics metrics = new DisplayMetrics();
                                    wm.getDefaultDisplay().getMetrics(metrics);
                                    bkWidth = metrics.widthPixels;
                                    bkHeight = metrics.heightPixels;
                                    Rect bounds = new Rect();
                                    mainGalleryRef.findViewById(R.id.slideshow_pager).getDrawingRect(bounds);
                                    if (bounds.width() > 200 && bounds.height() > 200) {
                                        bkWidth = bounds.width();
                                        bkHeight = bounds.height();
                                    }
                                    gallerySlideWidth = bkWidth;
                                    gallerySlideHeight = bkHeight;
                                } else {
                                    gallerySlideWidth = bkWidth;
                                    gallerySlideHeight = bkHeight;
                                }

                                // The task is not started here; only its showResult is called,
                                // with the bitmap taken from the quinary slot.
                                SlideImageLoadTask slideImageLoadTask = new SlideImageLoadTask(null, mainGalleryRef, imageRepo, (ZoomImageView) galleryView, album, (SnapImage) videoActivity.getIntent().getSerializableExtra("image"), "image", -1);

                                // After the bitmap is shown, the gesture is ended and the three
                                // matrices are reset. This happens before setBitmap receives the
                                // bitmap and the computed slide size, so no zoom or drag state
                                // from an earlier image reaches it.
                                slideImageLoadTask.showResult(bitmap);
                                ((ZoomImageView) galleryView).setVisibility(View.VISIBLE);
                                ((ZoomImageView) galleryView).endGesture();
                                ((ZoomImageView) galleryView).animating = false;
                                ((ZoomImageView) galleryView).currentMatrix.reset();
                                ((ZoomImageView) galleryView).fitMatrix.reset();
                                ((ZoomImageView) galleryView).dragStartMatrix.reset();
                                ((ZoomImageView) galleryView).setBitmap(mainGalleryRef, bitmap, gallerySlideWidth, gallerySlideHeight);
                            }
                        }
                    }
                }
                return;
            case 3: {

                QueryHost host = (QueryHost) this.secondary;
                String callerPackage = (String) this.primary;
                Cursor2 cursor = (Cursor2) this.tertiary;
                Bundle options = (Bundle) this.quaternary;
                TriggerUriSink sink = (TriggerUriSink) this.quinary;
                DataStore dataStore = host.dataStore;

                dataStore.W();
                List triggerUris = dataStore.getTriggerUris(options, cursor);
                try {
                    // A RemoteException from the sink is logged against the caller package and not
                    // rethrown, so the runnable still ends normally.
                    sink.sendTriggerUris(triggerUris);

                } catch (RemoteException e) {
                    dataStore.getLog().errorChannel.log(callerPackage, e, "Failed to return trigger URIs for app");
                }

                return;
            }
            case 4: {
                // The result reference serves as both the lock and the wait/notify monitor. The
                // finally block's notify wakes a thread waiting on it whatever the outcome. The
                // not-connected and RemoteException paths store an empty list before that.
                AtomicReference result = (AtomicReference) this.secondary;
                synchronized (result) {
                    Database sidecar = (Database) this.primary;
                    String originOrigin = (String) this.tertiary;
                    String stub = (String) this.quaternary;
                    Cursor2 cursor = (Cursor2) this.quinary;
                    try {
                        MeasurementService service = sidecar.service;
                        if (service == null) {
                            MeasurementLog logger = ((MeasurementRuntime) sidecar.runtime).log;
                            MeasurementRuntime.checkCreated(logger);
                            logger.errorChannel.log("(legacy) Failed to get conditional properties; not connected to service", null, originOrigin, stub);
                            result.set(Collections.EMPTY_LIST);
                        } else {
                            if (TextUtils.isEmpty(null)) {
                                result.set(service.getConditionalProperties(originOrigin, stub, cursor));
                            } else {
                                result.set(service.getConditionalPropertiesForApp(null, originOrigin, stub));
                            }
                            // A() is called on the connection only after a query that returned
                            // without throwing.
                            sidecar.A();
                        }
                    } catch (RemoteException e) {
                        MeasurementLog logger = ((MeasurementRuntime) sidecar.runtime).log;
                        MeasurementRuntime.checkCreated(logger);
                        logger.errorChannel.log("(legacy) Failed to get conditional properties; remote exception", null, originOrigin, e);
                        result.set(Collections.EMPTY_LIST);
                    } finally {
                        result.notify();
                    }
                }
                return;
            }
            case 5: {
                MeasurementRuntime runtime = (MeasurementRuntime) ((Database) this.primary).runtime;
                // pendingList starts empty and is delivered in the finally block. The receiver
                // gets an empty list when the service is not connected or throws a
                // RemoteException, and a copy of the service's list otherwise.
                ArrayList pendingList = new ArrayList();
                try {
                    MeasurementService proxy = ((Database) this.primary).service;
                    if (proxy == null) {
                        MeasurementLog logger = runtime.log;
                        MeasurementRuntime.checkCreated(logger);
                        logger.errorChannel.log((String) this.secondary, (String) this.tertiary, "Failed to get conditional properties; not connected to service");
                    } else {
                        Cursor2 cursor = (Cursor2) this.quaternary;
                        pendingList = ResultDeliverer.copyOrEmpty(proxy.getConditionalProperties((String) this.secondary, (String) this.tertiary, cursor));
                        ((Database) this.primary).A();
                    }
                } catch (RemoteException e) {
                    MeasurementLog logger = runtime.log;
                    MeasurementRuntime.checkCreated(logger);
                    logger.errorChannel.log("Failed to get conditional properties; remote exception", (String) this.secondary, (String) this.tertiary, e);
                } finally {
                    ResultDeliverer deliverer = runtime.deliverer;
                    // If the deliverer was never created, checkCreated throws
                    // IllegalStateException from the finally block and nothing is delivered.
                    MeasurementRuntime.checkCreated(deliverer);
                    deliverer.deliver((ResultReceiver) this.quinary, pendingList);
                }
                return;
            }
            default: {
                // In this mode the slots hold, in order, the completion source, the task core, the
                // cancellation handle, the cancel callback and the work.
                final CompletionSource tcs = (CompletionSource) this.primary;
                final TaskCore core = (TaskCore) this.secondary;
                final CancelHandle cancellation = (CancelHandle) this.tertiary;
                final Callback3 cb = (Callback3) this.quaternary;
                final Callable work = (Callable) this.quinary;

                // Cancellation is checked before starting, after initialization, and after the
                // work finishes. A cancelled task calls cb.onCanceled() instead of completing tcs.
                if (((CancelState) cancellation.state).isCancellationRequested()) {
                    cb.onCanceled();
                    return;
                }
                try {
                    Object workData;
                    try {
                        // Initializes state once per core before the first work runs. The flag is
                        // set only after state is assigned.
                        if (!core.initialized.get()) {
                            synchronized (core) {
                                core.state = core.stateFactory.create();
                            }
                            core.initialized.set(true);
                        }
                        if (((CancelState) cancellation.state).isCancellationRequested()) {
                            cb.onCanceled();
                            return;
                        }
                        // work.call() runs only after the core's state has been set up and only if
                        // cancellation is still not requested.
                        workData = work.call();
                    } catch (RuntimeException e) {
                        // Runtime exceptions from the work are wrapped with code 13. The outer
                        // catch then passes this wrapper to tcs.setException, like any checked exception,
                        // unless the task was cancelled.
                        throw new TaskException(13, e, "Internal error has occurred when executing ML Kit tasks");
                    }
                    // A cancellation requested while the work was running takes priority over its
                    // result: the result is dropped and only cb.onCanceled() is called.
                    if (((CancelState) cancellation.state).isCancellationRequested()) {
                        cb.onCanceled();
                    } else {
                        tcs.setResult(workData);
                    }
                } catch (Exception e) {
                    // The same cancellation check covers failures, so a cancelled task never
                    // reaches tcs.setException, even when its work threw.
                    if (((CancelState) cancellation.state).isCancellationRequested()) {
                        cb.onCanceled();
                    } else {
                        tcs.setException(e);
                    }
                }
                return;
            }
        }
    }

    /**
     * Holds the same fields as the first constructor but stores them in a different order: first
     * goes to secondary, second to tertiary, third to quaternary, fourth to quinary, and fifth to
     * primary. The boolean only selects this overload and is not stored.
     */
    public TaskRunnable3(Object first, Object second, Object third, Object fourth, Object fifth, byte mode, boolean primaryLast) {
        this.mode = mode;
        this.secondary = first;
        this.tertiary = second;
        this.quaternary = third;
        this.quinary = fourth;
        this.primary = fifth;
    }

    // Kinds 3 to 5 are the measurement service's internals and the last kind is the vision task
    // runner's; these small types stand for the parts of those libraries they touch.

    /** Where a measurement query runs (library-internal): its data store. */
    public static final class QueryHost {
        public DataStore dataStore;
    }

    /** A conditional-property filter passed to the measurement service (library-internal). */
    public interface Cursor2 {
    }

    /** A log channel with its levels (library-internal). */
    public interface LogChannel {
        void log(Object first, Object second, Object third);

        void log(String message, Object first, Object second, Object third);
    }

    /** The measurement log (library-internal): its error channel. */
    public static final class MeasurementLog {
        public LogChannel errorChannel;
    }

    /** The measurement data store (library-internal). */
    public abstract static class DataStore {
        public abstract void W();

        public abstract List getTriggerUris(Bundle options, Cursor2 cursor);

        public abstract MeasurementLog getLog();
    }

    /** The remote stub trigger URIs are returned to (library-internal). */
    public interface TriggerUriSink {
        void sendTriggerUris(List uris) throws RemoteException;
    }

    /** The connected measurement service (library-internal). */
    public interface MeasurementService {
        List getConditionalProperties(String origin, String name, Cursor2 cursor) throws RemoteException;

        List getConditionalPropertiesForApp(String appId, String origin, String name) throws RemoteException;
    }

    /** Receives a list of conditional properties (library-internal). */
    public interface ResultReceiver {
    }

    /** Delivers results to a receiver (library-internal). */
    public abstract static class ResultDeliverer {
        /**
         * A null list becomes a new empty list. Any other list is copied into a new ArrayList, so
         * later changes to the service's list do not reach the receiver.
         */
        public static ArrayList copyOrEmpty(List list) {
            return list == null ? new ArrayList() : new ArrayList(list);
        }

        public abstract void deliver(ResultReceiver receiver, List results);
    }

    /** The measurement runtime (library-internal): its log and result deliverer. */
    public static final class MeasurementRuntime {
        public MeasurementLog log;
        public ResultDeliverer deliverer;

        /** Fails when the log was never set up. */
        public static void checkCreated(MeasurementLog log) {
            if (log == null) {
                // Both overloads throw the same message, so a failure from the log and one from
                // the deliverer look the same.
                throw new IllegalStateException("Component not created");
            }
        }

        /** Fails when the deliverer was never set up. */
        public static void checkCreated(ResultDeliverer deliverer) {
            if (deliverer == null) {
                throw new IllegalStateException("Component not created");
            }
        }
    }

    /** The measurement service connection (library-internal): its runtime and service. */
    public abstract static class Database {
        public Object runtime;
        public MeasurementService service;

        public abstract void A();
    }

    /** Completes a task with a result or an exception (library-internal). */
    public interface CompletionSource {
        void setException(Exception exception);

        void setResult(Object result);
    }

    /** Makes a task core's state once (library-internal). */
    public interface StateFactory {
        Object create();
    }

    /** A task runner's core (library-internal): its one-time state. */
    public static final class TaskCore {
        /**
         * Set to true only after state has been assigned in run()'s default case, so a core whose
         * flag is true already has its state.
         */
        public final java.util.concurrent.atomic.AtomicBoolean initialized = new java.util.concurrent.atomic.AtomicBoolean();
        public StateFactory stateFactory;
        public Object state;
    }

    /** Whether cancellation was requested (library-internal). */
    public interface CancelState {
        boolean isCancellationRequested();
    }

    /** A cancellation token (library-internal): its state. */
    public static final class CancelHandle {
        public Object state;
    }

    /** Told that a task was cancelled (library-internal). */
    public interface Callback3 {
        void onCanceled();
    }

    /** A task failure with its status code (library-internal). */
    public static final class TaskException extends Exception {
        /**
         * The status code is given at construction; run()'s default case uses it to tag wrapped
         * runtime exceptions.
         */
        public final int code;

        public TaskException(int code, Throwable cause, String message) {
            super(message, cause);
            this.code = code;
        }
    }
}
