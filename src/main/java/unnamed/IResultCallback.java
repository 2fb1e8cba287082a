/*
 * Binder interface through which a remote side delivers one CallbackResult; each call may fail
 * with RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface IResultCallback extends IInterface {
    void onResult(CallbackResult result) throws RemoteException;
}
