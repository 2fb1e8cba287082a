/*
 * Stand-in for the Amazon Appstore IAP SDK (com.amazon.device.iap): there is no Amazon Appstore
 * on this machine. Requests answer NOT_SUPPORTED, so no user, no product and no purchase is ever
 * reported. Only the members the app calls, with the SDK's names.
 */
package com.amazon.device.iap;

import com.amazon.device.iap.model.ProductDataResponse;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.UserDataResponse;

public interface PurchasingListener {
    void onUserDataResponse(UserDataResponse userDataResponse);

    void onProductDataResponse(ProductDataResponse productDataResponse);

    void onPurchaseResponse(PurchaseResponse purchaseResponse);

    void onPurchaseUpdatesResponse(PurchaseUpdatesResponse purchaseUpdatesResponse);
}
