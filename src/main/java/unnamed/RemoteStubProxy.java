/*
 * Client-side Binder proxy that writes each call into a Parcel, sends it with a transaction code
 * through transactAndRead, and unpacks the reply. Request objects are preceded by a 1, the usual
 * marker for a present parcelable; typed results are read with ParcelHelper.readTyped, and boolean
 * results are true for any nonzero int. Each reply Parcel is recycled once its result has been
 * read.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class RemoteStubProxy extends BaseBinderProxy implements RemoteStubCalls {
    public final boolean requestWithCallback(RequestParams params, BinderInterfaces binderInterfaces) throws RemoteException {
        Parcel data = obtainParcel();
        int i = ParcelHelper.VALUE;
        data.writeInt(1);
        params.writeToParcel(data, 0);
        ParcelHelper.writeInterface(data, binderInterfaces);
        // Codes 5 to 8 select the remote method, so each must agree with the service's numbering.
        Parcel reply = transactAndRead(data, 5);
        boolean z = reply.readInt() != 0;
        // Recycled only after the int is read; recycling first would discard the reply data.
        reply.recycle();
        return z;
    }

    public final ItemResult requestItem(ItemRequest request) throws RemoteException {
        Parcel data = obtainParcel();
        int i = ParcelHelper.VALUE;
        data.writeInt(1);
        request.writeToParcel(data, 0);
        Parcel reply = transactAndRead(data, 6);
        ItemResult result = (ItemResult) ParcelHelper.readTyped(reply, ItemResult.CREATOR);
        reply.recycle();
        return result;
    }

    public final boolean getFlag() throws RemoteException {
        // No arguments are written; the request carries only what obtainParcel put in it.
        Parcel reply = transactAndRead(obtainParcel(), 7);
        int i = ParcelHelper.VALUE;
        boolean z = reply.readInt() != 0;
        reply.recycle();
        return z;
    }

    public final ItemResult requestItemAlt(ItemRequest request) throws RemoteException {
        Parcel data = obtainParcel();
        int i = ParcelHelper.VALUE;
        data.writeInt(1);
        request.writeToParcel(data, 0);
        Parcel reply = transactAndRead(data, 8);
        ItemResult result = (ItemResult) ParcelHelper.readTyped(reply, ItemResult.CREATOR);
        reply.recycle();
        return result;
    }

    public RemoteStubProxy(IBinder iBinder, String str, byte b) {
        super(iBinder, str, b);
    }
}
