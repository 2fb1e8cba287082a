/*
 * Bound one-argument function that unregisters an IAP.EntitlementUpdateListener by removing it
 * from the static IapManager2.listeners collection and then returns Unit. It undoes
 * OnboardingPaywallLicenseAdder, and the listener and the IapManager receiver are only
 * null-checked.
 */
package com.bravazo.sharedlibrary;

import unnamed.IapManager;
import unnamed.IapManager2;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class OnboardingPaywallLicenseRemover extends FunctionReferenceImpl implements Function1 {
    public OnboardingPaywallLicenseRemover(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object obj) {
        IAP.EntitlementUpdateListener licenseListener = (IAP.EntitlementUpdateListener) obj;
        licenseListener.getClass();
        IapManager iapManager = (IapManager) this.receiver;
        iapManager.getClass();
        IapManager2.listeners.remove(licenseListener);
        return Unit.INSTANCE;
    }
}
