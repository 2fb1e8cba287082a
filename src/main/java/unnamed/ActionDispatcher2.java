/*
 * Runs one of several small callbacks, chosen by a byte id, for DLNA device selection, touch
 * forwarding, purchase checks, database writes, music folder browsing, photo metadata loading and
 * stream-to-file copying. Each call to invoke combines the receiver and argument fixed at
 * construction with the per-call p0, and returns either Unit, a Boolean or a loaded list. Any
 * Throwable, checked or not, leaves invoke unchanged and unwrapped.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.CancellationSignal;
import android.view.MotionEvent;

import com.bravazo.sharedlibrary.DlnaBrowseRecovery;
import com.bravazo.sharedlibrary.DlnaDeviceHelper;
import com.bravazo.sharedlibrary.IAPActivity;
import com.bravazo.sharedlibrary.InfoPanelController;
import com.bravazo.sharedlibrary.MusicFolderBrowserActivity;
import com.bravazo.sharedlibrary.MusicNetworkUtils;
import com.bravazo.sharedlibrary.PhotoIndexSync;
import com.bravazo.sharedlibrary.WebsitePurchaseExpectation;

import org.jupnp.model.meta.Device;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CancellationException;
import kotlin.Unit;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;

/**
 * A single Function1 whose behaviour is chosen by classId. Receiver and argument are captured at
 * construction, and p0 comes from each call. Each case casts them to its own types, so a
 * mismatched id fails with ClassCastException. Kinds 0, 3, 12, 18, 19, 20, 21, 23, 24 and 25 were
 * library copies (Compose, WorkManager and Firebase transport internals) that no app code builds: they stand in
 * ActionDispatcher2LibraryCopy, out of the build.
 */
public final class ActionDispatcher2 implements Function1 {
    /**
     * Picks the switch case in invoke. Ids with no case, such as 2 or 5, fall to the file-copy
     * default.
     */
    public final byte classId;
    public final Object receiver;
    public final Object argument;

    /**
     * The order is receiver, argument, then id, so each creator must pass objects whose types
     * match the case its id selects.
     */
    public ActionDispatcher2(Object receiver, Object argument, byte classId) {
        this.classId = classId;
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override
    public final Object invoke(Object p0) {
        // This try wraps every case, so cast failures and I/O errors alike are rethrown through
        // sneakyThrow.
        try {
            int kind = this.classId;
            Object obj = this.argument;
            Object obj2 = this.receiver;
            switch (kind) {
                case 1:
                    Context deviceContext = (Context) obj2;
                    Function1 selectionCallback = (Function1) obj;
                    Device mediaEvent = (Device) p0;
                    // The UDN is tracked only when the device supports browsing and both the
                    // protocol context and its tracker exist. Caching and the callback still run
                    // for every device.
                    if (DlnaBrowseRecovery.INSTANCE.supportsBrowse(mediaEvent)) {
                        ProtocolContext protocolContext = AppState2.protocolContext;
                        if (protocolContext != null) {
                            Tracker tracker = protocolContext.tracker;
                            if (tracker != null) {
                                tracker.track(mediaEvent.getIdentity().getUdn());
                            }
                        }
                    }
                    DlnaDeviceHelper.cacheDevice(deviceContext, mediaEvent);
                    // The callback gets a descriptor built from the device, not the jupnp Device
                    // itself.
                    selectionCallback.invoke(DlnaDeviceHelper.createDescriptor(mediaEvent));
                    return Unit.INSTANCE;
                case 4:
                    // While the info panel is being dragged, touch events are dropped, so the
                    // swipe-dismiss listener does not act on the same gesture.
                    if (!((InfoPanelController) obj2).isDragging) {
                        ((SwipeDismissListener) obj).handleTouch((MotionEvent) p0);
                    }
                    return Unit.INSTANCE;
                case 6:
                    // areEqual treats two nulls as equal, so a missing preference matches a null
                    // argument and yields true.
                    return Boolean.valueOf(Intrinsics.areEqual(((SharedPreferences) obj2).getString("iap_pending_google_play_user", null), (String) obj));
                case 7:
                    final IAPActivity iAPActivity = (IAPActivity) obj2;
                    final WebsitePurchaseExpectation websitePurchaseExpectation = (WebsitePurchaseExpectation) obj;
                    final Function1 function1 = (Function1) p0;
                    Context applicationContext = iAPActivity.getApplicationContext();
                    // The refresh result reaches p0 only through the AppInitializer callback, so
                    // this case returns before the purchases are known.
                    IapManager.forceRefreshPurchases(applicationContext, new AppInitializer((byte) 0, websitePurchaseExpectation, iAPActivity, function1));
                    return Unit.INSTANCE;
                case 8:
                    // The cached place names are written by the DAO's own insert, inside this transaction.
                    ((LocationCacheDao) obj2).insert((LocationCacheEntry) obj);
                    return Unit.INSTANCE;
                case 9:
                    SessionClient settingsDao = (SessionClient) obj2;
                    ScanConnectionState settingsEntry = (ScanConnectionState) obj;
                    // The connection comes from p0, so the upsert joins whatever transaction the
                    // caller holds.
                    settingsDao.retryPolicy.upsert((SqlConnection) p0, settingsEntry);
                    return Unit.INSTANCE;
                case 10:
                    ((ProcessorHolder) obj2).analyticsClient.upsert((SqlConnection) p0, (MetadataScanState) obj);
                    return Unit.INSTANCE;
                case 11:
                    final MusicFolderBrowserActivity musicFolderBrowserActivity = (MusicFolderBrowserActivity) obj2;
                    final long sequence = ((Long) p0).longValue();
                    final SongFolder songFolder = (SongFolder) obj;
                    try {
                        // Only the exact source type "smb" takes the SMB path. Every other value
                        // is browsed as DLNA.
                        boolean isSmb = Intrinsics.areEqual(musicFolderBrowserActivity.sourceType, "smb");
                        String name = songFolder.name;
                        if (name == null) {
                            // A null folder name becomes an empty string before it reaches either
                            // listing call.
                            name = "";
                        }
                        List folderEntries;
                        if (isSmb) {
                            folderEntries = MusicNetworkUtils.listSmbFolder(musicFolderBrowserActivity, name, songFolder.path);
                        } else {
                            String folderId = songFolder.id;
                            if (StringUtils.isBlank(folderId)) {
                                // A blank or missing DLNA id falls back to "0", so an unidentified
                                // folder is listed from id "0" instead of failing.
                                folderId = "0";
                            }
                            folderEntries = MusicNetworkUtils.listDlnaFolder(musicFolderBrowserActivity, name, folderId, songFolder.title);
                        }
                        // Results and errors are both posted to the UI thread, tagged with the
                        // same sequence taken from p0.
                        musicFolderBrowserActivity.runOnUiThread(new SongListTask(musicFolderBrowserActivity, sequence, folderEntries, (byte) 1));
                    } catch (Throwable t) {
                        Logger6.warn("Unable to browse music folder", t);
                        // Failures are logged and posted with the same sequence, so the activity
                        // can match the error to the request that caused it.
                        musicFolderBrowserActivity.runOnUiThread(new ErrorMessageUpdater(musicFolderBrowserActivity, sequence, t, (byte) 0));
                    }
                    return Unit.INSTANCE;
                case 13:
                    Context context = (Context) obj2;
                    ActionModeManager actionModeManager = (ActionModeManager) obj;
                    List list = (List) p0;
                    // Deferred work is flushed both before and after the query.
                    AppStateUtil.flushDeferred(context);
                    if (Thread.currentThread().isInterrupted()) {
                        // An interrupted worker stops here, before the database query, by throwing
                        // CancellationException.
                        throw new CancellationException();
                    }
                    // The database is read through the FilterResolver held as the action mode
                    // manager's context.
                    List filtered = PhotoIndexSync.loadMetadataByImageIds(((FilterResolver) actionModeManager.context).database, list);
                    AppStateUtil.flushDeferred(context);
                    return filtered;
                case 14:
                    ((CacheDao) obj2).insert((SqlConnection) p0, (PhotoIndexRow) obj);
                    return Unit.INSTANCE;
                case 15:
                    TransactionHost transactionHost = (TransactionHost) obj2;
                    transactionHost.folderDao.upsert((SqlConnection) p0, (FolderRecord) obj);
                    return Unit.INSTANCE;
                case 16:
                    // Delegates to a DaoTask with id 16, passing p0 through unchanged.
                    new DaoTask((FilterResolver) obj2, (FilterEntry) obj, (byte) 16).invoke(p0);
                    return Unit.INSTANCE;
                case 17:
                    new InsertStatementAdapter((byte) 6).insert((SqlConnection) p0, (RecentlyViewedFolder) obj);
                    return Unit.INSTANCE;
                default:
                    File file = (File) obj2;
                    CancellationSignal cancellationSignal = (CancellationSignal) obj;
                    InputStream inputStream = (InputStream) p0;
                    // A null file fails here, before any output stream is opened.
                    Objects.requireNonNull(file);
                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    // Output is buffered in 8192-byte blocks, matching the read buffer below.
                    BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(fileOutputStream, 8192);
                    try {
                        byte[] buffer = new byte[8192];
                        while (true) {
                            // Cancellation is checked before every read, so a cancel takes effect
                            // within one 8192-byte chunk. For example, a 20,000-byte stream takes
                            // three reads.
                            cancellationSignal.throwIfCanceled();
                            int read = inputStream.read(buffer);
                            // A negative count means end of stream. A zero-length read writes
                            // nothing and loops again.
                            if (read < 0) {
                                break;
                            }
                            if (read > 0) {
                                bufferedOutputStream.write(buffer, 0, read);
                            }
                        }
                    } catch (Throwable failure) {
                        try {
                            throw failure;
                        } catch (Throwable rethrown) {
                            // Closes the output and adds any close error as suppressed to the
                            // original failure, which is then rethrown. The input stream is never
                            // closed here, so the caller keeps ownership of it.
                            CloseableKt.closeFinally(bufferedOutputStream, failure);
                            throw rethrown;
                        }
                    }
                    // Closing flushes the last buffered bytes. Without it the file could end
                    // short.
                    bufferedOutputStream.close();
                    // TRUE is returned only after a full copy. Cancellation and I/O errors throw
                    // instead.
                    return Boolean.TRUE;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * T is inferred as RuntimeException at the call site, so a checked Throwable is thrown without
     * being declared or wrapped. The declared return type only lets callers write throw
     * sneakyThrow(...), since the method never returns.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
