/*
 * Stand-in for the Amazon Appstore IAP SDK (com.amazon.device.iap): there is no Amazon Appstore
 * on this machine. Requests answer NOT_SUPPORTED, so no user, no product and no purchase is ever
 * reported. Only the members the app calls, with the SDK's names.
 */
package com.amazon.device.iap.model;

import java.util.UUID;

public final class RequestId {
    private final String id = UUID.randomUUID().toString();

    @Override
    public boolean equals(Object other) {
        return other instanceof RequestId && ((RequestId) other).id.equals(id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public String toString() {
        return id;
    }
}
