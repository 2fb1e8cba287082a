/*
 * A client-side binder proxy that sends a string array to a remote callback as a one-way call; the
 * parcel carries the interface descriptor token, then the array.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class StringArrayRemoteProxy implements IInvalidationCallback {
    public IBinder remote;

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    @Override
    public final void sendStringArray(String[] value) throws RemoteException {
        Parcel _data = Parcel.obtain();
        try {
            _data.writeInterfaceToken(IInvalidationCallback.DESCRIPTOR);
            _data.writeStringArray(value);
            // Transaction code 1 with flag 1, IBinder.FLAG_ONEWAY, so no reply parcel is passed
            // and the call does not wait for the remote side.
            this.remote.transact(1, _data, null, 1);
        } finally {
            // Recycled in finally, so the pooled parcel is returned even when transact throws.
            _data.recycle();
        }
    }
}
