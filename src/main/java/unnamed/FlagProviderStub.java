/*
 * Turns a binder into a FlagValueService: a local object that already implements the interface is
 * reused, and any other binder is wrapped in a FlagValueProxy.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public abstract class FlagProviderStub extends unnamed.BinderBase implements FlagValueService {
    public static FlagValueService asInterface(IBinder iBinder) {
        // A null binder yields null rather than a proxy.
        if (iBinder == null) {
            return null;
        }
        IInterface localInterface = iBinder.queryLocalInterface("com.google.android.gms.flags.IFlagProvider");
        return localInterface instanceof FlagValueService ? (FlagValueService) localInterface : new FlagValueProxy(iBinder);
    }
}
