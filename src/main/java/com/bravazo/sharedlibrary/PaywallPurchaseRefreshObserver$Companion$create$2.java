/*
 * Function reference wrapping Handler.removeCallbacks: invoking it with a Runnable cancels that
 * Runnable's pending posts on the receiver Handler and returns Unit.
 */
package com.bravazo.sharedlibrary;

import android.os.Handler;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

final /* synthetic */ class PaywallPurchaseRefreshObserver$Companion$create$2 extends FunctionReferenceImpl implements Function1 {
    public PaywallPurchaseRefreshObserver$Companion$create$2(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object o) {
        // A non-Runnable argument throws ClassCastException.
        Runnable runnable = (Runnable) o;
        ((Handler) this.receiver).removeCallbacks(runnable);
        return kotlin.Unit.INSTANCE;
    }
}
