/*
 * Binder stub for the in-app billing service interface; asInterface turns an IBinder into that
 * interface.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public abstract class InAppBillingServiceStub extends AidlStub implements IInAppBillingService {
    protected InAppBillingServiceStub() {
        super(0);
    }

    public static IInAppBillingService asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        // A binder in the same process returns its local object directly. Otherwise, including
        // when the local object is of a different type, a proxy is built over the binder with the
        // same descriptor.
        IInterface iInterface = iBinder.queryLocalInterface("com.android.vending.billing.IInAppBillingService");
        if (iInterface instanceof IInAppBillingService) {
            return (IInAppBillingService)iInterface;
        }
        return new AidlProxy(iBinder, "com.android.vending.billing.IInAppBillingService", (byte)3);
    }
}
