/*
 * Packs one of six deferred operations into a no-argument Kotlin function: a constructor fixes
 * taskKind and fills five untyped slots, and invoke() casts those slots to the types that kind's
 * branch expects. The kinds cover an identity change, a form post for purchase codes, metadata
 * reads from an SMB share and from a cloud drive, a database update in one transaction, and a
 * photo-index write. Kinds 1, 4 and the default branch log their own failures. Failures in kinds
 * 0, 2 and 3 leave invoke() unchanged. Kind 3 alone returns a computed value, and every other kind
 * returns Unit.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import com.bravazo.sharedlibrary.IAPActivity;
import com.bravazo.sharedlibrary.PhotoIndexSync;
import com.bravazo.sharedlibrary.SmbConnections;
import com.bravazo.sharedlibrary.database.AppDatabase;
import com.bravazo.skyfolio.operations.ImageRepository;
import com.bravazo.skyfolio.storage.Account;

import com.hierynomus.mssmb2.SMB2ShareAccess;
import com.hierynomus.smbj.share.File;

import java.io.IOException;
import java.io.InputStream;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicBoolean;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Ref;
import kotlin.io.CloseableKt;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class DeferredTask
implements Function0 {
    /**
     * Each of the five Object slots means something different per taskKind. invoke() casts them,
     * so a slot holding the wrong type fails with ClassCastException only when the task runs. For
     * kind 5, for example, request holds the list signature and streamHolder the order signature.
     */
    public final Object context;
    public final Object params;
    public final Object request;
    // Selects which deferred operation invoke() runs.
    public final byte taskKind;
    public final Object resultHolder;
    public final Object streamHolder;

    /**
     * Builds a kind 2 task (SMB metadata load). The two Ref holders are filled with the opened
     * file and its stream while invoke() runs.
     */
    public DeferredTask(ImageLoadTask imageLoadTask, Context context, HashMap map, Ref.ObjectRef fileHolder, Ref.ObjectRef inputHolder) {
        this.taskKind = (byte)2;
        this.request = imageLoadTask;
        this.context = context;
        this.params = map;
        this.resultHolder = fileHolder;
        this.streamHolder = inputHolder;
    }

    /**
     * General constructor: the caller picks taskKind and must put each argument in the slot where
     * that kind's branch in invoke() casts it.
     */
    public DeferredTask(Object context, Object request, Object params, Object resultHolder, Object streamHolder, byte taskKind) {
        this.taskKind = taskKind;
        this.context = context;
        this.request = request;
        this.params = params;
        this.resultHolder = resultHolder;
        this.streamHolder = streamHolder;
    }

    /**
     * Builds a kind 5 task. No case matches 5, so invoke() runs the default branch, which indexes
     * the list.
     */
    public DeferredTask(Context context, HashMap map, List items, String listSignature, String orderSignature) {
        this.taskKind = (byte)5;
        this.context = context;
        this.params = map;
        this.resultHolder = items;
        this.request = listSignature;
        this.streamHolder = orderSignature;
    }

    @Override
    public final Object invoke() {
        try {
            Unit unit = Unit.INSTANCE;
            switch (this.taskKind) {
                case 0: {
                    Context context = (Context)this.context;
                    String string = (String)this.request;
                    Function1 function1 = (Function1)this.params;
                    Function0 invokable = (Function0)this.resultHolder;
                    Function3 triFunction = (Function3)this.streamHolder;
                    IapManager helper = IapManager2.helper;
                    // No local catch, so any failure here passes through the outer catch to the
                    // caller.
                    IapManager.changeIdentity(context, string, function1, invokable, triFunction);
                    return unit;
                }
                case 1: {
                    Ref.ObjectRef urlHolder = (Ref.ObjectRef)this.context;
                    String exchange = (String)this.request;
                    IAPActivity activity = (IAPActivity)this.params;
                    AlertDialog2 dialog = (AlertDialog2)this.resultHolder;
                    String string = (String)this.streamHolder;
                    int requestCode = IAPActivity.REQUEST_CODE;
                    try {
                        // The url value is read from the shared holder when the task runs and is
                        // URL-encoded, while exchange is appended as given. For example, url a b
                        // and exchange X give url=a%20b&exchange=X.
                        String body = "url=" + Uri.encode((String)urlHolder.element) + "&exchange=" + exchange;
                        String url = FeatureFlags.getString("tv_login_domain").concat("/buy-codes");
                        OkHttpClient httpClient = HttpSupport.httpClient;
                        String response = CommonUtils.postForm(url, body, new HashMap<>());
                        activity.runOnUiThread(new BuyCodesCallback(dialog, response, activity, string));
                    }
                    catch (Throwable throwable) {
                        // On any failure the error is logged, a dialog dismissal is attempted with
                        // its own errors ignored, and the activity is finished. A failure here
                        // therefore never reaches invoke()'s caller.
                        Logger6.log(null, throwable);
                        try {
                            dialog.dismiss();
                        }
                        catch (Throwable throwable2) {}
                        activity.finish();
                    }
                    return unit;
                }
                case 2: {
                    ImageLoadTask imageLoadTask = (ImageLoadTask)this.request;
                    Context context = (Context)this.context;
                    HashMap map = (HashMap)this.params;
                    Ref.ObjectRef fileHolder = (Ref.ObjectRef)this.resultHolder;
                    Ref.ObjectRef inputHolder = (Ref.ObjectRef)this.streamHolder;
                    Semaphore semaphore = AlbumLock.semaphore;
                    // A cancelled task does nothing and returns Unit. Cancellation is checked
                    // again after metadata is obtained.
                    if (!imageLoadTask.isCancelled()) {
                        // A cache hit skips the SMB share entirely, and only a miss opens the
                        // remote file.
                        FilterEntry mediaInfo = MediaMetadataHelper.getCachedMetadata(context, map);
                        if (mediaInfo == null) {
                            SmbFileItem filterEntry = SmbItemMapper.fromMap(map);
                            AlbumEntry albumEntry = SmbConnections.findConnection(context, filterEntry.server, filterEntry.share);
                            // With no matching connection, mediaInfo stays null and the task ends
                            // without further work. An invalid connection returns at once.
                            if (albumEntry != null) {
                                if (albumEntry.isInvalid()) {
                                    return unit;
                                }
                                SmbConnection smbConnection = AlbumLock.client.connect(albumEntry);
                                String path = filterEntry.path;
                                EnumSet accessMask = AlbumLock.accessMask;
                                File smbFile = smbConnection.openPath(path, EnumSet.of(SMB2ShareAccess.FILE_SHARE_READ), accessMask);
                                // File and stream are put in the caller's holders before
                                // extraction starts, so they are reachable from outside even if
                                // extractMetadata throws.
                                fileHolder.element = smbFile;
                                InputStream inputStream = smbFile.getInputStream();
                                inputHolder.element = inputStream;
                                mediaInfo = MediaMetadataHelper.extractMetadata(context, map, inputStream, imageLoadTask);
                            }
                        }
                        if (mediaInfo != null) {
                            Double x = mediaInfo.latitude;
                            Double y = mediaInfo.longitude;
                            if (!imageLoadTask.isCancelled()) {
                                // Place lookup needs the feature flag and both coordinates. The
                                // EXIF fields below are stored even when the lookup is skipped.
                                if (FeatureFlags.getBoolean("metadata_location_enabled") && x != null && y != null) {
                                    AtomicBoolean inProgress = GeocoderGate.busy;
                                    // Resolve the place name only when it is not cached yet.
                                    if (LocationUtils.getCachedPlaceName(context, x, y) == null) {
                                        LocationUtils.getLocationName(context, x, y);
                                    }
                                }
                                MediaMetadataHelper.putExifFields(mediaInfo, context, map);
                            }
                        }
                    }
                    return unit;
                }
                case 3: {
                    Preconditions2 owner = (Preconditions2)this.context;
                    LocalMediaContext mediaContext = (LocalMediaContext)this.request;
                    HashMap map = (HashMap)this.params;
                    ImageLoadTask options = (ImageLoadTask)this.resultHolder;
                    CancellationScope cancelToken = (CancellationScope)this.streamHolder;
                    Object repository = ImageRepository.INSTANCE;
                    // Without a session token no request is sent and the branch returns null.
                    String token = new Account(null).refreshSession(mediaContext);
                    MetadataResult metadataResult = null;
                    if (token != null) {
                        cancelToken.throwIfCancelled();
                        int defaultTab = LocalMediaContext.DEFAULT_TAB;
                        AppStateUtil.flushDeferred(mediaContext);
                        String remoteId = (String)map.get("remoteId");
                        // With no remoteId the request targets the signed-in user's default drive,
                        // otherwise the drive named by the URL-encoded remoteId. The item's
                        // URL-encoded id and the content segment are then appended below.
                        String driveUrl = remoteId == null ? "https://graph.microsoft.com/v1.0/me/drive" : "https://graph.microsoft.com/v1.0/drives/" + Uri.encode(remoteId);
                        Request.Builder requestBuilder = new Request.Builder();
                        requestBuilder.url(new StringBuilder(driveUrl).append("/items/").append(Uri.encode((String)map.get("id"))).append("/content").toString());
                        requestBuilder.header("Authorization", "Bearer ".concat(token));
                        requestBuilder.header("User-Agent", "com.example.gallery/1.0");
                        Request httpRequest = requestBuilder.build();
                        OkHttpClient httpClient = HttpSupport.httpClient;
                        // execute() runs the call synchronously on the current thread. A
                        // non-success status becomes an IOException carrying the code, e.g. 404
                        // gives "OneDrive metadata HTTP 404".
                        Response response = httpClient.newCall(httpRequest).execute();
                        try {
                            if (!response.isSuccessful()) {
                                throw new IOException("OneDrive metadata HTTP " + response.code());
                            }
                            // Reads go through the cancel token's wrapper. The stream is closed on
                            // both paths, and closeFinally attaches any close error to the
                            // original one.
                            InputStream stream = cancelToken.wrap(response.body().byteStream());
                            try {
                                metadataResult = MediaMetadataHelper.readMetadata(mediaContext, map, stream, options);
                            }
                            catch (Throwable throwable) {
                                CloseableKt.closeFinally(stream, throwable);
                                throw throwable;
                            }
                            stream.close();
                        }
                        catch (Throwable throwable) {
                            try {
                                // The response is closed on failure too. A close error is kept as
                                // suppressed on the first failure, and then the original is
                                // rethrown.
                                response.close();
                            }
                            catch (Throwable suppressed) {
                                throwable.addSuppressed(suppressed);
                            }
                            throw throwable;
                        }
                        response.close();
                    }
                    MetadataResult result = null;
                    if (metadataResult != null) {
                        // Only the location is replaced, by the version enriched from the item
                        // map. limited, rejected and error are copied unchanged.
                        result = new MetadataResult(MediaMetadataParser.enrichMetadata(metadataResult.location, map), metadataResult.limited, metadataResult.rejected, metadataResult.error);
                    }
                    return result;
                }
                case 4: {
                    Context context = (Context)this.context;
                    String provider = (String)this.request;
                    String storedUser = (String)this.params;
                    String newUser = (String)this.resultHolder;
                    String previousUser = (String)this.streamHolder;
                    try {
                        AppDatabase database = AppDatabase.DATABASE_HOLDER.getDatabase(context);
                        CacheDao mediaDao = database.cacheDao();
                        SlideshowScopeDao albumDao = database.slideshowScopeDao();
                        TransactionHost folderDao = new TransactionHost(database);
                        ServiceHost syncDao = database.serviceHost();
                        // The provider and the three user strings go to one update task together
                        // with the DAOs. runInTransaction makes its writes commit together.
                        DatabaseUpdateTask updateTask = new DatabaseUpdateTask(mediaDao, provider, storedUser, newUser, previousUser, albumDao, folderDao, syncDao, (byte)0);
                        database.runInTransaction(new TaskRunnable(updateTask, (byte)7));
                    }
                    catch (Throwable throwable) {
                        // Errors are logged and swallowed, so invoke() returns Unit even if the
                        // transaction fails.
                        Logger6.log(null, throwable);
                    }
                    return unit;
                }
                default: {
                    Context context = (Context)this.context;
                    HashMap map = (HashMap)this.params;
                    List list = (List)this.resultHolder;
                    String listSignature = (String)this.request;
                    String orderSignature = (String)this.streamHolder;
                    try {
                        Object writeQueue = PhotoIndexSync.writeQueue;
                        PhotoIndexSync.indexList(context, map, list, listSignature, orderSignature);
                    }
                    catch (Throwable throwable) {
                        // Indexing errors are logged and not rethrown.
                        Logger6.log(null, throwable);
                    }
                    return unit;
                }
            }
        }
        catch (Throwable throwable) {
            // Anything not handled inside a branch leaves here unchanged, checked exceptions
            // included. rethrow never returns, so this throw only ends the method.
            throw DeferredTask.rethrow(throwable);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is not checked at runtime, so the original throwable is thrown as is.
        throw (T)thrown;
    }
}
