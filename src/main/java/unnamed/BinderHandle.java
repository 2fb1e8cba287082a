/*
 * Wraps a RemoteObject so that equality and hashing are answered by the remote side, through
 * transactions on the object's proxy, instead of by local identity. Both methods cast the held
 * object to RemoteObjectProxy, so it must be one. A RemoteException is passed to
 * RemoteExceptions.handle, after which equals yields false and hashCode yields 0.
 */
package unnamed;

import android.os.Parcel;
import android.os.RemoteException;

public class BinderHandle {

    public final RemoteObject binder;

    public BinderHandle(RemoteObject binder) {
        super();
        this.binder = binder;
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof BinderHandle)) {
            return false;
        }

        try {
            RemoteObject own = this.binder;
            RemoteObject other = ((BinderHandle) o).binder;
            BaseProxy proxy = (RemoteObjectProxy) own;
            Parcel data = proxy.obtainParcel();
            ParcelHelper.writeInterface(data, other);
            // transaction 16 asks the remote side to compare both objects
            Parcel reply = proxy.transact(data, 16);
            // A nonzero int in the reply means the remote side reported a match. The reply is
            // recycled before the result is returned.
            boolean result = reply.readInt() != 0;
            reply.recycle();
            return result;
        } catch (RemoteException e) {
            RemoteExceptions.handle(e);
            return false;
        }
    }

    @Override
    public final int hashCode() {
        try {
            BaseProxy proxy = (RemoteObjectProxy) this.binder;
            // transaction 17 returns the remote hash code
            Parcel reply = proxy.transact(proxy.obtainParcel(), 17);
            int hash = reply.readInt();
            reply.recycle();
            return hash;
        } catch (RemoteException e) {
            RemoteExceptions.handle(e);
            return 0;
        }
    }
}
