/*
 * Bound no-argument check on a LeaseHandle receiver, boxed as a Boolean: it is true only when the
 * lease is not shared and its owner is still open. A receiver of any other type throws
 * ClassCastException.
 */
package com.bravazo.sharedlibrary;

import unnamed.LeaseHandle;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class MetadataScannerRunBackground extends FunctionReferenceImpl implements Function0 {
    public MetadataScannerRunBackground(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }

    @Override
    public final Object invoke() {
        LeaseHandle leaseHandle = (LeaseHandle) this.receiver;
        return Boolean.valueOf(!leaseHandle.shared && leaseHandle.owner.isOpen());
    }
}
