package com.bravazo.sharedlibrary;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;


/**
 * Cancellation check bound to its receiver. A receiver that is not a CancellableScan throws
 * ClassCastException.
 */
final class MetadataDiscovery$step$2$1 extends FunctionReferenceImpl implements Function0 {
    public MetadataDiscovery$step$2$1(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }

    @Override
    public final Object invoke() {
        return ((CancellableScan) receiver).isCancelled();
    }
}
