/*
 * Passes the binder, descriptor and kind straight to BinderProxy2 and adds nothing else.
 */
package unnamed;

import android.os.IBinder;

public final class IpcBinderProxy extends BinderProxy2 {
    public IpcBinderProxy(IBinder delegate, String descriptor, byte kind) {
        super(delegate, descriptor, kind);
    }
}
