package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Parcel;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.util.Log;

import com.bravazo.sharedlibrary.MetadataScanWorker;
import com.bravazo.skyfolio.Application;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.Semaphore;

public abstract class AppInitializer2 {

    public static boolean initialized;
    public static final GoogleFontLoader fontLoader = new GoogleFontLoader((byte) 12);
    public static final ModeKind modeKind = new ModeKind((byte) 12);
    public static final ModeTag modeTag = new ModeTag((byte) 12);
    public static int rendererType = 1;


    /**
     * The method is synchronized and guarded by initialized. It returns 0 on success or when setup
     * is already done; otherwise it returns the unavailability code and leaves initialized false,
     * so a later call retries.
     */
    public static synchronized int initializeRenderer(final Context context) {
        Checks.checkNotNull(context, "Context is null");
        Log.d("ah4", "preferredRenderer: ".concat("null"));
        if (!initialized) {
            MapsCreator delegate;
            try {
                delegate = RendererLoader.getCreator(context);
            } catch (ServicesUnavailableException unavailable) {
                return unavailable.errorCode;
            }

            try {
                CameraFactory cameraFactory = delegate.getCameraFactory();
                Checks.checkNotNull(cameraFactory);
                CameraUpdates.cameraFactory = cameraFactory;
                FileTypeRegistry bitmapdescriptorfactory = delegate.getDescriptorRegistry();
                // Set only if no registry was installed earlier.
                if (VideoDetector.registry == null) {
                    Checks.checkNotNull(bitmapdescriptorfactory, "delegate must not be null");
                    VideoDetector.registry = bitmapdescriptorfactory;
                }
            } catch (RemoteException remoteException) {
                // A remote failure here throws before initialized is set, so the next call retries
                // setup.
                throw new WrappedRemoteException(remoteException, (byte) 10);
            }

            // This is set before the renderer query, so failures there are only logged and never
            // retried.
            initialized = true;

            try {
                // Transaction 9 reports the renderer type, transaction 10 logs the initialization
                Parcel reply = delegate.transactAndRead(delegate.obtainParcel(), 9);
                int rendererCode = reply.readInt();
                reply.recycle();
                // Any code other than 2 keeps the default of 1, which is logged as LEGACY.
                if (rendererCode == 2) {
                    rendererType = 2;
                }
                ContextHandle contextHandle = new ContextHandle(context);
                Parcel request = delegate.obtainParcel();
                ParcelHelpers.writeBinder(request, contextHandle);
                request.writeInt(0);
                delegate.transactOneWay(request, 10);
            } catch (RemoteException e) {
                Log.e("ah4", "Failed to retrieve renderer type or log initialization.", e);
            }

            int loaded = rendererType;
            Log.d("ah4", "loadedRenderer: ".concat(loaded != 1 ? loaded != 2 ? "null" : "LATEST" : "LEGACY"));
        }
        return 0;
    }

    /**
     * For each scan source, schedules metadata scan work when shouldScanSource allows it;
     * otherwise cancels the unique work named after the source, e.g. "metadata-scan-2".
     */
    public static void scheduleMetadataScans(Application application) {
        Context context = application.getApplicationContext();
        String packageName = context.getPackageName();
        ArrayList sources = ScanSupport.getScanModes(packageName, true);
        int size = sources.size();
        int x = 0;
        while (x < size) {
            Object element = sources.get(x);
            x++;
            int source = ((Number) element).intValue();
            if (shouldScanSource(context, source)) {
                boolean amazon = AppConfig.isAmazonBuild;
                // Note the negation: this is true when isTvOrTablet returns false.
                boolean tvOrTablet = !DeviceInfo.isTvOrTablet(context);
                NetworkRequestSpec networkRequest = new NetworkRequestSpec(null);
                LinkedHashSet contentUriTriggers = new LinkedHashSet<>();
                String uri = com.bravazo.sharedlibrary.LocalMediaUtils.imageContentUri;

                NetworkType networkType;
                // Source 2 runs with no network requirement; every other source needs an unmetered
                // network.
                if (source != 2) {
                    networkRequest = new NetworkRequestSpec(null);
                    networkType = NetworkType.UNMETERED;
                } else {
                    networkType = NetworkType.NOT_REQUIRED;
                }

                String tag = MiscUtils.appendNumber(source, "metadata-scan-");
                WorkRequestBuilder builder = new ScanRequestBuilder(1L, MetadataScanWorker.class);
                LinkedHashMap map = new LinkedHashMap<>();
                // The worker receives its source through this input key.
                map.put("metadata_source_type", source);
                WorkData data = new WorkData(map);
                DataConverter.validate(data);
                builder.workSpec.input = data;
                WorkRequestBuilder builder2 = (ScanRequestBuilder) builder.thisBuilder();

                // Content URI triggers are used only on API 24 and later; the set is empty here
                // either way.
                Set triggers = Build.VERSION.SDK_INT >= 24 ? CollectionUtils.copyOf(contentUriTriggers) : EmptySetHolder.instance;
                Constraints constraints = new Constraints(
                        networkRequest,
                        networkType,
                        tvOrTablet,
                        false,
                        tvOrTablet,
                        true,
                        -1L,
                        -1L,
                        triggers
                );
                builder2.workSpec.constraints = constraints;

                WorkRequestBuilder backoff = (ScanRequestBuilder) builder2.setBackoff(BackoffPolicy.EXPONENTIAL, 15L);
                backoff.tags.add(tag);
                ScanWorkRequest request = (ScanWorkRequest) backoff.build();

                MultiPurposeAction action = new MultiPurposeAction(context, tag, request, (byte) 8);

                // The registration key records the device flag, e.g. "enabled:true".
                String paramsKey = "enabled:" + tvOrTablet;
                BackgroundWorkManager.saveRegistration(context, tag, paramsKey, action);
                continue;
            }
            BackgroundWorkManager.cancelUniqueWork(context, "metadata-scan-" + source);
        }
    }

    /**
     * The entitlement, the feature flag, the source's scan setting and folder availability must
     * all pass first. Source 2 also needs local photos enabled (default true) and media
     * permission. Source 0 needs invalid_grant unset and account files present. Source 1 needs a
     * non-empty SMB connection. Any other source is never scanned.
     */
    public static boolean shouldScanSource(Context context, int source) {
        if (IapManager.isEntitled(context)
                && FeatureFlags.getBooleanValue("photo_index_search_ui")
                && ScanSupport.isScanEnabled(context, source)
                && DiscoveryFolders.isAvailable(context, source)) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            String uri = com.bravazo.sharedlibrary.LocalMediaUtils.imageContentUri;
            if (source == 2) {
                boolean enableLocal = prefs.getBoolean("enable_local_photos", true);
                if (!enableLocal) {
                    return false;
                }

                if (!MediaStoreHelper.getPermissions(context).isGranted()) {
                    return false;
                }
            } else if (source == 0) {
                boolean invalid = prefs.getBoolean("invalid_grant", false);
                if (invalid) {
                    return false;
                }


                if (!BackgroundWorkManager.hasAccountFiles(context)) {
                    return false;
                }
            } else if (source == 1) {
                Semaphore semaphore = AlbumLock.semaphore;
                ArrayList connections = com.bravazo.sharedlibrary.SmbConnections.loadConnections(context);

                if (connections.isEmpty()) {
                    return false;
                }
                boolean hasSmbRoot = false;

                for (Object element : connections) {
                    if (!((SmbTree) element).isEmpty()) {
                        hasSmbRoot = true;
                        break;
                    }
                }
                if (!hasSmbRoot) {
                    return false;
                }
            } else {
                return false;
            }


            return true;
        }

        return false;

    }
}
