/*
 * Acts as a client-side Binder proxy around a remote IBinder. transact sends a request parcel
 * synchronously and returns the reply after readException rethrows any exception the remote side
 * wrote into it.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class RemoteServiceProxy extends BaseRemoteProxy implements BinderInterface, IInterface {
    public IBinder remote;

    public RemoteServiceProxy(IBinder remote, String descriptor, byte marker) {
        super(remote, descriptor, marker);
        this.remote = remote;
    }

    public RemoteServiceProxy(IBinder iBinder) {
        this.remote = iBinder;
    }

    /**
     * The request parcel is always recycled; the reply is recycled here only on a
     * RuntimeException, and otherwise the caller receives it and must recycle it.
     */
    public final Parcel transact(Parcel parcel, int i) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            this.remote.transact(i, parcel, obtain, 0);
            obtain.readException();
            return obtain;
        } catch (RuntimeException e) {
            obtain.recycle();
            throw e;
        } finally {
            parcel.recycle();
        }
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this.remote;
    }
}
