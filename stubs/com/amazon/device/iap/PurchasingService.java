/*
 * Stand-in for the Amazon Appstore IAP SDK (com.amazon.device.iap): there is no Amazon Appstore
 * on this machine. Requests answer NOT_SUPPORTED, so no user, no product and no purchase is ever
 * reported. Only the members the app calls, with the SDK's names.
 */
package com.amazon.device.iap;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amazon.device.iap.model.RequestId;
import com.amazon.device.iap.model.UserDataResponse;

public final class PurchasingService {
    private static PurchasingListener listener;

    private PurchasingService() {
    }

    public static void registerListener(Context context, PurchasingListener purchasingListener) {
        listener = purchasingListener;
    }

    public static RequestId getUserData() {
        RequestId requestId = new RequestId();
        PurchasingListener current = listener;
        if (current != null) {
            new Handler(Looper.getMainLooper()).post(() -> current.onUserDataResponse(new UserDataResponse(requestId, UserDataResponse.RequestStatus.NOT_SUPPORTED, null)));
        }
        return requestId;
    }
}
