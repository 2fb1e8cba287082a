/*
 * Turns an incoming binder transaction for the billing override service callback into a call on
 * the held BillingCallback.
 */
package unnamed;

import android.os.Parcel;

public final class BillingOverrideCallbackStub
    extends AidlStub {

    public final BillingCallback callback;

    public BillingOverrideCallbackStub(BillingCallback callback) {
        super("com.google.android.apps.play.billingtestcompanion.aidl.IBillingOverrideServiceCallback", (byte) 0);
        this.callback = callback;
    }

    @Override
    public final boolean onTransact(int op,
        Parcel input,
        Parcel output) {

        // Only transaction code 1 is handled. Its single int is read and the parcel is passed to
        // checkFullyRead before the callback runs. Any other code returns false as unhandled.
        if (op == 1) {
            int code = input.readInt();
            checkFullyRead(input);
            this.callback.onResult(code);
            return true;
        }

        return false;
    }
}
