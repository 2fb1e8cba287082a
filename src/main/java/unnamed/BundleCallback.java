/*
 * A remote-callable interface that delivers a Bundle for a named package to a result listener.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface BundleCallback extends IInterface {
    void sendBundle(String packageName, final Bundle result, final BundleResultListener resultCallback) throws RemoteException;
}
