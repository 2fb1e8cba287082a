/*
 * Binder base that registers itself as its own local interface under the given descriptor and
 * sends each incoming transaction to one of two handlers. Codes above 0xFFFFFF, past the user
 * transaction range, are offered first to Binder's own onTransact; if that declines, they fall
 * through to the handler without an interface check. Lower codes must carry this descriptor's
 * interface token before the handler sees them.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder stub whose kind selects the transaction handler: kind 0 uses
 * {@link #transactPrimary}, any other kind {@link #transactSecondary}.
 */
public abstract class BinderStub2 extends Binder implements IInterface {

    public final byte kind;

    public BinderStub2(String name, byte kind) {
        this.kind = kind;

        // Both branches attach the same descriptor, so kind has no effect on registration.
        switch (kind) {
            case 1 -> this.attachInterface(this, name);
            default -> this.attachInterface(this, name);
        }
    }

    /**
     * Returns false for every code unless a subclass overrides it.
     */
    public boolean transactSecondary(int code, Parcel data, Parcel reply) {
        return false;
    }

    public abstract boolean transactPrimary(int code, Parcel data, Parcel reply);

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (this.kind) {
            case 0 -> {
                if (code > 0xFFFFFF) {
                    if (super.onTransact(code, data, reply, flags)) {
                        return true;
                    }
                } else {
                    // enforceInterface throws SecurityException if the token written by the caller
                    // differs from this descriptor.
                    data.enforceInterface(this.getInterfaceDescriptor());
                }
                return this.transactPrimary(code, data, reply);
            }
            default -> {
                if (code > 0xFFFFFF) {
                    if (super.onTransact(code, data, reply, flags)) {
                        return true;
                    }
                } else {
                    data.enforceInterface(this.getInterfaceDescriptor());
                }
                return this.transactSecondary(code, data, reply);
            }
        }
    }

    @Override
    public final IBinder asBinder() {
        // Both branches return this object, whatever the kind.
        return switch (this.kind) {
            case 0 -> this;
            default -> this;
        };
    }
}
