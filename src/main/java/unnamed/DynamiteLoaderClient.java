/*
 * Client-side Binder proxy for the loader interface whose descriptor is passed to the base proxy.
 * Every method follows the same path: it gets a data parcel from obtainData and writes its
 * arguments in a fixed order. It then sends the parcel with transact under a fixed transaction
 * code, reads one value from the reply and recycles the reply. The write order and the codes 2 to
 * 8 must match what the remote side reads, or that side will decode the wrong fields.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class DynamiteLoaderClient extends BaseProxy {
    public DynamiteLoaderClient(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.dynamite.IDynamiteLoader", (byte) 0);
    }

    /**
     * Transaction 2: writes the interface, the string and the int, and turns the returned binder
     * into a BinderWrapper through BinderInterfaces.asInterface.
     */
    public final BinderWrapper createModule(BinderInterfaces binderInterfaces, String str, int i) throws RemoteException {
        Parcel data = obtainData();
        ParcelHelper.writeStrongInterface(data, binderInterfaces);
        data.writeString(str);
        data.writeInt(i);
        Parcel reply = transact(data, 2);
        BinderWrapper wrapper = BinderInterfaces.asInterface(reply.readStrongBinder());
        reply.recycle();
        return wrapper;
    }

    /**
     * Transaction 3: the boolean goes over the wire as an int, 1 for true and 0 for false. The
     * result is a single int read from the reply.
     */
    public final int getModuleVersion(BinderInterfaces binderInterfaces, String str, boolean z) throws RemoteException {
        Parcel data = obtainData();
        ParcelHelper.writeStrongInterface(data, binderInterfaces);
        data.writeString(str);
        data.writeInt(z ? 1 : 0);
        Parcel reply = transact(data, 3);
        int readInt = reply.readInt();
        reply.recycle();
        return readInt;
    }

    /**
     * Transaction 6 sends no arguments beyond what obtainData puts in the parcel.
     */
    public final int getLoaderVersion() throws RemoteException {
        Parcel reply = transact(obtainData(), 6);
        int readInt = reply.readInt();
        reply.recycle();
        return readInt;
    }

    /**
     * Transaction 5 has the same argument layout as getModuleVersion and differs only in its code.
     */
    public final int getLocalModuleVersion(BinderInterfaces binderInterfaces, String str, boolean z) throws RemoteException {
        Parcel data = obtainData();
        ParcelHelper.writeStrongInterface(data, binderInterfaces);
        data.writeString(str);
        data.writeInt(z ? 1 : 0);
        Parcel reply = transact(data, 5);
        int readInt = reply.readInt();
        reply.recycle();
        return readInt;
    }

    /**
     * Transaction 4 has the same layout as createModule, under a different code.
     */
    public final BinderWrapper createModuleLocal(BinderInterfaces binderInterfaces, String str, int i) throws RemoteException {
        Parcel data = obtainData();
        ParcelHelper.writeStrongInterface(data, binderInterfaces);
        data.writeString(str);
        data.writeInt(i);
        Parcel reply = transact(data, 4);
        BinderWrapper wrapper = BinderInterfaces.asInterface(reply.readStrongBinder());
        reply.recycle();
        return wrapper;
    }

    /**
     * Transaction 7 writes the boolean as a 1 or 0 int, followed by the long.
     */
    public final BinderWrapper createModuleWithTime(BinderInterfaces binderInterfaces, String str, boolean z, long j) throws RemoteException {
        Parcel data = obtainData();
        ParcelHelper.writeStrongInterface(data, binderInterfaces);
        data.writeString(str);
        data.writeInt(z ? 1 : 0);
        data.writeLong(j);
        Parcel reply = transact(data, 7);
        BinderWrapper wrapper = BinderInterfaces.asInterface(reply.readStrongBinder());
        reply.recycle();
        return wrapper;
    }

    /**
     * Transaction 8 writes a second interface after the int. Both interfaces are written as strong
     * binders.
     */
    public final BinderWrapper createModuleWithFallback(BinderInterfaces binderInterfaces, String str, int i, BinderInterfaces binderInterfaces2) throws RemoteException {
        Parcel data = obtainData();
        ParcelHelper.writeStrongInterface(data, binderInterfaces);
        data.writeString(str);
        data.writeInt(i);
        ParcelHelper.writeStrongInterface(data, binderInterfaces2);
        Parcel reply = transact(data, 8);
        BinderWrapper wrapper = BinderInterfaces.asInterface(reply.readStrongBinder());
        reply.recycle();
        return wrapper;
    }
}
