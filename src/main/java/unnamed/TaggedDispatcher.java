/*
 * Serves as one object for many unrelated single-method callbacks: each instance carries a kind
 * byte and a payload, and each method casts the payload to the type it needs and, where it has
 * several branches, picks one by kind. The branches cover dialog buttons, old-event cleanup and
 * upload rescheduling, file copying, album lists, activity results, web messages, zoom, caption
 * samples, a latch and apply-observer removal. A payload of the wrong type for the called method
 * fails with ClassCastException, so kind, payload and method must match when an instance is
 * created. The nested types describe the objects and constants the branches use.
 */
package unnamed;

import androidx.activity.result.ActivityResultCallback;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.extractor.CeaUtil;
import androidx.media3.extractor.TrackOutput;
import com.bravazo.sharedlibrary.LocalMediaUtils;
import com.bravazo.sharedlibrary.SmbConnections;
import com.bravazo.sharedlibrary.settings.BaseSlideshowSettingsActivity;
import com.bravazo.sharedlibrary.settings.SlideshowOverlayPreviewView;
import com.bravazo.skyfolio.R;
import com.bravazo.skyfolio.SDKHelper;
import com.bravazo.skyfolio.SelectAlbumActivity;
import com.bravazo.skyfolio.UploaderActivity;
import com.bravazo.skyfolio.data.SnapAlbum;
import com.bravazo.skyfolio.data.SnapImage;
import com.bravazo.skyfolio.exceptions.UserException;
import com.bravazo.skyfolio.operations.ImageRepository;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Semaphore;
import kotlin.jvm.functions.Function1;

public final class TaggedDispatcher implements DialogButtonCallback, FileExporter, ActivityResultCallback, CriticalSection, ResultSink, SampleConsumer, ConsumerTask, ScaleSink, PlaybackEventSink, WebViewListener, SlideshowCallback {
    /**
     * Branch selector for methods that serve more than one kind; the values tested are 3, 6, 7, 9,
     * 11 and 17, and any other value takes the default branch of whichever method is called.
     */
    public final byte kind;
    /**
     * Single object the callbacks act on; its type depends on the kind and the method called, and
     * every method casts it before use.
     */
    public final Object payload;

    /**
     * The activity argument is not stored; kind 7 sends loadAlbums to its album-selection branch
     * with images as a preloaded array, where null means the array is loaded there.
     */
    public TaggedDispatcher(SelectAlbumActivity activity, SnapImage[] images) {
        this.kind = 7;
        this.payload = images;
    }

    @Override
    public void onButtonClick(AlertDialog2 alertDialogWithEditText, Response response) {
        Object obj = this.payload;
        switch (this.kind) {
            // Kind 11 forwards the click to a stored listener with which set to 1; with no
            // listener nothing happens and this branch leaves the dialog open.
            case 11:
                DialogInterface.OnClickListener onClickListener = (DialogInterface.OnClickListener) obj;
                if (onClickListener != null) {
                    onClickListener.onClick(alertDialogWithEditText, 1);
                    break;
                }
                break;
            default:
                BaseSlideshowSettingsActivity baseSlideshowSettingsActivity = (BaseSlideshowSettingsActivity) obj;
                View viewFindViewById = alertDialogWithEditText.findViewById(R.id.dialog_edit_text);
                // A missing view, a view of another type or null text all fall back to an empty
                // string, so a blank custom text is saved rather than failing.
                EditText editText = viewFindViewById instanceof EditText ? (EditText) viewFindViewById : null;
                Editable text;
                String string;
                if (editText == null || (text = editText.getText()) == null || (string = text.toString()) == null) {
                    string = "";
                }
                SharedPreferences sharedPreferences = baseSlideshowSettingsActivity.prefs;
                // An unset prefs field goes to AppUtils.throwUninitialized before anything is
                // saved.
                if (sharedPreferences == null) {
                    AppUtils.throwUninitialized("prefs");
                    throw null;
                }
                // apply updates the in-memory preferences at once and writes to disk later, so the
                // rows and preview refreshed below already read the new text; -1 is
                // Activity.RESULT_OK.
                sharedPreferences.edit().putString("slideshowCustomText", string).apply();
                baseSlideshowSettingsActivity.setResult(-1);
                baseSlideshowSettingsActivity.refreshRows();
                SlideshowOverlayPreviewView slideshowOverlayPreviewView = baseSlideshowSettingsActivity.overlayPreview;
                if (slideshowOverlayPreviewView != null) {
                    slideshowOverlayPreviewView.refreshOverlayState();
                }
                alertDialogWithEditText.dismiss();
                break;
        }
    }

    @Override
    public Object execute() {
        Object obj = this.payload;
        switch (this.kind) {
            case 17:
                EventStore eventStore = (EventStore) obj;
                // Events strictly older than now minus cleanUpAgeMs are dropped: with now at
                // 10000000 and an age of 3600000 the cutoff is 6400000, so an event stamped
                // 6399999 goes.
                long cutoff = eventStore.clock.getTime() - eventStore.config.cleanUpAgeMs;
                SQLiteDatabase database = eventStore.getDatabase();
                // Counting and deleting run in one transaction, so the per-transport dropped
                // counts match the rows removed; if any step throws, success is never marked and
                // endTransaction rolls the transaction back.
                database.beginTransaction();
                int deleted;
                try {
                    String[] args = {String.valueOf(cutoff)};
                    Cursor cursor = database.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name",
                            args);
                    try {
                        while (cursor.moveToNext()) {
                            int count = cursor.getInt(0);
                            String transportName = cursor.getString(1);
                            eventStore.recordDroppedEvents(count, DropReason.MESSAGE_TOO_OLD, transportName);
                        }
                    } finally {
                        cursor.close();
                    }
                    deleted = database.delete("events", "timestamp_ms < ?", args);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return deleted;
            default:
                ContextScheduler contextScheduler = (ContextScheduler) obj;
                // Every context returned by the store is scheduled once with attempt 1 and force
                // false; the method then returns null.
                for (EventContext eventContext : (Iterable<EventContext>) ((EventStore) contextScheduler.store).loadActiveContexts()) {
                    ((WorkScheduler) contextScheduler.scheduler).schedule(eventContext, 1, false);
                }
                return null;
        }
    }

    @Override
    public void accept(Object obj) {
        ((ItemReceiver) this.payload).receive((ReceivedItem) obj);
    }

    @Override
    public void exportTo(File file) throws IOException {
        File source = (File) this.payload;
        try {
            FileInputStream fileInputStream = new FileInputStream(source);
            try {
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                try {
                    // Copies in 16 KiB chunks until read returns -1; FileOutputStream truncates an
                    // existing target, and on success both streams are closed, output first.
                    byte[] buffer = new byte[16384];
                    while (true) {
                        int bytesRead = fileInputStream.read(buffer);
                        if (bytesRead != -1) {
                            fileOutputStream.write(buffer, 0, bytesRead);
                        } else {
                            fileOutputStream.close();
                            fileInputStream.close();
                            return;
                        }
                    }
                } catch (Throwable th) {
                    // On failure the output, then the input, is closed, with any close failure
                    // attached as suppressed so the first error is the one thrown.
                    try {
                        fileOutputStream.close();
                    } catch (Throwable closeFailure) {
                        th.addSuppressed(closeFailure);
                    }
                    throw th;
                }
            } catch (Throwable th) {
                try {
                    fileInputStream.close();
                } catch (Throwable closeFailure) {
                    th.addSuppressed(closeFailure);
                }
                throw th;
            }
        } catch (IOException e) {
            throw e;
        }
    }

    @Override
    public List loadAlbums(Context context, ImageRepository imageRepository) throws UserException {
        Object obj = this.payload;
        ArrayList arrayList;
        switch (this.kind) {
            case 7: {
                SnapImage[] images = (SnapImage[]) obj;
                int defaultSortOption = SelectAlbumActivity.DEFAULT_CODE;
                SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                // sharedTab is the local_tab preference, 0 when unset; it picks both the
                // preference key checked next and the tab whose albums are loaded.
                int sharedTab = PreferenceManager.getDefaultSharedPreferences(context).getInt("local_tab", 0);
                String ssAlbumsKey = AlbumTabBar.getSsAlbumsKey(context, sharedTab);
                // A nonzero value under that key selects the saved-selection path; zero falls
                // through to the root-album path below.
                if (defaultSharedPreferences.getInt(ssAlbumsKey, 0) != 0) {
                    if (images == null) {
                        images = imageRepository.loadAlbumsArray(sharedTab, context, false);
                    }
                    final HashMap map = new HashMap();
                    AlbumGridAdapter.restoreSelection(context, map, images, sharedTab);
                    arrayList = new ArrayList();
                    int index = 0;
                    for (final SnapImage snapImage : images) {
                        // Only albums and containers are kept, and an empty selection map keeps
                        // all of them; with images [albumA, photo, albumB] and map key 2, only
                        // albumB is returned.
                        if (((snapImage instanceof SnapAlbum) || snapImage.isContainer()) && (map.isEmpty() || map.containsKey(Integer.valueOf(index)))) {
                            if (snapImage instanceof SnapAlbum) {
                                arrayList.add((SnapAlbum) snapImage);
                            } else {
                                arrayList.add(snapImage.asAlbum());
                            }
                        }
                        // index counts every entry, skipped ones included, so it is the position in
                        // images, not in the result.
                        index++;
                    }
                    break;
                }
                SnapAlbum[] snapAlbumArrLoadRootAlbums = imageRepository.loadRootAlbums(sharedTab, context, false);
                arrayList = new ArrayList(snapAlbumArrLoadRootAlbums.length);
                // Root albums are added in order except those ExploreFolderOps.isSpecialAlbum
                // flags.
                for (SnapAlbum snapAlbum : snapAlbumArrLoadRootAlbums) {
                    if (!ExploreFolderOps.isSpecialAlbum(snapAlbum)) {
                        arrayList.add(snapAlbum);
                    }
                }
                String userStringOrDefault = SDKHelper.getUserStringOrDefault(context, "startingLocation", "root");
                SDKHelper.getUserStringOrDefault(context, "startingLocationLabel", "");
                // On a non-local tab the starting location is replaced by the current tab's key.
                if (!AlbumTabBar.isLocalTabSelected(context)) {
                    userStringOrDefault = AlbumTabBar.currentTabKey(context);
                    AlbumViewUtils.getStartingLocationTitle(context);
                }
                // A location of "/", "root" or anything containing "_root" appends a synthetic
                // folder album with id root, titled with that location; putData is called with the
                // value first and the name second.
                if (userStringOrDefault.equals("/") || userStringOrDefault.equals("root") || userStringOrDefault.contains("_root")) {
                    SnapImage rootAlbum = new SnapAlbum(0);
                    rootAlbum.putData("root", "id");
                    rootAlbum.putData("folder", "type");
                    rootAlbum.putData(userStringOrDefault, "title");
                    // Off the local tab the album also records local_tab as local_type, and when
                    // local_tab is 1 the connection parameters are filled into its data map.
                    if (!AlbumTabBar.isLocalTabSelected(context)) {
                        String str = LocalMediaUtils.imageContentUri;
                        rootAlbum.putData(PreferenceManager.getDefaultSharedPreferences(context).getInt("local_tab", 0), "local_type");
                        if (PreferenceManager.getDefaultSharedPreferences(context).getInt("local_tab", 0) == 1) {
                            HashMap<String, Object> albumData = rootAlbum.m_data;
                            Semaphore semaphore = AlbumLock.semaphore;
                            SmbConnections.fillConnectionParams(context, albumData);
                        }
                    }
                    arrayList.add(rootAlbum);
                    break;
                }
                break;
            }
            case 9: {
                // Kind 9 returns the payload list itself, not a copy, so later changes to either
                // are shared.
                arrayList = (ArrayList) obj;
                int defaultSortOption = SelectAlbumActivity.DEFAULT_CODE;
                break;
            }
            default: {
                int[] tabs = (int[]) obj;
                int defaultSortOption = SelectAlbumActivity.DEFAULT_CODE;
                arrayList = new ArrayList();
                // Other kinds concatenate the lists for the first three tab codes in the int array
                // payload, in order; an array shorter than three fails with
                // ArrayIndexOutOfBoundsException.
                for (int tab = 0; tab < 3; tab++) {
                    arrayList.addAll(SelectAlbumActivity.buildAlbumList(context, imageRepository, tabs[tab]));
                }
                break;
            }
        }
        return arrayList;
    }

    @Override
    public void onActivityResult(Object obj) {
        byte b = this.kind;
        Object obj2 = this.payload;
        switch (b) {
            case 3:
                ((PaywallHost) obj2).onPaywallResult(obj);
                break;
            default:
                UploaderActivity uploaderActivity = (UploaderActivity) obj2;
                List list = (List) obj;
                int i = UploaderActivity.requestCode;
                // An empty selection does nothing; otherwise the items go out as an EXTRA_STREAM
                // list, copied into an ArrayList because putParcelableArrayListExtra requires one,
                // with flag 1 granting URI read permission.
                if (!list.isEmpty()) {
                    Intent intent = new Intent();
                    intent.putParcelableArrayListExtra("android.intent.extra.STREAM", new ArrayList<>(list));
                    intent.addFlags(1);
                    // The activity's current performUpload setting travels in the intent for
                    // handleIntent to read.
                    intent.putExtra("performUpload", uploaderActivity.performUpload);
                    uploaderActivity.handleIntent(intent);
                }
                break;
        }
    }

    @Override
    public void dispatch(WebView webView, Object message, Uri uri, boolean isMainFrame, Object replyProxy) {
        ((JavaScriptBridge) this.payload).onPostMessage(webView, message, uri, isMainFrame, replyProxy);
    }

    @Override
    public void setScale(float scale) {
        ScaleController scaleController = (ScaleController) this.payload;
        final ScaleState scaleState = scaleController.scaleSource.state;
        // update(false) runs only when the scale actually changes, but the scale is applied to the
        // target on every call, changed or not.
        if (scaleState.scale != scale) {
            scaleState.scale = scale;
            scaleState.update(false);
        }
        scaleController.applyScale(scaleController.target);
    }

    @Override
    public void writeSamples(long presentationTimeUs, ParsableByteArray data) {
        Object obj = this.payload;
        switch (this.kind) {
            // Kind 6 takes outputs from a TaggedHolder's secondary field and uses CeaUtil.consume,
            // which reads captions wrapped in SEI messages; the default takes SampleAllocator
            // outputs and uses consumeCcData for bare cc_data.
            case 6:
                CeaUtil.consume(presentationTimeUs, data, (TrackOutput[]) ((TaggedHolder) obj).secondary);
                break;
            default:
                CeaUtil.consumeCcData(presentationTimeUs, data, (TrackOutput[]) ((SampleAllocator) obj).outputs);
                break;
        }
    }

    /**
     * Releases one count on the payload latch, freeing waiters once it reaches zero; the result is
     * always null.
     */
    @Override
    public Object onResult(Object task) {
        ((CountDownLatch) this.payload).countDown();
        return null;
    }

    @Override
    public void onEvent(Object event) {
        ((AudioParams) this.payload).handleEvent(event);
    }

    public void removeFirstMatch() {
        ObserverCallback observer = (ObserverCallback) this.payload;
        // The observer list is rebuilt under SnapshotGlobals.lock and swapped in whole, so a
        // thread still iterating the old list never sees it change.
        synchronized (SnapshotGlobals.lock) {
            Iterable iterable = (Iterable) SnapshotGlobals.applyObservers;
            ArrayList arrayListP = new ArrayList(ListUtils.collectionSizeOrDefault(iterable, 10));
            int removed = 0;
            for (Object obj : iterable) {
                // Only the first element equal to the observer by AppUtils.equalsNullable is
                // dropped; removed becomes 1 after it, so [a, b, a] minus a gives [b, a].
                if (removed != 0 || !AppUtils.equalsNullable(obj, observer)) {
                    arrayListP.add(obj);
                } else {
                    removed = 1;
                }
            }
            SnapshotGlobals.applyObservers = arrayListP;
        }
    }

    public float scale(float f) {
        // The factor is read at each call, so the result follows its current value; a factor of 2
        // turns 3 into 6.
        return ((ScaleSource) this.payload).factor.current() * f;
    }

    /** The paywall screen an activity result is handed to (library-internal). */
    public interface PaywallHost {
        void onPaywallResult(Object result);
    }

    /** The page bridge a posted web message is handed to (library-internal). */
    public interface JavaScriptBridge {
        void onPostMessage(WebView webView, Object message, Uri sourceOrigin, boolean isMainFrame, Object replyProxy);
    }

    /** Takes a received item (library-internal). */
    public interface ItemReceiver {
        void receive(ReceivedItem item);
    }

    /** An item an ItemReceiver takes (library-internal). */
    public interface ReceivedItem {
    }

    /** Why events were dropped (library-internal event store codes). */
    public static final class DropReason {
        public static final int MESSAGE_TOO_OLD = 1;
    }

    /** The event store's clock (library-internal). */
    public interface EventClock {
        long getTime();
    }

    /** The event store's settings (library-internal). */
    public static final class EventStoreConfig {
        /**
         * Age in milliseconds past which execute, for kind 17, deletes events.
         */
        public long cleanUpAgeMs;
    }

    /** A context events are kept for (library-internal). */
    public interface EventContext {
    }

    /** A SQLite event store (library-internal): its clock, settings, database and drop counts. */
    public abstract static class EventStore {
        public EventClock clock;
        public EventStoreConfig config;

        public abstract SQLiteDatabase getDatabase();

        public abstract void recordDroppedEvents(long count, int reason, String transportName);

        /** The contexts that have stored events, read in one transaction. */
        public abstract Iterable loadActiveContexts();
    }

    /** Schedules an upload for a context (library-internal). */
    public interface WorkScheduler {
        void schedule(EventContext context, int attempt, boolean force);
    }

    /** The store and scheduler rescheduling works on (library-internal). */
    public static final class ContextScheduler {
        public Object store;
        public Object scheduler;
    }

    /** Zoom state (library-internal): the scale, and the update that follows a change. */
    public abstract static class ScaleState {
        /**
         * Compared by setScale so that an unchanged scale skips update.
         */
        public float scale;

        public abstract void update(boolean animate);
    }

    /** Where the scale state and the current factor live (library-internal). */
    public static final class ScaleSource {
        public ScaleState state;
        public FloatValue factor;
    }

    /** A float read at the moment it is needed (library-internal). */
    public interface FloatValue {
        float current();
    }

    /** Applies a scale to its target (library-internal). */
    public abstract static class ScaleController {
        public ScaleSource scaleSource;
        public Object target;

        public abstract void applyScale(Object target);
    }

    /** Observers of snapshot applies (Compose-internal), replaced as a whole under lock. */
    public static final class SnapshotGlobals {
        public static final Object lock = new Object();
        /**
         * Held as Object; removeFirstMatch casts it to Iterable and replaces it with a new list
         * rather than editing it.
         */
        public static Object applyObservers = new ArrayList();
    }

    /** An apply observer (Compose-internal). */
    public interface ObserverCallback {
    }

    /** A caption reader's per-track outputs (library-internal). */
    public static final class SampleAllocator {
        public Object outputs;
    }

    /** A playback-parameter listener (library-internal). */
    public interface AudioParams {
        void handleEvent(Object event);
    }

    /**
     * General constructor: the caller chooses the kind, and the payload must have the type the
     * methods for that kind cast it to.
     */
    public TaggedDispatcher(Object payload, byte kind) {
        this.kind = kind;
        this.payload = payload;
    }
}
