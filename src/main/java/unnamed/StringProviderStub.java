/*
 * Client-side binder proxy wrapping a remote IBinder under the string provider's interface
 * descriptor.
 */
package unnamed;

import android.os.IBinder;

public final class StringProviderStub extends ProxyBase implements StringProvider {

  public StringProviderStub(final IBinder remote) {
    super(remote, "com.google.android.gms.measurement.api.internal.IStringProvider", (byte) 1);
  }
}
