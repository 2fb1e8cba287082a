/*
 * Concrete BinderProxy2 passing remote binder, descriptor and gen straight to its parent.
 */
package unnamed;

import android.os.IBinder;

public final class IpcBinderProxy2 extends BinderProxy2 {
    public IpcBinderProxy2(IBinder remote, String descriptor, byte gen) {
        super(remote, descriptor, gen);
    }
}
