/*
 * Receives in-app message results on the given handler and routes them by type. Type 0 turns the
 * bundle into an InAppMessageResult and passes it to the listener. Any other type completes the
 * task source with a null result.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

public final class InAppMessageResultReceiver extends ResultReceiver {
    public final byte type;
    public final Object callback;

    public InAppMessageResultReceiver(PlayBillingClient billingClient, Handler handler, com.revenuecat.purchases.google.a listener) {
        super(handler);
        this.type = (byte) 0;
        this.callback = listener;
    }

    public InAppMessageResultReceiver(Handler handler, TaskCompletionSource taskCompletionSource) {
        super(handler);
        this.type = (byte) 1;
        this.callback = taskCompletionSource;
    }

    @Override
    public final void onReceiveResult(int i, Bundle bundle) {
        switch (this.type) {
            case 0:
                com.revenuecat.purchases.google.a listener = (com.revenuecat.purchases.google.a) this.callback;
                int level = BillingLogger.level;
                InAppMessageResult result;
                // A missing bundle is reported as response code 0.
                if (bundle == null) {
                    result = new InAppMessageResult(0);
                } else {
                    // The response code comes from the bundle, defaulting to 0, and replaces the
                    // incoming result code.
                    i = bundle.getInt("IN_APP_MESSAGE_RESPONSE_CODE", 0);
                    bundle.getString("IN_APP_MESSAGE_PURCHASE_TOKEN");
                    result = new InAppMessageResult(i);
                }
                listener.a(result);
                return;
            // Covers type 1 and every other value other than 0.
            default:
                ((TaskCompletionSource) this.callback).setResult(null);
                return;
        }
    }
}
