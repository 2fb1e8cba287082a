/*
 * Stand-in for the Amazon Appstore IAP SDK (com.amazon.device.iap): there is no Amazon Appstore
 * on this machine. Requests answer NOT_SUPPORTED, so no user, no product and no purchase is ever
 * reported. Only the members the app calls, with the SDK's names.
 */
package com.amazon.device.iap.model;

public final class ProductDataResponse {
    public enum RequestStatus { SUCCESSFUL, FAILED, NOT_SUPPORTED }

    private final RequestId requestId;

    public ProductDataResponse(RequestId requestId) {
        this.requestId = requestId;
    }

    public RequestId getRequestId() {
        return requestId;
    }

    public RequestStatus getRequestStatus() {
        return RequestStatus.NOT_SUPPORTED;
    }
}
