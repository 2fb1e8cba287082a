package unnamed;

import android.os.IBinder;

/**
 * Adds nothing to BaseRemoteProxy; all constructor arguments pass straight through.
 */
public final class RemoteServiceProxy extends BaseRemoteProxy {
    public RemoteServiceProxy(IBinder remote, String descriptor, byte marker) {
        super(remote, descriptor, marker);
    }
}
