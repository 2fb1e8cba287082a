/*
 * Configures the generic service-client base class to connect to the blockstore service. It
 * supplies the interface descriptor, the start-service action, a minimum APK version and the API
 * feature list, and it asks the base class to require both account permission and sign-in. When
 * the base class gets a binder back, createServiceInterface turns it into the ServiceClient proxy
 * that callers use.
 */
package unnamed;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

public final class BlockstoreClient extends ConnectivityMonitor.Builder {
    /**
     * A null binder yields null. If the binder is a local object that is already a ServiceClient,
     * that object is reused. Otherwise the raw binder is wrapped in a new ServiceClient.
     */
    @Override // unnamed.ConnectivityMonitor.Builder
    public final IInterface createServiceInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        // The descriptor string here must match the one returned by getServiceDescriptor, or the
        // local lookup would never find a match.
        IInterface iInterfaceQueryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.auth.blockstore.internal.IBlockstoreService");
        return iInterfaceQueryLocalInterface instanceof ServiceClient ? (ServiceClient) iInterfaceQueryLocalInterface : new ServiceClient(iBinder);
    }

    @Override // unnamed.ConnectivityMonitor.Builder
    public final TrackSource[] getApiFeatures() {
        return FeatureFlags3.allFeatures;
    }

    @Override // unnamed.ConnectivityMonitor.Builder
    public final int getMinApkVersion() {
        return 17895000;
    }

    @Override // unnamed.ConnectivityMonitor.Builder
    public final String getServiceDescriptor() {
        return "com.google.android.gms.auth.blockstore.internal.IBlockstoreService";
    }

    @Override // unnamed.ConnectivityMonitor.Builder
    public final String getStartServiceAction() {
        return "com.google.android.gms.auth.blockstore.service.START";
    }

    @Override // unnamed.ConnectivityMonitor.Builder
    public final boolean requiresAccountPermission() {
        return true;
    }

    @Override // unnamed.ConnectivityMonitor.Builder
    public final boolean requiresSignIn() {
        return true;
    }

    public BlockstoreClient(Context context, Looper looper, int i, ClientSettings clientSettings, ConnectionListener connectionListener, ConnectionFailureListener connectionFailureListener) {
        super(context, looper, i, clientSettings, connectionListener, connectionFailureListener);
    }
}
