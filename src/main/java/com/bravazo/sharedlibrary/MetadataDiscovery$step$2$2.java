package com.bravazo.sharedlibrary;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;


/**
 * Same cancellation check as its sibling, bound to its own receiver.
 */
final class MetadataDiscovery$step$2$2 extends FunctionReferenceImpl implements Function0 {
    public MetadataDiscovery$step$2$2(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }

    @Override
    public final Object invoke() {
        return ((CancellableScan) receiver).isCancelled();
    }
}
