package com.bravazo.sharedlibrary;

import android.content.Context;

import unnamed.IapManager;

/**
 * Purchase state of the app. Its companion's work stands in unnamed.IapManager (the companion
 * object) and unnamed.IapManager2 (the companion's fields); this class keeps the nested types and
 * the entry points called through the name IAP.
 */
public final class IAP {
    /**
     * Told when the stored entitlements change. Added and removed through
     * IapManager.addEntitlementUpdateListener/removeEntitlementUpdateListener.
     */
    public interface EntitlementUpdateListener {
        void reset();
    }

    public static final class Companion {
        /** Which part of the app currently receives the Amazon purchasing callbacks. */
        enum AmazonListenerOwner {
            NONE, APP_LOOKUP, REVENUECAT
        }
    }

    public static boolean isBusiness(Context context) {
        return IapManager.hasBusinessEntitlement(context);
    }
}
