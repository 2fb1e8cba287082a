/*
 * Stand-in for the RevenueCat SDK type of this name (com.revenuecat.purchases:purchases); see
 * Purchases.java. Only the members the app calls, with the SDK's names.
 */
package com.revenuecat.purchases;

public enum PurchasesErrorCode {
    UnknownError(0), PurchaseCancelledError(1), StoreProblemError(2), PurchaseNotAllowedError(3),
    PurchaseInvalidError(4), ProductNotAvailableForPurchaseError(5), ProductAlreadyPurchasedError(6),
    ReceiptAlreadyInUseError(7), InvalidReceiptError(8), MissingReceiptFileError(9), NetworkError(10),
    InvalidCredentialsError(11), UnexpectedBackendResponseError(12), InvalidAppUserIdError(14),
    OperationAlreadyInProgressError(15), UnknownBackendError(16), PaymentPendingError(20),
    ConfigurationError(23);

    private final int code;

    PurchasesErrorCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
