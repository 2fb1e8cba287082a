/*
 * Bound one-argument function that registers an IAP.EntitlementUpdateListener by adding it to the
 * static IapManager2.listeners collection and then returns Unit. The listener and the IapManager
 * receiver are only null-checked, so which receiver it is does not change the shared collection it
 * updates.
 */
package com.bravazo.sharedlibrary;

import unnamed.IapManager;
import unnamed.IapManager2;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class OnboardingPaywallLicenseAdder extends FunctionReferenceImpl implements Function1 {
    public OnboardingPaywallLicenseAdder(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object obj) {
        IAP.EntitlementUpdateListener licenseListener = (IAP.EntitlementUpdateListener) obj;
        licenseListener.getClass();
        IapManager iapManager = (IapManager) this.receiver;
        iapManager.getClass();
        IapManager2.listeners.add(licenseListener);
        return Unit.INSTANCE;
    }
}
