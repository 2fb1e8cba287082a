/*
 * Packs many unrelated zero-argument actions into one Function0. The kind byte picks a branch in
 * invoke, and target is cast to the type that branch needs. Branches range from closing data
 * sources and cancelling a coroutine context to a one-time photo index migration and delivering
 * snapshot change notifications. Every Throwable from a branch is rethrown unchanged through
 * sneakyThrow, so checked exceptions escape without a throws clause.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.app.Activity;
import android.os.Bundle;

import androidx.work.Worker;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.bravazo.sharedlibrary.PhotoIndexSync;
import com.bravazo.sharedlibrary.WizardActivity;
import com.bravazo.sharedlibrary.WizardStep;
import com.bravazo.sharedlibrary.database.AppDatabase;
import com.bravazo.sharedlibrary.settings.KenBurnsSettingsActivity;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import kotlin.Lazy;
import kotlin.reflect.KClass;
import kotlinx.coroutines.ExceptionsKt;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.serialization.PolymorphicSerializer;
import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DispatchingAction implements Function0 {

    /**
     * Selects the branch in invoke. The target must have that branch's type, or the cast throws
     * ClassCastException.
     */
    public final byte kind;
    public final Object target;

    public DispatchingAction(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Under the observer's lock, and only if no pass is already running, hands each scope map's
     * invalidated scopes to its onChanged callback and then clears that set. The outer loop
     * repeats while drainChanges, called after the lock is released, reports new changes, so
     * changes queued during a pass are delivered as well. sendingNotifications is reset in finally
     * even when a callback throws.
     */
    private final Object sendNotifications() {
        Object whileHoldingLock;
        StateObserver observer = (StateObserver) this.target;
        do {
            Object lock = observer.lock;
            synchronized (lock) {
                // A nested call made during a pass skips the delivery but still returns and
                // drains.
                if (!observer.sendingNotifications) {
                    observer.sendingNotifications = true;
                    try {
                        ObjectVector scopeMaps = observer.scopeMaps;
                        Object[] maps = scopeMaps.content;
                        int count = scopeMaps.size;
                        for (int mapIndex = 0; mapIndex < count; mapIndex++) {
                            ObservedScopeMap scopeMap = (ObservedScopeMap) maps[mapIndex];
                            ScopeSet invalidated = scopeMap.invalidated;
                            Function1 onChanged = scopeMap.onChanged;
                            Object[] elements = invalidated.elements;
                            long[] metadata = invalidated.metadata;
                            // Groups run from 0 to length - 2. With fewer than two metadata words
                            // there is nothing to scan.
                            int lastGroup = metadata.length - 2;
                            if (lastGroup >= 0) {
                                int group = 0;
                                while (true) {
                                    // A metadata byte below 0x80 marks an occupied slot.
                                    if ((((~metadata[group]) << 7) & metadata[group] & (-9187201950435737472L)) != -9187201950435737472L) {
                                        // Gives 8 slots for every group except the last, which
                                        // gets 7. Before the last group, group - lastGroup is
                                        // negative, its complement is non-negative, and the shift
                                        // yields 0. At the last group the difference is 0, its
                                        // complement is -1, and the shift yields 1.
                                        int slotsInGroup = 8 - ((~(group - lastGroup)) >>> 31);
                                        long word = metadata[group];
                                        // A group that fails the whole-word test above is passed
                                        // over without looking at its slots.
                                        for (int slot = 0; slot < slotsInGroup; slot++) {
                                            if ((word & 255) < 128) {
                                                // The slot's element sits at group * 8 + slot; for
                                                // example, group 2, slot 3 is element 19. word >>= 8
                                                // moves to the next slot's byte.
                                                int index = (group << 3) + slot;
                                                onChanged.invoke(elements[index]);
                                            }
                                            word >>= 8;
                                        }
                                        // Only the last group has fewer than 8 slots, so the scan
                                        // ends there.
                                        if (slotsInGroup != 8) {
                                            break;
                                        }
                                    }
                                    if (group == lastGroup) {
                                        break;
                                    }
                                    group++;
                                }
                            }
                            // The set is cleared after its callbacks have run, so each invalidated
                            // scope is reported once per pass.
                            invalidated.clear();
                        }
                    } finally {
                        observer.sendingNotifications = false;
                    }
                }
                whileHoldingLock = Unit.INSTANCE;
            }
        } while (observer.drainChanges());
        return whileHoldingLock;
    }

    @Override
    public final Object invoke() {
        SmbMediaDataSource smbMediaDataSource;
        Long capturedAt;
        byte kind = this.kind;

        try {
            switch (kind) {
                case 0:
                    // Kind 0 returns a fresh iterator over the target iterable.
                    return ((Iterable) this.target).iterator();
                case 1:
                    ((Activity) this.target).reportFullyDrawn();
                    return Unit.INSTANCE;
                case 2:
                    // Kind 2 opens a database through the driver under the name ":memory:", which
                    // SQLite treats as an in-memory database.
                    return ((DatabaseDriver) this.target).open(":memory:");
                case 3:
                    ConnectionRef holder = (ConnectionRef) this.target;
                    // Kind 3 sends code 60 on the held connection.
                    holder.connection.sendCode(60);
                    return Unit.INSTANCE;
                case 4:
                    DlnaMediaDataSource source = (DlnaMediaDataSource) this.target;

                    source.close();
                    return Unit.INSTANCE;

                case 5:

                    KenBurnsSettingsActivity s = (KenBurnsSettingsActivity) this.target;
                    // Kind 5 returns the activity's preview field as it is, null included.
                    Object value = s.preview;

                    return value;
                case 6:
                    CoroutineContext context = (CoroutineContext) this.target;

                    // Kind 6 cancels the job held in the context, with a null cause.
                    JobKt.cancel(context, null);
                    return Unit.INSTANCE;
                case 7:
                    // Kind 7 runs a one-time migration of the photo index, gated by the
                    // capture_date_precedence_version preference. Rows are loaded page by page.
                    // Each row that has metadata and a positive capture date is rebuilt with that
                    // date and fresh search texts, and the rebuilt rows are queued for writing.
                    // The version is stored only after the loop ends, so a run that throws leaves
                    // the gate open.
                    Context appContext = (Context) this.target;
                    Object config = PhotoIndexSync.writeQueue;
                    Unit unit = Unit.INSTANCE;
                    try {
                        SharedPreferences pref = appContext.getSharedPreferences("photo_index_preferences", 0);

                        // A missing key reads as 0, which is below 1, so the migration runs.
                        if (pref.getInt("capture_date_precedence_version", 0) < 1) {
                            AppDatabase localDb = AppDatabase.DATABASE_HOLDER.getDatabase(appContext);

                            CacheDao dao = localDb.cacheDao();

                            long lastId = 0;
                            while (true) {
                                // Loads the next page for lastId through a blocking database call.
                                // An empty page ends the loop.
                                List entries = (List) AnalyticsLogger.performBlocking(dao.database, true, false, new PhotoIndexTask(lastId, (byte) 4));

                                if (entries.isEmpty()) {
                                    break;
                                }

                                Iterable iter = entries;
                                ArrayList arrayList = new ArrayList();
                                Iterator iterator = iter.iterator();

                                while (iterator.hasNext()) {
                                    String filter = ((PhotoIndexRow) iterator.next()).photoId;
                                    if (filter != null) {
                                        arrayList.add(filter);
                                    }
                                }

                                // Photo ids are deduplicated through a set before their metadata
                                // is loaded in one call.
                                ArrayList images = PhotoIndexSync.loadMetadataByImageIds(localDb, CollectionUtils.toList(CollectionUtils.toSet(arrayList)));

                                // The map is sized from the metadata list and never below 16.
                                int capacity = MapUtils.mapCapacity(ListUtils.sizeOrDefault(images, 10));

                                if (capacity < 16) {
                                    capacity = 16;
                                }

                                Map map = new LinkedHashMap(capacity);

                                for (Object element : images) {
                                    // Keyed by image id. A later entry with the same id replaces
                                    // the earlier one.
                                    map.put(((FilterEntry) element).imageId, element);
                                }

                                ArrayList datedRows = new ArrayList();

                                for (Object entry : entries) {
                                    FilterEntry meta = (FilterEntry) map.get(((PhotoIndexRow) entry).photoId);

                                    // Rows without metadata are left out of this page's write.
                                    if (meta == null) {

                                    } else {
                                        Date captureDate = meta.dateTaken;

                                        if (captureDate == null) {
                                            capturedAt = null;
                                        } else {

                                            long time = captureDate.getTime();

                                            // A missing date, or a time of 0 or less, counts as no
                                            // capture date, and the row is skipped.
                                            if (time <= 0) {
                                                capturedAt = null;
                                            } else {
                                                capturedAt = time;
                                            }

                                            if (capturedAt == null) {

                                            } else {
                                                long filtered = capturedAt;

                                                String metaJson = ((PhotoIndexRow) entry).itemJson;

                                                HashMap photoMetaMap = null;

                                                if (metaJson != null) {
                                                    Object probe = null;

                                                    try {
                                                        // JSON that fails to parse becomes a Failure and
                                                        // then null, so the row falls back to its stored
                                                        // item text below.
                                                        probe = PhotoIndexSync.jsonToMap(new JSONObject(metaJson));
                                                    } catch (Throwable throwable) {
                                                        probe = new kotlin.Result.Failure(throwable);
                                                    }

                                                    if (probe instanceof kotlin.Result.Failure) {
                                                        probe = null;
                                                    }
                                                    photoMetaMap = (HashMap) probe;
                                                }

                                                String searchText;

                                                if (photoMetaMap != null) {
                                                    // With parsed JSON the item text is rebuilt from the
                                                    // metadata and the map. Otherwise the stored text is
                                                    // kept.
                                                    searchText = PhotoIndexFields.itemText(meta, photoMetaMap);
                                                } else {

                                                    searchText = ((PhotoIndexRow) entry).itemText;
                                                }

                                                String exifText = PhotoIndexFields.metadataText(meta);

                                                // The search body combines the item text, the
                                                // metadata text and the row's description.
                                                String searchBodyLower = PhotoIndexFields.searchText(searchText, exifText, ((PhotoIndexRow) entry).description);

                                                // The capture time fills both the date-taken field
                                                // and the sort date of the rebuilt row.
                                                datedRows.add(
                                                        withCaptureDate((PhotoIndexRow) entry, capturedAt, filtered, searchText, exifText, searchBodyLower)
                                                );
                                            }
                                        }
                                    }
                                }

                                // The page's rebuilt rows are captured by the lambda and written
                                // later through writeQueue with ActionDispatcher kind 23, not in
                                // this loop.
                                PhotoIndexSync.writeQueue.enqueue(() -> new ActionDispatcher(dao, (byte) 23).invoke(datedRows));

                                // The last row's id becomes lastId for the next page request.
                                lastId = ((PhotoIndexRow) CollectionUtils.last(entries)).rowId;

                            }

                            // Reached only when the paging loop ends without throwing. apply
                            // stores the version asynchronously.
                            pref.edit()
                                    .putInt("capture_date_precedence_version", 1)
                                    .apply();
                        }
                    } catch (Throwable migrationError) {
                        // A failure is logged and syncStarted is cleared. The version is not
                        // written, so a later call of this kind repeats the migration.
                        Logger6.error(null, migrationError);
                        PhotoIndexSync.syncStarted.set(false);
                    }
                    // Returns Unit whether the migration ran, was skipped or failed.
                    return unit;
                case 8:
                    ActionDispatcher d = (ActionDispatcher) this.target;

                    // The polymorphic descriptor of the serializer's base class, as the library's
                    // PolymorphicSerializer builds it ("type" and "value" elements, with the base
                    // class as context).
                    KClass baseClass = (KClass) d.target;

                    // Kind 8 builds a new PolymorphicSerializer on every call just to return its
                    // descriptor.
                    return new PolymorphicSerializer(baseClass).getDescriptor();
                case 10:
                    // Kind 10 returns the callable's result. Its checked exceptions pass through
                    // sneakyThrow.
                    return ((Callable) this.target).call();
                case 11:
                    return ((StateHolder) this.target).holder;
                case 12:
                    smbMediaDataSource = (SmbMediaDataSource) this.target;
                    // Kind 12 closes the open input, if there is one, and then the file reference.
                    // An exception from input.close leaves before the file step, while one from
                    // the file close is ignored.
                    Closeable input = (Closeable) smbMediaDataSource.closeable;
                    if (input != null) {
                        input.close();
                    }
                    try {
                        // getAndSet(null) takes the reference out, so a second call finds null and
                        // does not close it again.
                        Closeable session = (Closeable) smbMediaDataSource.fileRef.getAndSet(null);
                        if (session != null) {
                            // Closing the file sends the SMB2 CLOSE request for its handle on its
                            // tree.
                            session.close();
                        }
                    } catch (Exception e) {

                    }
                    return Unit.INSTANCE;
                case 14:
                    BundleStateProvider provider = (BundleStateProvider) this.target;
                    // Kind 14 writes saved state into a new bundle with capacity 0, taken from the
                    // empty attribute array. An empty bundle yields null, so nothing saved means
                    // no bundle.
                    Attribute[] attributes = new Attribute[0];
                    Bundle bundle = new Bundle(attributes.length);

                    StateWriter writer = provider.writer;

                    writer.writeTo(bundle);

                    return !bundle.isEmpty() ? bundle : null;

                case 15:
                    // Kind 15 returns the target itself.
                    return this.target;
                case 16:
                    ShaderBrushState brushState = (ShaderBrushState) this.target;
                    Lazy sizeState = brushState.size;

                    Object currentKey = sizeState.getValue();
                    // Kind 16 creates a shader only when the lazily held size differs from that
                    // packed constant and neither side is zero or less. Otherwise it returns null.
                    // The size is read again through getValue for each check.
                    if (((PackedSize) currentKey).packedValue != 9205357640488583168L && !PackedSize.isEmpty(((PackedSize) sizeState.getValue()).packedValue)) {

                        return brushState.brush.createShader_uvyYCjk(((PackedSize) sizeState.getValue()).packedValue);

                    }

                    return null;
                case 17:
                    // Kind 17 returns the activity's current field.
                    return ((BaseSettingsActivity) this.target).current;
                case 18:
                    return sendNotifications();
                case 19:
                    // Kind 19 returns the target after a cast that checks it is a TextForeground.
                    return (TextForeground) this.target;
                case 20:
                    // Kind 20 finishes the wizard's connect path. It logs onboard_smb_complete
                    // when the intent carries page_connect set to true, notifies the static
                    // callbacks with METHOD.SMB if they are set, and then finishes the activity.
                    WizardActivity wizard = (WizardActivity) this.target;

                    WizardStep current = WizardActivity.callbacks;
                    if (wizard.getIntent().getBooleanExtra("page_connect", false)) {
                        FirebaseAnalytics analytics = AnalyticsHolder.analytics;
                        AnalyticsLogger.logEvent("onboard_smb_complete", null);
                    }

                    current = WizardActivity.callbacks;
                    // A null callbacks field means no step is notified, but the activity still
                    // finishes.
                    if (current != null) {
                        current.onAction(WizardActivity.METHOD.SMB);
                    }

                    wizard.finish();
                    return Unit.INSTANCE;
                case 21:

                    ScopeHandle handle = (ScopeHandle) this.target;
                    // Kind 21 disposes the handle.
                    handle.dispose();

                    return Unit.INSTANCE;
                default:
                    // Any kind without a case, such as 9, 13, 22 or a negative byte, runs the
                    // target as a Worker and returns its doWork result.
                    return ((Worker) this.target).doWork();
            }
        } catch (Throwable thrown) {
            // Every Throwable, checked or not, leaves unchanged. sneakyThrow never returns
            // normally, so this throw is never reached.
            throw sneakyThrow(thrown);
        }

    }

    // Rethrows checked exceptions from the dispatched calls without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so no ClassCastException occurs and the original
        // throwable is thrown as it is.
        throw (T) thrown;
    }

    // Kinds on Compose's snapshot observer, recomposer, saveable and brush internals, and the
    // SQLite driver kind, use these small library-internal types.

    /** A snapshot state observer (Compose-internal). */
    public abstract static class StateObserver {
        /**
         * Guards sendingNotifications and the scope maps during a notification pass.
         */
        public final Object lock = new Object();
        public boolean sendingNotifications;
        public ObjectVector scopeMaps;

        /** Takes the queued changes; true when any were found. */
        public abstract boolean drainChanges();
    }

    /** A growable array (Compose-internal): its content and used size. */
    public static final class ObjectVector {
        /**
         * Only the first size entries are in use, and sendNotifications reads no further.
         */
        public Object[] content;
        public int size;
    }

    /** A packed set (Compose-internal): its slots and control words. */
    public abstract static class ScopeSet {
        public Object[] elements;
        /**
         * One long per group of eight one-byte slot controls, read lowest byte first. The slot at
         * group g, position s matches elements[g * 8 + s].
         */
        public long[] metadata;

        public abstract void clear();
    }

    /** One observed scope map (Compose-internal): its invalidated scopes and change callback. */
    public static final class ObservedScopeMap {
        public ScopeSet invalidated;
        public Function1 onChanged;
    }

    /** Opens a database connection by name (library-internal SQLite driver). */
    public interface DatabaseDriver {
        Object open(String fileName);
    }

    /** A value saved through a mapper (Compose-internal). */
    public static final class SaveableHolder {
        public Mapper mapper;
        public Object value;
    }

    /** Writes saved state into a bundle (library-internal). */
    public interface StateWriter {
        void writeTo(Bundle bundle);
    }

    /** Provides a saved-state bundle through its writer (library-internal). */
    public static final class BundleStateProvider {
        public StateWriter writer;
    }

    /** A size packed as two float bit patterns (Compose-internal). */
    public static final class PackedSize {
        public long packedValue;

        /** Empty when either side is zero or less. */
        public static boolean isEmpty(long packed) {
            // Each half holds a float's bits. For example, halves holding 3.0f and 0.0f give true.
            return Float.intBitsToFloat((int) (packed >> 32)) <= 0f || Float.intBitsToFloat((int) (packed & 0xffffffffL)) <= 0f;
        }
    }

    /** Makes a shader for a size (Compose-internal). */
    public interface ShaderBrush {
        Object createShader_uvyYCjk(long packedSize);
    }

    /** A shader brush's state (Compose-internal): the size it is drawn at and the brush. */
    public static final class ShaderBrushState {
        public Lazy size;
        public ShaderBrush brush;
    }

    /** A text foreground style (Compose-internal). */
    public interface TextForeground {
    }

    /** A handle disposed when its scope ends (library-internal). */
    public interface ScopeHandle {
        void dispose();
    }

    /** Sends a one-code message on a connection (library-internal). */
    public interface CodeSender {
        void sendCode(int code);
    }

    /** Holds a connection that codes are sent on (library-internal). */
    public static final class ConnectionRef {
        public CodeSender connection;
    }

    /** The row with its capture date (dateTaken, sortDate) and its search texts replaced. */
    private static PhotoIndexRow withCaptureDate(PhotoIndexRow row, Long dateTaken, long sortDate, String itemText, String metadataText, String searchText) {
        // Every other field is copied from row in constructor order. Only the five given values
        // are replaced.
        return new PhotoIndexRow(row.rowId, row.scopeKey, row.assetKey, row.metadataId, row.provider, row.sourceType,
                row.accountKey, row.sourceKey, row.parentId, row.parentName, row.remoteContainerId, row.photoId,
                row.itemType, row.itemJson, row.itemPath, row.filename, row.displayName, row.description, row.tagsText,
                row.mediaType, row.isVideo, dateTaken, sortDate, row.width, row.height, row.orientation,
                itemText, metadataText, row.locationText, searchText, row.favorite, row.present,
                row.generation, row.lastSeenAt);
    }
}
