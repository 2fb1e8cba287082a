/*
 * Client proxy that sends one call across a Binder to the service named by the interface token.
 * Method a writes the token, the callback binder, a 1 marker and the request, then sends
 * transaction 46 synchronously. Any exception the reply reports is rethrown, and both parcels are
 * recycled in every case.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public final class du8 implements IInterface {
    public final IBinder a;

    public du8(IBinder a) {
        this.a = a;
    }

    @Override
    public final IBinder asBinder() {
        return a;
    }

    public final void a(kd9 callback, xx2 request) {
        try {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.google.android.gms.common.internal.IGmsServiceBroker");
                data.writeStrongBinder(callback);
                // Under the AIDL convention, 1 marks that a non-null request object follows.
                data.writeInt(1);
                ar8.a(request, data, 0);
                a.transact(46, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions such as RemoteException without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
