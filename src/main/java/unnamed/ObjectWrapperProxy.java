package unnamed;

import android.os.IBinder;

/**
 * Wraps an IBinder in BinderStub, tagged with the IObjectWrapper interface descriptor string.
 */
public final class ObjectWrapperProxy extends BinderStub implements ObjectWrapperBase {
   public ObjectWrapperProxy(IBinder binder) {
      super(binder, "com.google.android.gms.dynamic.IObjectWrapper", (byte) 0);
   }
}
