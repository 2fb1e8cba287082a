package com.bravazo.sharedlibrary;

import unnamed.BoundFunctionReference;
import unnamed.Function1;
import unnamed.IapManager;
import unnamed.IapManager2;
import unnamed.LicenseListener;
import unnamed.Unit;

/**
 * Bound function that adds a license listener to the shared IapManager2.listeners; the receiver
 * must be an IapManager.
 */
final class OnboardingPaywallLicenseAdder extends BoundFunctionReference implements Function1 {
    public OnboardingPaywallLicenseAdder(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object obj) {
        LicenseListener licenseListener = (LicenseListener) obj;
        // A null listener throws here before the collection is touched.
        licenseListener.getClass();
        IapManager iapManager = (IapManager) this.receiver;
        iapManager.getClass();
        IapManager2.listeners.add(licenseListener);
        return Unit.INSTANCE;
    }
}
