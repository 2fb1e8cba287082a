/*
 * Final RemoteProxy over an IBinder, with a descriptor string and a flag byte.
 */
package unnamed;

import android.os.IBinder;

public final class RemoteBinderWrapper extends RemoteProxy {
   public RemoteBinderWrapper(IBinder binder, String descriptor, byte flag) {
      super(binder, descriptor, flag);
   }
}
