package com.bravazo.sharedlibrary;

import android.os.Handler;

import unnamed.BoundFunctionReference;
import unnamed.SingleArgFunction;
import unnamed.UnitValue;

/**
 * Function reference bound to a Handler. invoke casts its argument to a Runnable, removes that
 * Runnable's pending posts and returns the unit value.
 */
final /* synthetic */ class PaywallPurchaseRefreshObserver$Companion$create$2 extends BoundFunctionReference implements SingleArgFunction {
    public PaywallPurchaseRefreshObserver$Companion$create$2(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object o) {
        Runnable runnable = (Runnable) o;
        ((Handler) this.receiver).removeCallbacks(runnable);
        return UnitValue.INSTANCE;
    }
}
