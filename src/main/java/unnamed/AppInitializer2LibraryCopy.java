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

/**
 * Library copies R8 had merged into AppInitializer2, which no app code calls or reads: the Maps SDK's
 * initializer (MapsInitializer: the renderer query and the creator's camera and descriptor
 * factories; the app's maps go through the Maps stand-in in stubs/) and three Compose Arrangement
 * constants. Moved here from AppInitializer2; this copy stays out of the build.
 */
final class AppInitializer2LibraryCopy {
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
}
