/*
 * Binder interface that exposes its version and a notifyEvent call taking a long, a Bundle and two
 * strings.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;

public interface SessionCallback extends IInterface {
    int getInterfaceVersion();

    void notifyEvent(long j, Bundle bundle, String str, String str2);
}
